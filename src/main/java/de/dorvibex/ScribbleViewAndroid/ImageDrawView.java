/*
 * A drawing toolbar wrapped around a zoomable image: this ConstraintLayout holds a drawing-capable
 * subsampling image view, a strip of eight image buttons, a paint-width seek bar with a value
 * label, and dialogs for color, pen-or-marker choice and deleting all paths. init reads the last
 * color and marker mode from the default shared preferences, builds both choice dialogs, creates
 * the drawing view, adds the button grid, seek bar and label, and then constrains the drawing view
 * beside the grid in landscape or above it in portrait. Button handlers flip the shared flags
 * allowDraw, eraseMode and markerMode and pass each change on to the drawing view. The public
 * getters and setters hand paint lists, stroke width, scale and center straight to the drawing
 * view.
 */
package de.dorvibex.ScribbleViewAndroid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import de.dorvibex.ScribbleViewAndroid.Models.VectorPaintList;

import java.util.List;

/**
 * All child views are created in code during construction, so the orientation seen at that moment
 * fixes the whole layout for the life of this instance.
 */
public class ImageDrawView extends ConstraintLayout {


    /**
     * Holds the paths, color, width and mode state; nearly every public method of this class
     * delegates to it.
     */
    private MySubsampleDrawingImageView drawingView;
    private GridLayout buttonGridLayout;
    /**
     * The eight toolbar buttons; every one except enableDrawButton is shown or hidden together by
     * changeVisibility.
     */
    private ImageButton enableDrawButton, eraserButton,markerPenButton, paintWidthButton, undoButton, redoButton, colorSelectButton, deletePathsButton;
    private SeekBar paintWidthSeekBar;
    /**
     * Read by initButtons to pick the enable button's icon and flipped by changeDrawMode or
     * setAllowDraw.
     */
    private boolean allowDraw = false;
    /**
     * Changed only through changeEraseMode, which keeps the drawing view's erase state equal to
     * this flag.
     */
    private boolean eraseMode = false;
    /**
     * Set once in init from the current configuration; nothing rebuilds the layout when it later
     * changes.
     */
    private boolean isLandscape = false;
    private boolean markerMode = false;
    private Context mContext;
    private TextView widthTextView;
    private AlertDialog colorDialog,penChoiceDialog;
    /**
     * Also the key the color dialog compares against each button's tag to decide which circle
     * shows the check mark.
     */
    int currentColor;
    /**
     * Preference keys under which the chosen color and the marker-versus-pen choice survive
     * between instances.
     */
    private String colorKey = "scribbleView.LastColor";
    private String markerKey = "scribbleView.usingMarker";


    /**
     * All three constructors build the complete view hierarchy through init, so a view inflated
     * from XML gets the same children as one created in code.
     */
    public ImageDrawView(Context context) {
        super(context);
        init(context);
    }

    public ImageDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Orientation and maximum scale are set before the image source so they apply to the image
     * being loaded; the string is passed to ImageSource.uri as given.
     */
    public void setImage(String uriToImage) {
        drawingView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        drawingView.setMaxScale(200);
        drawingView.setImage(ImageSource.uri(uriToImage));
    }

