/*
 * Shows a grid of drawable resources. On a tap it decodes the tapped drawable into a bitmap,
 * passes the bitmap to the StickerListener and dismisses. Cells display the resource directly, and
 * only the chosen sticker is decoded.
 */
package statusapp.statusphotomaker.editorscode.dialogs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import statusapp.statusphotomaker.R;

/** A grid of stickers; a tap reports the sticker's bitmap and closes. */
public class StickerDialog extends DialogFragment {
    static final int[] STICKERS = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
            R.drawable.sticker_4};
    private StickerListener listener;

    public interface StickerListener {
        void onImageAdded(Bitmap bitmap);
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.dialog_grid, container, false);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return STICKERS.length;
            }

            @Override
            public Object getItem(int position) {
                // Returns the drawable id, boxed, rather than an image.
                return STICKERS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell comes back as convertView and gets its layout only when newly
                // made; its image is set again on every bind.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(parent.getContext());
                    // The cell height is 64 dp converted to pixels, for example 128 pixels at a
                    // density of 2.
                    imageView.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * parent.getResources().getDisplayMetrics().density)));
                }
                imageView.setImageResource(STICKERS[position]);
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // decodeResource returns a new bitmap on each tap, so every added sticker gets its
                // own instance; the decoding runs on the UI thread.
                listener.onImageAdded(BitmapFactory.decodeResource(getResources(), STICKERS[position]));
                dismiss();
            }
        });
        return grid;
    }
}
