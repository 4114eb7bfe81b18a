/*
 * Shows a tiled plan image from a folder, lets the caller pass pins to draw on it, and in editable
 * mode offers a finder overlay for taking clippings of the plan. Callers build the launch intent
 * with Builder. onCreate reads the extras, validates the folder and configures the tile view, its
 * detail levels and its pins. The cancel and done buttons set the result and finish. In read-only
 * mode, creating the options menu starts a fault loader, and a pin click fills and shows the fault
 * list; onTab hides that list again.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.thebluealliance.spectrum.SpectrumDialog;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.RefreshFaultSelectionEvent;
import de.dorvibex.mm.data.loaders.FaultListSmallLoader;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.pinview.tilepinlib.models.Pin;
import de.dorvibex.mm.pinview.tilepinlib.models.PlanPin;
import de.dorvibex.mm.pinview.tilepinlib.tools.CoordinatesHelper;
import de.dorvibex.mm.pinview.tilepinlib.tools.MenuHelper;
import de.dorvibex.mm.pinview.tilepinlib.tools.StringHelper;
import de.dorvibex.mm.pinview.tilepinlib.tools.TileFolderValidator;
import de.dorvibex.mm.pinview.tileview.TileView;
import de.dorvibex.mm.pinview.tileview.widgets.FinderView;
import de.dorvibex.mm.pinview.tileview.widgets.ZoomPanLayout;
import de.dorvibex.mm.ui.adapters.FaultListAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class TilePinActivity extends AppCompatActivity implements IPinTileViewListener, ISingleTabListener {
    /**
     * Intent extra keys that Builder writes and onCreate reads back; a key that is absent falls
     * back to the default passed to the matching getXxxExtra call in onCreate.
     */
    public static final String ARGS_TILE_FOLDER_PATH = "ARGS_TILE_FOLDER_PATH";
    public static final String ARGS_MAX_SCALE = "ARGS_MAX_SCALE";
    public static final String ARGS_PINS = "ARGS_PINS";
    public static final String ARGS_PIN_COLOR = "ARGS_PIN_COLOR";
    public static final String ARGS_ACTIVITY_TITLE = "ARGS_ACTIVITY_TITLE";
    public static final String ARGS_IS_READ_ONLY = "ARGS_IS_READ_ONLY";
    public static final String ARGS_CAN_CREATE_CLIPPING = "ARGS_CAN_CREATE_CLIPPING";


    public static final String INTENT_RETURN_EXTRA_X_PERCENTAGE = "xPercentageReturn";
    public static final String INTENT_RETURN_EXTRA_Y_PERCENTAGE = "yPercentageReturn";
    public static final String INTENT_RETURN_EXTRA_PIN_COLOR = "pinColorReturn";
    public static final String INTENT_RETURN_EXTRA_PLAN_ATTACHMENT_ID = "planAttachmentId";
    public static final String INTENT_RETURN_EXTRA_ATTACHMENT_STRUCTURE_ID = "attachmentStructureId";
    /**
     * Key of the String array of cropped plan paths that setResultAndClose returns together with
     * RESULT_OK.
     */
    public static final String INTENT_RETURN_EXTRA_FILE_PATH_LIST = "intent_return_extra_file_path_list";

    /**
     * Used as the upper scale limit whenever the launching intent carries no ARGS_MAX_SCALE extra.
     */
    public static final float DEFAULT_MAX_SCALE = 12.0F;

    private FaultListAdapter _adapter;
    private LinearLayoutManager layoutManager;

    private RecyclerView _faultRecyclerView;
    private LinearLayout _faultRecyclerViewContainer;
    private TextView _faultRecyclerViewTitle;
    private List<Fault> _selectedFaults;

    private static final String TAG = "TilePinActivity";

    /**
     * Looked up in onCreate before setupTileView runs, so the tile view receives a non-null
     * reference; its visibility is what isFinderViewActive and switchFinderViewVisibility test.
     */
    private FinderView finderView;


    /**
     * Collects pins as serialized strings and writes the other settings straight into one intent;
     * the pins reach the intent only when build is called.
     */
    public static class Builder {
        private List<String> pins;
        private Intent intent;
        private IPinTileViewListener _listener;

        public Builder(Context context) {
            intent = new Intent(context, TilePinActivity.class);
        }

        /**
         * Each PlanPin is added through addPin using its id and relative position, so the
         * resulting pins keep the order of the given list.
         */
        public Builder addPins(List<PlanPin> pins) {
            for (PlanPin pin : pins) {
                addPin(pin.getId(), pin.getRelPosX(), pin.getRelPosY());
            }
            return this;
        }

        public Builder addListner(IPinTileViewListener listener) {
            _listener = listener;
            return this;
        }


        /**
         * Adds a new pin to the input pins
         */
        public Builder addPin(long pinNumber, float x, float y) {
            if (pins == null) {
                pins = new ArrayList<>();
            }
            String pin = Pin.serialize(pinNumber, x, y);
            pins.add(pin);
            return this;
        }

        public Builder setActivityTitle(String title) {
            intent.putExtra(ARGS_ACTIVITY_TITLE, title);
            return this;
        }

        public Builder setTilesFolder(String folderPath) {
            intent.putExtra(ARGS_TILE_FOLDER_PATH, folderPath);
            return this;
        }

        public Builder setMaxScale(float maxScale) {
            intent.putExtra(ARGS_MAX_SCALE, maxScale);
            return this;
        }

        public Builder setReadOnly(boolean readOnly) {
            intent.putExtra(ARGS_IS_READ_ONLY, readOnly);
            return this;
        }

        public Builder setCanCreateClipping(boolean canCreateClipping) {
            intent.putExtra(ARGS_CAN_CREATE_CLIPPING, canCreateClipping);
            return this;
        }

        /**
         * ARGS_PINS is written only if at least one pin was added; without it onCreate skips
         * setupPins. Calling build again writes the same intent again and returns the same object.
         */
        public Intent build() {
            if (pins != null) {
                String[] asStringArray = new String[pins.size()];
                pins.toArray(asStringArray);
                intent.putExtra(ARGS_PINS, asStringArray);
            }
            return intent;
        }

        /**
         * startActivity delivers no result back to the caller, so the file paths set by
         * setResultAndClose are received only when the built intent is started for a result.
         */
        public void start(Context context) {
            context.startActivity(build());
        }
    }

    private TileViewExtended tileView;
    private boolean isMarkersVisible = true;
    /**
     * White doubles as the "no stored choice" value: onCreate replaces a stored or default white
     * with the resource default color.
     */
    private int pinColor = Color.WHITE;
    private boolean isReadOnly;
    private boolean canCreateClippings;
    /**
     * Paths handed back by setResultAndClose; saveAndClose chooses its branch by whether this list
     * is empty.
     */
    private List<String> croppedPlanPaths = new ArrayList<>();

    /**
     * onCreateLoader replaces this list with a fresh one and gives that instance to the loader,
     * and onPinClick then clears it and adds the clicked pin id.
     */
    private List<Long> _selectedFaultIds = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tile_pin_main, menu);
        MenuHelper.tintMenu(this, menu, R.color.tile_color_icons);

        if (isReadOnly) {
            getSupportLoaderManager().initLoader(8010, null, loaderCallbacksFaultsCursor);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;

        } else if (item.getItemId() == R.id.menuItemTakePicture) {
            if (isFinderViewActive()) {
                createCroppedImage();
            } else {
                Toast.makeText(this, R.string.pin_crop_error_no_view_finder_toast, Toast.LENGTH_LONG).show();
            }
            return true;

        } else if (item.getItemId() == R.id.menuItemFinder) {
            switchFinderViewVisibility();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem takePictureMenuItem = menu.findItem(R.id.menuItemTakePicture);
        MenuItem finderMenuItem = menu.findItem(R.id.menuItemFinder);

        takePictureMenuItem.setVisible(canCreateClippings);
        finderMenuItem.setVisible(canCreateClippings);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tile_activity_layout);

        finderView = (FinderView)this.findViewById(R.id.finder);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent activityIntent = getIntent();

        // The title is changed only for a non-empty extra; otherwise the action bar keeps the
        // activity's default title.
        String activityTitle = getIntent().getStringExtra(ARGS_ACTIVITY_TITLE);
        if (!StringHelper.isEmpty(activityTitle) && actionBar != null) {
            actionBar.setTitle(activityTitle);
        }

        String tilesFolderPath = activityIntent.getStringExtra(ARGS_TILE_FOLDER_PATH);
        // A missing or empty folder path is a programming error: the exception ends the activity
        // before any view is configured.
        if (StringHelper.isEmpty(tilesFolderPath)) {
            Log.w(TAG, "ARGS_TILE_FOLDER_PATH is missing");
            throw new IllegalArgumentException("ARGS_TILE_FOLDER_PATH is needed");
        }

        try {
            // A null or empty validation result shows a dialog that cannot be dismissed by back or
            // an outside tap, and the activity finishes only on OK. The early return leaves
            // tileView null, which is why onPause and onResume check it, and it leaves the buttons
            // unwired.
            TileFolderValidator.TileFolderInformation[] tileFolders = new TileFolderValidator().validate(tilesFolderPath);
            if (tileFolders == null || tileFolders.length == 0) {
                Log.e(TAG, "Folder doesn't contain dzi file for tile information: " + tilesFolderPath);
                new AlertDialog.Builder(this)
                        .setMessage(R.string.pin_plan_dzi_error)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        })
                        .create()
                        .show();
                return;
            }

            float maxScale = activityIntent.getFloatExtra(ARGS_MAX_SCALE, DEFAULT_MAX_SCALE);
            // Both flags default to true, so an intent built without setReadOnly opens read-only,
            // with the buttons hidden.
            isReadOnly = activityIntent.getBooleanExtra(ARGS_IS_READ_ONLY, true);
            canCreateClippings = activityIntent.getBooleanExtra(ARGS_CAN_CREATE_CLIPPING, true);
            final SharedPreferences prefs = getSharedPreferences("de.dorvibex.tilepinlib.preferences", Context.MODE_PRIVATE);
            pinColor = prefs.getInt("de.dorvibex.tilepinlib.preferences.selected_color", Color.WHITE);
            // The stored color survives only when it is not white and the view is editable; for
            // example, in read-only mode a stored red still becomes the default pin color.
            if (pinColor == Color.WHITE || isReadOnly) {
                pinColor = ContextCompat.getColor(this, R.color.pin_default_color);
            }

            // Only the first folder the validator reports is displayed; any others are ignored.
            TileFolderValidator.TileFolderInformation info = tileFolders[0];
            tileView = setupTileView(maxScale, isReadOnly, pinColor);
            setupDetailLevels(tileView, info);
            tileView.setInputListener(this);

            String[] pins = activityIntent.getStringArrayExtra(ARGS_PINS);
            if (pins != null) {
                setupPins(tileView, pins);
            }
        } catch (IOException e) {
            Log.e(TAG, "TileFolder validation failed", e);
            finish();
            return;
        } catch (XmlPullParserException e) {
            Log.e(TAG, "TileFolder validation failed", e);
            finish();
            return;
        }

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When clippings are not allowed, done behaves like cancel. Otherwise saving
                // requires a visible finder, and without one only a toast is shown.
                if (!canCreateClippings) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    if (isFinderViewActive()) {
                        saveAndClose();
                    } else {
                        Toast.makeText(TilePinActivity.this, R.string.pin_crop_error_no_view_finder_toast, Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        // Read-only mode removes the cancel and done buttons entirely, so leaving happens through
        // the home button or back.
        if (isReadOnly) {
            LinearLayout buttonContainer = (LinearLayout) findViewById(R.id.button_container);
            buttonContainer.setVisibility(View.GONE);
        }

        // The finder starts visible exactly when clippings are allowed, which also makes
        // isFinderViewActive true at start in that case.
        setFinderViewVisibility(canCreateClippings);
    }

    @Override
    protected void onPause() {
        // Tile rendering is paused and resumed with the activity lifecycle; the null checks cover
        // the early returns in onCreate.
        super.onPause();
        if (tileView != null) {
            tileView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tileView != null) {
            tileView.resume();
        }
    }


    private void createCroppedImage() {
        createCroppedImage(false);
    }

    private void createCroppedImage(boolean shouldExit) {
    }

    /**
     * The finder counts as active only when it is VISIBLE; INVISIBLE and GONE both count as
     * inactive.
     */
    private boolean isFinderViewActive() { return finderView != null && finderView.getVisibility() == View.VISIBLE;}

    private void saveAndClose() {
        // Three cases: no markers and no clippings shows a notice and stays open; markers but no
        // clippings goes to createCroppedImage with exit requested; any existing clipping returns
        // the paths at once.
        if (croppedPlanPaths.size() == 0 && tileView.getMarkers().size() == 0) {
            // Neither pins nor any pictures
            new AlertDialog.Builder(this)
                    .setMessage(R.string.no_markers_set)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //Nothing to do.
                        }
                    })
                    .create()
                    .show();
        } else if (croppedPlanPaths.size() == 0) {
            // Pins but no pictures
            createCroppedImage(true);
        } else {
            setResultAndClose();
        }
    }

    /**
     * finderView.update runs through a Handler on the calling thread's looper 50 ms after the
     * visibility change, instead of during this call.
     */
    private void setFinderViewVisibility(boolean shouldBeVisible) {
        // Set visibility
        finderView.setVisibility(shouldBeVisible ? View.VISIBLE : View.GONE);

        // Update view
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finderView.update();
            }
        }, 50);
    }

    private void setResultAndClose() {
        // The array is sized from the list, so an empty list still returns RESULT_OK with a
        // zero-length array.
        String[] filePathStringArray = new String[croppedPlanPaths.size()];
        croppedPlanPaths.toArray(filePathStringArray);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(INTENT_RETURN_EXTRA_FILE_PATH_LIST, filePathStringArray);
        setResult(RESULT_OK, resultIntent);
        finish();
    }


    /**
     * The image size comes from the DZI config. Detail levels are added from the last entry to the
     * first, and the scale is halved each step: with three entries the last gets 1, the middle 0.5
     * and the first 0.25. Each path is the folder, the level name and the pattern "/%d_%d."
     * followed by the tile format, and every level uses the config's square tile size.
     */
    private void setupDetailLevels(TileView tileView, TileFolderValidator.TileFolderInformation tileFolderInformation) {
        tileView.setSize(tileFolderInformation.dziConfig.width, tileFolderInformation.dziConfig.height);

        File base = new File(tileFolderInformation.basePath, tileFolderInformation.name);
        String absoluteFolderPath = base.getAbsolutePath() + "/";
        int tileSize = tileFolderInformation.dziConfig.tileSize;

        // (!) Scale factors are reversed for UI usage.
        float detailLevel = 1;
        for (int i = tileFolderInformation.detailLevels.length - 1; i >= 0; i--) {
            tileView.addDetailLevel(detailLevel, absoluteFolderPath + tileFolderInformation.detailLevels[i] +
                    "/%d_%d." + tileFolderInformation.dziConfig.format, tileSize, tileSize);
            detailLevel /= 2;
        }
    }

    private void setupPins(TileViewExtended tileView, String[] pins) {
        // The marker limit is set to exactly the number of passed pins.
        tileView.setMaxMarkerCount(pins.length);

        for (String pin : pins) {
            Pin planPin = Pin.deserialize(pin);
            // Each deserialized pin is placed by its id and relative coordinates.
            tileView.addPinWithRelativeCoordinates(planPin.id, planPin.relPosX, planPin.relPosY, -1, null, false);
        }
    }

    /**
     * The bounds 0 to 100 on both axes mean that positions given to the view are on that scale
     * rather than in pixels. The minimum scale mode FIT works alongside the scale limits of 0 and
     * maxScale. The centering runs 400 ms after setup is posted.
     */
    private TileViewExtended setupTileView(final float maxScale, boolean isReadonly, int pinColor) {
        final TileViewExtended tileView = (TileViewExtended) this.findViewById(R.id.tile_view);
        tileView.setFinderView(finderView);
        tileView.setId(R.id.pin_tile_view);

        tileView.defineBounds(0, 0, 100, 100);
        tileView.setScale(1f);

        tileView.setScaleLimits(0, maxScale);

        tileView.setReadOnly(isReadonly);
        tileView.setShouldRenderWhilePanning(true);

        tileView.setBitmapProvider(new PicassoBitmapProvider());

        tileView.setMinimumScaleMode(ZoomPanLayout.MinimumScaleMode.FIT);

        //Startup nothing magnified
        tileView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tileView.scrollToAndCenter(0.5, 0.5);
            }
        }, 400);

        tileView.addZoomPanListener(new ZoomPanLayout.ZoomPanListener() {
            @Override
            public void onPanBegin(int x, int y, Origination origination) {

            }

            // Debug output only: it returns early unless the finder is visible, and otherwise logs
            // the scale, the viewport that CoordinatesHelper computes for the finder rectangle,
            // the offsets, the scaled size and the scroll position.
            private void printViewPort() {
                if (finderView == null || finderView.getVisibility() != View.VISIBLE) {
                   return;
                }
                int baseWidth = tileView.getBaseWidth();
                int baseHeight = tileView.getBaseHeight();
                final float detailLevelScale = tileView.getDetailLevelManager().getCurrentDetailLevel().getScale();
                final float scale = tileView.getScale();
                final Rect viewPort = CoordinatesHelper.calculateViewPortRect(tileView, finderView.getRect(), baseWidth, baseHeight);
                Log.d(TAG, String.format("DetailLevelScale: %s \t|\tScale: %s \t|\tViewPort: %s W=%s H=%s\t|\t Offset: X=%s Y=%s\t|\tScaledSize: W=%s H=%s\t|\tScroll: X=%s Y=%s\t|\tFinderView: %s", detailLevelScale, scale, viewPort, (viewPort.right - viewPort.left), (viewPort.bottom - viewPort.top), tileView.getOffsetX(), tileView.getOffsetY(), tileView.getScaledWidth(), tileView.getScaledHeight(), tileView.getScrollX(), tileView.getScrollY(), finderView.getRect().toShortString()));
            }

            @Override
            public void onPanUpdate(int x, int y, Origination origination) {
                // Logging runs on every pan and zoom update, but not on the begin and end
                // callbacks.
                printViewPort();
            }

            @Override
            public void onPanEnd(int x, int y, Origination origination) {

            }

            @Override
            public void onZoomBegin(float scale, Origination origination) {

            }

            @Override
            public void onZoomUpdate(float scale, Origination origination) {
                printViewPort();
            }

            @Override
            public void onZoomEnd(float scale, Origination origination) {

            }
        });

        tileView.setInputListener(this);

        return tileView;
    }

    /**
     * A positive selection stores the color under the same preference key that onCreate reads and
     * updates pinColor. A cancelled dialog changes nothing, and the dialog opens preselected with
     * the current color.
     */
    private void startColorSelection() {

        new SpectrumDialog.Builder(this)
                .setTitle(R.string.color_selection_dialog_title)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                        if (positiveResult) {
                            final SharedPreferences prefs = getSharedPreferences("de.dorvibex.tilepinlib.preferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("de.dorvibex.tilepinlib.preferences.selected_color", color).apply();
                            pinColor = color;
                        }
                    }
                })
                .setSelectedColor(pinColor)
                .setDismissOnColorSelected(true)
                .setColors(R.array.pin_pin_colors_dialog)
                .build()
                .show(getSupportFragmentManager(), "PlanMarker");
    }

    private void switchFinderViewVisibility() {
        // Only GONE switches the finder on; a VISIBLE or INVISIBLE finder is set to GONE.
        setFinderViewVisibility(finderView.getVisibility() == View.GONE);
    }

    @Override
    public void onClusterClicked(ArrayList<Long> pinIds) {
    }

    @Override
    public void onLongPressed() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onPinClick(long pinId) {

        if (_faultRecyclerViewContainer == null) {
            _faultRecyclerViewContainer = (LinearLayout) findViewById(R.id.layout_faults);
        }

        if (!isReadOnly) {
            return;
        }

        _faultRecyclerViewContainer.setVisibility(View.VISIBLE);

        _selectedFaultIds.clear();
        _selectedFaultIds.add(pinId);

        if (_adapter != null) {
            _adapter.notifyDataSetChanged();
        }

        AppState.getInstance().getEventBus().post(new RefreshFaultSelectionEvent());
    }

    /**
     * These callbacks fill the fault list in read-only mode, with the RecyclerView and its layout
     * manager set up lazily on the first load.
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacksFaultsCursor = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {

            // A new list replaces the old one here, so the loader and onPinClick share this
            // instance from now on; ids selected before the loader is created are dropped.
            _selectedFaultIds = new ArrayList<>();

            return new FaultListSmallLoader(getBaseContext(), _selectedFaultIds);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            if (_faultRecyclerView == null) {
                _faultRecyclerView = (RecyclerView) findViewById(R.id.layout_faults_recycler_view);
            }

            if (_faultRecyclerViewTitle == null) {
                _faultRecyclerViewTitle = (TextView) findViewById(R.id.text_fault_title);
            }

            // The title and layout manager are set even when the cursor is null; only the adapter
            // update is skipped then.
            _faultRecyclerViewTitle.setText(AppState.getString(R.string.main_tab_title_faults));

            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(getBaseContext());
                _faultRecyclerView.setLayoutManager(layoutManager);
            }

            Cursor cursor = data;

            if (cursor == null) {
                return;
            }

            // The adapter is created once and given the first cursor. Later loads hand their cursor
            // to the existing adapter.
            if (_adapter == null) {
                // On the first load the adapter is created and attached; later loads pass their
                // cursor to that same adapter and refresh it.
                _adapter = new FaultListAdapter();
                _adapter.setData(data);
                _faultRecyclerView.setAdapter(_adapter);

                if (_adapter != null) {
                    _adapter.notifyDataSetChanged();
                }
            } else {
                _adapter.setData(data);
                _adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * Hides the fault list, which onPinClick shows again on the next pin click in read-only mode;
     * the container is looked up lazily as in onPinClick.
     */
    @Override
    public void onTab() {

        if (_faultRecyclerViewContainer == null) {
            _faultRecyclerViewContainer = (LinearLayout) findViewById(R.id.layout_faults);
        }

        _faultRecyclerViewContainer.setVisibility(View.GONE);
    }

    private Context getContext() {
        return this;
    }
}
