/*
 * Shows a fixed set of emoji strings in a grid. A tap passes the string at the tapped position to
 * the EmojiListener and then dismisses the dialog.
 */
package statusapp.statusphotomaker.editorscode.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import statusapp.statusphotomaker.R;

/** A grid of emoji; a tap reports the emoji and closes. */
public class EmojiDialog extends DialogFragment {
    /**
     * Grid positions index this array directly, so the array's order is the order shown on screen.
     */
    static final String[] EMOJIS = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E",
            "\uD83D\uDE22", "\u2764\uFE0F", "\uD83D\uDC4D", "\uD83D\uDD25"};
    private EmojiListener listener;

    public interface EmojiListener {
        void onEmojiAdded(String emojiUnicode);
    }

    public void setEmojiListener(EmojiListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.dialog_grid, container, false);
        // ArrayAdapter puts each string into row_text as it is, which requires a layout whose root
        // is a TextView.
        grid.setAdapter(new ArrayAdapter<>(inflater.getContext(), R.layout.row_text, EMOJIS));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onEmojiAdded(EMOJIS[position]);
                // Closing after one pick means each opening of the dialog adds at most one emoji.
                dismiss();
            }
        });
        return grid;
    }
}
