/*
 * Feeds a RecyclerView one row per EditorItem constant, in declaration order. Both the row count
 * and the item at each position come from EditorItem.values(). Each row is an inflated row_text
 * view showing the constant's name, and a click passes that constant to the EditingListener given
 * at construction.
 */
package statusapp.statusphotomaker.editorscode.tools;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import statusapp.statusphotomaker.R;
import statusapp.statusphotomaker.editorscode.adapter.EditingListener;
import statusapp.statusphotomaker.editorscode.editor.EditorItem;

/** Lists every EditorItem (filter) by name; a tap reports it. */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final EditingListener listener;

    public FilterAdapter(EditingListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass exists because RecyclerView.ViewHolder is abstract;
        // row_text's root must be a TextView, because the bind step casts it to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes values() directly, which stays in range because getItemCount
        // returns the length of the same array.
        final EditorItem item = EditorItem.values()[position];
        ((TextView) holder.itemView).setText(item.name());
        // The listener is set on every bind, so a recycled row reports the item now bound to it
        // rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFilterSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return EditorItem.values().length;
    }
}
