/*
 * An activity class that defines nothing beyond AppCompatActivity.
 */
package com.velvivo.Activities;

import androidx.appcompat.app.AppCompatActivity;

public class ScrollingActivity extends AppCompatActivity {
}
