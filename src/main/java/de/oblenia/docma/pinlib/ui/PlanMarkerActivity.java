package de.oblenia.docma.pinlib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.State;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.thebluealliance.spectrum.SpectrumDialog;

import de.oblenia.docma.pinlib.R;
import de.oblenia.docma.pinlib.controller.async.crop.IStoreCroppedImageCallback;
import de.oblenia.docma.pinlib.controller.async.crop.StoreCroppedBitmapAsyncTask;
import de.oblenia.docma.pinlib.controller.async.pdf.ConvertPDFToBitmapAsyncTask;
import de.oblenia.docma.pinlib.controller.async.pdf.IConvertPDFToBitmapCallback;
import de.oblenia.docma.pinlib.ui.listener.BaseGestureListener;
import de.oblenia.docma.pinlib.ui.widgets.CustomGestureImageView;
import de.oblenia.docma.pinlib.ui.widgets.FinderView;
import de.oblenia.docma.pinlib.ui.widgets.PinImageView;
import de.oblenia.docma.pinlib.util.BitmapUtils;
import de.oblenia.docma.pinlib.util.FileUtils;
import de.oblenia.docma.pinlib.util.Vector;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Drawing Activity
 */
public class PlanMarkerActivity extends AppCompatActivity implements SpectrumDialog.OnColorSelectedListener, IStoreCroppedImageCallback, IConvertPDFToBitmapCallback {

    private static final String TAG = PlanMarkerActivity.class.getName();

    private static final int MENU_SHOW_VIEWFINDER = Menu.FIRST;

    private static final int MENU_CROP_IMAGE = MENU_SHOW_VIEWFINDER + 1;

    private static final int MENU_COLOR_PICKER = MENU_CROP_IMAGE + 1;

    /**
     * Delay in milliseconds to show the viewfinder
     */
    public static final int VIEWFINDER_DELAY_MILLIS = 100;

    public static final String INTENT_EXTRA_SUBTITLE = "intent_extra_subtitle";
    public static final String INTENT_EXTRA_USE_EXTERNAL_CACHE_DIR = "useExternalCacheDir";
    public static final String INTENT_EXTRA_IMAGE_PATH = "filePath";
    public static final String INTENT_EXTRA_TITLE = "intent_extra_title";

    /**
     * Float between 0 and 1 - indicates the initial horizontal position of the pin as a fraction of the image width
     */
    public static final String INTENT_EXTRA_X_PERCENTAGE = "xPercentage";

    /**
     * Float between 0 and 1 - indicates the initial vertical position of the pin as a fraction of the image height
     */
    public static final String INTENT_EXTRA_Y_PERCENTAGE = "yPercentage";

    /**
     * Float to fit the pin size to the proportions of the displayed image
     */
    public static final String INTENT_EXTRA_PIN_SIZE_ADAPTION = "pinSizeAdaption";

    /**
     * Integer containing a color that is used as the standard pin color if a pin color is not already assigned to the PinView
     */
    public static final String INTENT_EXTRA_PIN_COLOR = "pinColor";

    /**
     * Float that indicates the maximum zoom that is accepted for the displayed image
     */
    public static final String INTENT_EXTRA_MAX_ZOOM = "maximumZoomAllowed";

    /**
     * Boolean that indicates if pin setting is allowed at the start
     */
    public static final String INTENT_EXTRA_PIN_SETTING_ALLOWED = "pinSettingAllowed";

    /**
     * String that is the absolute path to the cache of the PDF - if the PDF is already loaded, this should be set
     */
    public static final String INTENT_EXTRA_PDF_CACHE_PATH = "intent_extra_pdf_cache_path";


    /**
     * Return Extra which gives you the relative x percentage of the pin - this float will have a value between 0 and 100
     */
    public static final String INTENT_RETURN_EXTRA_X_PERCENTAGE = "xPercentageReturn";

