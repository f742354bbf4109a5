/*
 * Fetches and shows the RSS feed. onCreateView wires the list and starts a LoadNewsTask, and the
 * refresh item starts another one. The task parses the feed off the main thread with RSSHandler.
 * Back on the main thread, it replaces mArrNews and sets a new NewsAdapter over it. The click
 * listener reads mArrNews by position, which matches the rows shown because the list and adapter
 * are swapped together.
 */
package com.rensavex.brazilseriea.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.adapters.NewsAdapter;
import com.rensavex.brazilseriea.configs.GlobalValue;
import com.rensavex.brazilseriea.objects.NewsRSSObj;
import com.rensavex.brazilseriea.xml.utils.RSSHandler;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * The news feed of GlobalValue.newsRssUrl; tapping an item opens its link.
 */
public class NewsFragment extends Fragment {
	private static final String TAG = "NewsFragment";

	private View view;
	private ListView mLvNews;
	private NewsAdapter mNewsAdapter;
	private ArrayList<NewsRSSObj> mArrNews = new ArrayList<NewsRSSObj>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, the fragment's onCreateOptionsMenu below is never called.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_news, container, false);
		mLvNews = (ListView) view.findViewById(R.id.lv_news);
		mLvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mArrNews, the same list the current adapter shows, so the
				// tapped row and the link that opens are the same item.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mArrNews.get(position).getmLinkNews())));
			}
		});

		// The task starts each time the view is created, so a recreated view loads the feed again.
		new LoadNewsTask().execute(GlobalValue.newsRssUrl);

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first leaves only the refresh item, dropping any items the activity or other
		// fragments added.
		menu.clear();
		inflater.inflate(R.menu.menu_refresh, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_refresh) {
			// The URL is read when the item is chosen, so a changed GlobalValue.newsRssUrl takes
			// effect at the next refresh.
			new LoadNewsTask().execute(GlobalValue.newsRssUrl);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads and parses the feed off the main thread; null when it can not be read.
	 */
	private class LoadNewsTask extends AsyncTask<String, Void, ArrayList<NewsRSSObj>> {
		@Override
		protected ArrayList<NewsRSSObj> doInBackground(String... urls) {
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// RSSHandler matches elements by local name.
				factory.setNamespaceAware(true);
				RSSHandler handler = new RSSHandler();
				InputStream in = new URL(urls[0]).openStream();
				factory.newSAXParser().parse(new InputSource(in), handler);
				in.close();
				return handler.getListRss();
			} catch (Exception e) {
				// Network, I/O and parse errors are all caught here alike and end as null.
				Log.e(TAG, "Can not read the news feed: " + e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<NewsRSSObj> result) {
			// isAdded guards a task that finishes after the fragment has left its activity, when
			// getActivity would be null. A null result leaves the current list on screen.
			if (result != null && isAdded()) {
				mArrNews = result;
				mNewsAdapter = new NewsAdapter(getActivity(), mArrNews);
				mLvNews.setAdapter(mNewsAdapter);
			}
		}
	}
}
