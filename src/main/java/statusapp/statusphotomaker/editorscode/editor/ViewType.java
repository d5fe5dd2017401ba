package statusapp.statusphotomaker.editorscode.editor;

/** Kinds of items added to the editor. */
public enum ViewType {
    /**
     * Added views carry their kind as the view tag; a sticker gets IMAGE.
     */
    TEXT, EMOJI, IMAGE, BRUSH_DRAWING
}
