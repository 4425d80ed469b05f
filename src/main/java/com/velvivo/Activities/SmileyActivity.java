/*
 * Builds a grid in the same order as AppConstants.smileys, one row per drawable. A tap returns
 * RESULT_OK with a category of "1" and the tapped position, then finishes; that position is the
 * index into AppConstants.smileys. Backing out without a tap returns no result.
 */
package com.velvivo.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.util.AppConstants;

import com.hotsexybikini.wallpapers.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * A grid of the smileys; a tap returns category "1" and the smiley's position to EditActivity
 * (request 3).
 */
public class SmileyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);
        ArrayList<Map<String, Integer>> smileys = new ArrayList<>();
        for (int smiley : AppConstants.smileys) {
            // Each row is a one-entry map; SimpleAdapter binds the Integer value to the image view
            // as a drawable resource id.
            smileys.add(Collections.singletonMap("smiley", smiley));
        }
        GridView grid = (GridView) findViewById(R.id.smiley_grid);
        grid.setAdapter(new SimpleAdapter(this, smileys, R.layout.gallery_frame_row,
                new String[]{"smiley"}, new int[]{R.id.gallery_frame_imageview}));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The key is spelt "CATAGORY_NAME" and must match what EditActivity reads; the
                // editor ignores any other category value, such as "2".
                data.putExtra("CATAGORY_NAME", "1");
                // The position is also the index into AppConstants.smileys, because the list was
                // built in that order.
                data.putExtra("SELECT_SMILEY_POSITION", position);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
