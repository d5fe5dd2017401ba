/*
 * Manages the editable layers over a PhotoEditorView: text, emoji and image views added to the
 * view, and brush strokes handed to its BrushDrawingView. Every addition goes through added, which
 * appends the item to history and clears redoList. undo and redo move the last item between these
 * two lists and remove it from or restore it to the screen. One shared touch listener drags added
 * views and makes a tapped text the current text, which the text setters then change. saveAsFile
 * draws the whole view into a bitmap, optionally crops it to the source image and writes it as a
 * PNG.
 */
package statusapp.statusphotomaker.editorscode.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Adds texts, emojis, images and brush strokes to a PhotoEditorView, with undo/redo, filters and saving. */
public class PhotoEditor {
    private final Context context;
    private final PhotoEditorView view;
    private final BrushDrawingView brush;
    /**
     * When true, saveAsFile crops the output to the area covered by the source image's drawable.
     */
    private final boolean clipSourceImage;
    /**
     * The distance in pixels a finger must move before the dragger treats a touch as a drag.
     */
    private final int touchSlop;
    /**
     * Template for new strokes: each stroke copies it at touch-down, so later size or colour
     * changes leave earlier strokes unchanged.
     */
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Added views and strokes, oldest first. */
    private final List<Object> history = new ArrayList<>();
    /**
     * Items that were undone, newest last; any new addition clears this list.
     */
    private final List<Object> redoList = new ArrayList<>();
    private OnPhotoEditorListener listener;
    private TextView currentText;
    /**
     * drawing lets the brush layer take touches, and eraser makes new strokes use CLEAR.
     */
    private boolean drawing;
    private boolean eraser;
    /**
     * The alpha, 0 to 255, given to each new stroke; it replaces the alpha of the brush colour and
     * stays 255 until setOpacity changes it.
     */
    private int brushAlpha = 255;

