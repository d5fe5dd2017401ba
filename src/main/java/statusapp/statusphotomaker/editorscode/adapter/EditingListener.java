package statusapp.statusphotomaker.editorscode.adapter;

import statusapp.statusphotomaker.editorscode.editor.EditorItem;

/** Receives the filter picked in the filter list. */
public interface EditingListener {
    /**
     * EditorItem.NONE means no filter.
     */
    void onFilterSelected(EditorItem editorItem);
}
