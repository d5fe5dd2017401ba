/*
 * Shows the PNG files of a folder under external storage as a grid of thumbnails. onCreate reads
 * and sorts the file list once. The adapter then decodes a downsampled bitmap for each cell as it
 * is bound. The list is not read again while the activity lives.
 */
package statusapp.statusphotomaker.editorscode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import statusapp.statusphotomaker.R;

/** Grid of the PNGs saved in the "Status Maker" folder, newest first. */
public class AllImagesList extends AppCompatActivity {
    /**
     * Serves both as the cell height in pixels and as the lower bound for the longer side of the
     * decoded thumbnail.
     */
    private static final int THUMB_SIZE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_images);
        final List<File> images = loadImages();
        GridView gridImages = findViewById(R.id.gridImages);
        gridImages.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public File getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell arrives as convertView and gets its layout and crop only when
                // newly made; the bitmap is decoded again on every bind, on the UI thread.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(parent.getContext());
                    imageView.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, THUMB_SIZE));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                imageView.setImageBitmap(decodeThumb(images.get(position).getPath()));
                return imageView;
            }
        });
    }

    private static List<File> loadImages() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Status Maker")
                .listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // Lower-casing first lets names ending in ".PNG" or ".Png" match as well.
                        return name.toLowerCase().endsWith(".png");
                    }
                });
        // listFiles returns null when the folder is missing, is not a directory or cannot be read,
        // and that case gives an empty grid.
        if (files == null)
            return Collections.emptyList();
        List<File> images = new ArrayList<>(Arrays.asList(files));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts by modification time in descending order, so the
                // newest file comes first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }

    /** Decodes at a power-of-two sample size so the longer side is near THUMB_SIZE. */
    private static Bitmap decodeThumb(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while halving once more still leaves the longer side at least
        // THUMB_SIZE. For a 1080x1920 image the sample goes from 1 to 2 (960), then to 4 (480),
        // and stops because 1920/8 is 240, so the thumbnail's longer side is 480 pixels. Images
        // under 600 pixels keep a sample of 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
