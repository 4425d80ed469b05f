// Stand-in for the image cropper library (com.theartofdev.edmodo.cropper), which the registry does
// not serve: only the guidelines setting and the crop result.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * A plain class here, not a view as in the library.
 */
public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
