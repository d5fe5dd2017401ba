/*
 * Drives MainActivity under Robolectric with native graphics to check the editor end to end. The
 * intent's "Shayari" extra becomes the first text; tools are fired through onToolSelected or list
 * rows; dialog fragments are reached through the fragment manager. Results are read from the
 * PhotoEditorView children, from the brush layer's strokes and from files in the external storage
 * folder. Helpers share the activity field a, which open sets, so each test calls open first. idle
 * runs the main looper after each action so that posted work and dialogs exist before the
 * assertions.
 */
package statusapp.statusphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static statusapp.statusphotomaker.editorscode.adapter.EditingTool.*;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import statusapp.statusphotomaker.editorscode.AllImagesList;
import statusapp.statusphotomaker.editorscode.adapter.EditingTool;
import statusapp.statusphotomaker.editorscode.editor.EditorItem;
import statusapp.statusphotomaker.editorscode.editor.ViewType;

/** The editor, its text and picture tools, dialogs, undo/redo, save and exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * A one-element array reused both to deny the permission and as the permissions argument of
     * onRequestPermissionsResult.
     */
    static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    MainActivity a;

    /**
     * Calls MenuTest.grantStorage before each test; tests of the asking path call deny afterwards,
     * before open.
     */
    @Before
    public void grant() {
        MenuTest.grantStorage();
    }

    MainActivity open(String text) {
        a = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("Shayari", text)).setup().get();
        idle();
        return a;
    }

    static void deny(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ViewGroup surface() {
        return a.findViewById(R.id.photoEditorView);
    }

    /** The i-th added view; -1 is the brush layer, -2 the picture. */
    <T extends View> T added(int i) {
        // The offset of 2 skips the picture and the brush layer that PhotoEditorView adds first,
        // so index 0 is the first added view.
        return (T) surface().getChildAt(i + 2);
    }

    String text(int i) {
        return ((TextView) added(i)).getText().toString();
    }

    /** The view id of the shown dialog fragment. */
    <T extends View> T in(int id) {
        // Idles first so a dialog fragment just shown is attached; get(0) assumes it is the only
        // fragment.
        idle();
        return ((DialogFragment) a.getSupportFragmentManager().getFragments().get(0)).getDialog().findViewById(id);
    }

    void tool(EditingTool... tools) {
        for (EditingTool t : tools)
            a.onToolSelected(t);
        idle();
    }

    boolean visible(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    int count(int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** Lays out the list, clicks the row at position and returns it. */
    View row(int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // RecyclerView makes view holders only after measure and layout; a height spec of 0 is
        // UNSPECIFIED, so the list takes its full height and the holder lookup is not null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        idle();
        return row;
    }

    /** True when the list's start is pinned to the parent's start (slid in). */
    boolean slidIn(int list) {
        // ConstraintLayout's PARENT_ID is 0, so this checks that the list's start is constrained
        // to the parent.
        return ((ConstraintLayout.LayoutParams) a.findViewById(list).getLayoutParams()).startToStart == 0;
    }

    /** True when a panel that back closes is open. */
    boolean panelOpen() {
        return slidIn(R.id.rvFilterView) || slidIn(R.id.rvFontView) || visible(R.id.text_size_layout)
                || visible(R.id.shadow_linear_layout) || visible(R.id.blur_linear_layout);
    }

    /** Taps added view i, or strokes the brush layer (-1): down, move, up. */
    void touch(int i) {
        // Actions 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP; x is 20 plus the action,
        // giving points at 20, 22 and 21 with y at 30.
        for (int action : new int[]{0, 2, 1})
            added(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20 + action, 30, 0));
    }

    /**
     * Clicks the third colour swatch, which the text test expects to give red, and then Done.
     */
    void typeDone(String text) {
        ((TextView) in(R.id.editText)).setText(text);
        ((ViewGroup) in(R.id.colorRow)).getChildAt(2).performClick();
        in(R.id.btnDone).performClick();
        idle();
    }

    /** Camera button, then a 40x20 PNG as the crop result. */
    void picture() throws Exception {
        // The camera button starts a crop activity for result; the test answers it directly
        // instead of running it.
        a.findViewById(R.id.imgCamera).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        assertTrue(crop.intent.getComponent().getClassName().endsWith("CropImageActivity"));
        File file = new File(a.getCacheDir(), "crop.png");
        FileOutputStream out = new FileOutputStream(file);
        // A 40x20 bitmap, so a picture width of 40 shows that this crop result was loaded.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The crop_result extra carries the file Uri of the PNG written above.
        shadowOf(a).receiveResult(crop.intent, MainActivity.RESULT_OK,
                new Intent().putExtra("crop_result", Uri.fromFile(file)));
        idle();
    }

    List<Object> strokes() {
        // Reads the brush layer's private strokes list by reflection; each entry's paint field is
        // then read by paint.
        return ReflectionHelpers.getField(added(-1), "strokes");
    }

    Paint paint(int stroke) {
        return ReflectionHelpers.getField(strokes().get(stroke), "paint");
    }

    static File[] saved() {
        // listFiles returns null when the folder is missing or is not a directory.
        return new File(Environment.getExternalStorageDirectory(), "Status Maker").listFiles();
    }

    /** Back or imgClose, then the exit dialog. */
    AlertDialog exit(boolean close) {
        if (close)
            a.findViewById(R.id.imgClose).performClick();
        else
            a.onBackPressed();
        idle();
        // Works only because idle ran first, so the exit dialog is the latest dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void editorSetsUpWithStatusAndListsWhenPermittedElseAfterAsking() {
        open("Hello");
        assertEquals("Hello", text(0));
        assertEquals(Color.WHITE, ((TextView) added(0)).getCurrentTextColor());
        assertEquals(14, count(R.id.rvConstraintTools));
        // The filter list must match the EditorItem constants, because FilterAdapter takes its
        // size from them.
        assertEquals(EditorItem.values().length, count(R.id.rvFilterView));
        assertEquals(23, count(R.id.rvFontView));

        // With both storage permissions denied, setup asks with code 123 and adds no text, leaving
        // only the picture and the brush layer.
        deny(WRITE[0], Manifest.permission.READ_EXTERNAL_STORAGE);
        open("Hi");
        assertEquals(123, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(2, surface().getChildCount());
        // A result of 0 is PERMISSION_GRANTED, which lets setup finish and add the text.
        a.onRequestPermissionsResult(123, WRITE, new int[]{0});
        assertEquals("Hi", text(0));
    }

    @Test
    public void textToolRowAddsTextAndTappingATextEditsIt() {
        open("Hello");
        // Tools row 0 opens the text dialog; the new text becomes added view 1.
        row(R.id.rvConstraintTools, 0);
        typeDone("Hi");
        assertEquals("Hi", text(1));
        assertEquals(Color.RED, ((TextView) added(1)).getCurrentTextColor());

        // Tapping the first text reopens the dialog with its text; Done edits it in place, so
        // there are four children: picture, brush and two texts.
        touch(0);
        assertEquals("Hello", ((TextView) in(R.id.editText)).getText().toString());
        typeDone("Hey");
        assertEquals("Hey", text(0));
        assertEquals(4, surface().getChildCount());
    }

    @Test
    public void textStyleToolsChangeTheCurrentText() {
        open("Hello");
        TextView text = added(0);
        tool(TEXTSIZE);
        assertTrue(visible(R.id.text_size_layout));
        ((SeekBar) a.findViewById(R.id.textSize_seekbar)).setProgress(50);
        // The seek progress is applied in sp, so the size in pixels is the progress times
        // scaledDensity.
        assertEquals(50 * a.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        // A second TEXTSIZE closes the panel that the first one opened.
        tool(TEXTSIZE);
        assertFalse(visible(R.id.text_size_layout));

        tool(COLOR);
        // Confirming the colour dialog without picking anything gives the text black.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.BLACK, text.getCurrentTextColor());

        tool(FONT);
        assertTrue(slidIn(R.id.rvFontView));
        assertEquals(((TextView) row(R.id.rvFontView, 3)).getTypeface(), text.getTypeface());
        // BOLD and then ITALIC combine rather than replace each other.
        tool(BOLD, ITALIC);
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());

        tool(SHADOW);
        assertTrue(visible(R.id.shadow_linear_layout));
        ((SeekBar) a.findViewById(R.id.intensity_seekbar)).setProgress(12);
        assertEquals(12, text.getShadowRadius(), 0.01);
    }

    @Test
    public void toolsRefuseWithoutTextOrPicture() {
        // open(null) starts the editor with no text and no picture.
        open(null);
        EditingTool[] tools = {TEXTSIZE, COLOR, BOLD, ITALIC, SHADOW, FONT, OPACITY, BRUSH, FILTER, BLUR};
        String[] toasts = {"add text", "add Image", "set Image", "set Image", "set image first"};
        for (int i = 0; i < tools.length; i++) {
            ShadowToast.reset();
            tool(tools[i]);
            // The first five tools share one toast; the rest index toasts from 0, so FONT gets
            // lowercase "add text", OPACITY "add Image", BRUSH and FILTER "set Image", and BLUR
            // "set image first".
            assertEquals("Please " + (i < 5 ? "add Text" : toasts[i - 5]), ShadowToast.getTextOfLatestToast());
        }
        // No refused tool may leave a panel open.
        assertFalse(panelOpen() || visible(R.id.opacity_layout));
    }

    @Test
    public void pictureToolsWorkOnTheCroppedPicture() throws Exception {
        open("Hello");
        picture();
        ImageView source = added(-2);
        assertEquals(40, source.getDrawable().getIntrinsicWidth());

        tool(OPACITY);
        assertTrue(visible(R.id.opacity_layout));
        ((SeekBar) a.findViewById(R.id.opacity_seekbar)).setProgress(40);
        // Progress 40 becomes alpha 0.4, which is the progress divided by 100.
        assertEquals(0.4f, source.getAlpha(), 0.001);

        tool(FILTER);
        assertTrue(slidIn(R.id.rvFilterView));
        // Picking filter row 1 leaves a colour filter on the picture.
        row(R.id.rvFilterView, 1);
        assertNotNull(source.getColorFilter());

        tool(BLUR);
        assertTrue(visible(R.id.blur_linear_layout));
        tool(BLUR);
        assertFalse(visible(R.id.blur_linear_layout));

        tool(BRUSH);
        ((ViewGroup) in(R.id.colorRow)).getChildAt(5).performClick();
        ((SeekBar) in(R.id.sbOpacity)).setProgress(40);
        ((SeekBar) in(R.id.sbSize)).setProgress(9);
        // Draws after the settings: the sixth swatch is blue, opacity 40 gives alpha 40*255/100 =
        // 102, and size 9 gives a stroke width of 9.
        touch(-1);
        // Masking with 0xFFFFFF compares RGB only, because opacity sets the alpha separately.
        assertEquals(Color.BLUE & 0xFFFFFF, paint(0).getColor() & 0xFFFFFF);
        assertEquals(40 * 255 / 100, paint(0).getAlpha());
        assertEquals(9, paint(0).getStrokeWidth(), 0.01);

        tool(ERASER);
        touch(-1);
        // The eraser stroke is a second stroke whose paint carries an Xfermode.
        assertNotNull(paint(1).getXfermode());
    }

    @Test
    public void emojiAndStickerDialogsAddTheirChoice() {
        open("Hello");
        tool(EMOJI);
        GridView emojis = in(R.id.gridItems);
        // Position 2's adapter item is added as text view 1.
        emojis.performItemClick(null, 2, 2);
        assertEquals(emojis.getAdapter().getItem(2), text(1));

        tool(STICKER);
        ((GridView) in(R.id.gridItems)).performItemClick(null, 1, 1);
        idle();
        assertEquals(ViewType.IMAGE, added(2).getTag());
        assertNotNull(((ImageView) added(2)).getDrawable());
        // After the sticker is added, no dialog fragment is left.
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void undoAndRedoStepThroughViewsAndStrokes() {
        // Adds an emoji text and then an eraser stroke, so the surface has four children and one
        // stroke.
        open("Hello").onEmojiAdded("x");
        tool(ERASER);
        touch(-1);
        // The first undo removes the stroke and the second removes the emoji view; redo brings
        // back the emoji, then the stroke, and the third redo leaves the state as it was before
        // the undos.
        MenuTest.click(a, R.id.imgUndo);
        assertEquals(0, strokes().size());
        assertEquals(4, surface().getChildCount());
        MenuTest.click(a, R.id.imgUndo);
        assertEquals(3, surface().getChildCount());
        MenuTest.click(a, R.id.imgRedo);
        assertEquals("x", text(1));
        MenuTest.click(a, R.id.imgRedo);
        MenuTest.click(a, R.id.imgRedo);
        assertEquals(1, strokes().size());
        assertEquals(4, surface().getChildCount());
    }

    @Test
    public void saveWritesPngThenOpensGalleryAskingForWriteFirst() throws Exception {
        Intent gallery = MenuTest.click(open("Hello"), R.id.imgSave);
        assertEquals(AllImagesList.class.getName(), gallery.getComponent().getClassName());
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        File png = saved()[0];
        assertTrue(png.getName().matches("EditEffect_[-_:\\d]+\\.png"));
        // The saved PNG has the surface's height, so the whole surface is rendered.
        assertEquals(surface().getHeight(), BitmapFactory.decodeFile(png.getPath()).getHeight());

        png.delete();
        deny(WRITE);
        MenuTest.click(open("Hi"), R.id.imgSave);
        // Without write permission, save asks with code 52 and writes nothing until the grant
        // result arrives; the save then runs, the three children stay and the gallery starts.
        assertEquals(52, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(0, saved().length);
        MenuTest.grantStorage();
        a.onRequestPermissionsResult(52, WRITE, new int[]{0});
        assertEquals(1, saved().length);
        assertEquals(3, surface().getChildCount());
        assertNotNull(shadowOf(a).getNextStartedActivity());

        // A plain file in place of the storage folder makes the save fail: click returns null and
        // a failure toast shows.
        File notAFolder = new File(a.getCacheDir(), "storage");
        assertTrue(notAFolder.createNewFile());
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath());
        assertNull(MenuTest.click(a, R.id.imgSave));
        assertEquals("Failed to save Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesOpenPanelsThenAsksToSaveCancelOrDiscard() throws Exception {
        open("Hello");
        picture();
        // Each panel tool opens something that a single back closes without showing the exit
        // dialog.
        for (EditingTool t : new EditingTool[]{FILTER, FONT, TEXTSIZE, SHADOW, BLUR}) {
            tool(t);
            assertTrue(panelOpen());
            a.onBackPressed();
            assertFalse(t.name(), panelOpen());
        }
        assertNull(ShadowDialog.getLatestDialog());

        // With no panel open, back shows the exit dialog.
        AlertDialog exit = exit(false);
        assertEquals("Are you want to exit without saving image ?",
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // Positive saves, negative only dismisses, and neutral finishes the activity.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        exit = exit(true);
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());
        exit(true).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
