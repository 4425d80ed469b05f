/*
 * An activity that only inherits AppCompatActivity's behaviour and declares nothing else.
 */
package com.velvivo.Activities;

import androidx.appcompat.app.AppCompatActivity;

public class UploadActivity extends AppCompatActivity {
}
