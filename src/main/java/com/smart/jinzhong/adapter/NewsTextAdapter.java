/*
 * Shows a list of NewsInfo items as text-only RecyclerView rows inflated from
 * news_textlayout_item, each with a title, a source line and a formatted time. The list given to
 * the constructor drives both the row count and the binding, and a null list gives zero rows.
 * onCreateViewHolder binds the parent's context before inflating and always returns a
 * TextItemViewHolder, so every bound row takes the fill branch.
 */
package com.smart.jinzhong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.jinzhong.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class NewsTextAdapter extends BaseRecyclerViewAdapter {


    /**
     * The caller's list, read by position in onBindViewHolder; null makes getItemCount return
     * zero.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    public NewsTextAdapter(RecyclerView recyclerView,List<NewsInfoList.NewsInfo> list){
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {

        // 文章类型
        if (holder instanceof TextItemViewHolder) {
            // A null element skips all setters, so a reused row keeps its previous text.
            TextItemViewHolder textItemViewHolder = (TextItemViewHolder) holder;
            NewsInfoList.NewsInfo index1Bean = (NewsInfoList.NewsInfo)_list.get(position);
            if (index1Bean != null) {
                textItemViewHolder.textView.setText(index1Bean.getTitle());
                // The view with id views_news receives the copy source text here rather than a hit
                // count.
                textItemViewHolder.hit.setText(index1Bean.getCopyfrom());
                // getTime is passed directly to DateUtils.convertTimeFormat without string
                // parsing.
                textItemViewHolder.postTime.setText(DateUtils.convertTimeFormat(index1Bean.getTime()));
            }
        }
        // Called after the fields are filled, for any holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Bound first so getContext on the next line has the parent's context.
        bindContext(parent.getContext());
        return new TextItemViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.news_textlayout_item, parent, false));
    }

    private class TextItemViewHolder extends BaseViewHolder {

        TextView textView;
        TextView hit;
        TextView postTime;
        public TextItemViewHolder(View itemView) {
            super(itemView);
            textView = ((TextView) $(R.id.homepage_sub_item_title));
            hit = ((TextView) $(R.id.views_news));
            postTime = ((TextView) $(R.id.item_posttime));
        }
    }
}
