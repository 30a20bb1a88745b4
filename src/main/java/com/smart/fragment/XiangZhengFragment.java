/*
 * Shows a grid of columns and three fixed thumbnails that open live streams, each list fetched
 * from its own endpoint. onCreateView builds and wires the views only while mRootView is null,
 * then defers to the superclass. startGetData and onRefresh both call getData, which starts two
 * independent async requests: one fills mListData, the other fills mListLive. Each request's
 * callback ends with loadFinish. The grid adapter holds the same mListData object, so refilling
 * that list in place and calling notifyDataSetChanged redraws the grid.
 */
package com.smart.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.activity.LivePlayerActivity;
import com.smart.common.OkHttpClientManager;
import com.smart.helpers.ToastHelper;
import com.smart.jinzhong.InformationActivity;
import com.smart.jinzhong.R;
import com.smart.model.Col;
import com.smart.model.Live;
import com.smart.model.Result;
import com.smart.model.UploadResult;
import com.smart.utils.DeviceUtil;
import com.smart.utils.ImageUtil;
import com.smartlib.fragment.SmartFragment;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XiangZhengFragment extends SmartFragment implements SwipeRefreshLayout.OnRefreshListener{

	/**
	 * The adapter is given this exact list object, so it must be cleared and refilled in place,
	 * never reassigned, or the grid would keep showing the old list.
	 */
	private List<Col> mListData = new ArrayList<Col>();
	/**
	 * Entries 0, 1 and 2 back live1, live2 and live3; until the live request succeeds this list is
	 * empty and the taps do nothing.
	 */
	private List<Live>mListLive = new ArrayList<Live>();
	private GridView mySmartGridView;
	private XiangZhenGridViewAdapter mGVAdapter;
	private SwipeRefreshLayout mRefreshLayout;
	private ImageView live1,live2,live3;
	/**
	 * Read and written only through getLmid and setLmid here; the request URLs in getData do not
	 * use it.
	 */
	private int lmid = -1;
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are inflated and listeners attached only on the first call; later calls reuse the
		// same root and its wiring.
		if(mRootView==null){
			mRootView = inflater.inflate(R.layout.xiangzhen_fragment_layout, null);
			live1 = (ImageView) mRootView.findViewById(R.id.live1);
			live2 = (ImageView) mRootView.findViewById(R.id.live2);
			live3 = (ImageView) mRootView.findViewById(R.id.live3);
			// Width is a quarter of the screen width and height is screenWidth/24*5 with integer
			// division first, e.g. 1080 px gives 270 by 225, while 1000 px gives 250 by 205
			// (1000/24 = 41, times 5).
			live1.setLayoutParams(new LinearLayout.LayoutParams(
					DeviceUtil.getScreenWidth(this.getActivity().getApplicationContext())/4, DeviceUtil
							.getScreenWidth(this.getActivity().getApplicationContext())/24*5));
			live2.setLayoutParams(new LinearLayout.LayoutParams(
					DeviceUtil.getScreenWidth(this.getActivity().getApplicationContext())/4, DeviceUtil
							.getScreenWidth(this.getActivity().getApplicationContext())/24*5));
			live3.setLayoutParams(new LinearLayout.LayoutParams(
					DeviceUtil.getScreenWidth(this.getActivity().getApplicationContext())/4, DeviceUtil
							.getScreenWidth(this.getActivity().getApplicationContext())/24*5));
			live1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The size check keeps each slot inert until at least that many live entries
					// have arrived.
					if(mListLive!=null&&mListLive.size()>=1){
						// The play record is sent without waiting for a reply, and its outcome is
						// ignored before the player opens.
						SendPlayRecord(mListLive.get(0).getId());		
						Intent intent = new Intent(getActivity(),
								LivePlayerActivity.class);										
						Bundle bundle = new Bundle();
						// The cast needs Live to implement Serializable, otherwise it throws
						// ClassCastException at tap time.
						bundle.putSerializable("send_object",
								(Serializable) mListLive.get(0));
						intent.putExtras(bundle);
						startActivity(intent);						
					}					
				}
			});
			live2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(mListLive!=null&&mListLive.size()>=2){
						SendPlayRecord(mListLive.get(1).getId());
						Intent intent = new Intent(getActivity(),
								LivePlayerActivity.class);										
						Bundle bundle = new Bundle();
						bundle.putSerializable("send_object",
								(Serializable) mListLive.get(1));
						intent.putExtras(bundle);
						startActivity(intent);						
					}									
				}
			});
			live3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(mListLive!=null&&mListLive.size()>=3){
						SendPlayRecord(mListLive.get(2).getId());
						Intent intent = new Intent(getActivity(),
								LivePlayerActivity.class);										
						Bundle bundle = new Bundle();
						bundle.putSerializable("send_object",
								(Serializable) mListLive.get(2));
						intent.putExtras(bundle);
						startActivity(intent);						
					}									
				}
			});
			mySmartGridView = (GridView) mRootView.findViewById(R.id.xz_gridview);
			mGVAdapter = new XiangZhenGridViewAdapter(getActivity(), mListData);
			mySmartGridView.setAdapter(mGVAdapter);
			mySmartGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int position, long arg3) {
					Intent intent = new Intent();
					intent.setClass(getContext(),InformationActivity.class);
					// position indexes mListData directly, which holds because the adapter's count
					// is that list's size.
					intent.putExtra("send_title", mListData.get(position).getName());
					intent.putExtra("send_int", mListData.get(position).getId());
					intent.putExtra("send_string","new_infor");
					getContext().startActivity(intent);
				}
			});
			mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.xz_fragment_rl);
			mRefreshLayout.setOnRefreshListener(this);
			mRefreshLayout.setColorSchemeResources(R.color.pl_primary, R.color.refresh_green, R.color.refresh_red,
					R.color.refresh_yellow);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	protected void startGetData() {
		getData(0);
	}

	@Override
	public void onRefresh() {
		getData(1);
	}

	private void getData(int type){
		// Only type 0 shows the modal progress dialog; a swipe refresh (type 1) relies on the
		// layout's own spinner.
		if (type==0)showProgressDialog();
		OkHttpClientManager.getAsyn("http://www.media.example/do/firststage_myapi/xwlm.php?lmid=13", new OkHttpClientManager.ResultCallback<Result<Col>>() {
			@Override
			public void onError(Request request, Exception e){
				ToastHelper.showToastShort(R.string.netword_error);
				loadFinish();
			}

			@Override
			public void onResponse(Result<Col> response){
				if (response!=null){
					// Status 1 replaces the whole list; any other status, or a null response,
					// shows a data_error toast and leaves the old grid in place.
					if (response.getStatus()==1){
						mListData.clear();
						mListData.addAll(response.getList());
						mGVAdapter.notifyDataSetChanged();
					}else{
						ToastHelper.showToastShort(R.string.data_error);
					}
				}else{
					ToastHelper.showToastShort(R.string.data_error);
				}
				loadFinish();
			}
		},this);

		OkHttpClientManager.getAsyn("http://www.media.example/do/firststage_myapi/livelist.php",
				new OkHttpClientManager.ResultCallback<Result<Live>>() {
			@Override
			public void onError(Request request, Exception e) {
				// A failed live request shows no toast and keeps the previous mListLive.
				loadFinish();
			}

			@Override
			public void onResponse(Result<Live> response) {
				if (response!=null){
					if (response.getStatus()==1){
						mListLive.clear();
						mListLive.addAll(response.getList());
					}
				}
				loadFinish();
			}
		}, this);
	}

	public int getLmid() {
		return lmid;
	}

	public void setLmid(int lmid) {
		this.lmid = lmid;
	}

	/**
	 * Both callbacks are empty, so neither success nor failure of the record request changes
	 * anything in the fragment.
	 */
	private void SendPlayRecord(int id) {
		String url = "http://www.media.example/do/firststage_myapi/liveplay.php?id=" + id;
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<UploadResult>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(UploadResult response) {

			}
		});
	}

	/**
	 * Each of getData's two callbacks calls this, so the first request to finish stops the spinner
	 * and hides the dialog even while the other is still pending.
	 */
	private void loadFinish() {
		mRefreshLayout.setRefreshing(false);
		hideProgressDialog();
	}

