/*
 * Backs a single-choice RecyclerView list of report types, each row showing a type name and a
 * checkbox. selectedPosition holds the chosen row: OnClick either moves the selection or clears it
 * when the same row is clicked again, and notifies only the rows whose state changed.
 * onBindViewHolder derives the checkbox and the row's selected state from that field, so the field
 * is the only record of the choice.
 */
package com.smart.jinzhong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.core.cmsdata.model.oldversion.ReportList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.jinzhong.R;

import java.util.List;

public class ReportAdapter extends BaseRecyclerViewAdapter {


	private List<ReportList.Report> _list = null;
	/**
	 * Starts at -5; any negative value matches no row, so nothing is checked until a row is
	 * clicked or set.
	 */
	private int selectedPosition = -5;// 选中的位置

	public ReportAdapter(RecyclerView recyclerView, List<ReportList.Report> list) {
		super(recyclerView);
		this._list = list;
	}

	/**
	 * With row 2 selected, clicking 5 rebinds 2 and then 5 with 5 selected; clicking 5 again sets
	 * -1 and rebinds only 5; from the initial -5 no old row is notified.
	 */
	public void OnClick(int position) {
		if (position != selectedPosition) {
			int oldSelectedPosition = selectedPosition;
			selectedPosition = -1;
			if (oldSelectedPosition >= 0) {
				notifyItemChanged(oldSelectedPosition);
			}
			selectedPosition = position;
			notifyItemChanged(selectedPosition);
		} else {
			selectedPosition = -1;
			notifyItemChanged(position);
		}
	}

	@Override
	public int getItemCount() {
		return _list == null ? 0 : _list.size();
	}

	public int getSelectedPosition(){
		return selectedPosition;
	}
	@Override
	public void onBindViewHolder(final BaseViewHolder holder, final int position) {

		if (holder instanceof UrlItemViewHolder) {
			UrlItemViewHolder urlItemViewHolder = (UrlItemViewHolder) holder;
			ReportList.Report bean = (ReportList.Report) _list.get(position);
			if (bean != null) {
				urlItemViewHolder.textView.setText(bean.getTypename());
				// Both the selected state and the checkbox are set in each case, so a reused row
				// is reset when it is not the chosen one.
				holder.itemView.setSelected(selectedPosition == position);
				if (selectedPosition == position) {
					urlItemViewHolder.checkBox.setChecked(true);
				} else {
					urlItemViewHolder.checkBox.setChecked(false);
				}
			}
		}
		// Called after the row is filled, for any holder type.
		super.onBindViewHolder(holder, position);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Bound before inflation so getContext on the next line returns the parent's context.
		bindContext(parent.getContext());
		return new UrlItemViewHolder(
				LayoutInflater.from(getContext()).inflate(R.layout.report_item_layout, parent, false));
	}

	/**
	 * Changes no row by itself; bound rows show the new value only after a notify call or a
	 * rebind.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Holds the type name text, the checkbox and the row layout; binding uses only the first two.
	 */
	private class UrlItemViewHolder extends BaseViewHolder {

		TextView textView;
		CheckBox checkBox;
		LinearLayout report_layout;

		public UrlItemViewHolder(View itemView) {
			super(itemView);
			textView = ((TextView) $(R.id.report_text));
			checkBox = ((CheckBox) $(R.id.url_check));
			report_layout = ((LinearLayout) $(R.id.report_layout));
		}
	}
}
