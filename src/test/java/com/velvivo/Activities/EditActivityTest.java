/*
 * Drives EditActivity under Robolectric, started with a FINAL_URI extra naming a PNG that the test
 * writes into a temporary folder. Child screens (gallery pick, AddtextActivity, SmileyActivity and
 * the crop screen) are run by hand, and their results are passed back through the shadow's
 * receiveResult, so every request code and result path is checked end to end. Image loads finish
 * asynchronously, so checks on shown images poll with await. Both EditActivity and FontStyles keep
 * static state, and setUp resets it before each test.
 */
package com.velvivo.Activities;

import static android.os.Looper.getMainLooper;
import static com.velvivo.Activities.EditActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.sticker.StickerEffectView;
import app.editor.sticker.StickerImageView;
import app.editor.sticker.StickerTextView;
import app.editor.util.AppConstants;
import app.editor.util.FontStyles;

import com.bumptech.glide.Glide;
import com.hotsexybikini.wallpapers.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import device.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The editor's jobs run from EditActivity started on an image file. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /**
     * Gives each test fresh files, which are deleted once the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private EditActivity a;

    @Before
    public void setUp() throws Exception {
        // These statics outlive any one activity; without this reset, a sticker flag or counter
        // from an earlier test would carry into this one.
        ishavingTextSticker = ishavingImageSticker = isimageStickerSelected = false;
        stickerIdCounter = 0;
        // Clears the captures so capturedBitmap stays null unless this test's own Done click sets
        // it.
        FontStyles.cachedBitmaps.clear();
        FontStyles.capturedBitmap = null;
        // A single grey band of 100 × 100 pixels.
        a = start(photo(Color.GRAY));
    }

    @After
    public void tearDown() {
        // Releases Glide's process-wide instance so the next test's activity starts with a new
        // one.
        Glide.tearDown();
    }

    @Test
    public void startsOnTheImageGivenAsFinalUri() throws Exception {
        // Grey at the sampled pixel shows that the FINAL_URI file is what the gallery view
        // displays.
        assertEquals(Color.GRAY, pixel(a.galleryImage));
        // The edit square's laid-out width equals its height.
        assertEquals(a.frameLayout.getWidth(), a.frameLayout.getHeight());
        // The menu is the panel showing when the editor starts.
        assertEquals(View.VISIBLE, layout_navigation_menu.getVisibility());
    }

    @Test
    public void textureEntryIsLaidOverThePhoto() throws Exception {
        // Row 2 of the textures list is expected to lay textures2 over the photo.
        openPanelAndTap(R.id.btnimagetextureblends, layout_texturesView, a.recyclertextures, 2);
        // The texture image is set asynchronously, so the pixel is read only once a drawable is
        // there.
        await(() -> a.textureImage.getDrawable() != null);
        assertEquals(resourcePixel(R.drawable.textures2), pixel(a.textureImage));
        // Back hides the panel and brings the menu back.
        backToMenu(R.id.btn_back_textures, layout_texturesView);
    }

    @Test
    public void frameEntryIsShownOverThePhoto() throws Exception {
        openPanelAndTap(R.id.btn_frameNAVMENU, layout_frame, a.recyclerViewFrame, 3);
        await(() -> a.frameImage.getDrawable() != null);
        // Row 3 is expected to show customshape3.
        assertEquals(resourcePixel(R.drawable.customshape3), pixel(a.frameImage));
        backToMenu(R.id.btn_back_frame, layout_frame);
    }

    @Test
    public void effectEntryFiltersThePhotoAndEntryZeroIsTheOriginal() throws Exception {
        openPanelAndTap(R.id.btnimageeffects, layout_effectsView, a.recyclerViewEffects, 3);
        // Any row other than 0 sets a tint filter on the photo.
        assertNotNull(a.galleryImage.getColorFilter());
        // Tapping row 0 through its view holder clears the filter again.
        a.recyclerViewEffects.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(a.galleryImage.getColorFilter());
        backToMenu(R.id.btn_back_effects, layout_effectsView);
    }

    @Test
    public void galleryPickIsCroppedToTheCentredSquareAndShown() throws Exception {
        a.findViewById(R.id.btngalleryimage).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery button must start a pick for result with request code 1.
        assertEquals(1, pick.requestCode);
        // 300 × 100 pixels: red at x 0–99, green at 100–199, blue at 200–299.
        File picked = new File(photo(Color.RED, Color.GREEN, Color.BLUE));
        // Stands in for the gallery returning the picked file's URI.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The centred square of a 300 × 100 image spans x 100 to 199, exactly the green band, so
        // the crop is 100 × 100 and green at (0, 0).
        assertEquals(Activity.RESULT_OK, crop());
        Bitmap cropped = BitmapFactory.decodeFile(Uri.parse(a.imageUri).getPath());
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(Color.GREEN, cropped.getPixel(0, 0));
        // The shown image changes only after the crop has been loaded, so it is polled.
        await(() -> pixel(a.galleryImage) == Color.GREEN);
    }

    @Test
    public void cropGoesThroughMediaStoreAndShowsTheCrop() throws Exception {
        // Registers the test's MediaStoreProvider under the MediaStore authority so the editor can
        // give the crop screen a content URI.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        String original = a.imageUri;
        a.findViewById(R.id.btncropimage).performClick();
        // Peeks rather than takes, so crop() can still take this same request.
        Bundle bundle = shadowOf(a).peekNextStartedActivityForResult().intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        assertEquals(MediaStore.AUTHORITY, ((Uri) bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE)).getAuthority());
        assertEquals(Activity.RESULT_OK, crop());
        // The crop goes to a new file, and imageUri moves to it.
        assertFalse(a.imageUri.equals(original));
        assertTrue(new File(Uri.parse(a.imageUri).getPath()).exists());
        await(() -> pixel(a.galleryImage) != 0);
        // Started without FINAL_URI, so this editor has no photo.
        EditActivity blank = Robolectric.buildActivity(EditActivity.class).setup().get();
        blank.findViewById(R.id.btncropimage).performClick(); // no photo
        // Without a photo, the crop button starts nothing and only shows the error toast.
        assertNull(shadowOf(blank).getNextStartedActivityForResult());
        assertEquals(a.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropErrorLeavesThePhoto() throws Exception {
        String original = a.imageUri;
        // A file that does not exist makes the crop screen end with its error code.
        a.startCrop(Uri.fromFile(new File(tmp.getRoot(), "missing.png")));
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, crop());
        // After a crop error, neither the URI nor the shown image changes.
        assertEquals(original, a.imageUri);
        assertEquals(Color.GRAY, pixel(a.galleryImage));
    }

    @Test
    public void textStickerFromAddtextAndFromAddTextSticker() throws Exception {
        a.findViewById(R.id.btn_textNAVMENU).performClick();
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The text button uses request code 2.
        assertEquals(2, request.requestCode);
        // Started with the editor's request intent, as the system would start it.
        AddtextActivity text = Robolectric.buildActivity(AddtextActivity.class, request.intent).setup().get();
        text.textField.setText("Hi");
        text.fontSpinner.setSelection(1);
        // Selection 2 is "Pattern 2", which AddtextActivity sends as index 1, that is textures2.
        text.patternSpinner.setSelection(2);
        text.findViewById(R.id.addtext_done).performClick();
        // Passes AddtextActivity's own result code and intent back as the editor's activity
        // result.
        shadowOf(a).receiveResult(request.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        StickerTextView sticker = (StickerTextView) relative_stickerview.getChildAt(0);
        assertEquals("Hi", sticker.text);
        // Idling runs layout so the sticker has a size; drawn() needs one that is not zero.
        shadowOf(getMainLooper()).idle();
        // Finding the textures2 sample colour anywhere in the sticker shows the pattern reached
        // its paint.
        assertTrue(drawn(sticker, resourcePixel(R.drawable.textures2)));

        // A second sticker is added straight through the static method, without AddtextActivity.
        addTextSticker(a, "Yo", Color.RED, 2, 0, false, 0, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, relative_stickerview.getChildCount());
        // The new sticker is expected as the layer's second child and to draw red pixels.
        assertTrue(drawn(relative_stickerview.getChildAt(1), Color.RED));
    }

    @Test
    public void smileyStickerOnlyFromCategoryOne() throws Exception {
        a.findViewById(R.id.btn_stickerNAVMENU).performClick();
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The sticker button uses request code 3.
        assertEquals(3, request.requestCode);
        SmileyActivity smileys = Robolectric.buildActivity(SmileyActivity.class, request.intent).setup().get();
        GridView grid = smileys.findViewById(R.id.smiley_grid);
        // Tapping grid item 2 returns category "1" and position 2.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        shadowOf(a).receiveResult(request.intent, shadowOf(smileys).getResultCode(), shadowOf(smileys).getResultIntent());
        StickerImageView sticker = (StickerImageView) relative_stickerview.getChildAt(0);
        shadowOf(getMainLooper()).idle();
        // Position 2 is expected to draw smileys[2].
        assertTrue(drawn(sticker, resourcePixel(AppConstants.smileys[2])));

        // The same position under category "2" must be ignored, leaving one child.
        Intent other = new Intent().putExtra("CATAGORY_NAME", "2").putExtra("SELECT_SMILEY_POSITION", 2);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, other);
        assertEquals(1, relative_stickerview.getChildCount());
    }

    @Test
    public void tappingAStickerSelectsItAndTheEditAreaDeselects() throws Exception {
        StickerEffectView sticker = addSmiley();
        // Down and up at the same point, so there is no drag and the tap path runs.
        tap(sticker);
        assertTrue(sticker.handlesShown);
        assertEquals(View.VISIBLE, layout_opacity_shape.getVisibility());
        assertEquals(View.GONE, layout_navigation_menu.getVisibility());
        // Progress 40 gives alpha 0.4 on the selected sticker.
        seekBar_opacity_shape.setProgress(40);
        assertEquals(0.4f, sticker.getAlpha(), 0.001f);

        // A tap on the edit area deselects the sticker and swaps the panels back.
        relative_edit.performClick();
        assertFalse(sticker.handlesShown);
        assertEquals(View.GONE, layout_opacity_shape.getVisibility());
        assertEquals(View.VISIBLE, layout_navigation_menu.getVisibility());
        tap(sticker);
        // A tap on the sticker layer itself deselects as well.
        relative_stickerview.performClick();
        assertFalse(sticker.handlesShown);
    }

    @Test
    public void selectingAnotherStickerMovesTheOpacityToItAndADragOnlyMoves() throws Exception {
        StickerEffectView first = addSmiley(), second = addSmiley();
        tap(first);
        // From here on, the first sticker's alpha is 0.3.
        seekBar_opacity_shape.setProgress(30);
        touch(second, MotionEvent.ACTION_DOWN, 5, 5);
        // Down at (5, 5) and move to (45, 25): dx 40 and dy 20, a distance of ≈ 44.7 px, past the
        // slop, so this is a drag.
        touch(second, MotionEvent.ACTION_MOVE, 45, 25);
        touch(second, MotionEvent.ACTION_UP, 45, 25);
        // The drag moved the sticker by dx; since it was a drag, the up event did not select it.
        assertEquals(40f, second.getTranslationX(), 0.001f);
        assertFalse(second.handlesShown);
        tap(second);
        // Selecting the second sticker hides the first one's border.
        assertFalse(first.handlesShown);
        // The seek bar now shows the second sticker's alpha 1.0 as 100.
        assertEquals(100, seekBar_opacity_shape.getProgress());
        seekBar_opacity_shape.setProgress(70);
        // The first keeps 0.3 because its seek bar listener was replaced when the second was
        // selected.
        assertEquals(0.3f, first.getAlpha(), 0.001f);
        assertEquals(0.7f, second.getAlpha(), 0.001f);
    }

    @Test
    public void doneCapturesSquareAndStickersForFinalActivity() throws Exception {
        addSmiley();
        a.findViewById(R.id.doneimage).performClick();
        // Done shows exactly one interstitial.
        assertEquals(1, interstitials());
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        Bitmap captured = FontStyles.capturedBitmap;
        // The capture has the square's width, because captureLayout sizes it from the square.
        assertEquals(a.frameLayout.getWidth(), captured.getWidth());
        // The smiley's colour at (24, 24) and grey at the centre show that the stickers and the
        // photo are in one bitmap.
        assertEquals(resourcePixel(AppConstants.smileys[0]), captured.getPixel(24, 24));
        assertEquals(Color.GRAY, captured.getPixel(captured.getWidth() / 2, captured.getHeight() / 2));
        FinalActivity done = Robolectric.buildActivity(FinalActivity.class, next).setup().get();
        ImageView shown = done.findViewById(R.id.final_image);
        // FinalActivity shows the same Bitmap object, not a copy.
        assertEquals(captured, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void cancelLeavesTheEditorAndButtonsShowTheInterstitial() throws Exception {
        // Open textures, go back, then open the gallery: three clicks, each expected to show one
        // interstitial.
        a.findViewById(R.id.btnimagetextureblends).performClick();
        a.findViewById(R.id.btn_back_textures).performClick();
        a.findViewById(R.id.btngalleryimage).performClick();
        assertEquals(3, interstitials());
        // Cancel finishes the editor.
        a.findViewById(R.id.cancelimage).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void resultsGoByRequestCodeAndNeedResultOk() throws Exception {
        Intent text = new Intent().putExtra("TEXT", "Hi");
        // Any code other than RESULT_OK is dropped, whatever the request.
        a.onActivityResult(1, Activity.RESULT_CANCELED, null);
        a.onActivityResult(2, Activity.RESULT_CANCELED, text);
        // Request 3 without CATAGORY_NAME adds nothing.
        a.onActivityResult(3, Activity.RESULT_OK, text);
        // A cancelled request 1 must not start a crop.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals(0, relative_stickerview.getChildCount());
        // Only request 2 with RESULT_OK adds the text sticker.
        a.onActivityResult(2, Activity.RESULT_OK, text);
        assertEquals(1, relative_stickerview.getChildCount());
    }

    // --- helpers

    private EditActivity start(String path) throws Exception {
        // Here FINAL_URI holds a plain file path, not a URI string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("FINAL_URI", path);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Returns only after the gallery image has loaded, so tests start on a shown photo.
        await(() -> activity.galleryImage.getDrawable() != null);
        return activity;
    }

    /** A PNG of 100 x 100 bands, one a colour, left to right. */
    private String photo(int... colors) throws Exception {
        // Width is 100 times the number of colours, and height is 100.
        Bitmap bitmap = Bitmap.createBitmap(100 * colors.length, 100, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // Band i spans x from 100·i to 100·i + 99, over the full height.
            new Canvas(bitmap).drawRect(100 * i, 0, 100 * i + 100, 100, paint);
        }
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect and the pixels read back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Runs the crop screen that the editor started and hands its result back; its result code. */
    private int crop() {
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The editor must start the crop screen with the library's own request code.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, request.requestCode);
        // Only create() is run; its result code and intent are then read from the shadow.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).create().get();
        shadowOf(a).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return shadowOf(crop).getResultCode();
    }

    private void openPanelAndTap(int button, View panel, RecyclerView list, int position) throws Exception {
        a.findViewById(button).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, layout_navigation_menu.getVisibility());
        // Rows exist only after a layout pass on the main looper, so the row at this position is
        // awaited first.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void backToMenu(int back, View panel) {
        a.findViewById(back).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, layout_navigation_menu.getVisibility());
    }

    private StickerEffectView addSmiley() {
        // Always adds smileys[0] and returns the sticker the editor last stored in imageSticker.
        a.addImageSticker(ContextCompat.getDrawable(a, AppConstants.smileys[0]));
        // Idling runs layout so the sticker has a size before it is tapped or drawn.
        shadowOf(getMainLooper()).idle();
        return a.imageSticker;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the drag test measures its move from
        // these x and y values.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View view) {
        // The same point for down and up means no movement, so StickerEffectView treats it as a
        // tap.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
    }

    /** The top middle pixel (inside a frame's ring) of the image shown; 0 while none is. */
    private static int pixel(ImageView view) {
        // Anything but a BitmapDrawable, null included, counts as nothing shown yet.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, 1);
    }

    private int resourcePixel(int drawable) {
        // Samples (24, 2) of the decoded resource, for comparison with pixels the editor shows or
        // draws.
        return BitmapFactory.decodeResource(a.getResources(), drawable).getPixel(24, 2);
    }

    private static boolean drawn(View view, int color) {
        // The view must be laid out; a size of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // True as soon as any pixel matches the colour exactly, alpha included.
        return Arrays.stream(pixels).anyMatch(pixel -> pixel == color);
    }

    private static long interstitials() {
        // Counts log entries under that tag with exactly that message; each shown interstitial is
        // expected to add one.
        return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(log -> log.msg.equals("Interstitial shown")).count();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of idling plus a 50 ms sleep, about 10 s in all; the sleep lets
        // background loads progress between idles.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails the test if the condition never became true.
        assertTrue(done.getAsBoolean());
    }
}
