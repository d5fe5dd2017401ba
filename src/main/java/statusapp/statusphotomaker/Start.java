/*
 * Home screen with buttons for the main list, the AllImagesList screen, this app's store page and
 * a publisher search, plus eight tiles linking to other store apps. onCreate starts loading an
 * interstitial first, then a banner when online, then an Appnext native ad whose listener fills
 * the native views once it arrives. The start button shows the interstitial when it is ready, and
 * closing that ad opens the list and loads the next one. When no interstitial is ready, the list
 * opens straight away. Back press opens MoreAdd instead of leaving.
 */
package statusapp.statusphotomaker;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import statusapp.statusphotomaker.editorscode.AllImagesList;

public class Start extends Activity implements View.OnClickListener {
    /**
     * Home buttons, looked up in onCreate after setContentView; they are null before that.
     */
    ImageView startButton, rateButton, moreButton, albumButton;
    /**
     * Request reused by the interstitial listener on every reload; it is set in
     * loadInterstitialAd.
     */
    AdRequest adRequest;

    private NativeAd nativeAd;
    private NativeAdView nativeAdView;
    private ImageView nativeIcon;
    private TextView nativeTitle;
    private TextView nativeRating;
    private TextView nativeDescription;
    private MediaView nativeMedia;
    private Button installButton;
    /**
     * Views the native ad makes clickable, namely the install button and the media view; they are
     * registered once the ad loads.
     */
    private ArrayList<View> clickableViews;
    /**
     * Null until loadInterstitialAd runs in onCreate, which is why showInterstitialOrList checks
     * it.
     */
    private InterstitialAd interstitialAd;
    /**
     * When an ad is shown, the list is opened later by the ad's onAdClosed rather than here, so
     * the list opens exactly once on either path.
     */
    private void showInterstitialOrList() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else{
            Intent i1 = new Intent(getApplicationContext(), ListActivity.class);
            startActivity(i1);
        }
    }
    /**
     * Same store-opening helper as in MoreAdd: a VIEW intent with no-history, new-document and
     * multiple-task flags.
     */
    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(goToMarket);
    }

    /**
     * True only with an active network that is both available and connected. The null check guards
     * the case where no network is active.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Creates a fresh interstitial for the ad unit id in R.string.full and starts loading it. The
     * listener keeps a load pending: after a close it opens the list and loads the next ad, and
     * after a failure it retries at once with the same request, repeating for as long as loads
     * keep failing.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full));
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent i1 = new Intent(getApplicationContext(), ListActivity.class);
                startActivity(i1);
                // Reloads so the next start tap has a new ad; a shown interstitial cannot be shown
                // a second time.
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Retries immediately with no delay or limit, including while offline.
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the app from here. It opens MoreAdd, whose own back dialog handles
        // exiting.
        Intent i1 = new Intent(Start.this, MoreAdd.class);
        startActivity(i1);
    }

    @Override
    protected void onDestroy() {
        // Releases the native ad's resources. nativeAd is assigned in onCreate, which runs before
        // this.
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        String url;
        // Eight tiles map to store pages; any other id returns without action.
        switch (view.getId()) {
            case R.id.ad1:
                url = "market://details?id=com.statusdp.whatsappstatussaver";
                break;
            case R.id.ad2:
                url = "market://details?id=shayari.allinoneapp";
                break;
            case R.id.ad3:
                url = "market://details?id=shayaridp.videostatus.songplay";
                break;
            case R.id.ad4:
                url = "market://details?id=com.wallpaper.lettertext";
                break;
            case R.id.ad5:
                url = "market://details?id=statusdp.photo.mixer";
                break;
            case R.id.ad6:
                url = "market://details?id=videostatus.whatsupstatus.wishessms.loveshayariquotes";
                break;
            case R.id.ad7:
                url = "market://details?id=shayari.goodmorning";
                break;
            case R.id.ad8:
                url = "market://details?id=shayari.funny.newhindi.jokes";
                break;
            default:
                return;
        }
        openUrl(url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        // Called before the network check, so the interstitial starts loading even offline, where
        // its failure handler begins retrying.
        loadInterstitialAd();
        if (isNetworkAvailable()) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest1);
        }

        startButton = findViewById(R.id.start);
        rateButton = findViewById(R.id.rate);
        moreButton = findViewById(R.id.more);
        albumButton = findViewById(R.id.album);

        nativeAdView = findViewById(R.id.na_view);
        nativeIcon = findViewById(R.id.na_icon);
        nativeTitle = findViewById(R.id.na_title);
        nativeMedia = findViewById(R.id.na_media);
        installButton = findViewById(R.id.install);
        nativeRating = findViewById(R.id.rating);
        nativeDescription = findViewById(R.id.description);
        // Filled before the native load starts, so the list is complete when onAdLoaded registers
        // it.
        clickableViews = new ArrayList<>();
        clickableViews.add(installButton);
        clickableViews.add(nativeMedia);

        nativeAd = new NativeAd(this,getResources().getString(R.string.appnextkey));
        nativeAd.setPrivacyPolicyColor(1);
        nativeAd.setPrivacyPolicyPosition(2);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void adImpression(NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(NativeAd ad) {
                super.onAdLoaded(ad);
                ad.downloadAndDisplayImage(nativeIcon, ad.getIconURL());
                nativeTitle.setText(ad.getAdTitle());
                ad.setMediaView(nativeMedia);
                nativeRating.setText(ad.getStoreRating());
                nativeDescription.setText(ad.getAdDescription());
                ad.registerClickableViews(clickableViews);
                ad.setNativeAdView(nativeAdView);
            }

            @Override
            public void onError(NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                // A failed native load only shows a short toast. Nothing retries it, so the native
                // views keep whatever the layout put there.
                Toast.makeText(getApplicationContext(),"Error loading ads",Toast.LENGTH_SHORT).show();
            }
        });

        // Asks for every creative type, caches static assets only, and limits video to short,
        // low-quality clips.
        nativeAd.loadAd(new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW));


        // One shared animation makes the eight badges blink together.
        Animation blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkanimation);
        findViewById(R.id.ad1).setOnClickListener(this);
        findViewById(R.id.ad2).setOnClickListener(this);
        findViewById(R.id.ad3).setOnClickListener(this);
        findViewById(R.id.ad4).setOnClickListener(this);
        findViewById(R.id.ad5).setOnClickListener(this);
        findViewById(R.id.ad6).setOnClickListener(this);
        findViewById(R.id.ad7).setOnClickListener(this);
        findViewById(R.id.ad8).setOnClickListener(this);

        findViewById(R.id.ne1).startAnimation(blink);
        findViewById(R.id.ne2).startAnimation(blink);
        findViewById(R.id.ne3).startAnimation(blink);
        findViewById(R.id.ne4).startAnimation(blink);
        findViewById(R.id.ne5).startAnimation(blink);
        findViewById(R.id.ne6).startAnimation(blink);
        findViewById(R.id.ne7).startAnimation(blink);
        findViewById(R.id.ne8).startAnimation(blink);

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 23, storage permissions are granted at install time, so the list path
                // runs directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkReadPermission = ContextCompat.checkSelfPermission(Start.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int checkWritePermission = ContextCompat.checkSelfPermission(Start.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // Only asks when neither storage permission has been granted
                    if (checkWritePermission != PackageManager.PERMISSION_GRANTED && checkReadPermission != PackageManager.PERMISSION_GRANTED) {
                        // Requests only write access, with request code 123. This branch opens
                        // nothing, so after granting, the user has to tap again to proceed.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                    } else {
                        showInterstitialOrList();
                    }
                } else {
                    showInterstitialOrList();
                }
            }
        });

        albumButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same permission gate as the start button, but it leads straight to AllImagesList
                // with no interstitial.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkReadPermission = ContextCompat.checkSelfPermission(Start.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int checkWritePermission = ContextCompat.checkSelfPermission(Start.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkWritePermission != PackageManager.PERMISSION_GRANTED && checkReadPermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                    } else {
                        Intent i2 = new Intent(Start.this, AllImagesList.class);
                        startActivity(i2);
                    }
                } else {
                    Intent i2 = new Intent(Start.this, AllImagesList.class);
                    startActivity(i2);
                }
            }
        });

        rateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses this app's own package name, so the link follows the application id without
                // any edits.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(goToMarket);

            }
        });

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a store search for one publisher's listings, with the same flags as
                // openUrl.
                Uri uri = Uri.parse("market://search?q=pub:Example Studio");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                startActivity(goToMarket);
            }
        });
    }
}
