package statusapp.statusphotomaker.editorscode.editor;

import android.view.View;

/** Events of a PhotoEditor. */
public interface OnPhotoEditorListener {

    /** An added text was tapped. */
    void onTextTapped(View view, String text, int colorCode);

    /**
     * numberOfAddedViews is the history size after the change, strokes included.
     */
    void onAddView(ViewType viewType, int numberOfAddedViews);

    void onRemoveView(ViewType viewType, int numberOfAddedViews);

    void onStartViewChange(ViewType viewType);

    void onStopViewChange(ViewType viewType);
}
