package statusapp.statusphotomaker.editorscode.adapter;

/** The editor's tools, in the order the tool bar lists them. */
public enum EditingTool {
    /**
     * ToolsAdapter shows name() as the label, so renaming a constant changes its text.
     */
    TEXT, TEXTSIZE, OPACITY, COLOR, FONT, BOLD, ITALIC, SHADOW, BRUSH, ERASER, FILTER, EMOJI, STICKER, BLUR
}