    /**
     * Return Extra which gives you the relative y percentage of the pin - this float will have a value between 0 and 100
     */
    public static final String INTENT_RETURN_EXTRA_Y_PERCENTAGE = "yPercentageReturn";

    /**
     * Return Extra which gives you the set pin color of this activity
     */
    public static final String INTENT_RETURN_EXTRA_PIN_COLOR = "pinColorReturn";

    /**
     * Return Extra which gives you the id of the plan attachment you placed the pin on
     */
    public static final String INTENT_RETURN_EXTRA_PLAN_ATTACHMENT_ID = "planAttachmentId";

    /**
     * Return Extra which gives you the list of locations of the image files that were saved by storing the cropped images
     */
    public static final String INTENT_RETURN_EXTRA_FILE_PATH_LIST = "intent_return_extra_file_path_list";

    /**
     * Return Extra which gives you the location of the image file the PDF was converted to
     */
    public static final String INTENT_RETURN_EXTRA_PDF_CACHE_PATH = "intent_return_extra_pdf_cache_path";

    private float maxZoom;

    private String pdfCachePath;

    private ConvertPDFToBitmapAsyncTask pdfAsyncTask;


    public boolean isColorDark(int color) {
        // This is a weighted luminance on the 0–255 channel scale. Pure white gives a darkness of
        // 0 and pure black gives 1. Exactly 0.5 counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

    private PinImageView pinView;

    private ProgressBar progressBar;

    private TextView progressText;

    private boolean imageLoaded;

    private int originalBitmapWidth;

    // Attributes of currently opened activity
    private File inputImageFile;

    private ArrayList<File> fileList = new ArrayList<>();

    private float pinSizeAdaption;

    private FinderView finderView;

    private boolean doneClicked;

    private boolean waitForCropImageToClose;

    private float originalBitmapToDrawableRatio;

    private float drawableWidth;

    private float drawableHeight;

    private Vector currentPinVector;

    private Integer pinColor;

    private boolean pinColorChecked;

    private boolean pinSettingAllowed;

    private boolean useExternalCacheDir;

    private CustomGestureImageView gestureImageView;

    private boolean viewFinderActive = false;

    @Override
    public void onBackPressed() {

        // Back first closes an open finder. Only without a finder does it ask before cancelling.
        if (viewFinderActive) {

            toggleShowViewFinder();
        } else {

            new AlertDialog.Builder(this)
                    .setTitle(R.string.pin_exit_dialog_title)
                    .setMessage(R.string.pin_exit_dialog_message)
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            returnCanceledAndClose(null);
                        }
                    }).create().show();
        }
    }


    @Override
    public void onColorSelected(boolean selected, int color) {
        pinColor = color;
        adaptPinColor();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add(0, MENU_SHOW_VIEWFINDER, 1, R.string.pin_show_finder_menu).setIcon(R.drawable.pin_ic_crop_3_2_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, MENU_CROP_IMAGE, 2, R.string.pin_crop_image_menu).setIcon(R.drawable.pin_ic_add_a_photo_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, MENU_COLOR_PICKER, 3, R.string.pin_colorpicker_menu).setIcon(R.drawable.pin_ic_colorize_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public void onErrorConvertPDF(Exception e) {

        // The failure may be reported off the main thread, so UI changes are posted to the main
        // looper. The success path, in contrast, touches views directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                progressBar.setVisibility(View.GONE);
                Toast.makeText(PlanMarkerActivity.this, R.string.pin_convert_pdf_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onErrorCropImage(IOException e) {

        progressBar.setVisibility(View.GONE);
        doneClicked = false;
        waitForCropImageToClose = false;
        Toast.makeText(this, R.string.pin_crop_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {


        if (menuItem.getItemId() == MENU_SHOW_VIEWFINDER) {

            toggleShowViewFinder();
        } else if (menuItem.getItemId() == MENU_CROP_IMAGE) {

            // Cropping needs the finder visible, because its area defines the crop.
            if (viewFinderActive) {

                startCropImageAsyncTask();
            } else {
                Toast.makeText(this, R.string.pin_crop_error_no_view_finder_toast, Toast.LENGTH_SHORT).show();
            }
        } else if (menuItem.getItemId() == MENU_COLOR_PICKER) {

            // The colour dialog needs a loaded image. Otherwise the menu action does nothing.
            if (imageLoaded) {

                // TODO: error messages
                new SpectrumDialog.Builder(this)
                        .setTitle(R.string.color_selection_dialog_title)
                        .setOnColorSelectedListener(this)
                        .setSelectedColor(pinColor)
                        .setColors(R.array.pin_pin_colors_dialog)
                        .build().show(getSupportFragmentManager(), "PlanMarker");
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onSuccessConvertPDF(File inputImageFile) {

        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        // No image was written (the failure went to onErrorConvertPDF): nothing to load.
        if (inputImageFile == null) {
            return;
        }

        this.inputImageFile = inputImageFile;
        // Keeping the converted file's path lets the caller pass it back through
        // INTENT_EXTRA_PDF_CACHE_PATH and skip a second conversion.
        this.pdfCachePath = inputImageFile.getAbsolutePath();

        prepareAndLoadImage();
    }

    @Override
    public void onSuccessCropImage(File croppedImage) {

        progressBar.setVisibility(View.GONE);
        // Each crop adds a file, so repeated crops build up several paths.
        fileList.add(croppedImage);
        // After the first stored crop, taps no longer move the pin, so the saved images keep
        // matching the returned coordinates.
        pinSettingAllowed = false;
        Toast.makeText(this, R.string.pin_storecrop_success, Toast.LENGTH_SHORT).show();

        // The activity only closes here when the crop was started from the done action. Crops
        // started from the menu just add to the list.
        if (waitForCropImageToClose) {
            returnOKAndCloseDirectly();
        }
    }

    public void prepareAndLoadImage() {

        progressBar.setVisibility(View.VISIBLE);
        readOutOriginalBitmapSize();
        adaptPinColor();
        tryLoadImage(1f);
    }

    public void returnCanceledAndClose(View view) {

        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Returns success and closes activity. Returned Intent contains coordinates, list with paths to cropped images of plan attachments and the used color for the pin
     *
     * @param view
     */
    public void returnOKAndClose(View view) {

        // The doneClicked guard ignores repeated taps while a crop is still running. A failed crop
        // resets it, so done can be tapped again.
        if (imageLoaded && !doneClicked) {

            doneClicked = true;

            // With no crops stored yet, one crop is made first, and the activity closes when that
            // crop succeeds.
            if (fileList.size() == 0) {

                startCropImageAndCloseAfterwards();
            } else {

                returnOKAndCloseDirectly();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pin_activity_plan_marker);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling keeps the conversion from calling back into a destroyed activity.
        if (pdfAsyncTask != null) {
            pdfAsyncTask.cancel(true);
        }
    }

    private void adaptPinColor() {

        // Writing the resolved colour back means the image is sampled only until a colour is
        // stored. After that, pinColor is never null.
        pinColor = getUsedPinColor();
        pinView.loadPinDrawable(this, pinColor, pinSizeAdaption);
        finderView.invalidate();
        pinView.invalidate();
        pinColorChecked = true;
    }

    private void addColorExtra(Intent intent) {

        intent.putExtra(INTENT_RETURN_EXTRA_PIN_COLOR, pinColor);
    }

    private void addCoordinatesExtra(Intent intent) {

        if (currentPinVector != null) {

            // Save percentage of coordinates with respect to the original drawable of the pin
            intent.putExtra(INTENT_RETURN_EXTRA_X_PERCENTAGE, currentPinVector.x * 100 / drawableWidth);
            intent.putExtra(INTENT_RETURN_EXTRA_Y_PERCENTAGE, currentPinVector.y * 100 / drawableHeight);
        }
    }

    private void addImagePathListExtra(Intent intent) {

        // The paths follow the order in which the crops finished. The array is empty but still
        // present when nothing was cropped.
        String[] pathList = new String[fileList.size()];

        for (int i = 0; i < fileList.size(); i++) {
            pathList[i] = fileList.get(i).getAbsolutePath();
        }

        intent.putExtra(INTENT_RETURN_EXTRA_FILE_PATH_LIST, pathList);
    }

    private void addPDFCachePathExtra(Intent intent) {

        if (pdfCachePath != null) {

            intent.putExtra(INTENT_RETURN_EXTRA_PDF_CACHE_PATH, pdfCachePath);
        }
    }

    /**
     * Averages the input image down to a single pixel and returns its color
     */
    private int getSingleColorForBitmap() {

        // Without an input file the sampled colour is white, which makes the default pin black.
        if (inputImageFile != null) {

            Bitmap myBitmap;
            BitmapFactory.Options options;
            int subSize;

            subSize = 8;
            options = new BitmapFactory.Options();
            // Decoding at 1/8 size keeps memory low before the image is scaled down to one pixel.
            // The colour of that single pixel decides between a black and a white default pin.
            options.inSampleSize = subSize;
            myBitmap = BitmapFactory.decodeFile(inputImageFile.getAbsolutePath(), options);

            // An unreadable file gives no bitmap, so it is treated like a missing file.
            if (myBitmap == null) {
                return Color.WHITE;
            }

            Bitmap scaleBitmap = Bitmap.createScaledBitmap(myBitmap, 1, 1, false);

            int color = scaleBitmap.getPixel(0, 0);

            return color;
        } else {

            return Color.WHITE;
        }
    }


    private int getUsedPinColor() {

        // A colour from the intent or the picker always wins. Otherwise the pin contrasts with the
        // image: white on dark images and black on light ones.
        if (pinColor != null) {

            return pinColor;
        } else {

            int colorOfBitmap = getSingleColorForBitmap();

            if (isColorDark(colorOfBitmap)) {

                return Color.WHITE;
            } else {

                return Color.BLACK;
            }
        }
    }

    private void handlePDFLoading() {

        String pdfCache = getIntent().getStringExtra(INTENT_EXTRA_PDF_CACHE_PATH);

        // Conversion only runs when no cached bitmap path was supplied. Otherwise the cached file
        // is loaded as a plain image.
        if (pdfCache == null) {

            startConvertPDFAsyncTask();
        } else {

            inputImageFile = new File(pdfCache);
            prepareAndLoadImage();
        }
    }

    private void hideViewFinder() {

        finderView.setVisibility(View.GONE);
        viewFinderActive = false;
    }

    private void init() {

        setupViews();

        readOutIntent();

        loadImageIntoView();

        // This runs after loading has been started. The listeners are attached before Glide
        // delivers the drawable, because Glide reports it asynchronously.
        setupGestureImageView();
    }

    private void initAfterImageLoading(GlideDrawable resource) {

        imageLoaded = true;

        initSizeSettingsAfterLoadingDrawable(resource);
        setInitialPinCoordinates();

        setupUIAfterImageLoading();
    }

    private void initSizeSettingsAfterLoadingDrawable(GlideDrawable resource) {

        drawableWidth = resource.getIntrinsicWidth();
        drawableHeight = resource.getIntrinsicHeight();

        // This is the ratio of drawable width to decoded file width. For example, a 4000 px wide
        // file loaded at 1000 px gives 0.25. It is passed to the crop task, which maps view
        // coordinates back to the full-resolution file. If the file header could not be read,
        // originalBitmapWidth stays 0 and the ratio becomes infinite.
        originalBitmapToDrawableRatio = (drawableWidth / originalBitmapWidth);
    }

    private boolean isResourceTooBigForCanvas(GlideDrawable resource) {

        return resource.getIntrinsicWidth() > gestureImageView.getMaxCanvasWidth() || resource.getIntrinsicHeight() > gestureImageView.getMaxCanvasHeight();
    }

    private void loadImageIntoView() {

        File inputFile = inputImageFile;
        String mimeType = FileUtils.getMimeType(inputFile.getAbsolutePath());

        // This relies on FileUtils returning a non-null MIME type for the path. PDFs are converted
        // to a bitmap before loading.
        if (mimeType.contains("pdf")) {

            handlePDFLoading();
        } else {

            prepareAndLoadImage();
        }
    }

    private void readOutIntent() {

        pinSizeAdaption = getIntent().getFloatExtra(INTENT_EXTRA_PIN_SIZE_ADAPTION, 1f);
        pinSettingAllowed = getIntent().getBooleanExtra(INTENT_EXTRA_PIN_SETTING_ALLOWED, true);
        // The -1 default means no limit. setupGestureImageView only applies positive values.
        maxZoom = getIntent().getFloatExtra(INTENT_EXTRA_MAX_ZOOM, -1);
        // The image path extra is required. With a null path, constructing the File fails.
        inputImageFile = new File(getIntent().getStringExtra(INTENT_EXTRA_IMAGE_PATH));

        if (getIntent().hasExtra(INTENT_EXTRA_PIN_COLOR)) {
            // The colour is stored only when the extra is present. Leaving it null makes the
            // colour be derived from the image.
            pinColor = getIntent().getIntExtra(INTENT_EXTRA_PIN_COLOR, Color.WHITE);
        }

        useExternalCacheDir = getIntent().getBooleanExtra(INTENT_EXTRA_USE_EXTERNAL_CACHE_DIR, false);

        String title = getIntent().getStringExtra(INTENT_EXTRA_TITLE);
        String subtitle = getIntent().getStringExtra(INTENT_EXTRA_SUBTITLE);

        if (getSupportActionBar() != null) {

            if (title != null) {

                getSupportActionBar().setTitle(title);
            }

            if (subtitle != null) {

                getSupportActionBar().setSubtitle(subtitle);
            }
        }
    }

    private void readOutOriginalBitmapSize() {

        originalBitmapWidth = BitmapUtils.getBitmapOptions(inputImageFile).outWidth;
    }

    private void returnOKAndCloseDirectly() {

        setResult(RESULT_OK, setupSuccessIntent());
        finish();
    }

    private void setInitialPinCoordinates() {

        float chosenXWidthPercentage = getIntent().getFloatExtra(INTENT_EXTRA_X_PERCENTAGE, -1f);
        float chosenYHeightPercentage = getIntent().getFloatExtra(INTENT_EXTRA_Y_PERCENTAGE, -1f);


        // Both values must lie within the closed range 0 to 1. The -1 default also fails this
        // check, so a missing extra leaves no initial pin.
        if (chosenXWidthPercentage >= 0 && chosenXWidthPercentage <= 1f && chosenYHeightPercentage >= 0 && chosenYHeightPercentage <= 1f) {

            // Set pin
            setPin(chosenXWidthPercentage * drawableWidth, chosenYHeightPercentage * drawableHeight, true);
        } else {

            Log.d(TAG, "setInitialPinCoordinates: Please set a value between 0 and 1 for x and y percentages");
        }
    }

    private void setPin(float x, float y, boolean usePercentageValues) {

        Vector calculatedVector = new Vector(x, y);
        State state = gestureImageView.getController().getState();

        // This makes sure a pin drawable exists before the first pin is drawn, in case the colour
        // has not been applied yet.
        if (!pinColorChecked) {

            adaptPinColor();
        }

        currentPinVector = calculatedVector.clone();

        // Only taps carry the current pan offset. Pins computed from intent percentages skip the
        // translation.
        if (!usePercentageValues) {

            Vector translationalVector = new Vector(state.getX(), state.getY());
            currentPinVector.subtract(translationalVector);
        }

        // Tap coordinates are in view space. Subtracting the pan offset and dividing by zoom gives
        // drawable coordinates. For example, a tap at x=500 with pan x=100 and zoom 2 gives 200.
        // Initial percentage pins are already in drawable space but are still divided by the
        // current zoom.
        currentPinVector.divide(state.getZoom());

        pinView.drawPin(currentPinVector, calculatedVector);

        finderView.invalidate();
    }

    private void setViewFinderArea() {

        int areaWidth;
        int areaHeight;

        int width = gestureImageView.getWidth();
        int height = gestureImageView.getHeight();

        if (width < height) {

            // Portrait case: the area has a 4:3 ratio, with its width at 80% of the view width.
            // For example, a width of 1000 gives a divider of 200 and an area of 800×600.
            int FormatDivider = Math.round(((float) width) / (float) 4 * 0.8f); // So it's just 80% of the maximum level

            areaHeight = FormatDivider * 3;
            areaWidth = FormatDivider * 4;
        } else {

            // Landscape case: the area height is 80% of the view height. For example, a height of
            // 900 gives a divider of 240 and an area of 960×720.
            int FormatDivider = Math.round(((float) height) / (float) 3 * 0.8f);

            areaHeight = FormatDivider * 3;
            areaWidth = FormatDivider * 4;
        }

        // The movement area restricts panning, so the visible crop frame matches what the finder
        // view draws.
        gestureImageView.getController().getSettings().setMovementArea(areaWidth, areaHeight);
    }

    private void setupGestureImageView() {

        if (maxZoom > 0) {

            gestureImageView.getController().getSettings().setMaxZoom(maxZoom);
        }

        gestureImageView.getController().getSettings().setRestrictBounds(true);
        gestureImageView.getController().getSettings().setFitMethod(Settings.Fit.OUTSIDE);

        gestureImageView.getController().setOnGesturesListener(new PinGestureListener());
        gestureImageView.getController().addOnStateChangeListener(new PinStateListener());

        finderView.setSettings(gestureImageView.getController().getSettings());
    }

    private Intent setupSuccessIntent() {

        // The launching intent is reused, so every input extra is also echoed back in the result.
        Intent result = getIntent();

        addCoordinatesExtra(result);

        addImagePathListExtra(result);

        addColorExtra(result);

        addPDFCachePathExtra(result);

        return result;
    }

    private void setupUIAfterImageLoading() {

        progressBar.setVisibility(View.GONE);
        // Refreshing the state after the drawable arrives makes the state listener push the fitted
        // position and zoom to the pin view.
        gestureImageView.getController().updateState();

        // Delay calling show ViewFinder because it takes time till gestureImageView gets their width and height
        Handler handler = new Handler();
        // The handler is tied to the thread that calls this method. The view size is read when the
        // runnable runs, and a zero size would give an empty finder area.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showViewFinder();
            }
        }, VIEWFINDER_DELAY_MILLIS);
    }

    private void setupViews() {

        pinView = findViewById(R.id.imageView);
        finderView = findViewById(R.id.cropping_finder);

        if (finderView != null) {

            finderView.setPinView(pinView);
        }

        gestureImageView = findViewById(R.id.gestureImageView);

        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
    }

    private void showViewFinder() {

        finderView.setVisibility(View.VISIBLE);
        setViewFinderArea();
        finderView.setSettings(gestureImageView.getController().getSettings());

        viewFinderActive = true;
    }

    private void startConvertPDFAsyncTask() {

        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);

        pdfAsyncTask = new ConvertPDFToBitmapAsyncTask(this, this, inputImageFile, useExternalCacheDir);
        pdfAsyncTask.execute();
    }

    private void startCropImageAndCloseAfterwards() {

        waitForCropImageToClose = true;
        startCropImageAsyncTask();
    }

    private void startCropImageAsyncTask() {

        if (imageLoaded) {

            progressBar.setVisibility(View.VISIBLE);
            StoreCroppedBitmapAsyncTask storeCroppedBitmapAsyncTask = new StoreCroppedBitmapAsyncTask(this, this, gestureImageView, pinView, inputImageFile, pinSizeAdaption, originalBitmapToDrawableRatio, getUsedPinColor(), useExternalCacheDir);
            storeCroppedBitmapAsyncTask.execute();
        }
    }

    private void toggleShowViewFinder() {

        if (finderView.getVisibility() == View.VISIBLE) {

            hideViewFinder();
        } else {

            showViewFinder();
        }
    }

    private void tryLoadImage(final float multiplier) {

        try {

            Glide.with(this)
                    .load(inputImageFile)
                    .sizeMultiplier(multiplier)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<File, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, File file, Target<GlideDrawable> target, boolean b) {

                            Log.e(TAG, "onException: error while loading image with glide", e);
                            // TODO: Show Error
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, File file, Target<GlideDrawable> target, boolean b, boolean b1) {

                            if (isResourceTooBigForCanvas(resource)) {

                                return handleResourceTooBigForCanvas(resource);
                            } else {

                                return handleResourceLoadSuccessful(resource);
                            }
                        }

                        /**
                         * The loaded glide drawable is bigger than what is actually supported by the canvas that would finally open this image.
                         * See: {@link CustomGestureImageView#getMaxCanvasWidth()} and {@link CustomGestureImageView#getMaxCanvasHeight()}
                         * @param resource
                         */
                        private boolean handleResourceTooBigForCanvas(GlideDrawable resource) {

                            Log.d(TAG, "onResourceReady: Resource is bigger " + resource.getIntrinsicWidth() + " X " + resource.getIntrinsicHeight() + " than size supported by canvas " + gestureImageView.getMaxCanvasWidth() + " X " + gestureImageView.getMaxCanvasHeight() + ", trying smaller size");
                            // Each retry halves the Glide size multiplier, so a 1f start gives
                            // 0.5, 0.25 and so on until the drawable fits both canvas limits.
                            // Returning true here leaves the oversized resource out of the view,
                            // and a later pass with a fitting drawable runs the success path.
                            tryLoadImage(multiplier / 2f);
                            return true;
                        }

                        private boolean handleResourceLoadSuccessful(GlideDrawable resource) {

                            initAfterImageLoading(resource);
                            // Returning false lets Glide put the drawable into the gesture view as
                            // usual. The size settings are recorded just before that.
                            return false;
                        }

                    })
                    .into(gestureImageView);
        } catch (OutOfMemoryError e) {

            Log.d(TAG, "tryLoadImage: OOM Error, trying lower resolution version of the file - multiplier: " + multiplier);
            // An OutOfMemoryError thrown while the request is being built also halves the
            // multiplier and retries. There is no lower bound, so the halving goes on for as long
            // as the error recurs.
            tryLoadImage(multiplier / 2f);
            // TODO: Show error message
        }
    }

    /**
     * The {@link GestureController.OnStateChangeListener} listens for state changes of the {@link CustomGestureImageView} and notifies the {@link de.oblenia.docma.pinlib.ui.widgets.PinImageView} to do the same. It also lets the {@link FinderView} update its view if any changes to the {@link CustomGestureImageView} take place.
     * One class separately gets notified which is the {@link Settings} when the view finder is there for the first time. This later change of the state of the {@link Settings} is then again reflected in the {@link FinderView}.
     */
    private class PinStateListener implements GestureController.OnStateChangeListener {

        @Override
        public void onStateChanged(State state) {

            // The pin view follows every pan and zoom change, so the pin stays at the same
            // drawable position.
            pinView.updateState(new Vector(state.getX(), state.getY()), state.getZoom());
            finderView.invalidate();
        }

        @Override
        public void onStateReset(State oldState, State newState) {

        }
    }

    private class PinGestureListener extends BaseGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {

            if (pinSettingAllowed) {

                setPin(event.getX(), event.getY(), false);
            } else {

                Toast.makeText(PlanMarkerActivity.this, R.string.pin_disabled_toast, Toast.LENGTH_SHORT).show();
            }

            // Returning false lets the tap continue on to the gesture controller.
            return false;
        }
    }
}
