/*
 * Robolectric tests that walk the status screens in order: the category list, the statuses of one
 * category, and one status with its share, copy, edit and previous/next buttons. The helpers
 * chain. categories starts ListActivity and waits for its database copy, category clicks a row and
 * builds Hindi1 from the intent that click started, and status does the same one level down. Tests
 * also check static state the activities share, such as StatusCategories.categoryId and
 * Hindi1.statuses.
 */
package statusapp.statusphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Categories, the statuses of one, and one status with share, copy and edit. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    /** Starts the category list and waits for its own task to copy the database. */
    static ListActivity categories() throws Exception {
        ListActivity list = Robolectric.setupActivity(ListActivity.class);
        File db = list.getDatabasePath("wpdb4.sqlite");
        // Polls up to 200 times. Each pass idles the main looper so that work the copying task
        // posts back can run, then sleeps 50 ms. That gives about 10 s before the loop stops and
        // returns the list anyway.
        for (int i = 0; i < 200 && !hasStatuses(db); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // hasStatuses sees the table as soon as it exists, not when the copy ends, so a further
        // 200 ms passes before the tests read it.
        Thread.sleep(200);
        return list;
    }

    static boolean hasStatuses(File db) {
        if (!db.exists()) {
            return false;
        }
        // Opened read-only and closed in the finally block, even when the query throws.
        SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            // sqlite_master holds one row per schema object, so a count of 1 means the
            // hindi_status table exists.
            return d.rawQuery("SELECT name FROM sqlite_master WHERE name = ?",
                    new String[]{"hindi_status"}).getCount() == 1;
        } finally {
            d.close();
        }
    }

    static Hindi1 category(int row) throws Exception {
        ListActivity list = categories();
        ListView listView = list.findViewById(R.id.lView);
        // Passes row as both position and id with a null view, so the list's click listener must
        // not rely on the view.
        listView.performItemClick(null, row, row);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(Hindi1.class, intent).setup().get();
    }

    static ListItem_Hindi status(int row, int position) throws Exception {
        Hindi1 hindi1 = category(row);
        ((ListView) hindi1.findViewById(R.id.lv_status)).performItemClick(null, position, position);
        Intent intent = shadowOf(hindi1).getNextStartedActivity();
        return Robolectric.buildActivity(ListItem_Hindi.class, intent).setup().get();
    }

    static String shown(ListItem_Hindi item) {
        return ((TextView) item.findViewById(R.id.txtStatus)).getText().toString();
    }

    @Test
    public void categoryListShowsTitlesCopiesDatabaseAndOpensRowPlusOneOnline() throws Exception {
        ListActivity list = categories();
        ListView listView = list.findViewById(R.id.lView);
        assertEquals(28, listView.getAdapter().getCount());
        assertEquals(StatusCategories.categoryTitles[27], listView.getAdapter().getItem(27));
        assertTrue(hasStatuses(list.getDatabasePath("wpdb4.sqlite")));

        listView.performItemClick(null, 3, 3);
        assertEquals(Hindi1.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Clicking the row at position 3 sets categoryId to 4, so category ids are the row
        // position plus one.
        assertEquals(4, StatusCategories.categoryId);

        MenuTest.setOnline(false);
        listView.performItemClick(null, 5, 5);
        // Offline, the click starts nothing; the earlier intent was already read above, so null
        // here means no new one.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryShowsItsStatusesOpensOneAndGoesBack() throws Exception {
        Hindi1 hindi1 = category(3);
        ListView listView = hindi1.findViewById(R.id.lv_status);
        // Category 4 is the one row 3 opens. The list must hold exactly what StatusDatabaseHelper
        // returns for it, in the same order, and Hindi1.statuses is the list shown.
        assertEquals(new StatusDatabaseHelper(hindi1).getStatusesByCategory(4).size(), listView.getAdapter().getCount());
        // At least two statuses are needed so that position 1 below exists.
        assertTrue(listView.getAdapter().getCount() > 1);
        for (Status status : Hindi1.statuses) {
            assertEquals(status.getText(), new StatusDatabaseHelper(hindi1).getStatusesByCategory(4)
                    .get(Hindi1.statuses.indexOf(status)).getText());
        }

        listView.performItemClick(null, 1, 1);
        Intent one = shadowOf(hindi1).getNextStartedActivity();
        assertEquals(ListItem_Hindi.class.getName(), one.getComponent().getClassName());
        assertEquals(1, StatusCategories.statusPosition);

        hindi1.onBackPressed();
        assertEquals(ListActivity.class.getName(), shadowOf(hindi1).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hindi1.isFinishing());
    }

    @Test
    public void previousAndNextStepThroughTheCategoryAndWrap() throws Exception {
        ListItem_Hindi item = status(0, 0);
        // Index of the last status. Previous from the first status must wrap to it, and next from
        // it must wrap back to 0.
        int last = Hindi1.statuses.size() - 1;
        assertEquals(Hindi1.statuses.get(0).getText(), shown(item));

        item.findViewById(R.id.btn_previous).performClick();
        assertEquals(Hindi1.statuses.get(last).getText(), shown(item));
        item.findViewById(R.id.btn_next).performClick();
        assertEquals(Hindi1.statuses.get(0).getText(), shown(item));
        item.findViewById(R.id.btn_next).performClick();
        assertEquals(Hindi1.statuses.get(1).getText(), shown(item));
        assertEquals(1, ((ViewGroup) item.findViewById(R.id.addbar)).getChildCount());
    }

    @Test
    public void shareSendsTheStoreLinkAndTheStatus() throws Exception {
        // Category row 1, status position 2, so that category needs at least three statuses.
        ListItem_Hindi item = status(1, 2);
        item.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the store URL, a newline, then the status as shown on screen.
        assertEquals("https://play.google.com/store/apps/details?id=statusapp.statusphotomaker\n"
                + shown(item), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsTheStatusOnTheClipboard() throws Exception {
        ListItem_Hindi item = status(2, 1);
        item.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) item.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown(item), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Status copied successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOpensTheEditorWithTheStatusOnlineAndToastsOffline() throws Exception {
        ListItem_Hindi item = status(4, 0);
        item.findViewById(R.id.btn_Edit).performClick();
        Intent edit = shadowOf(item).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), edit.getComponent().getClassName());
        // The status text goes to MainActivity in the Shayari extra.
        assertEquals(shown(item), edit.getStringExtra("Shayari"));

        MenuTest.setOnline(false);
        item.findViewById(R.id.btn_Edit).performClick();
        // The first intent was read above, so null means the offline click started nothing.
        assertNull(shadowOf(item).getNextStartedActivity());
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
    }
}