    /**
     * Order matters here: currentColor and markerMode must be read before the dialogs and buttons
     * are built, because both use them to choose the initial check mark and icon, and the grid
     * must exist before the constraint set refers to its id.
     */
    private void init(Context context) {
        // The grid, seek bar, label and background strip all constrain to getId(), so this id has
        // to be set before they are created.
        this.setId(R.id.drawView);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
        mContext = context;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to the md_red_500 resource color when no color has been stored yet.
        currentColor = prefs.getInt(colorKey, getResources().getColor(R.color.md_red_500));
        markerMode = prefs.getBoolean(markerKey, false);
        // The dialog click handlers read drawingView and markerPenButton only when clicked, so
        // building the dialogs before those views exist is fine.
        createColorDialog();
        createPenChoiceDialog();

        drawingView = new MySubsampleDrawingImageView(mContext);
        drawingView.setId(View.generateViewId());
        drawingView.setCurrentColor(currentColor);
        drawingView.setMarkerMode(markerMode);

        // Any touch on the image hides the width bar and its label; returning false lets the
        // drawing view still receive the event for panning or drawing.
        drawingView.setOnTouchListener((view, motionEvent) -> {
            paintWidthSeekBar.setVisibility(View.INVISIBLE);
            widthTextView.setVisibility(View.INVISIBLE);
            return false;
        });


        // A width and height of zero let the constraints applied below decide the drawing view's
        // size instead of a fixed size.
        drawingView.setLayoutParams(new LinearLayoutCompat.LayoutParams(0, 0));
        this.addView(drawingView);


        setupGridWithButtons();
        setupSeekBar();
        setupWidthTextView();


        // Cloning captures the constraints of the children already added, so only the drawing
        // view's four connections are added on top of them.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);

        // In landscape the image fills the space left of the button column; in portrait it fills
        // the space above the button row.
        if (isLandscape) {
            constraintSet.connect(drawingView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
            constraintSet.connect(drawingView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            constraintSet.connect(drawingView.getId(), ConstraintSet.RIGHT, buttonGridLayout.getId(), ConstraintSet.LEFT, 0);
            constraintSet.connect(drawingView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        } else {
            constraintSet.connect(drawingView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
            constraintSet.connect(drawingView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            constraintSet.connect(drawingView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            constraintSet.connect(drawingView.getId(), ConstraintSet.BOTTOM, buttonGridLayout.getId(), ConstraintSet.TOP, 0);
        }

        constraintSet.applyTo(this);
    }

    /**
     * Builds a 39 by 25 dp label pinned to all four parent edges and placed by bias: near the
     * right edge at mid height in landscape, centered horizontally at 80 percent of the height in
     * portrait.
     */
    private void setupWidthTextView() {
        widthTextView = new TextView(mContext);
        widthTextView.setId(View.generateViewId());
        ConstraintLayout.LayoutParams widthTextViewParams = new ConstraintLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()));
        widthTextViewParams.setMargins(8, 8, 8, 8);
        widthTextViewParams.endToEnd = getId();
        widthTextViewParams.bottomToBottom = getId();
        widthTextViewParams.topToTop = getId();
        widthTextViewParams.startToStart = getId();
        if (isLandscape) {
            widthTextViewParams.horizontalBias = 0.94f;
            widthTextViewParams.verticalBias = 0.5f;
        } else {
            widthTextViewParams.horizontalBias = 0.5f;
            widthTextViewParams.verticalBias = 0.8f;
        }
        widthTextView.setBackground(getResources().getDrawable(R.color.md_white));
        // Starts at "40" to match the seek bar's initial progress.
        widthTextView.setText("40");
        widthTextView.setVisibility(View.INVISIBLE);
        widthTextView.setGravity(Gravity.CENTER);
        this.addView(widthTextView, widthTextViewParams);
    }

    // Checks whether the buttons of the given size (in dp) plus the menu bar fit into the screen size (in px)
    private boolean CheckIfButtonsFit(int amountOfButtons, int ButtonSize, int spaceMenuBar, int screenAttributeSize) {
        // The dp part is six per button plus one button size per button, converted to px before
        // the 8 px margins on both sides of each button and the menu bar height are added. For
        // example, with 8 buttons at 38 dp that is 48 + 304 = 352 dp, which is 704 px at density
        // 2, plus 128 px of margins.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, amountOfButtons * 6 + ButtonSize * amountOfButtons, getResources().getDisplayMetrics()) + amountOfButtons * 16 + spaceMenuBar <= screenAttributeSize;
    }

    /**
     * Picks the largest button size, starting at 38 dp and shrinking in steps of 2 dp, at which
     * all eight buttons fit across the screen width in portrait or down the screen height minus
     * the action bar in landscape. For example, in portrait at density 2 on a 720 px wide screen,
     * 38 dp needs 832 px, 36 needs 800, 34 needs 768, 32 needs 736 and 30 needs 704, so the
     * buttons become 30 dp.
     */
    private void setupGridWithButtons() {
        initButtons();
        buttonGridLayout = new GridLayout(mContext);
        buttonGridLayout.setId(View.generateViewId());
        buttonGridLayout.setBackground(getResources().getDrawable(R.color.md_white));
        int deviceHeight = getResources().getDisplayMetrics().heightPixels;
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        boolean canFit = false;
        int ButtonSize = 38;

        int spaceMenuBar = 0;
        TypedValue typedValue = new TypedValue();
        // If the theme does not resolve actionBarSize, spaceMenuBar stays 0 and the full height is
        // available.
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            spaceMenuBar = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        if (isLandscape) {
            while (!canFit) {
                // In landscape the buttons stack vertically, so the action bar height is counted
                // against the screen height.
                if (CheckIfButtonsFit(8, ButtonSize, spaceMenuBar, deviceHeight)) {
                    canFit = true;
                } else {
                    ButtonSize -= 2;
                }

            }
        } else {
            while (!canFit) {
                // In portrait the buttons run horizontally, so no action bar space is subtracted
                // from the width.
                if (CheckIfButtonsFit(8, ButtonSize, 0, deviceWidth)) {
                    canFit = true;
                } else {
                    ButtonSize -= 2;
                }
            }
        }

        // One square params object of ButtonSize dp with 8 px margins is passed for all eight
        // buttons, so they share the same size.
        LayoutParams params = new LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ButtonSize, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ButtonSize, getResources().getDisplayMetrics()));
        params.setMargins(8, 8, 8, 8);

        // The add order fixes the buttons' order in the toolbar, from first to last.
        buttonGridLayout.addView(enableDrawButton, params);
        buttonGridLayout.addView(markerPenButton, params);
        buttonGridLayout.addView(eraserButton, params);
        buttonGridLayout.addView(paintWidthButton, params);
        buttonGridLayout.addView(undoButton, params);
        buttonGridLayout.addView(redoButton, params);
        buttonGridLayout.addView(colorSelectButton, params);
        buttonGridLayout.addView(deletePathsButton, params);


        // The grid wraps its buttons and is pinned to all four parent edges; a bias of 1 pushes it
        // to the right edge in landscape or the bottom edge in portrait.
        ConstraintLayout.LayoutParams gridParams = new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, Constraints.LayoutParams.WRAP_CONTENT);

        gridParams.endToEnd = getId();
        gridParams.topToTop = getId();
        gridParams.bottomToBottom = getId();
        gridParams.startToStart = getId();
        if (isLandscape) {
            // A single column makes the buttons stack vertically along the right edge.
            buttonGridLayout.setColumnCount(1);
            gridParams.horizontalBias = 1f;
        } else {
            buttonGridLayout.setRowCount(7);
            gridParams.verticalBias = 1f;
        }

        // A plain white strip behind the grid spans the whole edge: 36 dp plus 20 px wide and full
        // height in landscape, or full width and 36 dp plus 16 px tall in portrait. It is added
        // before the grid so that the grid is drawn on top of it.
        View gridView = new View(mContext);
        gridView.setId(View.generateViewId());
        gridView.setBackground(getResources().getDrawable(R.color.md_white));
        ConstraintLayout.LayoutParams gridViewParams;
        if (isLandscape) {
            gridViewParams = new ConstraintLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics()) + 20, ConstraintLayout.LayoutParams.MATCH_PARENT);
            gridViewParams.horizontalBias = 1f;
        } else {
            gridViewParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics()) + 16);
            gridViewParams.verticalBias = 1f;
        }
        gridViewParams.endToEnd = getId();
        gridViewParams.topToTop = getId();
        gridViewParams.bottomToBottom = getId();
        gridViewParams.startToStart = getId();
        this.addView(gridView, gridViewParams);

        this.addView(buttonGridLayout, gridParams);
    }

    /**
     * The width seek bar runs from 0 to 100, starts at 40 and stays hidden until the width button
     * shows it. In landscape it is rotated 270 degrees so its 300 dp length runs vertically, with
     * a horizontal bias of 1.1 placing it toward the right side; in portrait its width of 0 spans
     * the space between the parent's edges at 75 percent of the height.
     */
    private void setupSeekBar() {
        paintWidthSeekBar = new SeekBar(mContext);
        paintWidthSeekBar.setId(View.generateViewId());
        ConstraintLayout.LayoutParams SeekbarParams = new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, Constraints.LayoutParams.WRAP_CONTENT);
        paintWidthSeekBar.setMax(100);
        paintWidthSeekBar.setProgress(40);
        paintWidthSeekBar.setBackground(getResources().getDrawable(R.color.md_white));
        paintWidthSeekBar.setVisibility(View.INVISIBLE);
        SeekbarParams.setMargins(8, 8, 8, 8);
        SeekbarParams.endToEnd = getId();
        SeekbarParams.topToTop = getId();
        SeekbarParams.bottomToBottom = getId();
        SeekbarParams.startToStart = getId();
        if (isLandscape) {
            paintWidthSeekBar.setRotation(270);
            SeekbarParams.horizontalBias = 1.1f;
            SeekbarParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
            SeekbarParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        } else {
            SeekbarParams.verticalBias = 0.75f;
            SeekbarParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
            SeekbarParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        }
        this.addView(paintWidthSeekBar, SeekbarParams);
        // Listeners are attached after the bar is added; they also reference widthTextView and
        // drawingView, which are only read when the bar changes.
        setupSeekBarActions();
    }

    /**
     * The label follows the thumb on every change, but the drawing view's paint width is updated
     * only when the user lifts the finger, so dragging alone does not change the stroke.
     */
    private void setupSeekBarActions() {
        paintWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Also fires for programmatic setProgress calls such as the one in setStrokeWidth,
                // not only for user drags.
                widthTextView.setText(Integer.toString(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                drawingView.setPaintWidth(seekBar.getProgress());
            }
        });
    }

    /**
     * Icons reflect the flags at build time; markerMode has already been loaded from preferences
     * by init, so a stored marker choice shows the marker icon.
     */
    private void initButtons() {
        if (allowDraw) {
            enableDrawButton = initButton(R.drawable.ic_action_close);
        } else {
            enableDrawButton = initButton(R.drawable.ic_action_pen);
        }

        if (markerMode) {
            markerPenButton = initButton(R.drawable.ic_action_marker);
        } else {
            markerPenButton = initButton(R.drawable.ic_action_pen);
        }

        eraserButton = initButton(R.drawable.ic_action_eraser);
        paintWidthButton = initButton(R.drawable.ic_action_name);
        undoButton = initButton(R.drawable.ic_undo);
        redoButton = initButton(R.drawable.ic_redo);
        colorSelectButton = initButton(R.drawable.ic_color_selection);
        deletePathsButton = initButton(R.drawable.ic_action_trash);
        // Handlers can only be attached after all eight buttons exist.
        initButtonActions();
    }

    /**
     * Each button is tinted black on a transparent background so the white strip behind the grid
     * shows through.
     */
    private ImageButton initButton(int icon_location) {
        ImageButton button = new ImageButton(mContext);
        button.setImageDrawable(getResources().getDrawable(icon_location));
        button.setBackground(getResources().getDrawable(R.color.md_white_transparent));
        button.setColorFilter(Color.BLACK);
        return button;
    }

    /**
     * Every handler except the width button's hides the width bar, and every handler except the
     * enable and eraser buttons leaves erase mode if it is on, so choosing another tool ends
     * erasing. The width button instead toggles the bar.
     */
    private void initButtonActions() {
        // While erasing, this button only leaves erase mode; see changeDrawMode.
        enableDrawButton.setOnClickListener(view -> {
            changeDrawMode();
            changeWidthBarVisibility(false);
        });
        eraserButton.setOnClickListener(view -> {
            changeEraseMode();
            changeWidthBarVisibility(false);
        });
        markerPenButton.setOnClickListener(view -> {
            showPenChoiceDialog();
            if (eraseMode) {
                changeEraseMode();
            }
            changeWidthBarVisibility(false);
        });
        colorSelectButton.setOnClickListener(view -> {
            showColorDialog();
            if (eraseMode) {
                changeEraseMode();
            }
            changeWidthBarVisibility(false);
        });
        paintWidthButton.setOnClickListener(view -> {
            if (eraseMode) {
                changeEraseMode();
            }

            changeWidthBarVisibility(true);
        });
        // Undo and redo act on the drawing view before erase mode is left.
        undoButton.setOnClickListener(view -> {
            drawingView.undoLastPath();
            if (eraseMode) {
                changeEraseMode();
            }
            changeWidthBarVisibility(false);
        });
        redoButton.setOnClickListener(view -> {
            drawingView.redoLastPath();
            if (eraseMode) {
                changeEraseMode();
            }
            changeWidthBarVisibility(false);
        });
        // The dialog only asks; paths are deleted later, and only if the user confirms.
        deletePathsButton.setOnClickListener(view -> {
            startDeleteAllPathDialog();
            if (eraseMode) {
                changeEraseMode();
            }
            changeWidthBarVisibility(false);
        });
    }

    /**
     * Passing false always hides the bar and label; passing true shows them when hidden and hides
     * them when already visible, so the width button works as a toggle.
     */
    private void changeWidthBarVisibility(boolean isVisible) {
        if (paintWidthSeekBar.getVisibility() == View.VISIBLE || !isVisible) {
            paintWidthSeekBar.setVisibility(View.INVISIBLE);
            widthTextView.setVisibility(View.INVISIBLE);
        } else {
            paintWidthSeekBar.setVisibility(View.VISIBLE);
            widthTextView.setVisibility(View.VISIBLE);
        }
    }

    private void showColorDialog() {
        colorDialog.show();
    }

    private void showPenChoiceDialog() {
        penChoiceDialog.show();
    }

    /**
     * When erase mode is on, a press only turns erasing off and leaves drawing unchanged;
     * otherwise it flips allowDraw, shows or hides the other tools, informs the drawing view and
     * swaps the icon between close while drawing and pen while not.
     */
    private void changeDrawMode() {
        if (!eraseMode) {
            allowDraw = !allowDraw;
            changeVisibility(allowDraw);
            drawingView.changeDrawMode(allowDraw);

            if (allowDraw) {
                enableDrawButton.setImageResource(R.drawable.ic_action_close);
            } else {
                enableDrawButton.setImageResource(R.drawable.ic_action_pen);
            }
        } else {
            changeEraseMode();
        }
    }

    /**
     * enableDrawButton is left out so the user can always switch drawing back on; its visibility
     * is handled by setAllowDraw.
     */
    private void changeVisibility(boolean visible) {

        if (visible) {
            eraserButton.setVisibility(View.VISIBLE);
            markerPenButton.setVisibility(View.VISIBLE);
            paintWidthButton.setVisibility(View.VISIBLE);
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
            colorSelectButton.setVisibility(View.VISIBLE);
            deletePathsButton.setVisibility(View.VISIBLE);
        } else {
            eraserButton.setVisibility(View.INVISIBLE);
            markerPenButton.setVisibility(View.INVISIBLE);
            paintWidthButton.setVisibility(View.INVISIBLE);
            undoButton.setVisibility(View.INVISIBLE);
            redoButton.setVisibility(View.INVISIBLE);
            colorSelectButton.setVisibility(View.INVISIBLE);
            deletePathsButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call flips the flag and immediately passes the new value to the drawing view, keeping
     * both in step.
     */
    private void changeEraseMode() {
        eraseMode = !eraseMode;
        drawingView.changeEraseMode(eraseMode);
    }

    public float getStrokeWidth() {
        return drawingView.getPaintWidth();
    }

    public List<VectorPaintList> getVectorPaintList() {
        return drawingView.getCurrentVectorPaintList();
    }

    /**
     * Passes the current paint list together with the drawing view's height and width fields to
     * TranslatePaths and returns its result.
     */
    public List<VectorPaintList> getTranslatedPaintList() {
        return TranslatePaths.TransformVectorPathsToString(drawingView.getCurrentVectorPaintList(), drawingView.height, drawingView.width);
    }

    /**
     * Uses the laid-out size of the drawing view when it has one; before layout both sizes are 0,
     * so 1 by 1 is passed instead and the drawing view's isTranslated flag is cleared.
     */
    public void setTranslatedPaintList(List<VectorPaintList> list) {
        int height = 1, width = 1;
        if (drawingView.getHeight() > 0 && drawingView.getWidth() > 0) {
            height = drawingView.getHeight();
            width = drawingView.getWidth();
        } else {
            drawingView.isTranslated = false;
        }
        drawingView.setVectorPaintList(TranslatePaths.TransformStringToVectorPaths(list, height, width));
    }

    public void setVectorPaintList(List<VectorPaintList> list) {
        drawingView.setVectorPaintList(list);
    }

    /**
     * setProgress truncates, and its change callback writes that integer to the label before the
     * next line overwrites it; for 12.5 the bar shows 12 and the label ends as "12.5".
     */
    public void setStrokeWidth(float width) {
        drawingView.setPaintWidth(width);
        paintWidthSeekBar.setProgress((int) width);
        widthTextView.setText(Float.toString(width));
    }

    /**
     * Reads the drawing view's hasChanges field directly.
     */
    public boolean getHasChanges() {
        return drawingView.hasChanges;
    }

    /**
     * Unlike a pick in the color dialog, this neither stores the color in preferences nor moves
     * the dialog's check mark.
     */
    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
        drawingView.setCurrentColor(currentColor);
    }

    public float getScale() {
        return drawingView.getScale();
    }

    public float getPathScale() {
        return drawingView.getPathScale();
    }

    public void setPathScale(float scale) {
        drawingView.setPathScale(scale);
    }

    public PointF getCenter() {
        return drawingView.getCenter();
    }

    public void setScaleAndCenter(float scale, PointF center) {
        drawingView.setCurrentScaleAndCenter(scale, center);
    }

    /**
     * Sets drawing on or off and shows or hides the other tools to match; when explicit is false,
     * the enable button is hidden so the user cannot switch drawing themselves.
     */
    public void setAllowDraw(boolean allow, boolean explicit) {
        allowDraw = allow;
        drawingView.changeDrawMode(allow);
        changeVisibility(allow);
        if (!explicit) {
            enableDrawButton.setVisibility(View.INVISIBLE);
        } else {
            enableDrawButton.setVisibility(View.VISIBLE);
        }
    }

    public boolean getAllowDraw() {
        return allowDraw;
    }

    /**
     * Built once in init and shown again on each press of the marker button, so its buttons
     * persist between uses. Each choice hides the dialog, sets markerMode, informs the drawing
     * view, swaps the toolbar icon and stores the choice under markerKey with an asynchronous
     * apply.
     */
    private void createPenChoiceDialog() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridColorDialog = layoutInflater.inflate(R.layout.grid_dialog, (ViewGroup) findViewById(R.id.GridLayoutDialog));
        gridColorDialog.setId(View.generateViewId());
        androidx.gridlayout.widget.GridLayout dialogGrid = gridColorDialog.findViewById(R.id.GridLayoutDialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageButton markerImageButton, penImageButton;
        markerImageButton = new ImageButton(mContext);
        markerImageButton.setImageResource(R.drawable.ic_action_marker);
        markerImageButton.setOnClickListener(view -> {
            penChoiceDialog.hide();
            markerMode = true;
            drawingView.setMarkerMode(true);
            markerPenButton.setImageResource(R.drawable.ic_action_marker);
            prefs.edit().putBoolean(markerKey, true).apply();

        });
        penImageButton = new ImageButton(mContext);
        penImageButton.setImageResource(R.drawable.ic_action_pen);
        penImageButton.setOnClickListener(view -> {
            penChoiceDialog.hide();
            markerMode = false;
            drawingView.setMarkerMode(false);
            markerPenButton.setImageResource(R.drawable.ic_action_pen);
            prefs.edit().putBoolean(markerKey, false).apply();
        });

        markerImageButton.setLayoutParams(params);
        markerImageButton.setPadding(50, 50, 50, 50);
        markerImageButton.setId(View.generateViewId());
        dialogGrid.addView(markerImageButton);

        penImageButton.setLayoutParams(params);
        penImageButton.setPadding(50, 50, 50, 50);
        penImageButton.setId(View.generateViewId());
        dialogGrid.addView(penImageButton);

        // A value of 0 is a fully transparent color; together with the transparent window
        // background below, only the two choice buttons appear.
        dialogGrid.setBackgroundColor(0);


        builder.setView(gridColorDialog);
        penChoiceDialog = builder.create();
        penChoiceDialog.setCanceledOnTouchOutside(true);
        penChoiceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Adds one button per color in R.array.colors_dialog, tinted with that color and tagged with
     * its int value; the button whose color equals currentColor gets the checked circle.
     */
    private void createColorDialog() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridColorDialog = layoutInflater.inflate(R.layout.grid_dialog, (ViewGroup) findViewById(R.id.GridLayoutDialog));
        gridColorDialog.setId(View.generateViewId());
        androidx.gridlayout.widget.GridLayout dialogGrid = gridColorDialog.findViewById(R.id.GridLayoutDialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int colors[] = getResources().getIntArray(R.array.colors_dialog);
        for (int color : colors) {
            final int currentColorTemp = color;
            ImageButton colorButton = new ImageButton(mContext);
            if (currentColorTemp == currentColor) {
                colorButton.setImageResource(R.drawable.ic_circle_checked);
            } else {
                colorButton.setImageResource(R.drawable.ic_circle_unchecked);
            }
            colorButton.setTag(currentColorTemp);
            // The old check mark is found by comparing tags with currentColor before currentColor
            // is reassigned; reversing those steps would leave the previous circle checked. For
            // example, going from red to blue unchecks the red button, stores blue and checks the
            // blue button. The loop stops at the first match, so when a color appears twice only
            // its first button is unchecked.
            colorButton.setOnClickListener(v -> {
                drawingView.setCurrentColor((Integer) colorButton.getTag());
                colorDialog.hide();
                for (int j = 0; j < dialogGrid.getChildCount(); j++) {
                    ImageButton temp = (ImageButton) dialogGrid.getChildAt(j);
                    if ((int) temp.getTag() == currentColor) {
                        temp.setImageResource(R.drawable.ic_circle_unchecked);
                        break;
                    }
                }
                currentColor = (int) colorButton.getTag();
                // apply writes the preference asynchronously, so the next instance reads this
                // color as its starting color.
                prefs.edit().putInt(colorKey, currentColor).apply();
                colorButton.setImageResource(R.drawable.ic_circle_checked);
            });

            colorButton.setColorFilter(currentColorTemp);
            colorButton.setLayoutParams(params);
            colorButton.setId(View.generateViewId());
            dialogGrid.addView(colorButton);
        }

        builder.setView(gridColorDialog);

        colorDialog = builder.create();
        colorDialog.setCanceledOnTouchOutside(true);
        colorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * A new confirmation dialog is built on every press; Yes deletes every path in the drawing
     * view, and No only dismisses it.
     */
    private void startDeleteAllPathDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setMessage(R.string.deleteAllPaths);

        alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                drawingView.deleteAllPaths();

                dialog.dismiss();
            }
        });

        alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alert.show();

        // Touches outside the dialog do not close it, so the user has to answer Yes or No.
        alertDialog.setCanceledOnTouchOutside(false);
    }
}
