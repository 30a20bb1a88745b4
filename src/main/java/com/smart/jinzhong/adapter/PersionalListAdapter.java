/*
 * Fills a ListView of label/value rows describing the current user's profile. mDatas supplies each
 * row's label, while the value is chosen by row position from the user that MyApplication
 * currently holds, so the order of mDatas must match the position cases in getView. When no user
 * is set, rows are returned with their text untouched.
 */
package com.smart.jinzhong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.smart.core.tools.SmartViewHolder;
import com.smart.core.tools.StringUtil;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.newproject.bean.UserResultBean;

import java.util.List;

public class PersionalListAdapter extends BaseAdapter {

	/**
	 * Row labels; getCount is its size, so a null list throws on the first getCount call.
	 */
	private List<String> mDatas;
	private Context mContext;
	private int mItemLayoutId;

	public PersionalListAdapter(Context context, List<String> datas,
								int itemLayoutId) {
		mDatas = datas;
		mContext = context;
		mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final SmartViewHolder holder = SmartViewHolder.get(mContext,
				convertView, parent, mItemLayoutId, position);
		// Looked up again on every getView, so values follow the latest current user on each
		// redraw.
		UserResultBean.User user = MyApplication.getInstance().getCurrentUser();

		if (user != null) {
			String textValue = "";

			// Position picks the value: 0 username, 1 real name, 2 sex, 3 a fixed mask, 4 email;
			// position 5 and any higher position match no assignment and show no value.
			switch (position) {
				case 0:// 昵称
					textValue = user.getUsername();

					break;
				case 1:// 真实姓名
					// An empty or missing real name is replaced by a fixed fallback word.
					textValue = StringUtil.isEmpty(user.getTruename()) ? "无" : user.getTruename();
					break;
				case 2:// 性别
					// Sex code 0 and 1 map to their own labels; every other value, such as 2 or
					// -1, takes the last label.
					if (user.getSex() == 0) {
						textValue = "保密";
					} else if (user.getSex() == 1) {
						textValue = "男";
					} else {
						textValue = "女";
					}
					break;
				case 3:
					// Shows the same mask whatever the user's data.
					textValue = "****";

					break;
				case 4:
					textValue = user.getEmail();

					break;
				case 5:

					break;
			}

			// The label comes from mDatas at the same position, so a list shorter than the row
			// count throws here.
			holder.setText(R.id.persional_list_name, mDatas.get(position));
			holder.setText(R.id.persional_list_value, textValue);
			return holder.getConvertView();
		}
		return holder.getConvertView();
	}
}
