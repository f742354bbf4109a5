/*
 * Serves one list of strings to a spinner in two layouts. getView uses item_spinner for the closed
 * spinner, and getDropDownView uses item_spinner_dropdown for the open list. Both go through
 * getRow, which also highlights the row at mCurrentPosition.
 */
package com.rensavex.brazilseriea.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensavex.brazilseriea.R;

import java.util.ArrayList;

/**
 * Text rows for the schedule's spinners. The row at mCurrentPosition (the current round) shows in
 * bold green; -1 marks none.
 */
public class SpinnerAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> mArrItems;
	/**
	 * Compared with each row index. -1, or any value outside the list, highlights nothing.
	 */
	private int mCurrentPosition;
	private Activity mActivity;

	public SpinnerAdapter(Activity activity, ArrayList<String> arrItems, int currentPosition) {
		this.mArrItems = arrItems;
		this.mCurrentPosition = currentPosition;
		this.mActivity = activity;
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mArrItems.size();
	}

	@Override
	public Object getItem(int index) {
		return mArrItems.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		return getRow(index, convertView, R.layout.item_spinner);
	}

	@Override
	public View getDropDownView(int index, View convertView, ViewGroup parent) {
		return getRow(index, convertView, R.layout.item_spinner_dropdown);
	}

	private View getRow(int index, View convertView, int layoutId) {
		// Only a null convertView is inflated. No Holder is kept, so the label is looked up again
		// on every call.
		if (convertView == null) {
			convertView = mInflater.inflate(layoutId, null);
		}
		TextView lblItem = (TextView) convertView.findViewById(R.id.lbl_spinner_item);
		lblItem.setText(mArrItems.get(index));
		// Both branches set the style and colour, because a reused row may still carry the
		// highlight of the current round's row.
		if (index == mCurrentPosition) {
			lblItem.setTypeface(null, Typeface.BOLD);
			lblItem.setTextColor(mActivity.getResources().getColor(R.color.green));
		} else {
			lblItem.setTypeface(null, Typeface.NORMAL);
			lblItem.setTextColor(mActivity.getResources().getColor(R.color.black));
		}
		return convertView;
	}
}
