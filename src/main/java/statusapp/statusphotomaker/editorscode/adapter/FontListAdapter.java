/*
 * Binds a list of typefaces to rows that each show the sample "Abc" in that typeface. A tapped row
 * passes its typeface to the listener given through setFontSelectListener.
 */
package statusapp.statusphotomaker.editorscode.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import statusapp.statusphotomaker.R;

/** Shows a sample text in each font; a tap reports the font. */
public class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final ArrayList<Typeface> fonts;
    private FontSelectListener listener;

    public FontListAdapter(Context context, ArrayList<Typeface> fonts) {
        this.inflater = LayoutInflater.from(context);
        this.fonts = fonts;
    }

    public interface FontSelectListener {
        void onFontSelected(Typeface typeface);
    }

    public void setFontSelectListener(FontSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row;
        // onBindViewHolder casts the row's root to TextView, so row_text must have a TextView
        // root.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.row_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Typeface typeface = fonts.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText("Abc");
        textView.setTypeface(typeface);
        // The click listener is replaced on every bind, so a recycled row reports the typeface of
        // its latest position; the listener must be set before any tap.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFontSelected(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
