/*
 * Binds a list of comment entries to rows that show the author, the formatted time, the text, an
 * avatar and a like count with a liked or not-liked icon, and lets the user toggle the like by
 * tapping the count label. Each bind reads the saved session id from the "sp" preferences into a
 * field that the click handlers read later. A click sends a GET to Contlor.DiggComment with type 1
 * to like or 0 to cancel, chosen from the entry's current isdigg flag. When the server answers
 * with a status other than 1, the opposite request is sent once as a fallback. A successful reply
 * updates both the entry and the row's label, so later binds show the new state.
 */
package com.smart.jinzhong.adapter.homeadapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.NewsPlEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.DialogUtil;

import java.util.List;

public class NewsPlAdapter extends BaseAdapter {
    /**
     * Backing entries, held by reference; the click callbacks write the new like flag and count
     * back into these same objects.
     */
    private List<NewsPlEntity.DataBean> mlist;
    private Activity context;
    /**
     * Session id, refreshed on every bind and shared by all rows; an empty value sends a click to
     * DialogUtil.isLogin instead of a request.
     */
    private String sid;
    /**
     * Overwritten with the id of each entry as it is bound; the click handler takes its own local
     * id from the bean instead.
     */
    private int id;
    private int userdz = 0;
    /**
     * Right-side icons for the liked and not-liked states, reloaded from resources on each bind
     * and reused by the callbacks.
     */
    private Drawable drawableLefDzYes;
    private Drawable drawableLefDzNo;

