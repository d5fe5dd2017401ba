/*
 * Turns the EditingTool constants into tappable rows, each labelled with the constant's name, and
 * passes the tapped tool to the listener given in the constructor.
 */
package statusapp.statusphotomaker.editorscode.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import statusapp.statusphotomaker.R;

/** Lists every EditingTool by name; a tap reports the tool. */
public class ToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ToolSelectListener listener;

    public ToolsAdapter(ToolSelectListener listener) {
        this.listener = listener;
    }

    public interface ToolSelectListener {
        void onToolSelected(EditingTool toolType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position equals the constant's ordinal, so reordering the enum reorders the rows;
        // getItemCount uses the same values array, which keeps every position in range.
        final EditingTool tool = EditingTool.values()[position];
        ((TextView) holder.itemView).setText(tool.name());
        // The listener is set again on every bind, so a recycled row reports the tool of its
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onToolSelected(tool);
            }
        });
    }

    @Override
    public int getItemCount() {
        return EditingTool.values().length;
    }
}
