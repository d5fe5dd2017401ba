// Stand-in for the Android-Image-Cropper activity of the same name: picks an image if needed and crops it centred, with no crop UI.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the source image (or one picked with ACTION_GET_CONTENT) centred to the requested aspect
 * ratio and returns it as a PNG in the cache directory.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.SOURCE);
        if (source != null) {
            crop(source);
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            crop(data == null ? null : data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri uri) {
        Intent result = new Intent();
        try {
            if (uri == null) {
                throw new IOException("No image picked");
            }
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int x = getIntent().getIntExtra(CropImage.ASPECT_X, 0);
            int y = getIntent().getIntExtra(CropImage.ASPECT_Y, 0);
            if (x <= 0 || y <= 0) {
                x = w;
                y = h;
            }
            // Takes the largest centred box of ratio x:y at once, with no crop window for the user
            // to adjust, unlike the library's activity, which shows one. For 400x300 at 1:1, cw
            // and ch are both 300 and the crop starts at x 50, y 0.
            int cw = (int) Math.min(w, (long) h * x / y);
            int ch = (int) Math.min(h, (long) w * y / x);
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            File file = File.createTempFile("cropped", ".png", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, result.putExtra(CropImage.RESULT, Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result.putExtra(CropImage.ERROR, e));
        }
        finish();
    }
}
