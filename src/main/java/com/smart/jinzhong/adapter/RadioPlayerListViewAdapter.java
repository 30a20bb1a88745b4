/*
 * Fills a ListView with a radio program schedule, each row showing the title, air time and a state
 * label whose text and color depend on the program's broadcast state and on whether it is the one
 * playing. changeData moves the playing flag to one position and redraws the list. Each row is
 * animated in through AnimHelper the first time its position passes the highest position animated
 * so far. Row views are reused through a Holder stored as the view's tag.
 */
package com.smart.jinzhong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.cmsdata.model.oldversion.ProgramInfoList;
import com.smart.core.tools.AnimHelper;
import com.smart.jinzhong.R;

import java.util.List;

public class RadioPlayerListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ListView mListView;
	private List<ProgramInfoList.LiveProgram> mList;

	/**
	 * Stays -1 until the first animated row, then holds that row's position for every later
	 * AnimHelper call.
	 */
	private int mFirstAnimatedPosition = -1;
	/**
	 * Starts at 0, so position 0 is never animated; with rows 0, 1, 2 drawn in order, 1 sets the
	 * first position to 1 and animates, then 2 animates, and scrolling back to 1 skips it because
	 * 1 is not greater than 2.
	 */
	private int mLastAnimatedPosition;
	/**
	 * Not changed anywhere in this class, so AnimHelper always receives -1.
	 */
	private long mAnimationStartMillis = -1;

	public RadioPlayerListViewAdapter(Context context, List<ProgramInfoList.LiveProgram> list, ListView listView) {
		mList = list;
		mListView = listView;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Clears isPlaying on every other item and sets it on position; with item 1 playing,
	 * changeData(3) clears 1 and sets 3, and an out-of-range position clears them all.
	 */
	public void changeData(int position) {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isPlaying() && i != position) {
				mList.get(i).setPlaying(false);
			} else if (!mList.get(i).isPlaying() && i == position) {
				mList.get(i).setPlaying(true);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View rowView = convertView;
		// A new row is inflated and its views are cached in a Holder tag; a reused row takes its
		// Holder from the tag instead of looking the views up again.
		if (convertView == null) {
			holder = new Holder();
			rowView = mInflater.inflate(R.layout.radio_player_list_item, null);
			holder.programName = (TextView) rowView.findViewById(R.id.play_program_name);
			holder.playTime = (TextView) rowView.findViewById(R.id.play_time);
			holder.playState = (TextView) rowView.findViewById(R.id.play_state);
			holder.bestIcon = (ImageView) rowView.findViewById(R.id.radio_best);
			rowView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Only positions beyond the highest already animated are animated, so each row animates at
		// most once.
		if (position > mLastAnimatedPosition) {
			if (mFirstAnimatedPosition == -1) {
				mFirstAnimatedPosition = position;
			}
			AnimHelper.buildShowAnimatorList(parent, mListView, rowView,
					mAnimationStartMillis, mLastAnimatedPosition, mFirstAnimatedPosition).start();
			mLastAnimatedPosition = position;
		}


		ProgramInfoList.LiveProgram liveProgram = mList.get(position);
		int color;
		String stateText;
		// State 0 and 1 use the highlight color when playing and dark text otherwise; state 3 and
		// any other state are always gray, whatever isPlaying says.
		if (liveProgram.getState() == 0) { //点播状态
			if (liveProgram.isPlaying()) {
				color = Color.parseColor("#f7b94b");
				stateText = "正在回播";
			} else {
				color = Color.parseColor("#333333");
				stateText = "回播";
			}
			// Every branch sets bestIcon visibility, so a reused row never keeps the icon from a
			// live program.
			holder.bestIcon.setVisibility(View.INVISIBLE);
		} else if (liveProgram.getState() == 1) { //直播状态
			if (liveProgram.isPlaying()) {
				color = Color.parseColor("#f7b94b");
				stateText = "正在直播";
			} else {
				color = Color.parseColor("#333333");
				stateText = "直播";
			}
			holder.bestIcon.setVisibility(View.VISIBLE);
		} else if (liveProgram.getState() == 3) {
			stateText = "回播";
			holder.bestIcon.setVisibility(View.INVISIBLE);
			color = Color.GRAY;
		} else {
			stateText = "等待";
			holder.bestIcon.setVisibility(View.INVISIBLE);
			color = Color.GRAY;
		}
		holder.programName.setTextColor(color);
		holder.programName.setText(liveProgram.getTitle());
		holder.playTime.setText(liveProgram.getTime());
		holder.playState.setTextColor(color);
		holder.playState.setText(stateText);
		// The row's position is stored in the state view's tag.
		holder.playState.setTag(position);
		return rowView;
	}

	class Holder {
		TextView programName;
		TextView playTime;
		TextView playState;
		ImageView bestIcon;
	}
}
