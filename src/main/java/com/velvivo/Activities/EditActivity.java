/*
 * Shows the photo passed in the "FINAL_URI" extra inside a square editing area and lets the user
 * lay textures, frames, text stickers and smiley stickers over it, replace the photo from the
 * gallery, crop it, and export the result. Taps arrive in one onClick switch that swaps bottom
 * panels or starts child screens with request codes 1 (gallery), 2 (text), 3 (smiley) and the
 * cropper's own code, and onActivityResult turns each reply into a new photo or a new sticker.
 * Layouts, the opacity seek bar, the latest text sticker and the sticker flags are static fields
 * that onCreate assigns, so the static helpers work only after onCreate has run and act on the
 * latest instance. The done button hands off to ExportHelper, whose ExportListener callbacks come
 * back to this activity; finishAndOpenFinal captures the editing area into
 * FontStyles.capturedBitmap and opens FinalActivity.
 */
package com.velvivo.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ToastUtils;
import app.editor.ActivityUtils;
import app.editor.activity.BaseActivity;
import app.editor.activity.EffectClickListener;
import app.editor.activity.FrameClickListener;
import app.editor.activity.TextStickerClickListener;
import app.editor.activity.TextureClickListener;
import app.editor.export.ExportHelper;
import app.editor.sticker.StickerEffectView;
import app.editor.sticker.StickerFrameView;
import app.editor.sticker.StickerImageView;
import app.editor.sticker.StickerTextView;
import app.editor.util.AppConstants;
import app.editor.util.FontStyles;

import com.bumptech.glide.Glide;
import com.hotsexybikini.wallpapers.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

