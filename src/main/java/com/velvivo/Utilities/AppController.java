/*
 * Keeps the running Application in a static field so that code without a context can reach it, and
 * offers logging and cache clearing through it.
 */
package com.velvivo.Utilities;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * The application: gives the running instance to code that has no context at hand.
 */
public class AppController extends Application {
    public static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    /**
     * Records the named event.
     */
    public void logEvent(String event) {
        Log.i("AppController", event);
    }

    /**
     * Clears the app's cache dir, where the user's files are left.
     */
    public void clearCache(Context context) {
        delete(context.getCacheDir());
    }

    public static void delete(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a plain file or when the folder cannot be read; this is where
        // the recursion stops.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A folder's contents go first because File.delete fails on a folder that is not
            // empty. Example: cache/a/b.txt deletes b.txt, then a, and leaves the cache folder
            // itself in place.
            delete(file);
            file.delete();
        }
    }
}
