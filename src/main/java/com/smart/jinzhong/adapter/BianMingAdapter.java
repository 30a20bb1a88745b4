/*
 * Shows groups of entries in a RecyclerView, one bianming_list_item row per group with the group's
 * name. When a group has entries, the row also shows a grid of thumbnails and titles built by the
 * inner GridAdapter. Tapping a cell opens ShowWapActivity for entries whose ctype is 9 and
 * NewsInforActivity for all others, passing the data under the "send_object" extra. The context
 * bound in onCreateViewHolder is reused by the grid adapter and by the click handlers.
 */
package com.smart.jinzhong.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.oldversion.BianMingData;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.share.ShareTools;
import com.smart.core.widget.SmartGridView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;

import java.io.Serializable;
import java.util.List;

public class BianMingAdapter extends BaseRecyclerViewAdapter {

	private List<BianMingData.BianMing> _list = null;
	/**
	 * Holds the grid adapter of the row bound most recently, and each bind replaces it. Each grid
	 * keeps its own adapter through setAdapter.
	 */
	private GridAdapter adapter;
	private ShareTools myshare;

	public BianMingAdapter(RecyclerView recyclerView, List<BianMingData.BianMing> list) {
		super(recyclerView);
		this._list = list;
	}

	@Override
	public int getItemCount() {
		return _list == null ? 0 : _list.size();
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, final int position) {
		if (holder instanceof BaoliaoItemViewHolder) {

			final BaoliaoItemViewHolder mHolder = (BaoliaoItemViewHolder) holder;
			final BianMingData.BianMing item = _list.get(position);

			// A null entry skips every update, so a recycled row keeps what it showed before.
			if (item != null) {


				// A null or empty entry list hides the grid, and the group name is still set.
				if (item.getItems() != null && item.getItems().size() > 0) {

					adapter = new GridAdapter(getContext(), item);
					mHolder.gridView.setAdapter(adapter);
					mHolder.gridView.setVisibility(View.VISIBLE);

					mHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							if (item.getItems().get(position).getCtype() == 9) {
								// Stays empty when the entry has no images; otherwise the first
								// image is used.
								String imgurl = "";
								if (item.getItems().get(position).getImg() != null && item.getItems().get(position).getImg().size() > 0) {
									imgurl = item.getItems().get(position).getImg().get(0);
								}

								// The entry's turnurl fills both the third and fourth arguments,
								// followed by the chosen image and the title.
								WapOpinion wap = new WapOpinion(false, false, item.getItems().get(position).getTurnurl(), item.getItems().get(position).getTurnurl(), imgurl, item.getItems().get(position).getTitle());

								Intent wapIntent = new Intent();
								wapIntent.setClass(getContext(), ShowWapActivity.class);
								wapIntent.putExtra("send_object", wap);
								getContext().startActivity(wapIntent);
							} else {
								Intent intent = new Intent();
								intent.setClass(getContext(), NewsInforActivity.class);
								// The cast selects the Serializable overload of putExtra. If the
								// entry's runtime type does not implement Serializable, the cast
								// throws ClassCastException.
								intent.putExtra("send_object", (Serializable) item.getItems().get(position));
								getContext().startActivity(intent);
							}
						}
					});
				} else {
					mHolder.gridView.setVisibility(View.GONE);
				}
				mHolder.partTitle.setText(item.getName());
			}
		}
		super.onBindViewHolder(holder, position);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		bindContext(parent.getContext());
		// A new ShareTools is built each time a holder is created, using the context bound just
		// above.
		myshare = new ShareTools(getContext());
		return new BianMingAdapter.BaoliaoItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout
				.bianming_list_item, parent, false));
	}

	private class BaoliaoItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

		TextView partTitle = $(R.id.bm_part_title);
		SmartGridView gridView = $(R.id.bm_gridviwe);


		public BaoliaoItemViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Adapts one group's entries to its grid: the count is the number of entries, and getItem and
	 * getItemId both return the position itself.
	 */
	public class GridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private BianMingData.BianMing item;

		public GridAdapter(Context context, BianMingData.BianMing item) {
			inflater = LayoutInflater.from(context);
			this.item = item;
		}

		@Override
		public int getCount() {
			// This does not check for null; the outer adapter only builds a GridAdapter after
			// confirming the entry list is non-empty.
			return item.getItems().size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A cell is inflated only when the grid offers no view to reuse, and its holder is
			// stored in the tag so reused cells skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.bm_girditem_layout, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.title = (TextView) convertView
						.findViewById(R.id.item_grida_title);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Glide is called only when the entry has at least one image, and then only the first
			// image is loaded.
			if (item.getItems().get(position).getImg() != null && item.getItems().get(position).getImg().size() > 0) {

				// getContext() here belongs to the enclosing BianMingAdapter, because GridAdapter
				// is a non-static inner class.
				GlideApp.with(getContext()).load(item.getItems().get(position).getImg().get(0)).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.defaut500_500).dontAnimate().into(holder.image);
			}
			holder.title.setText(item.getItems().get(position).getTitle());

			return convertView;
		}

		public class ViewHolder {

			public ImageView image;
			public TextView title;
		}
	}
}