/**
 * One onClick handles every view registered with "this", dispatching on the view id. The
 * ExportListener methods further down are the callbacks ExportHelper uses to report back.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, ExportHelper.ExportListener {
    public LinearLayout texturesButton, galleryButton, cropButton, effectsButton;
    public RecyclerView recyclertextures, recyclerViewEffects, recyclerViewFrame;

    public LinearLayout navFrameButton, navStickerButton, navTextButton;
    public ImageView backFrames, backTextures, backEffects;

    public FrameAdapter frameAdapter;
    public TextureAdapter textureAdapter;
    public EffectAdapter effectAdapter;

    /**
     * Drawable ids for the three pickers, filled in onCreate. Each adapter stores a reference to
     * the same list instead of a copy, so clearing a list here also empties what its adapter
     * shows.
     */
    public ArrayList<Integer> framesresourcesId = new ArrayList<>();
    public ArrayList<Integer> texturesresourcesId = new ArrayList<>();
    public ArrayList<Integer> effectsresourcesId = new ArrayList<>();

    public ImageView galleryImage, textureImage, frameImage;
    public int pendingIndex;

    /**
     * Static, and reassigned by every onCreate, so the static sticker helpers and other classes
     * always reach the views of the most recently created EditActivity.
     */
    public static RelativeLayout relative_edit, relative_stickerview;
    public static LinearLayout layout_texturesView, layout_effectsView, layout_navigation_menu, layout_frame, layout_opacity_shape;
    public StickerImageView imageSticker;
    /**
     * A static int starts at 0, so the first text sticker gets id 0, the next 1, and so on across
     * instances. The image sticker counter is per instance and also starts at 0.
     */
    public static int stickerIdCounter;
    public int imageStickerIdCounter = 0;
    /**
     * Each "having" flag is set to true when the first sticker of its kind is added.
     * refreshStickerHandles does nothing until one of them is true.
     */
    public static boolean ishavingTextSticker = false, ishavingImageSticker = false, isimageStickerSelected = false;
    public FrameLayout frameLayout;
    public static SeekBar seekBar_opacity_shape;

    public ImageView cancelButton, doneButton;
    public static StickerTextView stickerTextView;
    public ExportHelper exportHelper;
    /**
     * Holds the current photo as a string: first the incoming extra, then the URI of each
     * successful crop.
     */
    public String imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the first layout pass already has
        // no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_edit);

        // ExportHelper is given this activity, which is also the ExportListener that receives its
        // callbacks.
        exportHelper = new ExportHelper(this);
        galleryImage = (ImageView) findViewById(R.id.galleryimage);
        textureImage = (ImageView) findViewById(R.id.imagetexture);
        frameImage = (ImageView) findViewById(R.id.imageFrame);
        backTextures = (ImageView) findViewById(R.id.btn_back_textures);
        backTextures.setOnClickListener(this);

        backEffects = (ImageView) findViewById(R.id.btn_back_effects);
        backEffects.setOnClickListener(this);

        layout_texturesView = (LinearLayout) findViewById(R.id.layout_textures);
        layout_effectsView = (LinearLayout) findViewById(R.id.layout_effects);

        relative_edit = (RelativeLayout) findViewById(R.id.relative_edit);
        frameLayout = (FrameLayout) findViewById(R.id.relative_editFrame);

        // Only the width is used below. On a 1080-pixel-wide screen the editing frame becomes 1080
        // by 1080.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        texturesButton = (LinearLayout) findViewById(R.id.btnimagetextureblends);
        texturesButton.setOnClickListener(this);
        effectsButton = (LinearLayout) findViewById(R.id.btnimageeffects);
        galleryButton = (LinearLayout) findViewById(R.id.btngalleryimage);
        cropButton = (LinearLayout) findViewById(R.id.btncropimage);
        cropButton.setOnClickListener(this);

        galleryButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);

        // The editing area is a square as wide as the screen
        frameLayout.getLayoutParams().height = width;
        frameLayout.getLayoutParams().width = width;
        // Changing the LayoutParams fields in place does not trigger a layout on its own, so
        // requestLayout makes the square size take effect.
        frameLayout.requestLayout();


        relative_stickerview = (RelativeLayout) findViewById(R.id.relative_stickerview);
        recyclerViewFrame = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        recyclerViewEffects = (RecyclerView) findViewById(R.id.recyclerViewEffects);
        recyclertextures = (RecyclerView) findViewById(R.id.recyclerViewTextures);
        layout_navigation_menu = (LinearLayout) findViewById(R.id.layout_navigation_menu);
        layout_frame = (LinearLayout) findViewById(R.id.layout_frame);
        layout_opacity_shape = (LinearLayout) findViewById(R.id.layout_opacity_shape);
        navFrameButton = (LinearLayout) findViewById(R.id.btn_frameNAVMENU);
        navStickerButton = (LinearLayout) findViewById(R.id.btn_stickerNAVMENU);
        navTextButton = (LinearLayout) findViewById(R.id.btn_textNAVMENU);
        backFrames = (ImageView) findViewById(R.id.btn_back_frame);
        seekBar_opacity_shape = (SeekBar) findViewById(R.id.seekbar_opacity_shape);

        navFrameButton.setOnClickListener(this);
        navStickerButton.setOnClickListener(this);
        navTextButton.setOnClickListener(this);
        backFrames.setOnClickListener(this);
        // The editing area and the sticker layer are clickable so a tap on empty space reaches
        // onClick, where selection is cleared and handles are hidden.
        layout_navigation_menu.setOnClickListener(this);
        layout_frame.setOnClickListener(this);
        relative_edit.setOnClickListener(this);
        relative_stickerview.setOnClickListener(this);


        // Eleven frames; position 0 is the noframes drawable, so choosing it loads that image over
        // the photo in place of a shape.
        framesresourcesId.add(R.drawable.noframes);
        framesresourcesId.add(R.drawable.customshape1);
        framesresourcesId.add(R.drawable.customshape2);
        framesresourcesId.add(R.drawable.customshape3);
        framesresourcesId.add(R.drawable.customshape4);
        framesresourcesId.add(R.drawable.customshape5);
        framesresourcesId.add(R.drawable.customshape6);
        framesresourcesId.add(R.drawable.customshape7);
        framesresourcesId.add(R.drawable.customshape8);
        framesresourcesId.add(R.drawable.customshape9);
        framesresourcesId.add(R.drawable.customshape10);


        // Eleven textures, also starting with noframes at position 0.
        texturesresourcesId.add(R.drawable.noframes);
        texturesresourcesId.add(R.drawable.textures1);
        texturesresourcesId.add(R.drawable.textures2);
        texturesresourcesId.add(R.drawable.textures3);
        texturesresourcesId.add(R.drawable.textures4);
        texturesresourcesId.add(R.drawable.textures5);
        texturesresourcesId.add(R.drawable.textures6);
        texturesresourcesId.add(R.drawable.textures7);
        texturesresourcesId.add(R.drawable.textures8);
        texturesresourcesId.add(R.drawable.textures9);
        texturesresourcesId.add(R.drawable.textures10);


        // Seventeen effect thumbnails, with effectoriginal at position 0.
        effectsresourcesId.add(R.drawable.effectoriginal);
        effectsresourcesId.add(R.drawable.effect1);
        effectsresourcesId.add(R.drawable.effect2);
        effectsresourcesId.add(R.drawable.effect3);
        effectsresourcesId.add(R.drawable.effect4);
        effectsresourcesId.add(R.drawable.effect5);
        effectsresourcesId.add(R.drawable.effect6);
        effectsresourcesId.add(R.drawable.effect7);
        effectsresourcesId.add(R.drawable.effect8);
        effectsresourcesId.add(R.drawable.effect9);
        effectsresourcesId.add(R.drawable.effect10);
        effectsresourcesId.add(R.drawable.effect11);
        effectsresourcesId.add(R.drawable.effect12);
        effectsresourcesId.add(R.drawable.effect13);
        effectsresourcesId.add(R.drawable.effect14);
        effectsresourcesId.add(R.drawable.effect15);
        effectsresourcesId.add(R.drawable.effect16);


        doneButton = (ImageView) findViewById(R.id.doneimage);
        cancelButton = (ImageView) findViewById(R.id.cancelimage);
        // Cancel behaves exactly like the system back button.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapters are created only inside this try block, after the photo load. If the Glide
        // call throws, no adapter is attached and the three pickers show nothing.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                imageUri = intent.getStringExtra("FINAL_URI");
                // Glide loads the photo asynchronously, so galleryImage may still be empty for a
                // moment after onCreate returns.
                Glide.with(EditActivity.this)
                        .load(intent.getStringExtra("FINAL_URI"))
                        .into(galleryImage);
                // The lists were filled just above, so these size checks pass here. They only
                // matter if the lists start out empty.
                if (framesresourcesId.size() != 0) {
                    frameAdapter = new FrameAdapter(this);
                    recyclerViewFrame.setAdapter(frameAdapter);
                }
                if (texturesresourcesId.size() != 0) {
                    textureAdapter = new TextureAdapter(this);
                    recyclertextures.setAdapter(textureAdapter);
                }
                if (effectsresourcesId.size() != 0) {
                    effectAdapter = new EffectAdapter(this);
                    recyclerViewEffects.setAdapter(effectAdapter);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each RecyclerView needs its own LayoutManager instance, hence three. Horizontal
        // orientation makes each picker a single scrolling row.
        LinearLayoutManager linearTextures = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearFrame = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearEffects = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);


        recyclertextures.setLayoutManager(linearTextures);
        recyclerViewFrame.setLayoutManager(linearFrame);
        recyclerViewEffects.setLayoutManager(linearEffects);


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SplashActivity.disablefor1sec(doneButton);
                ActivityUtils.showInterstitial(EditActivity.this);

                // Export failures are logged and shown as the error toast, and the screen stays open.
                try {
                    // exportImage only starts the export; the outcome comes back through
                    // onRequestResult, onRequestFailed or finishAndOpenFinal.
                    exportHelper.exportImage();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
                }
            }
        });


    }

    /**
     * Walks only the direct children of relative_edit and hides the handles of each
     * StickerFrameView. Any other child type is skipped. Reads static views, so it must run after
     * onCreate.
     */
    public static void hideFrameHandles() {
        for (int i = 0; i < relative_edit.getChildCount(); i++) {
            if (relative_edit.getChildAt(i) instanceof StickerFrameView)
                ((StickerFrameView) relative_edit.getChildAt(i)).hideHandles();
        }
    }

    /**
     * Same walk over the sticker layer, limited to StickerImageView children.
     */
    public static void hideImageStickerHandles() {
        for (int i = 0; i < relative_stickerview.getChildCount(); i++) {
            if (relative_stickerview.getChildAt(i) instanceof StickerImageView)
                ((StickerImageView) relative_stickerview.getChildAt(i)).hideHandles();
        }
    }

    /**
     * Despite its name, this calls updateHandles on each StickerEffectView child of the sticker
     * layer. Any exception is printed and swallowed, so one failing child stops the loop without
     * reaching the caller.
     */
    public static void hideTextStickerHandles() {
        try {
            for (int i = 0; i < relative_stickerview.getChildCount(); i++) if (relative_stickerview.getChildAt(i) instanceof StickerEffectView) ((StickerEffectView) relative_stickerview.getChildAt(i)).updateHandles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order is frames, image stickers, then effect views. Before any sticker has been added,
     * the whole call is skipped.
     */
    public static void refreshStickerHandles() {
        if (ishavingTextSticker || ishavingImageSticker) {
            hideFrameHandles();
            hideImageStickerHandles();
            hideTextStickerHandles();
        }
    }

    // Adds a text sticker centred in the sticker layer
    public static void addTextSticker(Context mContext, String text, int color, int fontPos, int patternPos, boolean patternEnabled, int shaderPos, boolean shaderEnabled) {
        // The sticker receives the opacity seek bar and three panels so it can switch between them
        // itself when it is selected.
        try {
            stickerTextView = new StickerTextView(mContext, seekBar_opacity_shape, layout_opacity_shape, layout_navigation_menu, layout_frame);
            stickerTextView.settext(text);
            stickerTextView.settextcolor(color);
            // fontPos indexes FontStyles.fonts, and the font file is read from the assets folder
            // "style/". An out-of-range position or a missing file throws, and the catch below
            // drops the sticker.
            stickerTextView.settypeface(Typeface.createFromAsset(mContext.getAssets(), "style/" + FontStyles.fonts[fontPos]));
            stickerTextView.setPattern(patternPos, patternEnabled);
            stickerTextView.setShader(shaderPos, shaderEnabled);

            // A fixed 400 by 250 pixel box centred in the sticker layer, so every new text sticker
            // appears in the same place, on top of earlier ones.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 250);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            relative_stickerview.addView(stickerTextView, layoutParams);
            // The id is taken from the static counter and only then incremented. The view is
            // already attached when its id is set.
            stickerTextView.setId(stickerIdCounter++);
            ishavingTextSticker = true;
            refreshStickerHandles();
            // The listener reads the static stickerTextView at click time, so it acts on whichever
            // text sticker was created last. A tap closes the opacity panel, if it is open, brings
            // back the navigation menu, and refreshes handles.
            stickerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.disablefor1sec(stickerTextView);
                    isimageStickerSelected = false;

                    if (layout_opacity_shape.getVisibility() == View.VISIBLE) {
                        layout_opacity_shape.setVisibility(View.GONE);
                        layout_navigation_menu.setVisibility(View.VISIBLE);
                    }

                    refreshStickerHandles();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picked image returns through onActivityResult with request code 1. If no activity can
     * handle the intent, the exception is caught and the error toast is shown.
     */
    public final void pickGalleryImage() {

        try {

            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Default options with guidelines turned on. validate() throws if the options are
     * inconsistent. The source URI and the options travel in one bundle under
     * CROP_IMAGE_EXTRA_BUNDLE, and the crop result returns with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void startCrop(Uri imageUri) {

        CropImageOptions cropImageOptions = new CropImageOptions();
        cropImageOptions.guidelines = CropImageView.Guidelines.ON;
        cropImageOptions.validate();

        Intent intent = new Intent();
        intent.setClass(this, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, imageUri);
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, cropImageOptions);
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
        startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }


    /**
     * The view is added with no layout params, so the parent's default params apply. The instance
     * is kept in imageSticker and replaced on each call.
     */
    public final void addImageSticker(Drawable drawable) {
        try {
            imageSticker = new StickerImageView(this, drawable, seekBar_opacity_shape, layout_navigation_menu, layout_opacity_shape, layout_frame);
            relative_stickerview.addView(imageSticker);
            ishavingImageSticker = true;
            imageSticker.setId(imageStickerIdCounter++);
            refreshStickerHandles();
            // Unlike the text sticker listener, this one does not disable the view for a second.
            // It only closes the opacity panel and refreshes handles.
            imageSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isimageStickerSelected = false;
                    if (layout_opacity_shape.getVisibility() == View.VISIBLE) {
                        layout_opacity_shape.setVisibility(View.GONE);
                        layout_navigation_menu.setVisibility(View.VISIBLE);
                    }
                    refreshStickerHandles();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure reports from ExportHelper are ignored, and the screen stays as it is.
     */
    @Override
    public void onRequestFailed(int requestCode) {
    }

    @Override
    public void onRequestResult(int requestCode) {
        // Only request code 200 causes an action here: opening the gallery picker. Any other code
        // is ignored.
        if (requestCode == 200) {
            pickGalleryImage();
        }
    }

    @Override
    public void finishAndOpenFinal() {
        // finish() only marks the activity to close, so the views are still there for the capture
        // that follows. Handles are hidden first, so the bitmap is taken while they are hidden,
        // and FinalActivity reads it from FontStyles.capturedBitmap.
        try {
            finish();
            hideFrameHandles();
            hideTextStickerHandles();
            hideImageStickerHandles();
            FontStyles.capturedBitmap = FontStyles.captureLayout(frameLayout, relative_stickerview);
            startActivity(new Intent(this, FinalActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the texture at that list position into the overlay ImageView. An index outside 0 to 10
     * throws IndexOutOfBoundsException, which is caught and shown as the error toast.
     */
    public final void applyTexture(int index) {
        try {
            Glide.with(EditActivity.this)
                    .load(texturesresourcesId.get(index))
                    .into(textureImage);
        } catch (Exception e) {
            ToastUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Same as applyTexture, but for the frame overlay. Index 0 loads the noframes drawable.
     */
    public final void applyFrame(int index) {
        try {
            Glide.with(EditActivity.this)
                    .load(framesresourcesId.get(index))
                    .into(frameImage);
        } catch (Exception e) {
            ToastUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Has no body; the editing-area tap calls it with -1.
     */
    public void clearSelection(int lastindex) {
    }

    /**
     * Every row uses the gallery_frame_row layout. Each bind attaches a TextureClickListener that
     * holds this adapter and the bound position.
     */
    public class TextureAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<Integer> textureIds;

        public TextureAdapter(Context mContext) {
            context = mContext;
            textureIds = texturesresourcesId;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);
            return new TextureViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextureViewHolder frameHolder = (TextureViewHolder) holder;
            // Glide loads the drawable id straight into the row's image, so recycled rows get the
            // right thumbnail.
            Glide.with(context).load(textureIds.get(position)).into(frameHolder.imageView);

            // A new listener is made on each bind, so a recycled row always reports the position
            // it currently shows.
            frameHolder.itemView.setOnClickListener(new TextureClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            // Follows the shared list, which holds 11 entries after onCreate and 0 if onDestroy
            // has cleared it.
            return textureIds.size();
        }

        public class TextureViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public TextureViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.gallery_frame_imageview);
            }
        }
    }


    /**
     * Same structure as TextureAdapter over the frames list, with FrameClickListener receiving the
     * adapter and position.
     */
    public class FrameAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<Integer> framesIds;

        public FrameAdapter(Context mContext) {
            context = mContext;
            framesIds = framesresourcesId;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);
            return new FrameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            FrameViewHolder frameHolder = (FrameViewHolder) holder;
            Glide.with(context).load(framesIds.get(position)).into(frameHolder.imageView);

            // The listener is rebuilt on every bind, so the position it holds matches the recycled
            // row.
            frameHolder.itemView.setOnClickListener(new FrameClickListener(this, position));


        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so once onDestroy clears it this returns 0.
            return framesIds.size();
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public FrameViewHolder(@NonNull View itemView) {
                super(itemView);

                imageView =  itemView.findViewById(R.id.gallery_frame_imageview);
            }
        }
    }

    /**
     * Same structure again over the 17 effect thumbnails, with EffectClickListener receiving the
     * adapter and position.
     */
    public class EffectAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<Integer> effectIds;

        public EffectAdapter(Context mContext) {
            context = mContext;
            effectIds = effectsresourcesId;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);
            return new EffectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EffectViewHolder frameHolder = (EffectViewHolder) holder;
            Glide.with(context).load(effectIds.get(position)).into(frameHolder.imageView);

            // As in the other adapters, each bind captures the current position in a fresh
            // listener.
            frameHolder.itemView.setOnClickListener(new EffectClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return effectIds.size();
        }

        public class EffectViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public EffectViewHolder(@NonNull View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.gallery_frame_imageview);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Request 1: gallery pick, 2: add text, 3: smiley sticker
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                Uri chosenImageUri = data.getData();
                Log.e("IMageLoaded", String.valueOf(data.getData()));

                // Every picked image goes straight to the cropper, and only the crop result
                // changes the displayed photo, in a later call of this method.
                startCrop(chosenImageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For a crop reply, the result is read from CROP_IMAGE_EXTRA_RESULT. On RESULT_OK its URI
        // replaces imageUri and is loaded into galleryImage as a bitmap. On the cropper's error
        // code, the error toast is shown.
        CropImageView.CropResult result = null;

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (data != null) {
                CropImage.ActivityResult activityResult = data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
                result = activityResult;
            }

            if (resultCode == RESULT_OK) {
                Uri uri = result.getUri();
                imageUri = uri.toString();

                // asBitmap makes galleryImage hold a BitmapDrawable, which the crop button later
                // casts to get the bitmap.
                Glide.with(EditActivity.this)
                        .asBitmap()
                        .load(uri)
                        .into(galleryImage);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                ToastUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
            }
        }

        if (requestCode == 2) {
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    try {
                        startCrop(data.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == RESULT_OK) {
                // Reads the text screen's reply with defaults of 0 for the colour and positions
                // and false for both switches, so a missing extra falls back to the first font,
                // pattern and shader.
                String text = data.getStringExtra("TEXT");
                int color = data.getIntExtra("TEXT_COLOR", 0);

                int fontPos = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int patternPos = data.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean patternEnabled = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);

                int shaderPos = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean shaderEnabled = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);

                try {
                    // Builds the sticker the same way addTextSticker does: 400 by 250 centred,
                    // with an id from the static counter.
                    stickerTextView = new StickerTextView(EditActivity.this, seekBar_opacity_shape, layout_opacity_shape, layout_navigation_menu, layout_frame);
                    stickerTextView.settext(text);
                    stickerTextView.settextcolor(color);
                    stickerTextView.settypeface((Typeface.createFromAsset(getAssets(), "style/" + FontStyles.fonts[fontPos])));

                    stickerTextView.setPattern(patternPos, patternEnabled);
                    stickerTextView.setShader(shaderPos, shaderEnabled);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 250);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    relative_stickerview.addView(stickerTextView, layoutParams);
                    stickerTextView.setId(stickerIdCounter++);

                    ishavingTextSticker = true;
                    refreshStickerHandles();
                    // Here the tap handling lives in TextStickerClickListener, which receives this
                    // activity, rather than an inline listener.
                    stickerTextView.setOnClickListener(new TextStickerClickListener(EditActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // Only category "1" maps position into AppConstants.smileys. For any other
                // category smileyId stays null, and no sticker is added.
                String text = data.getStringExtra("CATAGORY_NAME");
                // If the extra is missing, the position defaults to 0, the first entry of
                // AppConstants.smileys.
                int position = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
                Integer smileyId = null;
                try {
                    if (text.equalsIgnoreCase("1")) {
                        smileyId = AppConstants.smileys[position];
                    }
                    addImageSticker(ContextCompat.getDrawable(getApplicationContext(), smileyId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {

        Intent intent;

        // Nearly every case first calls ActivityUtils.showInterstitial and then changes panels or
        // starts a screen.
        switch (v.getId()) {
            case R.id.btn_back_textures:

                ActivityUtils.showInterstitial(this);

                // Closing the textures panel scrolls its list back to position 0, while the
                // effects and frames back buttons scroll to position 1.
                recyclertextures.scrollToPosition(0);
                layout_texturesView.setVisibility(View.GONE);
                layout_navigation_menu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_effects:
                ActivityUtils.showInterstitial(this);
                recyclerViewEffects.scrollToPosition(1);
                layout_effectsView.setVisibility(View.GONE);
                layout_navigation_menu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                ActivityUtils.showInterstitial(this);
                recyclerViewFrame.scrollToPosition(1);
                layout_frame.setVisibility(View.GONE);
                layout_navigation_menu.setVisibility(View.VISIBLE);
                break;

            case R.id.btngalleryimage:
                ActivityUtils.showInterstitial(this);
                pickGalleryImage();
                break;

            case R.id.btncropimage:
                ActivityUtils.showInterstitial(this);
                try {
                    // The displayed bitmap is written to the media store to get a Uri for
                    // startCrop. This needs galleryImage to hold a BitmapDrawable, which the
                    // asBitmap load after a crop provides.
                    Bitmap finalBitmap = ((BitmapDrawable) galleryImage.getDrawable()).getBitmap();
                    Uri tempUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), finalBitmap, "", null));
                    startCrop(tempUri);
                } catch (Exception e) {
                    // No photo shown yet, or the insert failed: the error toast, and no crop.
                    ToastUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
                }
                break;

            case R.id.btn_frameNAVMENU:
                ActivityUtils.showInterstitial(this);
                // The frame panel replaces the navigation menu, and btn_back_frame swaps them
                // back.
                layout_navigation_menu.setVisibility(View.GONE);
                layout_frame.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_textNAVMENU:
                ActivityUtils.showInterstitial(this);
                // Handles are hidden before the text screen opens. Its reply arrives as request
                // code 2 and becomes a new text sticker.
                hideFrameHandles();
                hideImageStickerHandles();
                hideTextStickerHandles();
                intent = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.btn_stickerNAVMENU:
                ActivityUtils.showInterstitial(this);

                // The smiley screen replies with a category name and a position, handled under
                // request code 3.
                intent = new Intent(getApplicationContext(), SmileyActivity.class);
                startActivityForResult(intent, 3);

                break;

            case R.id.btnimagetextureblends:
                ActivityUtils.showInterstitial(this);
                // The textures and effects panels use the same swap pattern as frames, each with
                // its own back button.
                layout_navigation_menu.setVisibility(View.GONE);
                layout_texturesView.setVisibility(View.VISIBLE);
                break;
            case R.id.btnimageeffects:
                ActivityUtils.showInterstitial(this);
                layout_navigation_menu.setVisibility(View.GONE);
                layout_effectsView.setVisibility(View.VISIBLE);
                break;

            case R.id.relative_edit:
                ActivityUtils.showInterstitial(this);
                // A tap on the editing area closes the opacity panel, returns to the navigation
                // menu, and refreshes all handles.
                layout_opacity_shape.setVisibility(View.GONE);
                layout_navigation_menu.setVisibility(View.VISIBLE);
                refreshStickerHandles();
                clearSelection(-1);
                break;

            case R.id.relative_stickerview:
                ActivityUtils.showInterstitial(this);
                // A tap on empty space in the sticker layer hides only the image sticker handles.
                hideImageStickerHandles();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only when the FontStyles bitmap cache holds entries is it cleared along with the frames
        // list. The frames list is shared with frameAdapter, so its row count drops to 0.
        if (FontStyles.cachedBitmaps.size() != 0) {
            FontStyles.cachedBitmaps.clear();
            framesresourcesId.clear();
        }
    }
}
