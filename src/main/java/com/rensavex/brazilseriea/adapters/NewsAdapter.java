/*
 * Binds a list of NewsRSSObj to rows of R.layout.item_news. Rows are reused through a Holder kept
 * in the view tag, and every image URI goes to one ImageLoader shared by all rows.
 */
package com.rensavex.brazilseriea.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.image.utils.ImageLoader;
import com.rensavex.brazilseriea.objects.NewsRSSObj;

import java.util.ArrayList;

/**
 * One row per feed item: its image, title and publication date.
 */
public class NewsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<NewsRSSObj> mArrNews;
	private ImageLoader mImageLoader;

	public NewsAdapter(Activity activity, ArrayList<NewsRSSObj> arrNews) {
		// The list reference is kept, not copied, so getCount and getView always read the list's
		// current contents.
		this.mArrNews = arrNews;
		mImageLoader = new ImageLoader(activity.getApplicationContext());
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mArrNews.size();
	}

	@Override
	public Object getItem(int index) {
		return mArrNews.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflated with no parent. The Holder set as tag lets a reused row skip the three
		// findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_news, null);
			holder.imgNews = (ImageView) convertView.findViewById(R.id.img_news);
			holder.lblTitle = (TextView) convertView.findViewById(R.id.lbl_news_title);
			holder.lblDate = (TextView) convertView.findViewById(R.id.lbl_news_date);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		NewsRSSObj news = mArrNews.get(index);
		if (news != null) {
			holder.lblTitle.setText(news.getmNewsTitle());
			holder.lblDate.setText(news.getmPubDate());
			// The loader is given the ImageView of whichever row is bound, so a reused row asks
			// again for the image of its new item.
			mImageLoader.displayImage(news.getmUriImg(), holder.imgNews);
		}
		return convertView;
	}

	class Holder {
		private ImageView imgNews;
		private TextView lblTitle, lblDate;
	}
}
