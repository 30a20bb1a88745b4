/*
 * Shows the home page as a vertical list of sections, each row holding a header and a horizontal
 * inner RecyclerView. Binding a row sets the header from the section name and gives the inner list
 * a fresh horizontal layout manager and a new FragmentHomeInListAdapter over that section's
 * articles. Every row uses the one layout inflated in onCreateViewHolder.
 */
package com.smart.jinzhong.newproject.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.jinzhong.R;
import com.smart.jinzhong.newproject.bean.HomePageListBean;

import java.util.List;

public class FragmentHomeListAdapter extends BaseRecyclerViewAdapter{

    private List<HomePageListBean.ListBean> homeList;

    /**
     * Overwritten on each bind, so it only ever refers to the inner adapter of the most recently
     * bound row.
     */
    private FragmentHomeInListAdapter mHomeInListAdapter;

    public FragmentHomeListAdapter(RecyclerView recyclerView, List<HomePageListBean.ListBean> list) {
        super(recyclerView);
        this.homeList = list;
    }

    @Override
    public int getItemCount() {
        return homeList == null ? 0 : homeList.size();
    }

    /**
     * Returns the base class's type unchanged; onBindViewHolder casts every holder to
     * ItemViewHolder, which holds because onCreateViewHolder creates no other kind.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemViewHolder itemViewHolder  = (ItemViewHolder) holder;
        HomePageListBean.ListBean listBean = homeList.get(position);
        if(listBean!=null){
            itemViewHolder.header.setText(listBean.getName());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemViewHolder.innerList.setLayoutManager(linearLayoutManager);
            // Building a new inner adapter on every bind means a recycled row shows the articles
            // of the section now bound to it; a null bean skips this step.
            mHomeInListAdapter = new FragmentHomeInListAdapter(itemViewHolder.innerList,listBean.getListdata());
            itemViewHolder.innerList.setAdapter(mHomeInListAdapter);
        }
        super.onBindViewHolder(holder, position);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();

        bindContext(context);

        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_home_out_new_layout,parent,false));
    }


    private class ItemViewHolder extends BaseViewHolder {

        LinearLayout moreLayout;

        TextView  header;

        RecyclerView innerList;


        public ItemViewHolder(View itemView) {
            super(itemView);

            moreLayout = (LinearLayout)itemView.findViewById(R.id.ll_more);
            header = (TextView)itemView.findViewById(R.id.header);
            innerList = (RecyclerView)itemView.findViewById(R.id.home_list_in);
        }
    }

}
