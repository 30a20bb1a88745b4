/*
 * Backs the list under the live player, showing each program's name, time and a state label whose
 * color marks the playing entry. The label and color come from the item's enabled value and its
 * playing flag. changeData moves the playing flag to one index. getView also runs a show
 * animation, through AnimHelper, the first time a row at a greater position appears.
 */
package com.smart.jinzhong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.tools.AnimHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.newproject.bean.ChannelDetailsLiveListBean;

import java.util.List;

/**
 * 直播间底部listview adapter
 */
public class LivePlayerListViewAdapter extends BaseAdapter {
    private List<ChannelDetailsLiveListBean.ListBean> mList;
    private ListView mListView;
    private LayoutInflater mInflater;
    /**
     * Set once to the first position that animates, and passed to AnimHelper along with the last
     * animated position.
     */
    private int mFirstAnimatedPosition = -1;
    /**
     * Highest position animated so far; it starts at 0, so only later positions pass the check in
     * getView.
     */
    private int mLastAnimatedPosition;
    private long mAnimationStartMillis = -1;


    public LivePlayerListViewAdapter(Context context, List<ChannelDetailsLiveListBean.ListBean> list, ListView listView) {
        mList = list;
        mListView = listView;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Sets the playing flag only on index id and clears it everywhere else; an id outside the list
     * clears every flag.
     */
    public void changeData(int id) {
        for (int x = 0; x < mList.size(); x++) {
            if (mList.get(x).isPlaying() && x != id) {
                mList.get(x).setPlaying(false);
            } else if (!mList.get(x).isPlaying() && x == id) {
                mList.get(x).setPlaying(true);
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
        Holder holder = null;
        View v = convertView;

        if (v == null) {
            holder = new Holder();
            v = mInflater.inflate(R.layout.live_player_list_item, null);
            holder.nameText = (TextView) v.findViewById(R.id.play_program_name);
            holder.timeText = (TextView) v.findViewById(R.id.play_time);
            holder.stateText = (TextView) v.findViewById(R.id.play_state);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }

        //item动画实现
        if (position > mLastAnimatedPosition) {
            if (mFirstAnimatedPosition == -1) {
                mFirstAnimatedPosition = position;
            }
            AnimHelper.buildShowAnimatorList(parent, mListView, v,
                    mAnimationStartMillis, mLastAnimatedPosition, mFirstAnimatedPosition).start();
            mLastAnimatedPosition = position;
        }

        ChannelDetailsLiveListBean.ListBean bean = mList.get(position);
        String state;
        int nameColor;
        // Enabled "2" picks the replay labels and "1" the live labels, each red with a "正在" prefix
        // when playing and black otherwise; any other value shows the gray waiting label.
        if (bean.getEnabled().equals("2")) {
            if (bean.isPlaying()) {
                state = "正在回播";
                nameColor = Color.RED;
            } else {
                state = "回播";
                nameColor = Color.BLACK;
            }
        } else if (bean.getEnabled().equals("1")) {
            if (bean.isPlaying()) {
                state = "正在直播";
                nameColor = Color.RED;
            } else {
                state = "直播";
                nameColor = Color.BLACK;
            }
        } else {
            state = "等待";
            nameColor = Color.GRAY;
        }
        // The same color is used for the name, time and state text, so the whole row is marked.
        holder.nameText.setTextColor(nameColor);
        holder.nameText.setText(bean.getName());
        holder.timeText.setTextColor(nameColor);
        holder.timeText.setText(bean.getApptime());
        holder.stateText.setTextColor(nameColor);
        holder.stateText.setText(state);
        // The state view carries its row position as a tag.
        holder.stateText.setTag(position);

        return v;
    }

    class Holder {
        TextView nameText, timeText, stateText;
    }
}
