/*
 * Runs a full-screen editor that puts the text passed in the launching intent onto a PhotoEditor
 * canvas. From there the user can restyle that text, draw, add emoji and stickers, and filter,
 * blur or fade a cropped photo, then save the result as a PNG. onCreate binds the slide-up panel
 * views and either asks for permissions or calls setupEditor directly; when the permission dialog
 * returns, onRequestPermissionsResult calls setupEditor instead. setupEditor builds the
 * PhotoEditor, wires the three horizontal RecyclerViews and loads the font list. Tool picks arrive
 * in onToolSelected, which hides the other panels and opens the one for that tool, while seek bar
 * listeners write into shared fields such as the shadow values and read sourceBitmap, which is
 * first filled from the crop result in onActivityResult. saveImage writes the file and, on
 * success, hands off to an interstitial ad or straight to AllImagesList.
 */
package statusapp.statusphotomaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import statusapp.statusphotomaker.editorscode.AllImagesList;
import statusapp.statusphotomaker.editorscode.BaseActivity;
import statusapp.statusphotomaker.editorscode.dialogs.BrushDialog;
import statusapp.statusphotomaker.editorscode.dialogs.EmojiDialog;
import statusapp.statusphotomaker.editorscode.dialogs.StickerDialog;
import statusapp.statusphotomaker.editorscode.dialogs.TextEditorDialog;
import statusapp.statusphotomaker.editorscode.editor.EditorItem;
import statusapp.statusphotomaker.editorscode.editor.OnPhotoEditorListener;
import statusapp.statusphotomaker.editorscode.editor.PhotoEditor;
import statusapp.statusphotomaker.editorscode.editor.PhotoEditorView;
import statusapp.statusphotomaker.editorscode.editor.SaveSettings;
import statusapp.statusphotomaker.editorscode.editor.ViewType;
import statusapp.statusphotomaker.editorscode.adapter.EditingListener;
import statusapp.statusphotomaker.editorscode.adapter.EditingTool;
import statusapp.statusphotomaker.editorscode.tools.FilterAdapter;
import statusapp.statusphotomaker.editorscode.adapter.FontListAdapter;
import statusapp.statusphotomaker.editorscode.adapter.ToolsAdapter;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity is itself the click listener, the tool and filter listener, the listener for the
 * emoji, brush and sticker dialogs, and the editor view listener, so every adapter and dialog
 * calls back into this one instance and shares its fields.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        ToolsAdapter.ToolSelectListener,
        EditingListener,
        EmojiDialog.EmojiListener,
        BrushDialog.BrushListener,
        StickerDialog.StickerListener,
        OnPhotoEditorListener
{

    // Create Object of ToolsAdapter
    private final ToolsAdapter toolsAdapter = new ToolsAdapter(this);
    //Create Object of FilterAdapter Class
    private final FilterAdapter filterAdapter = new FilterAdapter(this);
    //Create Object of ConstraintSet
    private final ConstraintSet constraintSet = new ConstraintSet();
    //ad show here
    private InterstitialAd interstitialAd;
    /**
     * Kept as a field so the ad listener in loadAds can load the same request again after an ad
     * closes or fails to load.
     */
    AdRequest adRequest;
    /**
     * Canvas view that holds the source image and the added text, emoji and sticker views; bound
     * in bindViews, so it stays null until setupEditor runs.
     */
    private PhotoEditorView photoEditorView;
    /**
     * Label showing the last used tool; each tool callback sets it, and onBackPressed resets it to
     * the app name after closing the filter or font panel.
     */
    private TextView currentToolText;
    /**
     * Horizontal list of editing tools; its adapter reports picks to onToolSelected.
     */
    private RecyclerView constraintToolsView;
    /**
     * Horizontal filter list that toggleFilterPanel slides on and off screen by rewriting its
     * constraints.
     */
    private RecyclerView filterView;
    /**
     * The three dialogs are created once in onCreate and shown again on each pick, so their
     * listeners only need to be set once.
     */
    private EmojiDialog emojiDialog;
    private BrushDialog brushDialog;
    private StickerDialog stickerDialog;
    /**
     * ConstraintLayout whose constraints toggleFontPanel and toggleFilterPanel clone, change and
     * apply back to animate the side panels.
     */
    private ConstraintLayout rootView;
    //To show Font of text
    private Typeface shayariTypeface;
    /**
     * Built in setupEditor; nearly every tool handler and callback calls into it, so none of them
     * may run before setupEditor has finished.
     */
    private PhotoEditor photoEditor;
    //Create drawable Bitmap for holding image
    private Bitmap sourceBitmap;
    /**
     * Last blur result shown in the source view; each blur is computed from sourceBitmap rather
     * than from this, so moving the blur bar never stacks one blur on another.
     */
    private Bitmap blurredBitmap;
    //To understand clicked button for making it Bold
    private int boldStyle = 0;
    //To understand clicked button for Making it Italic
    private int italicStyle = 1;
    //set Boolean variable to understand for hittingwhere filter Pannel
    private boolean filterPanelVisible;
    //Layout view for text size seekbar
    private LinearLayout textSizeLayout;
    //Layout view for seekbar to set opacity
    private LinearLayout opacityLayout;
    //Create object of seekbar for setting text size
    private SeekBar textSizeSeekBar;
    //Create seekbar for set seekbar for opacity settings
    private SeekBar opacitySeekBar;
    //Create object of Recyclerview For Font
    private RecyclerView fontView;
    //Create Array for get font of text
    private ArrayList<Typeface> fontList;
    //Boolean variable to track the clicked position in Panel
    private boolean fontPanelVisible;
    //Set Layout for Shadow
    private LinearLayout shadowLayout;
    //Create Object of View for Shadow View
    private ImageView shadowColorIcon;
    private TextView shadowDoneIcon;
    /**
     * Shadow intensity, the two shadow offsets and the blur radius are each read from their bar's
     * progress inside that bar's listener.
     */
    private SeekBar intensitySeekBar, angleXSeekBar, angleYSeekBar, blurSeekBar;
    //Create object of shadow color
    private int shadowColor;
    /**
     * Last values from the shadow bars; each shadow change resends all four values, so moving one
     * bar keeps what the others were set to.
     */
    private int shadowIntensity;
    private int shadowAngleX;
    private int shadowAngleY;
    /**
     * Panel holding the blur seek bar; BLUR toggles it, and the other tools and the back key hide
     * it.
     */
    private LinearLayout blurLayout;
    //Static string for retriving text from shayari
    private static String shayariText;

    /**
     * requestWindowFeature has to come before setContentView, and every findViewById below needs
     * the content view, so these first steps cannot be reordered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //To show only edit screen to user
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Set activity contentview to activity_mainedit xml page
        setContentView(R.layout.activity_mainedit);
        // The interstitial starts loading at launch, so it has the most time to become ready
        // before the first successful save calls showInterstitialAd.
        loadAds();
        //Get text which is passed in this activity
        shayariText = getIntent().getStringExtra("Shayari");
        //Load typeface from assets
        shayariTypeface = Typeface.createFromAsset(getAssets(), "beyond_wonderland.ttf");
        //Create object of Brush for Brush option
        brushDialog = new BrushDialog();
        //Create object of Emoji for emoji options
        emojiDialog = new EmojiDialog();
        //Create object of Sticker Dialog for getting stikers in image
        stickerDialog = new StickerDialog();
        // Each dialog reports back to this activity: stickers to onImageAdded, emoji to
        // onEmojiAdded, brush changes to the onBrush methods.
        stickerDialog.setStickerListener(this);
        //Create listener for Emoji
        emojiDialog.setEmojiListener(this);
        //Create listener for Brush
        brushDialog.setBrushListener(this);
        //Link layout view with the aid of Id
        textSizeLayout = findViewById(R.id.text_size_layout);
        //Link layout view with the aid of Id
        opacityLayout = findViewById(R.id.opacity_layout);
        //Link Sixe View with ID which is available in Xml File
        textSizeSeekBar = findViewById(R.id.textSize_seekbar);
        //Link Opactity View with ID which is availabein xml
        opacitySeekBar = findViewById(R.id.opacity_seekbar);
        // Blur panel and bar; setupBlurSeekBar configures the bar only when the BLUR tool opens
        // the panel.
        blurLayout = findViewById(R.id.blur_linear_layout);
        blurSeekBar = findViewById(R.id.blur_seekbar);
        //Get Shadow layout View
        shadowLayout = findViewById(R.id.shadow_linear_layout);
        //Get shadow View with the Availability of ID which is available in xml
        shadowColorIcon = findViewById(R.id.shadow_color_select_icon);
        //Get view for Shadow done
        shadowDoneIcon = findViewById(R.id.shadow_done_icon);

        //Get view for shadow Intensity
        intensitySeekBar = findViewById(R.id.intensity_seekbar);
        //Get shadow affect from End Angle
        angleXSeekBar = findViewById(R.id.angle_x_seekbar);
        // The shadow bars get their listeners in setupShadowControls, which runs each time the
        // SHADOW tool opens or closes the panel.
        angleYSeekBar = findViewById(R.id.angle_y_seekbar);
        //Requesting storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The four permission states are read only on API 23 and above, where runtime
            // permissions exist; older versions skip straight to setupEditor.
            int permissionCheck_Storage = ContextCompat.
                    checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheck_Camera = ContextCompat.
                    checkSelfPermission(this, Manifest.permission.CAMERA);
            int permissioncheck_RecordAudio = ContextCompat.
                    checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int permissionCheck_Write_Storage = ContextCompat.
                    checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // The request is made only when all four checks come back not granted; if any one is
            // granted, for example only CAMERA, no dialog is shown and setupEditor runs at once.
            if (permissionCheck_Write_Storage != PackageManager.PERMISSION_GRANTED
                    && permissionCheck_Storage != PackageManager.PERMISSION_GRANTED &&
                    permissioncheck_RecordAudio != PackageManager.PERMISSION_GRANTED
                    && permissionCheck_Camera != PackageManager.PERMISSION_GRANTED) {
                // WRITE_SETTINGS is asked for along with the four checked permissions; request
                // code 123 is the value onRequestPermissionsResult matches before it calls
                // setupEditor.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_SETTINGS,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                        123);
            } else {
                // Reached on API 23+ when at least one of the four permissions is already granted.
                setupEditor();
            }
        } else {
            // Below API 23 permissions are granted at install, so setup needs no request.
            setupEditor();
        }
    }

    /**
     * Blurs a copy of original with RenderScript's intrinsic Gaussian blur and leaves original
     * untouched; the second parameter is not read. The radius is clamped into the range the
     * intrinsic accepts, above 0 and at most 25, so 0 becomes 0.1 and 60 becomes 25.
     */
    private Bitmap blurBitmap(Bitmap original, float unusedStrength, float radius) {

        if (radius <= 0)
            radius = .1f;

        else if (radius > 25)
            radius = 25f;

        // Output has the source's size in ARGB_8888, matching the four-byte U8_4 element the
        // script is created with.
        Bitmap b = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);

        // A new RenderScript context is made and destroyed on every call, and this runs on every
        // blur bar change.
        RenderScript rs = RenderScript.create(this);

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allOut = Allocation.createFromBitmap(rs, b);
        Allocation allIn = Allocation.createFromBitmap(rs, original);

        // Radius and input are set before forEach, which writes the blurred pixels into allOut;
        // copyTo then moves them into b.
        script.setRadius(radius);
        script.setInput(allIn);
        script.forEach(allOut);

        allOut.copyTo(b);
        rs.destroy();
        return b;
    }

    /**
     * Scales src so its longer side equals max while keeping the aspect ratio, and also enlarges
     * small images. With max 500, 1000x750 gives ratio 1.333, so 500x375; 600x1200 gives ratio
     * 0.5, so 250x500; a square falls to the else branch and becomes 500x500.
     */
    private Bitmap scaleBitmap(Bitmap src, int max) {
        int width = src.getWidth();
        int height = src.getHeight();
        float aspect_ratio = (float) width / height;
        if (aspect_ratio > 1) {
            width = max;
            height = (int) (width / aspect_ratio);
        } else {
            height = max;
            width = (int) (height * aspect_ratio);
        }

        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * Single place that forwards all four shadow values to the editor, used by the color picker
     * and each shadow bar.
     */
    private void applyShadow(int intensity, int shadowColor, int x, int y) {
        photoEditor.setTextShadow(intensity, shadowColor, x, y);
    }

    /**
     * Apply color for Selected Text String
     *
     * @param supportsAlpha indication for opacity
     */
    private void showTextColorPicker(boolean supportsAlpha) {
        // Initialize AmbilWarnaDialog class
        new AmbilWarnaDialog(this, 0, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            // Cancel leaves the text color as it was.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            // The chosen color goes to the editor's current text view.
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                //Set Color for Selected Text String
                photoEditor.setTextColor(color);
            }
        }).show();
    }

    /**
     * Apply shadowColor for text Shadow
     *
     * @param supportsAlpha to check for set opacity or not
     */
    private void showShadowColorPicker(boolean supportsAlpha) {
        // Initialize AmbilWarnaDialog class
        new AmbilWarnaDialog(this, 0, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            // The color is stored before applying, so later moves of the intensity or angle bars
            // keep using it.
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                //Set Color for  Text String shadow
                shadowColor = color;
                applyShadow(shadowIntensity, shadowColor, shadowAngleX, shadowAngleY);
            }
        }).show();
    }

    /**
     * Slides the font list in or out by editing only its horizontal anchors in a clone of the
     * current layout, so every other view keeps its constraints.
     */
    private void toggleFontPanel(boolean show) {
        //Set Boolean Method
        fontPanelVisible = show;
        //Set ConstrainSet into parents
        constraintSet.clone(rootView);

        if (show) {
            // Shown: the old start anchor is cleared and both sides are tied to the parent's
            // edges, so the list spans the screen width.
            constraintSet.clear(fontView.getId(), ConstraintSet.START);
            constraintSet.connect(fontView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(fontView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        } else {
            // Hidden: the start is tied to the parent's end and the end anchor is cleared, so the
            // list sits just past the right edge, off screen.
            constraintSet.connect(fontView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.clear(fontView.getId(), ConstraintSet.END);
        }

        // beginDelayedTransition has to run before applyTo so it records the old bounds and
        // animates to the new ones over 350 ms with a slight overshoot.
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(350);
        changeBounds.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        TransitionManager.beginDelayedTransition(rootView, changeBounds);

        constraintSet.applyTo(rootView);
    }

    /**
     * Same slide in or out as toggleFontPanel, applied to the filter list; the flag lets
     * onBackPressed close it first.
     */
    private void toggleFilterPanel(boolean show) {
        //Set Boolean Method
        filterPanelVisible = show;
        constraintSet.clone(rootView);

        if (show) {
            constraintSet.clear(filterView.getId(), ConstraintSet.START);
            constraintSet.connect(filterView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(filterView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        } else {
            constraintSet.connect(filterView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.clear(filterView.getId(), ConstraintSet.END);
        }

        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(350);
        changeBounds.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        TransitionManager.beginDelayedTransition(rootView, changeBounds);

        constraintSet.applyTo(rootView);
    }

    /**
     * Either way the user lands on AllImagesList: when the ad is ready it is shown and its
     * onAdClosed starts that screen, otherwise the screen starts here.
     */
    private void showInterstitialAd() {
        //Display only when Ad is loaded
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(this, AllImagesList.class));
        }
    }

    /**
     * Runs once, from onCreate or after the permission dialog; everything the tools use is created
     * here.
     */
    private void setupEditor() {

        // Views must be bound first, because the editor builder below needs photoEditorView and
        // the lists need their RecyclerViews.
        bindViews();
        // .setClipSourceImage(true) is used for transparent background
        photoEditor = new PhotoEditor.Builder(this, photoEditorView)
                .setClipSourceImage(true)
                .build();

        //Create Photo editor listener to send event back to user
        photoEditor.setOnPhotoEditorListener(this);
        //Add received text to the editor
        photoEditor.addText(shayariText, Color.WHITE);
        //Create layout for tools that we want to user
        // Fixed view that we need in that layout
        LinearLayoutManager layoutManager_toolsView = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        // Tools scroll horizontally and report picks through toolsAdapter to onToolSelected.
        constraintToolsView.setLayoutManager(layoutManager_toolsView);
        constraintToolsView.setAdapter(toolsAdapter);

        //Get the Filter of new Image
        //Created object of filter view
        // Horizontal scroll see space available to incorporate elements
        LinearLayoutManager layoutManager_filterView = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        // Filters scroll horizontally; a pick reaches onFilterSelected.
        filterView.setLayoutManager(layoutManager_filterView);
        filterView.setAdapter(filterAdapter);

        LinearLayoutManager layoutManager_fontView = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);

        fontView.setLayoutManager(layoutManager_fontView);
        // The list's size does not depend on its items, so adapter changes need no relayout of the
        // RecyclerView itself.
        fontView.setHasFixedSize(true);
        //Check the Source Bitmap
        if (sourceBitmap != null) {
            //Read the Image currently shown in the editor
            sourceBitmap = (( BitmapDrawable) photoEditorView.getSource().getDrawable()).getBitmap();
        }

        //Create object of Array List Class
        fontList = new ArrayList<>();
        //For Getting FONT we use create from Asset class
        fontList.add(Typeface.createFromAsset(getAssets(), "a.ttf"));
        // Fonts load from assets in this order; a missing file makes createFromAsset throw, which
        // stops setupEditor.
        fontList.add(Typeface.createFromAsset(getAssets(), "b.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "c.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "d.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "e.ttf"));

        fontList.add(Typeface.createFromAsset(getAssets(), "f.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "g.otf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "h.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "i.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "j.otf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "k.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "l.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "m.otf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "n.otf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "o.otf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "p.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "q.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "r.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "s.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "t.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "u.ttf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "v.otf"));
        fontList.add(Typeface.createFromAsset(getAssets(), "w.ttf"));
        //Created listener for font  Select
        FontListAdapter fontListAdapter = new FontListAdapter(this, fontList);
        // A pick restyles the current text at once; the panel stays open until the back key closes
        // it.
        fontListAdapter.setFontSelectListener(new FontListAdapter.FontSelectListener() {
            @Override
            public void onFontSelected(Typeface typeface) {
                //Set font to text
                photoEditor.setTextFont(typeface);
            }
        });
        // The adapter is attached only after the font list is complete, so it gets every font.
        fontView.setAdapter(fontListAdapter);

    }

    /**
     * Binds the views setupEditor needs and routes the undo, redo, camera, save and close icons to
     * onClick.
     */
    private void bindViews() {
        photoEditorView = findViewById(R.id.photoEditorView);
        currentToolText = findViewById(R.id.txtCurrentTool);
        constraintToolsView = findViewById(R.id.rvConstraintTools);
        filterView = findViewById(R.id.rvFilterView);
        fontView = findViewById(R.id.rvFontView);
        rootView = findViewById(R.id.rootView);
        //Undo means previous step
        ImageView imgUndo = findViewById(R.id.imgUndo);
        //Redo means After step
        imgUndo.setOnClickListener(this);

        // Redo, like undo, is forwarded to the editor from onClick.
        ImageView imgRedo = findViewById(R.id.imgRedo);
        imgRedo.setOnClickListener(this);

        // The camera icon opens the crop screen, whose result arrives in onActivityResult.
        ImageView imgCamera = findViewById(R.id.imgCamera);
        imgCamera.setOnClickListener(this);

        ImageView imgSave = findViewById(R.id.imgSave);
        imgSave.setOnClickListener(this);

        // Close behaves like the back key, so panels close first and unsaved work triggers
        // confirmExit.
        ImageView imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);

    }

    /**
     * Writes the canvas to a new PNG under the shared storage folder. When checkPermission returns
     * false nothing is written here; onPermissionResult calls saveImage again when it reports
     * success.
     */
    @SuppressLint("MissingPermission")
    private void saveImage() {

        if (checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Progress is shown before any file work, so every path below must call hideProgress.
            showProgress("Saving...");

            // createOutputFile returns null when the folder cannot be made; that null becomes an
            // IOException so the catch block reports it.
            File file = createOutputFile();
            try {
                if (file == null) throw new IOException("Failed to save Image");
                // The result of createNewFile is not checked; saveAsFile writes to the path either
                // way.
                file.createNewFile();
                // Setting Properties TO save Image
                SaveSettings saveSettings = new SaveSettings.Builder()
                        .setClearViewsEnabled(false)
                        .setTransparencyEnabled(true)
                        .build();
                //Save Image
                photoEditor.saveAsFile(file.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                    // Failure hides progress and shows a message, leaving the user in the editor.
                    @Override
                    public void onFailure(Exception exception) {
                        hideProgress();
                        showMessage("Failed to save Image");
                    }

                    // Success hides progress, confirms the save and moves on through
                    // showInterstitialAd.
                    @Override
                    public void onSuccess(String imagePath) {
                        hideProgress();
                        showMessage("Image Saved Successfully");
                        showInterstitialAd();

                    }
                });
            } catch (IOException e) {
                // Covers the null file and a failing createNewFile; the message shown is the
                // exception's own.
                e.printStackTrace();
                hideProgress();
                showMessage(e.getMessage());

            }
        }
    }

    /**
     * Builds a path in a "Status Maker" folder under external storage, creating the folder if
     * needed. The name is EditEffect_ followed by the current day-month-year and
     * hour:minute:second and .png, so two saves in the same second get the same name.
     */
    private File createOutputFile() {
        // Get the Directory to save Image
        File fileDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Status Maker");
        //If Directory does not Exists then create new one
        if (!fileDirectory.exists()) {
            // mkdirs returns false when the folder cannot be created, and the null return tells
            // saveImage to stop.
            if (!fileDirectory.mkdirs())
                return null;
        }
        //set file name on the basis of curent date
        String file = "EditEffect_" +
                new SimpleDateFormat("dd-MM-yyyy_HH:mm:ss").format(new Date())
                + ".png";

        // Genertaing file path

        return new File(fileDirectory.getPath() + File.separator + file);
    }


    /**
     * Configures the blur bar each time the BLUR tool toggles its panel;
     * setOnSeekBarChangeListener replaces any earlier listener, so repeated calls do not stack
     * listeners.
     */
    private void setupBlurSeekBar() {

        // Range 0 to 100, but blurBitmap clamps to 25, so every position from 25 up gives the same
        // blur; position 10 is the start.
        blurSeekBar.setMax(100);

        blurSeekBar.setKeyProgressIncrement(1);
        blurSeekBar.setProgress(10);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int radius, boolean fromUser) {
                // Progress is used directly as the radius, and the blur is always taken from
                // sourceBitmap, the scaled crop, so position 20 gives one radius-20 blur however
                // the bar got there.
                float s = seekBar.getProgress();
                blurredBitmap = blurBitmap(sourceBitmap, 1, s);
                // Only the displayed image is replaced; sourceBitmap stays unblurred for the next
                // change.
                photoEditorView.getSource().setImageBitmap(blurredBitmap);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Set setting for text shadow
     */
    private void setupShadowControls() {
        // Opens the shadow color picker without alpha; the chosen color is stored and applied in
        // showShadowColorPicker.
        shadowColorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShadowColorPicker(false);
            }
        });
        // Each bar stores its own value in its field and then reapplies all four, so the shadow
        // always reflects the latest position of every bar.
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowIntensity = seekBar.getProgress();
                applyShadow(shadowIntensity, shadowColor, shadowAngleX, shadowAngleY);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Horizontal shadow offset, taken from the bar's progress.
        angleXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowAngleX = seekBar.getProgress();
                applyShadow(shadowIntensity, shadowColor, shadowAngleX, shadowAngleY);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Vertical shadow offset, taken from the bar's progress.
        angleYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowAngleY = seekBar.getProgress();
                applyShadow(shadowIntensity, shadowColor, shadowAngleX, shadowAngleY);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Done only hides the panel; the shadow already applied stays on the text.
        shadowDoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shadowLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passes the bar's progress straight to the editor as the text size and echoes it to standard
     * output on each change.
     */
    private void setupTextSizeSeekBar() {
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int textSize, final boolean fromUser) {
                System.out.println("CHECK == " + seekBar.getProgress());
                photoEditor.setTextSize(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Progress divided by 100 gives the view opacity, so position 50 gives 0.5; with a bar maximum
     * of 100 this spans 0 to 1.
     */
    private void setupOpacitySeekBar() {
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int opacity, boolean fromUser) {
                float progress = seekBar.getProgress() / 100.0F;
                photoEditorView.setOpacity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Asks before leaving unsaved work: Save runs saveImage and keeps the activity open, Cancel
     * just closes the dialog, Discard finishes the activity.
     */
    private void confirmExit() {
        //Create AlerTDialog to show alert box with cancel and save option
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        //Set Message to the user in AlerT Dialog
        alertDialog.setMessage("Are you want to exit without saving image ?");
        //If Positive button clicked then save image
        alertDialog.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveImage();
            }
        });
        //if negative button Clicked for Cancel then close current Dialog
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //if neutral button cliked Then Scrap Image then Finish Current Activity
        alertDialog.setNeutralButton("Discard", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Finish Current Activity
                finish();
            }
        });
        //Show Created Alert Dailog box
        alertDialog.create().show();

    }

    /**
     * Loads an interstitial with the ad unit id from the string resource; the listener reloads
     * after each close or failure so a later save can show another ad.
     */
    public void loadAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full));
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad continues to AllImagesList, the same screen showInterstitialAd
                // opens when no ad is ready.
                Intent i = new Intent(MainActivity.this, AllImagesList.class);
                startActivity(i);
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load is requested again right away with the same request.
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    /**
     * Brush size reaches the editor through onBrushSizeChanged instead, so this callback does
     * nothing.
     */
    @Override
    public void onBrushSizeSelected(int brushSize) {

    }

    /**
     * A sticker picked in StickerDialog is added to the canvas as an image view.
     */
    @Override
    public void onImageAdded(Bitmap image) {

        photoEditor.addImage(image);
        currentToolText.setText(R.string.label_sticker);
    }

    /**
     * Tapping existing text reopens the text dialog with that text and color; on done, editText
     * replaces the content of that same view rather than adding a new one.
     */
    @Override
    public void onTextTapped(final View text, final String inputText, final int colorCode) {
        TextEditorDialog.showDialog(this, inputText, colorCode).setOnTextEditorListener(new TextEditorDialog.TextEditorListener() {
            @Override
            public void onDone(String inputText, int colorCode) {
                photoEditor.editText(text, inputText, colorCode);
                currentToolText.setText(R.string.label_text);
            }
        });
    }


    /**
     * An emoji picked in EmojiDialog is added to the canvas as its own view.
     */
    @Override
    public void onEmojiAdded(String emojiUni) {
        photoEditor.addEmoji(emojiUni);
        currentToolText.setText(R.string.label_emoji);
    }

    /**
     * Each case first hides the panels it does not own, then checks what it needs: text tools
     * require shayariText to be non-null, and image tools require sourceBitmap, which is set only
     * after a crop.
     */
    @Override
    public void onToolSelected(EditingTool toolType) {

        switch (toolType) {
            // TEXT adds a new text view; storing the input in shayariText lets the text-only tools
            // pass their null check even when the intent carried no text.
            case TEXT:
                hideTextSizePanel();
                hideShadowPanel();
                hideOpacityPanel();
                hideBlurPanel();
                //Create dialog for getting text from user and Text Color
                TextEditorDialog textEditorDialog = TextEditorDialog.showDialog(MainActivity.this);
                //After getting input from textDialog pass data to user and Show editable Text
                textEditorDialog.setOnTextEditorListener(new TextEditorDialog.TextEditorListener() {
                    @Override
                    public void onDone(String inputText, int colorCode) {
                        photoEditor.addText(inputText, colorCode);
                        shayariText = inputText;
                        currentToolText.setText(R.string.label_text);
                    }
                });
                break;

            // Toggles the text size panel rather than only opening it, and leaves the opacity and
            // other panels hidden.
            case TEXTSIZE:
                hideShadowPanel();
                hideOpacityPanel();
                hideBlurPanel();
                if (shayariText == null) {
                    Toast.makeText(this, "Please add Text", Toast.LENGTH_SHORT).show();
                } else {
                    if (textSizeLayout.getVisibility() == View.GONE) {
                        textSizeLayout.setVisibility(View.VISIBLE);
                    } else {
                        textSizeLayout.setVisibility(View.GONE);
                    }
                    // The listener is set on every toggle; since a SeekBar keeps one listener, the
                    // new one replaces the old.
                    setupTextSizeSeekBar();
                }
                break;

            // Opacity needs a cropped image, because sourceBitmap stays null until
            // onActivityResult fills it; the text size panel is left as it is.
            case OPACITY:
                hideShadowPanel();
                hideBlurPanel();
                if (sourceBitmap == null) {
                    Toast.makeText(this, "Please add Image", Toast.LENGTH_SHORT).show();
                } else {

                    if (opacityLayout.getVisibility() == View.GONE) {
                        opacityLayout.setVisibility(View.VISIBLE);
                        currentToolText.setText(R.string.label_opacity);

                    } else {
                        opacityLayout.setVisibility(View.GONE);
                    }
                    setupOpacitySeekBar();
                }
                break;

            // The picker opens without alpha, and the chosen color is applied in
            // showTextColorPicker.
            case COLOR:
                hideTextSizePanel();
                hideOpacityPanel();
                hideShadowPanel();
                hideBlurPanel();
                if (shayariText == null) {
                    Toast.makeText(this, "Please add Text", Toast.LENGTH_SHORT).show();
                } else {
                    showTextColorPicker(false);
                }
                break;
            // This only opens the font panel; closing it is left to the back key through
            // onBackPressed.
            case FONT:
                hideTextSizePanel();
                hideOpacityPanel();
                hideShadowPanel();
                hideBlurPanel();
                if (shayariText == null) {
                    Toast.makeText(this, "Please add text", Toast.LENGTH_SHORT).show();
                } else {

                    currentToolText.setText(R.string.label_font);
                    toggleFontPanel(true);
                }
                break;
            // BOLD and ITALIC pass the stored style values unchanged to setTextStyle.
            case BOLD:
                hideTextSizePanel();
                hideOpacityPanel();
                hideShadowPanel();
                hideBlurPanel();
                if (shayariText == null) {
                    Toast.makeText(this, "Please add Text", Toast.LENGTH_SHORT).show();
                } else {
                    photoEditor.setTextStyle(boldStyle);
                }
                break;
            case ITALIC:
                hideTextSizePanel();
                hideOpacityPanel();
                hideShadowPanel();
                hideBlurPanel();
                if (shayariText == null) {
                    Toast.makeText(this, "Please add Text", Toast.LENGTH_SHORT).show();
                } else {
                    photoEditor.setTextStyle(italicStyle);
                }
                break;
            // Toggles the shadow panel and attaches its listeners again; the stored shadow values
            // survive, so reopening continues from the last settings.
            case SHADOW:
                hideTextSizePanel();
                hideOpacityPanel();
                hideBlurPanel();
                if (shayariText == null) {
                    Toast.makeText(this, "Please add Text", Toast.LENGTH_SHORT).show();
                } else {

                    if (shadowLayout.getVisibility() == View.GONE) {
                        shadowLayout.setVisibility(View.VISIBLE);
                    } else {
                        shadowLayout.setVisibility(View.GONE);
                    }
                    setupShadowControls();
                }
                break;
            // Drawing mode is switched on before the brush dialog opens, so the canvas takes
            // strokes while size, color and opacity are picked.
            case BRUSH:
                hideTextSizePanel();
                hideOpacityPanel();
                hideShadowPanel();
                hideBlurPanel();
                if (sourceBitmap == null) {
                    Toast.makeText(this, "Please set Image", Toast.LENGTH_SHORT).show();
                } else {
                    photoEditor.setBrushDrawingMode(true);
                    currentToolText.setText(R.string.label_brush);
                    brushDialog.show(getSupportFragmentManager(), brushDialog.getTag());
                }
                break;

            // The eraser has no image check and works on whatever has been drawn.
            case ERASER:
                hideTextSizePanel();
                hideOpacityPanel();
                hideShadowPanel();
                hideBlurPanel();
                photoEditor.brushEraser();
                currentToolText.setText(R.string.label_eraser);
                break;
            // Filters need a cropped image; the panel slides in and stays until the back key
            // closes it.
            case FILTER:
                hideTextSizePanel();
                hideOpacityPanel();
                hideShadowPanel();
                hideBlurPanel();
                if (sourceBitmap == null) {
                    Toast.makeText(this, "Please set Image", Toast.LENGTH_SHORT).show();
                } else {
                    currentToolText.setText(R.string.label_filter);
                    toggleFilterPanel(true);
                }
                break;
            // Emoji and stickers need neither text nor image; the dialogs report back through
            // onEmojiAdded and onImageAdded.
            case EMOJI:
                hideTextSizePanel();
                hideOpacityPanel();
                hideShadowPanel();
                hideBlurPanel();
                emojiDialog.show(getSupportFragmentManager(), emojiDialog.getTag());
                break;
            case STICKER:
                hideTextSizePanel();
                hideOpacityPanel();
                hideShadowPanel();
                hideBlurPanel();
                stickerDialog.show(getSupportFragmentManager(), stickerDialog.getTag());
                break;
            // Blur needs sourceBitmap, the scaled crop that blurBitmap reads, so without a crop
            // the user is told to set an image first.
            case BLUR:
                hideTextSizePanel();
                hideOpacityPanel();
                hideShadowPanel();

                if (sourceBitmap == null) {
                    Toast.makeText(this, "Please set image first", Toast.LENGTH_SHORT).show();
                } else {
                    if (blurLayout.getVisibility() == View.GONE) {
                        blurLayout.setVisibility(View.VISIBLE);
                    } else {
                        blurLayout.setVisibility(View.GONE);
                    }
                    setupBlurSeekBar();
                }

                break;
        }
    }

    /**
     * A filter picked from the filter list is applied by the editor.
     */
    @Override
    public void onFilterSelected(EditorItem editorItem) {
        photoEditor.applyEditorItem(editorItem);
    }

    /**
     * The editor view callbacks below need no action here.
     */
    @Override
    public void onStartViewChange(ViewType viewType) {

    }

    @Override
    public void onStopViewChange(ViewType viewType) {

    }

    @Override
    public void onAddView(ViewType viewType, int numberOfAddedViews) {

    }

    /**
     * Retries the save when the permission requested by checkPermission was granted; a refusal
     * leaves nothing saved.
     */
    @Override
    public void onPermissionResult(boolean success, String permission) {
        if (success)
            saveImage();
    }

    /**
     * Hides the shadow controls panel.
     */
    public void hideShadowPanel() {
        // Hiding only when visible makes this a no-op for a closed panel, so every tool can call
        // all the hide methods.
        if (shadowLayout.getVisibility() == View.VISIBLE) {
            shadowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Brush changes go straight to the editor and relabel the current tool as brush.
     */
    @Override
    public void onBrushColorChanged(int colorCode) {
        photoEditor.setBrushColor(colorCode);
        currentToolText.setText(R.string.label_brush);
    }

    @Override
    public void onRemoveView(ViewType viewType, int numberOfAddedViews) {

    }

    /**
     * Like the other hide helpers, it does nothing when the panel is already gone.
     */
    public void hideTextSizePanel() {
        if (textSizeLayout.getVisibility() == View.VISIBLE) {
            textSizeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This sets the editor's brush opacity, not the canvas opacity that the OPACITY bar sets on
     * the view.
     */
    @Override
    public void onBrushOpacityChanged(int opacity) {
        photoEditor.setOpacity(opacity);
        currentToolText.setText(R.string.label_brush);
    }

    /**
     * Used by most tools and by save so the opacity bar does not stay over the canvas.
     */
    public void hideOpacityPanel() {
        if (opacityLayout.getVisibility() == View.VISIBLE) {
            opacityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The brush dialog's size value goes straight to the editor.
     */
    @Override
    public void onBrushSizeChanged(int progress) {
        photoEditor.setBrushSize(progress);
        currentToolText.setText(R.string.label_brush);
    }

    /**
     * Closing the blur panel keeps whatever blur is already displayed.
     */
    public void hideBlurPanel() {
        if (blurLayout.getVisibility() == View.VISIBLE) {
            blurLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only the crop screen's result. On success the cropped image is shown, then read back
     * as a bitmap and scaled so its longer side is 500; a 1080x1080 crop gives a 500x500
     * sourceBitmap, and that copy is what blur and the image checks use.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                photoEditorView.getSource().setImageURI(resultUri);
                // The cast relies on setImageURI having left a BitmapDrawable in the source view.
                sourceBitmap = (( BitmapDrawable) photoEditorView.getSource().getDrawable()).getBitmap();
                sourceBitmap = scaleBitmap(sourceBitmap, 500);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    /**
     * Back closes things in a fixed order: filter panel, then font panel, then any open shadow,
     * text size or blur panel, and only then leaves or asks via confirmExit. Only the two
     * side-panel branches fall through to reset the tool label.
     */
    @Override
    public void onBackPressed() {
        //BackPress for close Filter Panel
        if (filterPanelVisible) {
            toggleFilterPanel(false);
        } else if (fontPanelVisible) {
            toggleFontPanel(false);
        } else
            //BackPress for close View Closing
            if (shadowLayout.getVisibility() == View.VISIBLE ||
                    textSizeLayout.getVisibility() == View.VISIBLE ||
                    blurLayout.getVisibility() == View.VISIBLE) {

                hideShadowPanel();
                hideTextSizePanel();
                hideBlurPanel();
                return;

            }
            else {
                // With no edits the activity closes normally; otherwise confirmExit offers save,
                // cancel or discard.
                if (photoEditor.isUnchanged()) {
                    super.onBackPressed();
                } else {
                    confirmExit();
                }
                return;

            }
        currentToolText.setText(R.string.app_name);
    }

    /**
     * Dispatches the top bar icons bound in bindViews by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgUndo:
                photoEditor.undo();
                break;

            case R.id.imgRedo:
                photoEditor.redo();
                break;

            // Same path as the back key, so panels close before any exit.
            case R.id.imgClose:
                onBackPressed();
                break;

            // Panels are hidden before saving so the save starts with every control panel closed.
            case R.id.imgSave:
                hideTextSizePanel();
                hideOpacityPanel();
                hideShadowPanel();
                hideBlurPanel();
                saveImage();
                break;

            // Starts the crop screen with no source URI, guidelines on and a fixed 1:1 ratio; the
            // result returns through onActivityResult under the crop request code.
            case R.id.imgCamera:
                CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(1, 1)
                        .start(MainActivity.this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for the editor's own request (123) whether or not anything was granted, so the
        // editor is set up once after the permission dialog returns.
        if (requestCode == 123)
            setupEditor();
    }
}