    public NewsPlAdapter(List<NewsPlEntity.DataBean> mlist, Activity context) {
        this.mlist = mlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public NewsPlEntity.DataBean getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row when given one, then rebinds every view from the entry at position,
     * including a fresh click listener, so the listener always refers to the entry now shown.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is stored as the row's tag, so a recycled row skips the findViewById lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_content_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        drawableLefDzYes = context.getApplicationContext().getResources().getDrawable(R.mipmap.dz);
        drawableLefDzNo = context.getApplicationContext().getResources().getDrawable(R.mipmap.dianzan);
        final ViewHolder finalHolder = holder;
        final NewsPlEntity.DataBean dataBean = getItem(position);
        // Read on each bind rather than in the constructor, so a session saved after the adapter
        // was built takes effect on the next bind.
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        sid = sharedPreferences.getString("sid", "");
        holder.newsPlName.setText(dataBean.getUsername());
        holder.newsPlTime.setText(Contlor.getDate(dataBean.getTime()));
        holder.newsZanNum.setText("" + dataBean.getDiggs());
        id = dataBean.getId();
        // Captured once at bind time to choose the icon. The click handler reads the bean's flag,
        // which it updates after each successful like or unlike.
        final int type = dataBean.getIsdigg();
        // Only flags 0 and 1 set an icon; any other value leaves whatever icon the row already
        // had.
        if (type == 0) {
            holder.newsZanNum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableLefDzNo, null);
        } else if (type == 1) {
            holder.newsZanNum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableLefDzYes, null);
        }
        holder.newsZanNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Taken from the bean at click time rather than from the id field, which holds the
                // id of whichever entry was bound last.
                final int id = dataBean.getId();
               // A one-element array lets the anonymous callbacks change the count; it starts from
               // the count at click time. Example: with 5 diggs and the like accepted, it becomes
               // 6 and is written to the bean and the label.
               final int[] userdz=new int[]{dataBean.getDiggs()};
                Log.e("TAG:", "onClick: --" + id);
                // With no saved session no request is made, and DialogUtil.isLogin is called with
                // the activity and 2.
                if (sid != null && !sid.isEmpty()) {
                    if (dataBean.getIsdigg() == 0) {

                        // Like request: type 1, with the comment id and session id as query
                        // parameters; HttpCallBack hands the response body to success as a string.
                        OkGo.get(Contlor.DiggComment)
                                .params("id", id)
                                .params("sid", sid)
                                .params("type", 1)
                                .execute(new HttpCallBack(context) {


                                    @Override
                                    protected void success(String t) {
                                        // Parses the body with the project's type adapter factory
                                        // registered; a status of 1 means the server accepted the
                                        // change.
                                        Gson gson = new GsonBuilder()
                                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                                .create();
                                        WrpRspEntity wrpRspEntity = gson.fromJson(t, new TypeToken<WrpRspEntity>() {
                                        }.getType());
                                        if (wrpRspEntity.getStatus() == 1) {

                                            // The count and flag go into the bean as well as the
                                            // label, so a later rebind of this row, or a second
                                            // click, sees the liked state and sends a cancel.
                                            userdz[0]= userdz[0]+1;
                                            dataBean.setIsdigg(1);
                                            dataBean.setDiggs(userdz[0]);
                                            Log.e("USERDZ","=="+userdz[0]);
                                            finalHolder.newsZanNum.setText("" + userdz[0]);
                                            Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                            finalHolder.newsZanNum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableLefDzYes, null);
                                        }else{
                                            // Liking failed, so try to cancel the like instead
                                            OkGo.get(Contlor.DiggComment)
                                                    .params("id", id)
                                                    .params("sid", sid)
                                                    .params("type", 0)
                                                    .execute(new HttpCallBack(context) {


                                                        @Override
                                                        protected void success(String t) {
                                                            Gson gson = new GsonBuilder()
                                                                    .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                                                    .create();
                                                            WrpRspEntity wrpRspEntity = gson.fromJson(t, new TypeToken<WrpRspEntity>() {
                                                            }.getType());
                                                            // The fallback cancel counts as done only on status
                                                            // 1; otherwise the server's message is shown and the
                                                            // entry is left unchanged.
                                                            if (wrpRspEntity.getStatus() == 1) {
                                                                Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
                                                                userdz[0]= userdz[0]-1;
                                                                dataBean.setIsdigg(0);
                                                                dataBean.setDiggs(userdz[0]);
                                                                Log.e("USERDZ","=="+userdz[0]);
                                                                finalHolder.newsZanNum.setText("" + userdz[0]);
                                                                finalHolder.newsZanNum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableLefDzNo, null);
                                                            } else {
                                                                Toast.makeText(context, wrpRspEntity.getMessage(), Toast.LENGTH_SHORT).show();
                                                            }

                                                        }
                                                    });
                                        }

                                    }
                                });
                    } else if (dataBean.getIsdigg() == 1) {
                        // Cancel request: same endpoint and parameters as the like, but with type
                        // 0.
                        OkGo.get(Contlor.DiggComment)
                                .params("id", id)
                                .params("sid", sid)
                                .params("type", 0)
                                .execute(new HttpCallBack(context) {


                                    @Override
                                    protected void success(String t) {
                                        Gson gson = new GsonBuilder()
                                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                                .create();
                                        WrpRspEntity wrpRspEntity = gson.fromJson(t, new TypeToken<WrpRspEntity>() {
                                        }.getType());
                                        if (wrpRspEntity.getStatus() == 1) {
                                            Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
                                            // Example: with 6 diggs and the cancel accepted, the
                                            // count becomes 5, the flag is reset to 0 and the
                                            // not-liked icon is shown.
                                            userdz[0]= userdz[0]-1;
                                            dataBean.setIsdigg(0);
                                            dataBean.setDiggs(userdz[0]);
                                            Log.e("USERDZ","=="+userdz[0]);
                                            finalHolder.newsZanNum.setText("" + userdz[0]);
                                            finalHolder.newsZanNum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableLefDzNo, null);
                                        }else{
                                            // Cancelling failed, so try to like instead
                                            OkGo.get(Contlor.DiggComment)
                                                    .params("id", id)
                                                    .params("sid", sid)
                                                    .params("type", 1)
                                                    .execute(new HttpCallBack(context) {


                                                        @Override
                                                        protected void success(String t) {
                                                            Gson gson = new GsonBuilder()
                                                                    .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                                                    .create();
                                                            WrpRspEntity wrpRspEntity = gson.fromJson(t, new TypeToken<WrpRspEntity>() {
                                                            }.getType());
                                                            // Unlike the cancel fallback, a status other than 1
                                                            // here ends with no toast and no change to the
                                                            // entry.
                                                            if (wrpRspEntity.getStatus() == 1) {
                                                                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                                                userdz[0]= userdz[0]+1;
                                                                dataBean.setIsdigg(1);
                                                                dataBean.setDiggs(userdz[0]);
                                                                Log.e("USERDZ","=="+userdz[0]);
                                                                finalHolder.newsZanNum.setText("" + userdz[0]);
                                                                finalHolder.newsZanNum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableLefDzYes, null);
                                                            }

                                                        }
                                                    });
                                        }

                                    }
                                });
                    }
                } else {
                    DialogUtil.isLogin(context, 2);
                }
            }
        });
        // Looks the entry up again by position; it is the same object as dataBean.
        holder.newsPlContent.setText(mlist.get(position).getContent());
        Log.e("TAG", "getView: "+mlist.get(position)+"---"+mlist.get(position).getContent());
        // A null avatar URL loads the bundled header image instead, so a recycled row does not
        // keep the previous author's avatar.
        if(mlist.get(position).getUserface()!=null){
            Glide.with(context).load(mlist.get(position).getUserface()).into(holder.newsPlHead);
        }else{
            Glide.with(context).load(R.mipmap.header).into(holder.newsPlHead);
        }


        return convertView;
    }

    public void dianZAN() {


    }

    /**
     * Caches the child views of one inflated row; it is created once per inflation and read back
     * from the view's tag afterwards.
     */
    class ViewHolder {
        private RoundedImageView newsPlHead;
        private TextView newsPlName;
        private TextView newsPlTime;
        private TextView newsZanNum;
        private TextView newsPlContent;
        private TextView newsPlMore;
        private TextView tvTitle;
        private TextView tvContent;

        public ViewHolder(View view) {
            newsPlHead = (RoundedImageView) view.findViewById(R.id.news_pl_head);
            newsPlName = (TextView) view.findViewById(R.id.news_pl_name);
            newsPlTime = (TextView) view.findViewById(R.id.news_pl_time);
            newsZanNum = (TextView) view.findViewById(R.id.news_zan_num);
            newsPlContent = (TextView) view.findViewById(R.id.news_pl_content);
            newsPlMore = (TextView) view.findViewById(R.id.news_pl_more);
            tvTitle=(TextView) view.findViewById(R.id.tv_title);
            tvContent=(TextView) view.findViewById(R.id.tv_content);
        }
    }
}
