/*
 * Meant to be run by hand: it asserts nothing, gives image loads a fixed two seconds, then dumps
 * the shown screen's texts and pixels. Both branches end with one built activity whose window is
 * inspected.
 */
package com.velvivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivo.Activities.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import device.MediaStoreProvider;

/**
 * The app's start under Robolectric, its host here (not run by the test command). Starts the
 * manifest's launcher and follows it to the screen it opens; given -Dimage=FILE, starts the editor
 * on that file. Prints the visible texts of the screen and writes its window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Registers MediaStoreProvider under the media store's authority, so media queries made by
        // the screens reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        // With no image property, the launcher path is taken.
        String image = System.getProperty("image", "");
        Activity shown;
        if (image.isEmpty()) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity launcher = start(launch);
            // The launcher must start another screen. If it starts none, the next intent is null
            // and start() fails on it.
            shown = start(shadowOf(launcher).getNextStartedActivity());
        } else {
            // The editor takes a plain absolute path in FINAL_URI.
            shown = start(new Intent(context, EditActivity.class)
                    .putExtra("FINAL_URI", new File(image).getAbsolutePath()));
        }
        // Glide loads on its own threads and posts the result to the main looper
        for (int i = 0; i < 40; i++) {
            // 40 rounds of 50 ms make about 2 s of real time, and each round runs what the loaders
            // have posted.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View window = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        printTexts(window);
        // Sized from the laid-out window. A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must exist there.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent. asSubclass throws if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and the rest print depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
