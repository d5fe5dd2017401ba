// Stand-in for the Android-Image-Cropper class of the same name: a small centred crop with no crop UI.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Starts CropImageActivity and reads its result. */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String SOURCE = "crop_source";
    static final String ASPECT_X = "crop_aspect_x";
    static final String ASPECT_Y = "crop_aspect_y";
    static final String RESULT = "crop_result";
    static final String ERROR = "crop_error";

    private CropImage() {
    }

    /** A builder for cropping the given image, or one the user picks when uri is null. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** Reads the result intent of CropImageActivity; null when data is null. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(RESULT), (Exception) data.getSerializableExtra(ERROR));
    }

    public static final class ActivityBuilder {

        private final Uri uri;
        private int x;
        private int y;

        private ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        /**
         * Guidelines are ignored here, unlike the library, whose crop view draws them in the
         * chosen mode.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /** Sets the aspect ratio x:y of the crop; without it the whole image is kept. */
        public ActivityBuilder setAspectRatio(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** Starts CropImageActivity for result with request code 203. */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class)
                    .putExtra(SOURCE, uri).putExtra(ASPECT_X, x).putExtra(ASPECT_Y, y);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image, or null on failure. */
        public Uri getUri() {
            return uri;
        }

        /** The failure, or null on success. */
        public Exception getError() {
            return error;
        }
    }
}
