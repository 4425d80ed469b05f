/*
 * Collects the settings for one text sticker from five views and returns them as seven intent
 * extras. Each spinner's position indexes a parallel array: colours here, fonts in FontStyles,
 * patterns and gradients in StickerTextView. The pattern and gradient lists start with a "None"
 * entry, so their positions are shifted down by one and paired with an enabled flag. Leaving
 * without Done returns no data.
 */
package com.velvivo.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.sticker.StickerTextView;
import app.editor.util.FontStyles;

import com.hotsexybikini.wallpapers.R;

/**
 * The text of a new text sticker with its colour, font, pattern and gradient. Done returns them
 * to EditActivity (request 2); "None" leaves the pattern or gradient off.
 */
public class AddtextActivity extends AppCompatActivity {
    /**
     * colorNames and colors are parallel arrays: the name at index i must describe the colour at
     * index i, and both must have the same length.
     */
    public static final String[] colorNames = {"White", "Black", "Red", "Yellow", "Blue"};
    public static final int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.BLUE};

    public EditText textField;
    public Spinner colorSpinner, fontSpinner, patternSpinner, gradientSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);
        textField = (EditText) findViewById(R.id.addtext_text);
        colorSpinner = spinner(R.id.addtext_color, colorNames);
        // The file names themselves are listed, so a font's position here is also its index into
        // FontStyles.fonts.
        fontSpinner = spinner(R.id.addtext_font, FontStyles.fonts);
        // Gives 11 entries, "None" plus one for each of the 10 patterns, so the position is one
        // more than the pattern index.
        patternSpinner = spinner(R.id.addtext_pattern, withNone("Pattern", StickerTextView.patterns.length));
        gradientSpinner = spinner(R.id.addtext_gradient, withNone("Gradient", StickerTextView.gradients.length));

        findViewById(R.id.addtext_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pattern = patternSpinner.getSelectedItemPosition();
                int gradient = gradientSpinner.getSelectedItemPosition();
                Intent data = new Intent();
                data.putExtra("TEXT", textField.getText().toString());
                data.putExtra("TEXT_COLOR", colors[colorSpinner.getSelectedItemPosition()]);
                data.putExtra("TEXT_TYPEFACE_POS", fontSpinner.getSelectedItemPosition());
                // Example: "Pattern 2" sits at position 2, so index 1 (textures2) is sent with
                // enabled true. "None" at position 0 sends index 0 with enabled false, and
                // Math.max keeps the index a real array entry.
                data.putExtra("TEXT_PATTERN_POS", Math.max(pattern - 1, 0));
                data.putExtra("TEXT_PATTERN_ENABLED", pattern > 0);
                data.putExtra("TEXT_SHADER_POS", Math.max(gradient - 1, 0));
                data.putExtra("TEXT_SHADER_ENABLED", gradient > 0);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Fills the spinner with the given labels using the platform's plain one-line row; a new
     * spinner starts on position 0.
     */
    public Spinner spinner(int id, String[] items) {
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items));
        return spinner;
    }

    /**
     * "None", then "name 1" to "name count".
     */
    public static String[] withNone(String name, int count) {
        // Example: withNone("Gradient", 4) gives "None", "Gradient 1" … "Gradient 4", five items
        // in all; a count of 0 gives only "None".
        String[] items = new String[count + 1];
        items[0] = "None";
        for (int i = 1; i <= count; i++) {
            items[i] = name + " " + i;
        }
        return items;
    }
}
