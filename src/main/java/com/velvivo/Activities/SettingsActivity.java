/*
 * An activity that adds no code to AppCompatActivity's default behaviour.
 */
package com.velvivo.Activities;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {
}