    private PhotoEditor(Builder builder) {
        context = builder.context;
        view = builder.view;
        brush = view.brush;
        clipSourceImage = builder.clipSourceImage;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeWidth(25);
        brush.setOnTouchListener(new View.OnTouchListener() {
            private BrushDrawingView.Stroke stroke;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the brush layer does not hold on
                // to touches while drawing is off.
                if (!drawing) return false;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        Paint paint = new Paint(brushPaint);
                        paint.setAlpha(brushAlpha);
                        // CLEAR makes this stroke remove the pixels of earlier strokes in
                        // BrushDrawingView's bitmap instead of painting.
                        if (eraser) paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        stroke = new BrushDrawingView.Stroke(paint);
                        stroke.path.moveTo(event.getX(), event.getY());
                        // The stroke joins the brush list right away so it shows while being
                        // drawn, but it reaches history only on release, through added.
                        brush.strokes.add(stroke);
                        if (listener != null) listener.onStartViewChange(ViewType.BRUSH_DRAWING);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each move adds a straight segment from the last point, so the path
                        // follows the finger as a polyline.
                        stroke.path.lineTo(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled stroke is kept and recorded in the same way as a finished
                        // one.
                        stroke.path.lineTo(event.getX(), event.getY());
                        if (listener != null) listener.onStopViewChange(ViewType.BRUSH_DRAWING);
                        added(stroke, ViewType.BRUSH_DRAWING);
                        break;
                }
                // The layer is redrawn after each event so the growing stroke stays visible.
                brush.invalidate();
                return true;
            }
        });
    }

    /** Drags added views with one finger; a touch that stays within the touch slop is a tap. */
    private final View.OnTouchListener dragger = new View.OnTouchListener() {
        // A single dragger instance is set on every added view, so these fields hold the gesture
        // of whichever view was pressed last.
        private float downX, downY, startX, startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The tag set in add gives the view's type for the listener callbacks.
            ViewType type = (ViewType) v.getTag();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates stay steady while the view itself moves, unlike
                    // coordinates local to the view.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = v.getTranslationX();
                    startY = v.getTranslationY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                    // For example, with a touch slop of 8, a 5-pixel wobble stays a tap. At 10
                    // pixels the drag starts, and the view jumps by the full 10 because dx is
                    // counted from touch-down.
                    if (!moved && Math.hypot(dx, dy) > touchSlop) {
                        moved = true;
                        if (listener != null) listener.onStartViewChange(type);
                    }
                    if (moved) {
                        v.setTranslationX(startX + dx);
                        v.setTranslationY(startY + dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only an ACTION_UP without movement on a view tagged TEXT counts as a tap.
                    // Emojis are TextViews too but carry the EMOJI tag, so tapping one does not
                    // change the current text.
                    if (moved) {
                        if (listener != null) listener.onStopViewChange(type);
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP && type == ViewType.TEXT) {
                        currentText = (TextView) v;
                        if (listener != null)
                            listener.onTextTapped(v, currentText.getText().toString(), currentText.getCurrentTextColor());
                    }
                    break;
            }
            // Consuming every event, ACTION_DOWN included, keeps the following moves coming to
            // this view.
            return true;
        }
    };

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    /** Adds a centred text; null is treated as empty text. */
    public void addText(String text, int colorCode) {
        // The new text becomes the current text at 30 sp, so the text setters act on it straight
        // away.
        currentText = textView(text, colorCode, 30);
        add(currentText, ViewType.TEXT);
    }

    /** Changes an added text's text and colour and makes it the current text. */
    public void editText(View textView, String text, int colorCode) {
        // The view must be a TextView; the change is not recorded in history, so undo does not
        // revert it.
        currentText = (TextView) textView;
        currentText.setText(text);
        currentText.setTextColor(colorCode);
    }

    public void addEmoji(String emoji) {
        // Emojis are plain TextViews in black at 56 sp, tagged EMOJI.
        add(textView(emoji, Color.BLACK, 56), ViewType.EMOJI);
    }

    public void addImage(Bitmap image) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(image);
        add(imageView, ViewType.IMAGE);
    }

    private TextView textView(String text, int color, float size) {
        TextView textView = new TextView(context);
        textView.setText(text == null ? "" : text);
        textView.setTextColor(color);
        textView.setTextSize(size);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(20, 20, 20, 20);
        return textView;
    }

    private void add(View child, ViewType type) {
        // The dragger, undo and redo read this tag back to report the view's type.
        child.setTag(type);
        child.setOnTouchListener(dragger);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Every added view starts centred in the parent; dragging moves it by translation and
        // leaves these params unchanged.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.addView(child, params);
        added(child, type);
    }

    private void added(Object item, ViewType type) {
        history.add(item);
        // Any new addition discards the redo list, so redo replays undone items only when nothing
        // has been added since.
        redoList.clear();
        // Reports the count after the addition, for example 3 for the third item.
        if (listener != null) listener.onAddView(type, history.size());
    }

    public void setTextColor(int color) {
        // The text setters do nothing until some text is current.
        if (currentText != null) currentText.setTextColor(color);
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        if (currentText != null) currentText.setTextSize(size);
    }

    /** Sets the current text's font, keeping its bold/italic style. */
    public void setTextFont(Typeface typeface) {
        // Passing the current style keeps bold or italic; setTypeface with a style may synthesise
        // that style when the font has no matching face.
        if (currentText != null) currentText.setTypeface(typeface, textStyle());
    }

    public void setTextShadow(float radius, int color, float dx, float dy) {
        if (currentText != null) currentText.setShadowLayer(radius, dx, dy, color);
    }

    /** 0 makes the current text bold, 1 italic; the font and the other style are kept. */
    public void setTextStyle(int style) {
        // Styles combine by bitwise OR: on a bold text, setTextStyle(1) gives BOLD | ITALIC, which
        // is BOLD_ITALIC; no call here removes a style.
        if (currentText != null)
            currentText.setTypeface(currentText.getTypeface(), textStyle() | (style == 0 ? Typeface.BOLD : Typeface.ITALIC));
    }

    private int textStyle() {
        Typeface typeface = currentText.getTypeface();
        // A null typeface is read as NORMAL.
        return typeface == null ? Typeface.NORMAL : typeface.getStyle();
    }

    /** Applies the filter's colour matrix to the picture; NONE clears it. */
    public void applyEditorItem(EditorItem item) {
        ColorMatrix matrix = item.getColorMatrix();
        // Only the source image gets the filter; added views and strokes keep their colours, while
        // a saved file shows the filtered image.
        view.getSource().setColorFilter(matrix == null ? null : new ColorMatrixColorFilter(matrix));
    }

    public void setBrushDrawingMode(boolean enabled) {
        drawing = enabled;
        // Entering or leaving brush mode always turns the eraser off; only brushEraser sets it.
        eraser = false;
    }

    public void setBrushSize(float size) {
        brushPaint.setStrokeWidth(size);
    }

    public void setBrushColor(int color) {
        brushPaint.setColor(color);
    }

    /** Brush alpha in percent, 0..100. */
    public void setOpacity(int opacity) {
        // Converts a whole percent to alpha, for example 50 gives 127 and 100 gives 255; the value
        // applies from the next stroke on.
        brushAlpha = opacity * 255 / 100;
    }

    /** Turns drawing on with an eraser that clears strokes where dragged. */
    public void brushEraser() {
        drawing = true;
        eraser = true;
    }

    public boolean undo() {
        // undo moves the last item from history to redoList and hides it, and redo does the
        // reverse; both return false when their source list is empty.
        return move(history, redoList, false);
    }

    public boolean redo() {
        return move(redoList, history, true);
    }

    private boolean move(List<Object> from, List<Object> to, boolean show) {
        if (from.isEmpty()) return false;
        // Last in, first out: the most recent addition or redo is the first to be undone.
        Object item = from.remove(from.size() - 1);
        to.add(item);
        // Items that are not views are strokes, and they are reported as BRUSH_DRAWING.
        ViewType type = ViewType.BRUSH_DRAWING;
        if (item instanceof View) {
            type = (ViewType) ((View) item).getTag();
            // addView without params reuses the layout params the view kept, so the view comes
            // back centred, with the translation it had.
            if (show) view.addView((View) item);
            else view.removeView((View) item);
        } else {
            // remove(Object) matches by identity, because Stroke does not override equals.
            if (show) brush.strokes.add((BrushDrawingView.Stroke) item);
            else brush.strokes.remove(item);
            brush.invalidate();
        }
        if (listener != null) {
            // The count given is the size of history after the move; for example, undoing the
            // second of two items reports 1.
            if (show) listener.onAddView(type, history.size());
            else listener.onRemoveView(type, history.size());
        }
        return true;
    }

    /** True when nothing was added or all was undone. */
    public boolean isUnchanged() {
        // Strokes count as additions too; an edit through editText or a text setter leaves this
        // true.
        return history.isEmpty();
    }

    /** Draws the surface into a PNG at path, synchronously, then calls the listener. */
    public void saveAsFile(String path, SaveSettings settings, OnSaveListener onSaveListener) {
        try {
            // The bitmap takes the view's current size, so the view must already be laid out; a
            // zero size throws and reaches onFailure.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White is painted first, so areas the view leaves transparent come out white when
            // transparency is off.
            if (!settings.isTransparencyEnabled()) canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            ImageView source = view.getSource();
            if (clipSourceImage && source.getDrawable() != null) {
                // Maps the drawable's bounds through the image matrix to where the image shows
                // inside the ImageView. It then shifts them by the ImageView's position and
                // padding and clips them to the bitmap's size, to get the crop rectangle.
                RectF bounds = new RectF(source.getDrawable().getBounds());
                source.getImageMatrix().mapRect(bounds);
                bounds.offset(source.getLeft() + source.getPaddingLeft(), source.getTop() + source.getPaddingTop());
                Rect crop = new Rect();
                bounds.round(crop);
                crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
            }
            FileOutputStream out = new FileOutputStream(path);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            if (settings.isClearViewsEnabled()) {
                // Clearing removes the added views from the screen and empties both lists and the
                // stroke list, so nothing can be undone after such a save.
                for (Object item : history)
                    if (item instanceof View) view.removeView((View) item);
                history.clear();
                redoList.clear();
                brush.strokes.clear();
                brush.invalidate();
            }
        } catch (Exception e) {
            // Any exception, from creating the bitmap to writing the file, goes to onFailure and
            // skips onSuccess, so each save calls one of the two.
            onSaveListener.onFailure(e);
            return;
        }
        onSaveListener.onSuccess(path);
    }

    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView view;
        /**
         * Defaults to false, in which case the whole view is saved.
         */
        private boolean clipSourceImage;

        public Builder(Context context, PhotoEditorView view) {
            this.context = context;
            this.view = view;
        }

        public Builder setClipSourceImage(boolean clipSourceImage) {
            this.clipSourceImage = clipSourceImage;
            return this;
        }

        /**
         * The constructor reads the builder's values once and also sets up touch handling for the
         * brush layer.
         */
        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
