/*
 * Turns a match's event list into timeline rows, one per event, and draws each event on the home
 * or the away half of the row depending on whether its club id equals the match's home club id.
 * The event type then picks the icon and which of the three slots (top, mid, bottom) on that half
 * are shown; goals and scored penalties also fill the shared score label. A substitution is drawn
 * on the row of its incoming event, with pairedOut and isSameSubstitution finding the outgoing
 * event of the same club and minute, while outgoing rows are collapsed. Rows are recycled through
 * Holder tags, so the type branches set slot visibility explicitly because a reused row may still
 * carry another event's state.
 */
package com.rensavex.brazilseriea.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavex.brazilseriea.R;
import com.rensavex.brazilseriea.configs.JsonConfigs;
import com.rensavex.brazilseriea.objects.EventObject;
import com.rensavex.brazilseriea.objects.MatchObj;

import java.util.ArrayList;

public class EventAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The same list object the caller passed in; getView and pairedOut both index into it, so an
	 * adapter position is also the position pairedOut searches from.
	 */
	private ArrayList<EventObject> mArrEvent;
	/**
	 * Holds whichever event getView bound last; it is overwritten at the start of each bind and
	 * read only within that call.
	 */
	private EventObject mEventObj;
	/**
	 * Supplies the home club id that decides the side of each row; any other club id is drawn on
	 * the away half.
	 */
	private MatchObj mMatchObj;

	/**
	 * The inflater comes from the activity's system service; the list and match are kept by
	 * reference, so changes the caller makes to the list are seen by later calls.
	 */
	public EventAdapter(Activity activity, ArrayList<EventObject> arrEvent,
			MatchObj matchObj) {
		this.mArrEvent = arrEvent;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mMatchObj = matchObj;
	}

	@Override
	public int getCount() {
		// One row per list entry, null entries included; getView leaves those rows as inflated or
		// recycled.
		return mArrEvent.size();
	}

	@Override
	public Object getItem(int index) {
		return mArrEvent.get(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	/**
	 * Inflates item_events only when no recycled view is offered and caches its children in a
	 * Holder tag, then binds the event at index: minute first, then side, then the type-specific
	 * slots.
	 */
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_events, null);
			holder.imgEventAwayBottom = (ImageView) convertView
					.findViewById(R.id.img_event_type_away_bottom);
			holder.imgEventAwayMid = (ImageView) convertView
					.findViewById(R.id.img_event_type_away_mid);
			holder.imgEventAwayTop = (ImageView) convertView
					.findViewById(R.id.img_event_type_away_top);
			holder.imgEventHomeTop = (ImageView) convertView
					.findViewById(R.id.img_event_type_home_top);
			holder.imgEventHomeMid = (ImageView) convertView
					.findViewById(R.id.img_event_type_home_mid);
			holder.imgEventHomeBottom = (ImageView) convertView
					.findViewById(R.id.img_event_type_home_bottom);
			// Marking the labels selected lets them scroll as a marquee if the layout ellipsizes
			// them that way; it is done once here because the view keeps that state when recycled.
			holder.lblEventAwayBottom = (TextView) convertView
					.findViewById(R.id.lbl_event_away_bottom);
			holder.lblEventAwayBottom.setSelected(true);
			holder.lblEventAwayMid = (TextView) convertView
					.findViewById(R.id.lbl_event_away_mid);
			holder.lblEventAwayMid.setSelected(true);
			holder.lblEventAwayTop = (TextView) convertView
					.findViewById(R.id.lbl_event_away_top);
			holder.lblEventAwayTop.setSelected(true);
			holder.lblEventHomeBottom = (TextView) convertView
					.findViewById(R.id.lbl_event_home_bottom);
			holder.lblEventHomeBottom.setSelected(true);
			holder.lblEventHomeMid = (TextView) convertView
					.findViewById(R.id.lbl_event_home_mid);
			holder.lblEventHomeMid.setSelected(true);
			holder.lblEventHomeTop = (TextView) convertView
					.findViewById(R.id.lbl_event_home_top);
			holder.lblEventHomeTop.setSelected(true);
			holder.lblEventMinute = (TextView) convertView
					.findViewById(R.id.lbl_event_minute);
			holder.rlEventHome = (RelativeLayout) convertView
					.findViewById(R.id.rl_events_home);
			holder.rlEventAway = (RelativeLayout) convertView
					.findViewById(R.id.rl_events_away);
			holder.llImgAway = (LinearLayout)convertView.findViewById(R.id.ll_img_events_away);
			holder.llImgHome = (LinearLayout)convertView.findViewById(R.id.ll_img_events_home);
			holder.lblEventScores = (TextView)convertView.findViewById(R.id.lbl_event_scores);
			holder.lblEmpty = (TextView)convertView.findViewById(R.id.lbl_empty);
			holder.llEventRow = (LinearLayout)convertView.findViewById(R.id.ll_event_row);
			// Storing the Holder on the view lets later calls with this convertView skip every
			// findViewById lookup.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// index is the adapter position, which pairedOut also uses as this event's place in
		// mArrEvent.
		mEventObj = mArrEvent.get(index);

		// A null entry leaves the row exactly as it was inflated or last bound.
		if (mEventObj != null) {
			{
				// Made visible on every bind because an outgoing-substitution row sets the minute
				// to GONE, and this view may be reused for another event.
				holder.lblEventMinute.setVisibility(View.VISIBLE);
				holder.lblEventMinute.setText(mEventObj.getmMinute() + "'");
			}
			// Any club id that does not equal the home id, by equals, falls through to the away
			// branch.
			if (mEventObj.getmClubId().equals(mMatchObj.getmHome())) {
				// INVISIBLE keeps the hidden half's layout space, unlike the GONE used for
				// outgoing rows, so the shown half keeps its position in the row.
				holder.rlEventHome.setVisibility(View.VISIBLE);
				holder.rlEventAway.setVisibility(View.INVISIBLE);
				holder.llImgHome.setVisibility(View.VISIBLE);
				holder.llImgAway.setVisibility(View.INVISIBLE);
				

				// Goal: the mid slot carries the ball icon and the scorer, the top and bottom
				// slots used by substitutions are hidden, and the score label shows getmScores.
				if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_GOAL)) {
					{
						holder.lblEventHomeTop.setVisibility(View.INVISIBLE);
						holder.lblEventHomeBottom.setVisibility(View.INVISIBLE);
						holder.imgEventHomeBottom.setVisibility(View.INVISIBLE);
						holder.imgEventHomeTop.setVisibility(View.INVISIBLE);
						holder.lblEmpty.setVisibility(View.INVISIBLE);
						holder.lblEventScores.setVisibility(View.VISIBLE);
						holder.lblEventScores.setText(mEventObj.getmScores());
						holder.imgEventHomeMid.setVisibility(View.VISIBLE);
						holder.lblEventHomeMid.setVisibility(View.VISIBLE);
						holder.imgEventHomeMid.setImageResource(R.drawable.ic_ball);
						holder.lblEventHomeMid.setText(mEventObj.getmPlayer());
					}
				} else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_OWN_GOAL)) {
					{
						// An own goal differs from a goal only in its icon; the score text still
						// comes from getmScores.
						holder.lblEventHomeTop.setVisibility(View.INVISIBLE);
						holder.lblEventHomeBottom.setVisibility(View.INVISIBLE);
						holder.imgEventHomeBottom.setVisibility(View.INVISIBLE);
						holder.imgEventHomeTop.setVisibility(View.INVISIBLE);
						holder.lblEmpty.setVisibility(View.INVISIBLE);
						holder.lblEventScores.setVisibility(View.VISIBLE);
						holder.lblEventScores.setText(mEventObj.getmScores());
						holder.imgEventHomeMid.setVisibility(View.VISIBLE);
						holder.lblEventHomeMid.setVisibility(View.VISIBLE);
						holder.imgEventHomeMid
								.setImageResource(R.drawable.ic_own_goal);
						holder.lblEventHomeMid.setText(mEventObj.getmPlayer());
					}
				} else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_RED_CARD)) {
					// Cards carry no score, so the score label is hidden along with the
					// substitution slots, and only the mid slot shows the card icon and player.
					holder.lblEventHomeTop.setVisibility(View.INVISIBLE);
					holder.lblEventHomeBottom.setVisibility(View.INVISIBLE);
					holder.imgEventHomeBottom.setVisibility(View.INVISIBLE);
					holder.imgEventHomeTop.setVisibility(View.INVISIBLE);
					holder.lblEmpty.setVisibility(View.INVISIBLE);
					holder.lblEventScores.setVisibility(View.INVISIBLE);
					holder.imgEventHomeMid.setVisibility(View.VISIBLE);
					holder.lblEventHomeMid.setVisibility(View.VISIBLE);
					holder.imgEventHomeMid
							.setImageResource(R.drawable.ic_red_card);
					holder.lblEventHomeMid.setText(mEventObj.getmPlayer());
				} else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_YELLOW_CARD)) {
					holder.lblEventHomeTop.setVisibility(View.INVISIBLE);
					holder.lblEventHomeBottom.setVisibility(View.INVISIBLE);
					holder.imgEventHomeBottom.setVisibility(View.INVISIBLE);
					holder.imgEventHomeTop.setVisibility(View.INVISIBLE);
					holder.lblEmpty.setVisibility(View.INVISIBLE);
					holder.lblEventScores.setVisibility(View.INVISIBLE);
					holder.imgEventHomeMid.setVisibility(View.VISIBLE);
					holder.lblEventHomeMid.setVisibility(View.VISIBLE);
					holder.imgEventHomeMid
							.setImageResource(R.drawable.ic_yellow_card);
					holder.lblEventHomeMid.setText(mEventObj.getmPlayer());
				} else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_PENALTY)) {
					{
						holder.lblEventHomeTop.setVisibility(View.INVISIBLE);
						holder.lblEventHomeBottom.setVisibility(View.INVISIBLE);
						holder.imgEventHomeBottom.setVisibility(View.INVISIBLE);
						holder.imgEventHomeTop.setVisibility(View.INVISIBLE);
						holder.lblEmpty.setVisibility(View.INVISIBLE);
						// A penalty shows the score only when getmIsScore equals IS_SCORE;
						// otherwise the label is hidden so a recycled row's score does not remain.
						if(mEventObj.getmIsScore().equals(JsonConfigs.IS_SCORE))
						{
							holder.lblEventScores.setVisibility(View.VISIBLE);
							holder.lblEventScores.setText(mEventObj.getmScores());
						}
						else
						{
							holder.lblEventScores.setVisibility(View.INVISIBLE);
						}
						holder.imgEventHomeMid.setVisibility(View.VISIBLE);
						holder.lblEventHomeMid.setVisibility(View.VISIBLE);
						holder.imgEventHomeMid
								.setImageResource(R.drawable.ic_penalty);
						holder.lblEventHomeMid.setText(mEventObj.getmPlayer());
					}
				} else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_IN)) {
					{
						// Substitution: pair the player coming in with the one going out at the same minute
						int out = pairedOut(index);
						// The loop acts only when i equals out, so it binds the pair once and
						// breaks; when pairedOut returns -1 no slot is changed before the return.
						for (int i = 0; i < mArrEvent.size(); i++) {
							// The "6" player goes on top with the up arrow, and the paired "7"
							// player goes below with the down arrow.
							if (i == out) {
								holder.lblEventHomeTop.setVisibility(View.VISIBLE);
								holder.lblEventHomeTop.setText(mEventObj
										.getmPlayer());
								holder.lblEventHomeBottom
										.setVisibility(View.VISIBLE);
								holder.lblEventHomeBottom.setText(mArrEvent.get(
										i).getmPlayer());
								holder.imgEventHomeTop
										.setVisibility(View.VISIBLE);
								holder.imgEventHomeTop
										.setImageResource(R.drawable.ic_arrow_up);
								holder.imgEventHomeBottom
										.setVisibility(View.VISIBLE);
								holder.imgEventHomeBottom
										.setImageResource(R.drawable.ic_arrow_down);
								// The mid slot, score and empty label are hidden so a recycled
								// goal or card row shows only the substitution pair.
								holder.lblEventHomeMid.setVisibility(View.INVISIBLE);
								holder.imgEventHomeMid.setVisibility(View.INVISIBLE);
								holder.lblEventScores.setVisibility(View.INVISIBLE);
								holder.lblEmpty.setVisibility(View.INVISIBLE);
								break;

							}

						}
						return convertView;

					}
				}else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_OUT)) {
					// An outgoing event draws nothing of its own, since its player appears on the
					// incoming row, so both halves, the minute, the icon columns, the score and
					// the empty label are set GONE and take no space.
					holder.rlEventHome.setVisibility(View.GONE);
					holder.rlEventAway.setVisibility(View.GONE);
					holder.lblEventMinute.setVisibility(View.GONE);
					holder.llImgAway.setVisibility(View.GONE);
					holder.llImgHome.setVisibility(View.GONE);
					holder.lblEventScores.setVisibility(View.GONE);
					holder.lblEmpty.setVisibility(View.GONE);
				}
			}
			else {
				// Away mirror of the home branch: the same type rules fill the away slots while
				// the home half is hidden.
				holder.rlEventHome.setVisibility(View.INVISIBLE);
				holder.rlEventAway.setVisibility(View.VISIBLE);
				holder.llImgAway.setVisibility(View.VISIBLE);
				holder.llImgHome.setVisibility(View.INVISIBLE);
			
				if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_GOAL)) {
					{
						holder.lblEventAwayTop.setVisibility(View.INVISIBLE);
						holder.lblEventAwayBottom.setVisibility(View.INVISIBLE);
						holder.imgEventAwayBottom.setVisibility(View.INVISIBLE);
						holder.imgEventAwayTop.setVisibility(View.INVISIBLE);
						holder.lblEmpty.setVisibility(View.INVISIBLE);
						holder.lblEventScores.setVisibility(View.VISIBLE);
						holder.lblEventScores.setText(mEventObj.getmScores());
						holder.imgEventAwayMid.setVisibility(View.VISIBLE);
						holder.lblEventAwayMid.setVisibility(View.VISIBLE);
						holder.imgEventAwayMid.setImageResource(R.drawable.ic_ball);
						holder.lblEventAwayMid.setText(mEventObj.getmPlayer());
					}
				} else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_OWN_GOAL)) {
					{
						holder.lblEventAwayTop.setVisibility(View.INVISIBLE);
						holder.lblEventAwayBottom.setVisibility(View.INVISIBLE);
						holder.imgEventAwayBottom.setVisibility(View.INVISIBLE);
						holder.imgEventAwayTop.setVisibility(View.INVISIBLE);
						holder.lblEmpty.setVisibility(View.INVISIBLE);
						holder.lblEventScores.setVisibility(View.VISIBLE);
						holder.lblEventScores.setText(mEventObj.getmScores());
						holder.imgEventAwayMid.setVisibility(View.VISIBLE);
						holder.lblEventAwayMid.setVisibility(View.VISIBLE);
						holder.imgEventAwayMid
								.setImageResource(R.drawable.ic_own_goal);
						holder.lblEventAwayMid.setText(mEventObj.getmPlayer());
					}
				} else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_RED_CARD)) {
					holder.lblEventAwayTop.setVisibility(View.INVISIBLE);
					holder.lblEventAwayBottom.setVisibility(View.INVISIBLE);
					holder.imgEventAwayBottom.setVisibility(View.INVISIBLE);
					holder.imgEventAwayTop.setVisibility(View.INVISIBLE);
					holder.lblEmpty.setVisibility(View.INVISIBLE);
					holder.lblEventScores.setVisibility(View.INVISIBLE);
					holder.imgEventAwayMid.setVisibility(View.VISIBLE);
					holder.lblEventAwayMid.setVisibility(View.VISIBLE);
					holder.imgEventAwayMid
							.setImageResource(R.drawable.ic_red_card);
					holder.lblEventAwayMid.setText(mEventObj.getmPlayer());
				} else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_YELLOW_CARD)) {
					holder.lblEventAwayTop.setVisibility(View.INVISIBLE);
					holder.lblEventAwayBottom.setVisibility(View.INVISIBLE);
					holder.imgEventAwayBottom.setVisibility(View.INVISIBLE);
					holder.imgEventAwayTop.setVisibility(View.INVISIBLE);
					holder.lblEmpty.setVisibility(View.INVISIBLE);
					holder.lblEventScores.setVisibility(View.INVISIBLE);
					holder.imgEventAwayMid.setVisibility(View.VISIBLE);
					holder.lblEventAwayMid.setVisibility(View.VISIBLE);
					holder.imgEventAwayMid
							.setImageResource(R.drawable.ic_yellow_card);
					holder.lblEventAwayMid.setText(mEventObj.getmPlayer());
				} else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_PENALTY)) {
					{
						holder.lblEventAwayTop.setVisibility(View.INVISIBLE);
						holder.lblEventAwayBottom.setVisibility(View.INVISIBLE);
						holder.imgEventAwayBottom.setVisibility(View.INVISIBLE);
						holder.imgEventAwayTop.setVisibility(View.INVISIBLE);
						holder.lblEmpty.setVisibility(View.INVISIBLE);
						if(mEventObj.getmIsScore().equals(JsonConfigs.IS_SCORE))
						{
							holder.lblEventScores.setVisibility(View.VISIBLE);
							holder.lblEventScores.setText(mEventObj.getmScores());
						}
						else
						{
							holder.lblEventScores.setVisibility(View.INVISIBLE);
						}
						holder.imgEventAwayMid.setVisibility(View.VISIBLE);
						holder.lblEventAwayMid.setVisibility(View.VISIBLE);
						holder.imgEventAwayMid
								.setImageResource(R.drawable.ic_penalty);
						holder.lblEventAwayMid.setText(mEventObj.getmPlayer());
					}
				} else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_IN)) {
					{
						// Substitution: pair the player coming in with the one going out at the same minute
						int out = pairedOut(index);
						// Same pairing and binding as the home substitution, using the away top
						// and bottom slots.
						for (int i = 0; i < mArrEvent.size(); i++) {
							if (i == out) {
								holder.lblEventAwayTop.setVisibility(View.VISIBLE);
								holder.lblEventAwayTop.setText(mEventObj
										.getmPlayer());
								holder.lblEventAwayBottom
										.setVisibility(View.VISIBLE);
								holder.lblEventAwayBottom.setText(mArrEvent.get(
										i).getmPlayer());
								holder.imgEventAwayTop
										.setVisibility(View.VISIBLE);
								holder.imgEventAwayTop
										.setImageResource(R.drawable.ic_arrow_up);
								holder.imgEventAwayBottom
										.setVisibility(View.VISIBLE);
								holder.imgEventAwayBottom
										.setImageResource(R.drawable.ic_arrow_down);
								holder.lblEventAwayMid.setVisibility(View.INVISIBLE);
								holder.imgEventAwayMid.setVisibility(View.INVISIBLE);
								holder.lblEventScores.setVisibility(View.INVISIBLE);
								holder.lblEmpty.setVisibility(View.INVISIBLE);
								break;

							}

						}
						return convertView;

					}
				}else if (mEventObj.getmEventType().equals(JsonConfigs.EVENTS_TYPE_OUT)) {
					// Collapses exactly as the home outgoing case, hiding both halves whichever
					// side the club is on.
					holder.rlEventHome.setVisibility(View.GONE);
					holder.rlEventAway.setVisibility(View.GONE);
					holder.lblEventMinute.setVisibility(View.GONE);
					holder.llImgAway.setVisibility(View.GONE);
					holder.llImgHome.setVisibility(View.GONE);
					holder.lblEventScores.setVisibility(View.GONE);
					holder.lblEmpty.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	/**
	 * The type "7" event paired with the type "6" event at index, or -1: the n-th "7" of the same
	 * club at the same minute goes with the n-th such "6".
	 */
	private int pairedOut(int index) {
		// rank counts earlier incoming events of the same club and minute. Example: incoming A at
		// 0, outgoing B at 1, incoming C at 2, outgoing D at 3, all one club and minute; for index
		// 2 rank is 1, so B is skipped and D at 3 is returned.
		int rank = 0;
		for (int i = 0; i < index; i++) {
			if (isSameSubstitution(mArrEvent.get(i), mArrEvent.get(index), JsonConfigs.EVENTS_TYPE_IN)) {
				rank++;
			}
		}
		for (int i = 0; i < mArrEvent.size(); i++) {
			// rank-- runs only when the event matches, because && short-circuits, so non-matching
			// entries never use up the rank; the scan covers the whole list, so the outgoing event
			// may come before or after the incoming one.
			if (isSameSubstitution(mArrEvent.get(i), mArrEvent.get(index), JsonConfigs.EVENTS_TYPE_OUT) && rank-- == 0) {
				return i;
			}
		}
		// Reached when there are fewer matching outgoing events than the rank needs.
		return -1;
	}

	/**
	 * True when event has the given type and the same minute and club id as in; the type of in
	 * itself is not checked, so callers pass the type they are looking for.
	 */
	private boolean isSameSubstitution(EventObject event, EventObject in, String type) {
		return event.getmEventType().equals(type) && event.getmMinute().equals(in.getmMinute()) && event.getmClubId().equals(in.getmClubId());
	}

	/**
	 * Child views of one row, found once at inflation and reused through the view tag.
	 */
	class Holder {
		private TextView lblEventMinute;
		private RelativeLayout rlEventHome, rlEventAway;
		private ImageView imgEventAwayBottom, imgEventAwayMid, imgEventAwayTop;
		private ImageView imgEventHomeBottom, imgEventHomeMid, imgEventHomeTop;
		private TextView lblEventAwayBottom, lblEventAwayMid, lblEventAwayTop;
		private TextView lblEventHomeBottom, lblEventHomeMid, lblEventHomeTop;
		private LinearLayout llImgHome,llImgAway,llEventRow;
		private TextView lblEventScores,lblEmpty;
	}
}
