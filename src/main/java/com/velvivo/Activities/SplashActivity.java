/*
 * Opens the home screen on launch and finishes at once; it also provides a static helper that
 * stops repeated taps on a view.
 */
package com.velvivo.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the home screen and closes itself.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing here means that Back from the home screen does not return to this screen.
        finish();
    }

    /**
     * Disables the view so a second tap does nothing, and enables it again one second later.
     */
    public static void disablefor1sec(final View view) {
        view.setEnabled(false);
        // The re-enable is posted to the view's own message queue, so it runs on the UI thread
        // after 1000 ms.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }
}