public class XiangZhenGridViewAdapter extends BaseAdapter {	
	private Context mContext;
	private List<Col> mList;
	/**
	 * Logos are cached on disk only, not in memory.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(false).cacheOnDisk(true).build();
	public XiangZhenGridViewAdapter(Context context,List<Col> mList){
		this.mContext = context;
		this.mList = mList;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Nothing here reads items through getItem; the grid click handler takes entries from
		// mListData by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A recycled row already carries its ViewHolder as the tag, so findViewById runs only when
		// a row is first inflated.
		if (convertView==null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.xz_gv_item, null);
			mHolder.mImageView = (ImageView) convertView.findViewById(R.id.xz_gv_img);
			mHolder.mTextView = (TextView) convertView.findViewById(R.id.xz_gv_textview);
			convertView.setTag(mHolder);			
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.mTextView.setText(mList.get(position).getName());
		// A null logo is replaced by an empty string, so displayImage is still called for every
		// row with the same fail drawable.
		if (mList.get(position).getLogo() != null) {
			ImageUtil.displayImage(mList.get(position).getLogo(),
					mHolder.mImageView, R.drawable.default_load_image_fail_large, options);
		} else {
			ImageUtil.displayImage("", mHolder.mImageView,
					R.drawable.default_load_image_fail_large, options);
		}		
		return convertView;
	}
	
	class ViewHolder {
		ImageView mImageView;
		TextView mTextView;
	}

}}
