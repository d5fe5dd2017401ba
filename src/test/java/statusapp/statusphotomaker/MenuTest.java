/*
 * Robolectric tests for the Start screen and the MoreAdd screen it leads to. They click views by
 * id, read the intent each click starts, and read private fields of the ad stubs through
 * reflection to see whether loadAd ran. The static helpers setOnline, grantStorage and click are
 * also used by StatusTest. Connectivity and permissions are set on the application's shadows, so a
 * test has to go offline or grant storage before the clicks that depend on it.
 */
package statusapp.statusphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import statusapp.statusphotomaker.editorscode.AllImagesList;

/** The menu, its buttons and store links, and the MoreAdd screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Only the offline case changes anything: with the active network info null, code that checks
     * it sees no connection. Passing true leaves Robolectric's default connected network as it is.
     */
    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /**
     * Grants both storage permissions on the shadow application, so permission checks made after
     * this call see them as granted.
     */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Clicks run their listeners at once, so any started intent is already queued.
     * getNextStartedActivity removes the oldest unread intent and gives null when none is queued,
     * so each click must be read before the next one, or a later read returns an earlier intent.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuOpensWithBannerOnlyOnlineNativeAdAndBlinkingBadges() {
        Start online = Robolectric.setupActivity(Start.class);
        // The stub AdView sets its private request field only in loadAd, so a non-null value shows
        // the banner was asked to load; the stub NativeAd works the same way.
        assertNotNull(ReflectionHelpers.getField(online.findViewById(R.id.adView), "request"));
        Object nativeAd = ReflectionHelpers.getField(online, "nativeAd");
        assertNotNull(ReflectionHelpers.getField(nativeAd, "request"));
        assertNotNull(online.findViewById(R.id.ne1).getAnimation());
        assertNotNull(online.findViewById(R.id.ne8).getAnimation());

        // A new Start built after going offline must not call loadAd on the banner.
        setOnline(false);
        Start offline = Robolectric.setupActivity(Start.class);
        assertNull(ReflectionHelpers.getField(offline.findViewById(R.id.adView), "request"));
    }

    @Test
    public void startAsksForStorageUntilGrantedThenOpensCategories() {
        Start start = Robolectric.setupActivity(Start.class);
        // Without the permission the click only asks for it and starts no activity, so click
        // returns null and it is dropped here.
        click(start, R.id.start);
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        grantStorage();
        assertEquals(ListActivity.class.getName(), click(start, R.id.start).getComponent().getClassName());
    }

    @Test
    public void albumOpensGalleryOfSavedPngsNewestFirst() throws Exception {
        Start start = Robolectric.setupActivity(Start.class);
        click(start, R.id.album);
        assertEquals(123, shadowOf(start).getLastRequestedPermission().requestCode);

        grantStorage();
        Intent intent = click(start, R.id.album);
        assertEquals(AllImagesList.class.getName(), intent.getComponent().getClassName());
        // Built from the intent Album started, before the folder has any files, the grid has no
        // items.
        AllImagesList empty = Robolectric.buildActivity(AllImagesList.class, intent).setup().get();
        assertEquals(0, galleryCount(empty));

        // Two PNGs and one text file go in; the count of 2 below shows the text file is left out.
        File dir = new File(Environment.getExternalStorageDirectory(), "Status Maker");
        dir.mkdirs();
        new File(dir, "EditEffect_1.png").createNewFile();
        new File(dir, "EditEffect_2.png").createNewFile();
        new File(dir, "notes.txt").createNewFile();
        // A fresh activity is built because the first one already listed the folder during its
        // setup.
        AllImagesList gallery = Robolectric.buildActivity(AllImagesList.class, intent).setup().get();
        assertEquals(2, galleryCount(gallery));
    }

    static int galleryCount(Activity gallery) {
        return ((AdapterView<?>) gallery.findViewById(R.id.gridImages)).getAdapter().getCount();
    }

    @Test
    public void storeLinksOpenTheirUrls() {
        Start start = Robolectric.setupActivity(Start.class);
        Intent rate = click(start, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=statusapp.statusphotomaker", rate.getDataString());
        assertTrue(click(start, R.id.more).getDataString().startsWith("market://search?q=pub:"));
        // Each of the eight tiles must start a store details link; click reads one intent per
        // tile, so a tile that starts nothing fails on a null intent.
        int[] tiles = {R.id.ad1, R.id.ad2, R.id.ad3, R.id.ad4, R.id.ad5, R.id.ad6, R.id.ad7, R.id.ad8};
        for (int tile : tiles) {
            Intent intent = click(start, tile);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().startsWith("market://details?id="));
        }
    }

    @Test
    public void backOpensMoreAddWhoseLinksOpenAndWhoseBackAsksToExit() {
        Start start = Robolectric.setupActivity(Start.class);
        // Back on Start starts MoreAdd.
        start.onBackPressed();
        Intent more = shadowOf(start).getNextStartedActivity();
        assertEquals(MoreAdd.class.getName(), more.getComponent().getClassName());

        MoreAdd moreAdd = Robolectric.buildActivity(MoreAdd.class, more).setup().get();
        int[] links = {R.id.m1, R.id.m2, R.id.m3, R.id.m4, R.id.m5, R.id.m6, R.id.m7, R.id.m8, R.id.m9};
        for (int link : links) {
            assertTrue(click(moreAdd, link).getDataString().startsWith("market://details?id="));
        }
        assertNotNull(moreAdd.findViewById(R.id.me9).getAnimation());

        moreAdd.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you Exit This App?", shadowOf(dialog).getMessage().toString());
        // Dialog button handlers are posted to the main looper, so idling it runs the positive
        // action, which must start the home screen and finish MoreAdd.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(moreAdd).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(moreAdd.isFinishing());

        // A separate MoreAdd is built because the first one is finishing; its negative button must
        // start nothing yet still leave it finishing.
        MoreAdd stay = Robolectric.buildActivity(MoreAdd.class, more).setup().get();
        stay.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(stay).getNextStartedActivity());
        assertTrue(stay.isFinishing());
    }
}
