/*
 * Shows the static FontStyles.capturedBitmap on creation, without copying it. The bitmap must be
 * set before this activity starts; if the field is null, the image view shows nothing.
 */
package com.velvivo.Activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.util.FontStyles;

import com.hotsexybikini.wallpapers.R;

/**
 * Shows the image the editor captured (FontStyles.capturedBitmap).
 */
public class FinalActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        ((ImageView) findViewById(R.id.final_image)).setImageBitmap(FontStyles.capturedBitmap);
    }
}
