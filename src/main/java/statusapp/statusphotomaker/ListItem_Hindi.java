/*
 * Shows one status at a time and lets the user step through, copy, share or edit it. The text
 * shown comes from Hindi1.statuses at StatusCategories.statusPosition, and previous and next wrap
 * at both ends of that list. Share, copy and edit read the same index from this screen's own list,
 * loaded from the database by categoryId. Every sixth previous press or seventh next press tries
 * an interstitial, and each step hides the banner container and builds a new banner in it.
 */
package statusapp.statusphotomaker;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ListItem_Hindi extends FragmentActivity
{
	Button  editButton, previousButton, nextButton, copyButton, shareButton ;
	StatusDatabaseHelper dbHelper;
	/**
	 * Set in onCreate to the size of Hindi1.statuses.
	 */
	public static int total;
	FrameLayout bannerContainer;
	TextView statusText;
	/**
	 * Changed only by the previous and next handlers below.
	 */
	int leftOffset, rightThreshold;
	Handler handler;
	ArrayList<Status> statuses = new ArrayList<Status>();

	AdView bannerAd;
	private InterstitialAd interstitialAd;
	AdRequest adRequest ;
	/**
	 * Press counts since the last interstitial attempt; each goes back to 0 on reaching its limit
	 * and in onBackPressed.
	 */
	int previousClicks = 0,nextClicks = 0;
	/**
	 * Every call destroys the previous AdView and puts a new one in the container. The container
	 * becomes visible only when the handler receives a message with what == 121.
	 */
	private void setupBanner(FrameLayout container) {

		// A new Handler is made on each call and passed to HandlerAdListener; its callback returns
		// false, which lets the Handler run its own handleMessage after it.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 121) {
					bannerContainer.setVisibility(View.VISIBLE);
				}

				return false;
			}
		});

		if (bannerAd != null) {
			bannerAd.destroy();
		}
		// Removing old views first leaves the container holding only the new AdView.
		container.removeAllViews();
		bannerAd = new AdView(this);
		bannerAd.setAdUnitId(getResources().getString(
				R.string.banner_ad_unit_id));
		// SMART_BANNER lets the ad size itself to the screen width.
		bannerAd.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		bannerAd.setAdListener(new HandlerAdListener(this, handler));
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		container.addView(bannerAd, layoutParams);
		AdRequest request = new AdRequest.Builder().build();
		bannerAd.loadAd(request);
		System.out.println("admob called");
	}
	/**
	 * If no ad is ready, this only asks for one, so that press shows nothing.
	 */
	private void showInterstitial() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			assert interstitialAd != null;
			interstitialAd.loadAd(adRequest);
		}

	}
	public  void loadInterstitial() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.full));
		adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		// Loads the next ad after one closes and requests again at once after a failure.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				interstitialAd.loadAd(adRequest);
			}@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				interstitialAd.loadAd(adRequest);    // try again
			}
		});
	}
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
	}
	/**
	 * Clears both press counters and returns to Hindi1, clearing activities above it.
	 */
	public  void onBackPressed(){
		previousClicks = 0;
		nextClicks = 0;
		Intent intent = new Intent(getApplicationContext(), Hindi1.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_item_viewpager);
		loadInterstitial();
		if(isOnline())
		{
			AdView mAdView2 = findViewById(R.id.adView3);
			mAdView2.setVisibility(View.VISIBLE);
			AdRequest req = new AdRequest.Builder().build();
			mAdView2.loadAd(req);
		}
		previousButton = findViewById(R.id.btn_previous);
		nextButton = findViewById(R.id.btn_next);
		editButton = findViewById(R.id.btn_Edit);
		bannerContainer = findViewById(R.id.addbar);
		shareButton = findViewById(R.id.btn_share);
		copyButton = findViewById(R.id.btn_copy);
		statusText = findViewById(R.id.txtStatus);

		dbHelper = new StatusDatabaseHelper(this);
		// Used by share, copy and edit, while the displayed text is read from Hindi1.statuses.
		statuses = dbHelper
				.getStatusesByCategory(StatusCategories.categoryId);
		statusText.setText(Hindi1.statuses
				.get(StatusCategories.statusPosition).getText());
		total = Hindi1.statuses.size();

		previousButton.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				Animation anim = AnimationUtils.loadAnimation(ListItem_Hindi.this,
						R.anim.moveleft);
				previousClicks++;
				// With the reset below, the sixth, twelfth and each later sixth press calls
				// showInterstitial.
				if(previousClicks==6){
					showInterstitial();
					previousClicks=0;
				}
				bannerContainer.setVisibility(View.GONE);
				setupBanner(bannerContainer);
				StatusCategories.stepCount++;
				// Wrap at the start: with 10 statuses, position 0 becomes 10 here and 9 after the
				// decrement; leftOffset becomes 6.
				if (StatusCategories.statusPosition == 0) {
					StatusCategories.statusPosition = Hindi1.statuses.size();
					leftOffset = Hindi1.statuses.size() - 4;
				}
				StatusCategories.statusPosition--;
				statusText.setText(Hindi1.statuses.get(
						StatusCategories.statusPosition).getText());
				statusText.startAnimation(anim);
				if (leftOffset == StatusCategories.categoryId) {
					if (leftOffset < 0) {
						leftOffset = 0;
					}
					leftOffset -= 4;
				}
			}
		});

		shareButton.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				Intent sharingIntent = new Intent(
						Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The shared text is a link to the app's store page, built from the package name,
				// then a newline, then the status.
				String app_url = "https://play.google.com/store/apps/details?id="
						+ ListItem_Hindi.this.getApplicationContext().getPackageName();
				String st = statuses.get(
						StatusCategories.statusPosition).getText();
				sharingIntent.putExtra(Intent.EXTRA_TEXT, app_url + "\n"
						+ st);
				ListItem_Hindi.this.startActivity(Intent.createChooser(
						sharingIntent, "Share"));

			}

		});

		copyButton.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// The interstitial attempt is made only online, but the status is copied either
				// way.
				if(isOnline()) {
					showInterstitial();
				}
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Copied", statuses.get(
							StatusCategories.statusPosition).getText());
					Toast.makeText(getApplicationContext(),
							"Status copied successfully", Toast.LENGTH_SHORT)
							.show();
					clipboard.setPrimaryClip(clip);
			}
		});

		editButton.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// Edit opens MainActivity with the status under the key "Shayari", and only while
				// online.
				if (isOnline()) {
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					String text = statuses.get(
							StatusCategories.statusPosition).getText();
					intent.putExtra("Shayari", text);
					ListItem_Hindi.this.startActivity(intent);
				} else {
					Toast.makeText(ListItem_Hindi.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
				}
			}

		});
		nextButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Animation anim = AnimationUtils.loadAnimation(ListItem_Hindi.this,
						R.anim.moveright);
				nextClicks++;
				if (nextClicks==7){
					showInterstitial();
					nextClicks=0;
				}
				bannerContainer.setVisibility(View.GONE);

				setupBanner(bannerContainer);
				StatusCategories.stepCount++;
				// Wrap at the end: with 10 statuses, position 9 becomes -1 here and 0 after the
				// increment; rightThreshold becomes 3.
				if (StatusCategories.statusPosition == Hindi1.statuses.size() - 1) {
					StatusCategories.statusPosition = -1;
					rightThreshold = StatusCategories.statusPosition + 4;
				}
				StatusCategories.statusPosition++;
				statusText.setText(Hindi1.statuses
						.get(StatusCategories.statusPosition).getText());
				statusText.startAnimation(anim);
				// Once the position reaches rightThreshold it moves on by 4, for example from 3 to
				// 7.
				if (rightThreshold == StatusCategories.statusPosition) {
					rightThreshold += 4;
				}
			}

		});
		// The field initializer runs at construction before onCreate, so after one onCreate the
		// counter is 1.
		counter++;
	}

	public int counter = 0;
}
