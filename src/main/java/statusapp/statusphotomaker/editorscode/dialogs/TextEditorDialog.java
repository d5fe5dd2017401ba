/*
 * Edits a text and its colour in a dialog and reports both to the TextEditorListener when done is
 * tapped. showDialog puts the starting text and colour into the fragment's arguments, and
 * onCreateView reads them back. The swatch row updates the colour field, and done reports that
 * field. addSwatches also serves BrushDialog.
 */
package statusapp.statusphotomaker.editorscode.dialogs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import statusapp.statusphotomaker.R;

/** Asks for a text and its colour; done reports both and closes. */
public class TextEditorDialog extends DialogFragment {
    static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.BLUE, Color.MAGENTA};
    private TextEditorListener listener;
    private int colour;

    public interface TextEditorListener {
        void onDone(String inputText, int colorCode);
    }

    public static TextEditorDialog showDialog(AppCompatActivity activity) {
        // A new text starts empty and white.
        return showDialog(activity, "", Color.WHITE);
    }

    public static TextEditorDialog showDialog(AppCompatActivity activity, String text, int colour) {
        TextEditorDialog dialog = new TextEditorDialog();
        // The values go into arguments rather than fields, so they are still there when the
        // fragment is recreated.
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putInt("colour", colour);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "TextEditorDialog");
        return dialog;
    }

    public void setOnTextEditorListener(TextEditorListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_text_editor, container, false);
        final EditText editText = view.findViewById(R.id.editText);
        editText.setText(getArguments().getString("text"));
        // colour holds the current pick: first the starting colour, then the last swatch tapped.
        // done reports this field.
        colour = getArguments().getInt("colour");
        editText.setTextColor(colour);
        addSwatches(view.findViewById(R.id.colorRow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set in addSwatches is the boxed colour, so this cast unboxes it.
                colour = (Integer) v.getTag();
                editText.setTextColor(colour);
            }
        });
        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDone(editText.getText().toString(), colour);
                dismiss();
            }
        });
        return view;
    }

    /** Adds a square swatch per colour in COLORS to row; each swatch's tag is its colour. */
    static void addSwatches(LinearLayout row, View.OnClickListener listener) {
        // 36 dp in pixels, for example 108 at a density of 3; the margins of 4 below are raw
        // pixels and are not scaled by density.
        int size = (int) (36 * row.getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(row.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            swatch.setLayoutParams(params);
            swatch.setBackgroundColor(color);
            // Storing the colour as the tag lets one shared listener serve every swatch.
            swatch.setTag(color);
            swatch.setOnClickListener(listener);
            row.addView(swatch);
        }
    }
}
