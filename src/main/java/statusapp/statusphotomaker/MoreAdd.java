/*
 * Screen that lists nine other store apps. In onClick, each tile's view id maps to a market URI,
 * and openUrl hands that URI to whatever app handles it. onCreate loads a banner ad only when a
 * connection is up, starts one shared blink animation on nine badge views, and makes this activity
 * the click listener for all nine tiles. Back press asks for confirmation: yes sends the user to
 * the home screen and finishes this activity, and no falls through to the normal back behaviour.
 */
package statusapp.statusphotomaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MoreAdd extends Activity implements View.OnClickListener {

    /**
     * Starts a VIEW intent for the URI. The flags keep the store page out of this activity's
     * history and open it as a separate document task, so returning finds this screen as it was.
     * If no installed app handles the scheme, startActivity throws ActivityNotFoundException.
     */
    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(goToMarket);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports both available and connected. The
        // null check must come first because getActiveNetworkInfo returns null when no network is
        // active. Each clause queries the service again rather than reusing one result.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you Exit This App?");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_MAIN with CATEGORY_HOME resolves to the launcher, so yes leaves the app
                // for the home screen. NEW_TASK lets the launcher start in its own task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // MoreAdd.super reaches Activity's default back handling from inside the anonymous
                // listener. Calling onBackPressed instead would land in this override again and
                // reopen the dialog.
                MoreAdd.super.onBackPressed();

            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        String url;
        // Ids not listed here return without opening anything, so a view given this listener but
        // missing from the switch is ignored.
        switch (view.getId()) {
            case R.id.m1:
                url = "market://details?id=shayari.photoimage";
                break;
            case R.id.m2:
                url = "market://details?id=shayari.allhindishayari";
                break;
            case R.id.m3:
                url = "market://details?id=shayaridp.allvideo.status";
                break;
            case R.id.m4:
                url = "market://details?id=statusdp.calendar.photo.frame";
                break;
            case R.id.m5:
                url = "market://details?id=com.shayaridpstatus.alldpandstatus";
                break;
            case R.id.m6:
                url = "market://details?id=statusdp.flagtextletter.indianphoto.frame";
                break;
            case R.id.m7:
                url = "market://details?id=com.secure.wastickerapp";
                break;
            case R.id.m8:
                url = "market://details?id=videostatus.whatsupstatus.wishessms.loveshayariquotes";
                break;

            case R.id.m9:
                url = "market://details?id=statusdp.hdvideoplayer";
                break;
            default:
                return;
        }

        openUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreadd);

        // Offline, the banner is never asked to load and stays empty.
        if(isNetworkAvailable()){
            AdView mAdView = findViewById(R.id.adView0003);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // One Animation instance drives all nine badges, so they blink in step.
        Animation blink=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkanimation);
        findViewById(R.id.me1).startAnimation(blink);
        findViewById(R.id.me2).startAnimation(blink);
        findViewById(R.id.me3).startAnimation(blink);
        findViewById(R.id.me4).startAnimation(blink);
        findViewById(R.id.me5).startAnimation(blink);
        findViewById(R.id.me6).startAnimation(blink);
        findViewById(R.id.me7).startAnimation(blink);
        findViewById(R.id.me8).startAnimation(blink);
        findViewById(R.id.me9).startAnimation(blink);


        findViewById(R.id.m1).setOnClickListener(this);
        findViewById(R.id.m2).setOnClickListener(this);
        findViewById(R.id.m3).setOnClickListener(this);
        findViewById(R.id.m4).setOnClickListener(this);
        findViewById(R.id.m5).setOnClickListener(this);
        findViewById(R.id.m6).setOnClickListener(this);
        findViewById(R.id.m7).setOnClickListener(this);
        findViewById(R.id.m8).setOnClickListener(this);
        findViewById(R.id.m9).setOnClickListener(this);

    }




}
