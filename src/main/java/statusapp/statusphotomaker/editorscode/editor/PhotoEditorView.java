/*
 * A RelativeLayout editing surface whose constructor adds a full-size picture ImageView and then a
 * full-size BrushDrawingView. The brush field is package-visible, so same-package code can reach
 * the drawing layer directly.
 */
package statusapp.statusphotomaker.editorscode.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** Editing surface: child 0 is the picture, child 1 the brush layer, added views follow. */
public class PhotoEditorView extends RelativeLayout {
    private final ImageView source;
    final BrushDrawingView brush;

    /**
     * Passes null attributes to the two-argument constructor, so both ways of building the view
     * add the same two children.
     */
    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new ImageView(context);
        brush = new BrushDrawingView(context);
        // The picture must be added before the brush so the brush layer draws over it and stays at
        // the indices the class comment gives.
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(brush, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }

    /** Sets the picture's alpha, 0..1. */
    public void setOpacity(float opacity) {
        source.setAlpha(opacity);
    }
}
