/*
 * Holds a list of strokes that PhotoEditor fills. On each draw it repaints all of them, in order,
 * into a transparent bitmap the size of the view, then copies that bitmap onto the canvas.
 */
package statusapp.statusphotomaker.editorscode.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Brush layer: draws its strokes through an offscreen bitmap, so eraser (CLEAR) strokes clear only strokes. */
class BrushDrawingView extends View {
    final List<Stroke> strokes = new ArrayList<>();
    private Bitmap bitmap;

    BrushDrawingView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Nothing is drawn until layout gives the view a size, because a bitmap cannot be created
        // with zero width or height.
        if (w == 0 || h == 0) return;
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h)
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The bitmap is cleared every frame, so a stroke removed from the list disappears at the
        // next draw.
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas layer = new Canvas(bitmap);
        for (Stroke stroke : strokes) layer.drawPath(stroke.path, stroke.paint);
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }
}
