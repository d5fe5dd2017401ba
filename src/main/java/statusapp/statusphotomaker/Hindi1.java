/*
 * Lists the statuses of the category chosen on the previous screen and opens the chosen one.
 * onCreate loads them from the database by StatusCategories.categoryId into the static statuses
 * list, which ListItem_Hindi reads by StatusCategories.statusPosition. A tap stores that position,
 * then shows a loaded interstitial or goes straight to ListItem_Hindi; when a shown interstitial
 * closes, its listener opens ListItem_Hindi instead.
 */
package statusapp.statusphotomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hindi1 extends Activity
{
	StatusDatabaseHelper dbHelper;
	/**
	 * Static and replaced on every onCreate, so it always holds the category opened last;
	 * ListItem_Hindi indexes into it.
	 */
	public static ArrayList<Status> statuses = new ArrayList<Status>();
	ListView listView;
	List<HashMap<String, String>> statusMaps = new ArrayList<HashMap<String, String>>();

	/**
	 * Each row map has the single key "status", bound by the adapter to tv_liststatus.
	 */
	private void populateList()
	{
		statusMaps.clear();
		for (int i = 0; i < statuses.size(); i++) {
			HashMap<String, String> statusMap = new HashMap<String, String>();
			statusMap.put("status", statuses.get(i).getText());
			statusMaps.add(statusMap);
		}

		String[] from = { "status" };
		int[] to = { R.id.tv_liststatus };
		StatusAdapter adapter = new StatusAdapter(getBaseContext(),
				statusMaps, R.layout.mylist, from, to);
		listView.setAdapter(adapter);
	}

	public class StatusAdapter extends SimpleAdapter
	{

		public StatusAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to)
		{
			super(context, data, resource, from, to);
		}

		/**
		 * Sets the row text straight from statuses at the same position, and starts the slide
		 * animation on every bind, including recycled rows.
		 */
		public View getView(int position, View convertView,
				ViewGroup parent)
		{
			View view = super.getView(position, convertView, parent);
			Animation anim = AnimationUtils.loadAnimation(Hindi1.this,
					R.anim.slide_right);
			((TextView) view.findViewById(R.id.tv_liststatus))
					.setText(statuses.get(position).getText());
			view.startAnimation(anim);
			return view;
		}
	}
	private InterstitialAd interstitialAd;
	AdRequest adRequest;

	/**
	 * If the ad is shown, navigation waits for onAdClosed in the listener set by loadInterstitial.
	 */
	private void showInterstitialOrNext() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Intent intent = new Intent(getApplicationContext(), ListItem_Hindi.class);
			startActivity(intent);
		}
	}

	public  void loadInterstitial() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.full));
		adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Intent intent = new Intent(getApplicationContext(), ListItem_Hindi.class);
				startActivity(intent);
				// Starts loading the next interstitial right after one closes, so a later tap can
				// show one.
				interstitialAd.loadAd(adRequest);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// A failed load is requested again at once, with no delay or retry limit.
				interstitialAd.loadAd(adRequest);    // try again
			}
		});
	}
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports both available and connected.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
	}
	/**
	 * Goes back to the category list, clearing activities above it, instead of the default back
	 * behaviour.
	 */
	@Override
	public void onBackPressed(){
		Intent intent = new Intent(getApplicationContext(), ListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_main);
		loadInterstitial();
		// Offline, the banner view is left as the layout declares it and no request is made.
		if(isOnline())

		{
			com.google.android.gms.ads.AdView mAdView2 = findViewById(R.id.adView2);
			mAdView2.setVisibility(View.VISIBLE);
			AdRequest req = new AdRequest.Builder().build();
			mAdView2.loadAd(req);		}

		listView = findViewById(R.id.lv_status);
		dbHelper = new StatusDatabaseHelper(this);
		// categoryId is set by ListActivity before this screen starts.
		statuses = dbHelper
				.getStatusesByCategory(StatusCategories.categoryId);
		populateList();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListItem_Hindi reads this index to pick its first status from statuses.
				StatusCategories.statusPosition = position;
				showInterstitialOrNext();
			}
		});



	}

}
