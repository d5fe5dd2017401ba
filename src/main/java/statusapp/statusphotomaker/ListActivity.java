/*
 * Shows the list of status categories and opens Hindi1 for the tapped one. onCreate loads a banner
 * when online, starts LoadTask, and fills the list from StatusCategories.categoryTitles. LoadTask
 * does no background work; its onPostExecute starts a plain thread that runs prepareDatabase. A
 * tap is acted on only while online: it sets categoryPosition and categoryId, which Hindi1 reads,
 * and otherwise shows a toast.
 */
package statusapp.statusphotomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class ListActivity extends Activity
{
	ListView listView;

	/**
	 * Returns null from doInBackground, so onPostExecute always receives null and the result code
	 * goes unused.
	 */
	@SuppressWarnings("unused")
	private class LoadTask extends AsyncTask<String, Void, String>
	{

		protected void onPreExecute()
		{

		}

		@Override
		protected String doInBackground(String... args)
		{
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{

			onDataLoaded(result);

		}

		// Prepares the status database off the main thread.
		protected void onDataLoaded(String resultCode)
		{
			new Thread()
			{
				@Override
				public void run()
				{

					synchronized (this)
					{

						prepareDatabase();
					}
				}
			}.start();

		}

	}

	/**
	 * Opens a helper only to run initDatabase; an IOException is printed, and the helper is closed
	 * in finally on both paths.
	 */
	public void prepareDatabase()
	{
		StatusDatabaseHelper myDbHelper = new StatusDatabaseHelper(
				this);
		try
		{
			myDbHelper.initDatabase();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			myDbHelper.close();
		}
	}
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if(isOnline())
		{
			com.google.android.gms.ads.AdView mAdView2 = findViewById(R.id.adVieww2);
			mAdView2.setVisibility(View.VISIBLE);
			com.google.android.gms.ads.AdRequest req = new com.google.android.gms.ads.AdRequest.Builder().build();
			mAdView2.loadAd(req);
		}
		// Runs before the list is set up, and the database thread it leads to runs alongside the
		// rest of onCreate.
		new LoadTask().execute();

		listView = findViewById(R.id.lView);

		CustomAdapter adapter = new CustomAdapter(
				ListActivity.this,StatusCategories.categoryTitles);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id)
			{
				if(isOnline()) {
					StatusCategories.categoryPosition = position;
					Intent intent = new Intent(ListActivity.this, Hindi1.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


					// Category ids are the tapped row plus one: row 0 gives id 1, row 3 gives id
					// 4.
					StatusCategories.categoryId = StatusCategories.categoryPosition + 1;
					// Hindi1's shown code reads StatusCategories.categoryId, not this extra.
					intent.putExtra("position", position);
					startActivity(intent);
				}else{
					Toast.makeText(ListActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@SuppressWarnings("unused")
	public class CustomAdapter extends ArrayAdapter<String>
	{

		private final Activity activity;
		private final String[] items;

		public CustomAdapter(Activity activity, String[] items)
		{
			super(activity, R.layout.custom, items);
			this.activity = activity;
			this.items = items;
		}


		/**
		 * Inflates a new row on every call without reusing the recycled view, and starts the slide
		 * animation on each row.
		 */
		public View getView(int position, View view, ViewGroup parent)
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			View row = inflater.inflate(R.layout.custom, null, true);
			Animation anim = AnimationUtils.loadAnimation(getContext(),
					R.anim.slide_left);

			TextView txtview = row.findViewById(R.id.txtCustom);
			txtview.setText(items[position]);


			row.startAnimation(anim);
			return row;
		}

	}


}
