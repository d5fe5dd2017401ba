/*
 * Lists colour filters, each holding twenty matrix values (NONE holds none). getColorMatrix turns
 * the values into a new ColorMatrix on every call.
 */
package statusapp.statusphotomaker.editorscode.editor;

import android.graphics.ColorMatrix;

/** Filters of the filter panel. */
public enum EditorItem {
    NONE(),
    /**
     * The three equal rows give every colour channel the same weighted sum; pure red at 255
     * becomes about 54 in all three channels.
     */
    GRAYSCALE(0.213f, 0.715f, 0.072f, 0, 0,
            0.213f, 0.715f, 0.072f, 0, 0,
            0.213f, 0.715f, 0.072f, 0, 0,
            0, 0, 0, 1, 0),
    SEPIA(0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0),
    /**
     * Each row computes one output channel from R, G, B, A and a constant, so red becomes 255
     * minus red; for example, 55 turns into 200.
     */
    INVERT(-1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0),
    WARM(1.2f, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 0.8f, 0, 0,
            0, 0, 0, 1, 0),
    COOL(0.8f, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1.2f, 0, 0,
            0, 0, 0, 1, 0);

    private final float[] values;

    EditorItem(float... values) {
        this.values = values;
    }

    /** The 4x5 colour matrix of this filter, or null for NONE. */
    public ColorMatrix getColorMatrix() {
        return values.length == 0 ? null : new ColorMatrix(values);
    }
}
