/*
 * Turns each runtime permission result into exactly one of two callbacks that subclasses must
 * implement; the request code passed to requestPermissions comes back unchanged, so a subclass can
 * tell its requests apart.
 */
package app.editor.activity;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The editor's base: the outcome of a runtime permission request goes to onRequestResult when
 * every permission was granted, else to onRequestFailed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled.
        boolean granted = grantResults.length > 0;
        // One denial is enough: for results {GRANTED, DENIED} the flag starts true, the second &=
        // makes it false, and onRequestFailed runs.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onRequestResult(requestCode);
        } else {
            onRequestFailed(requestCode);
        }
    }

    public abstract void onRequestResult(int requestCode);

    public abstract void onRequestFailed(int requestCode);
}
