/*
 * Browsing-history screen built around one list that the adapter renders. getList replaces the
 * list with the first page and sets the cursor moreId to the last record's id. getMore appends the
 * next page from that cursor, deleteView removes one record, and clearView empties the list and
 * resets the cursor. Each of these ends in showList, which refreshes the adapter and swaps between
 * the list and the empty view. Pull-down and pull-up on the XRefreshView drive getList and
 * getMore, and onResume reloads the first page whenever the screen returns to the front.
 */
package com.smart.jinzhong.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录
 * Lists the news the user has viewed (user/getmyview, paged by user/getmyviewmore with the id of
 * the last record), opens an item like MyScActivity does (mtype 0 article, 1 video, by its
 * targetid), deletes one record on a long press (user/deleteview) and all of them from the title
 * bar (user/clearview).
 */
public class ViewNewsActivity extends BaseActivity {
    /**
     * Used by the log line in the item click handler.
     */
    private String TAG = ViewNewsActivity.class.getName();

    /**
     * Created in initView over list; every method that changes list ends with showList, which
     * calls notifyDataSetChanged.
     */
    private ViewNewsAdapter adapter = null;
    private List<ViewNewsEntity> list = new ArrayList<>();
    /**
     * Id of the last record loaded, sent as the cursor of the next page; 0 before the first page.
     */
    private int moreId = 0;
    /**
     * Read in initDetail and again in onResume; every request sends it.
     */
    private String sid;

    RecyclerView viewNewsRv;
    XRefreshView xrViewNews;
    LinearLayout zwsjLay;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_view_news;
    }

    @Override
    protected void initTitleView() {
        VisibleTitle();
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTvTextTitle("浏览记录");
        setTvRightText("清空");
        getTvRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog();
            }
        });
    }

    @Override
    protected void initDetail() {
        viewNewsRv = (RecyclerView) findViewById(R.id.view_news_rv);
        xrViewNews = (XRefreshView) findViewById(R.id.xr_view_news);
        zwsjLay = (LinearLayout) findViewById(R.id.view_news_zwsj);
        sid = sharedPreferencesHelper.getString("sid", "");
        // initView runs last because it needs the views above; no data is requested here, since
        // onResume loads the first page.
        initView();
    }

    // 下拉刷新、上拉加载更多
    public void initView() {
        xrViewNews.setPullRefreshEnable(true);
        xrViewNews.setPullLoadEnable(true);
        xrViewNews.setAutoLoadMore(false);
        xrViewNews.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onRefresh() {
                // A pull-down reloads from the first page and drops whatever paging had appended.
                getList();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Sends the cursor left by the last getList or getMore; after clearView it is 0
                // again.
                getMore(moreId);
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
        viewNewsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ViewNewsAdapter(list);
        viewNewsRv.setAdapter(adapter);
    }

    /**
     * The empty-data layout shows whenever the list has no record.
     */
    private void showList() {
        adapter.notifyDataSetChanged();
        zwsjLay.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        viewNewsRv.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Fetches the first page. Afterwards moreId holds the last record's id: records with ids 42,
     * 37 and 30 set it to 30. An empty or failed page leaves moreId at its previous value.
     * stopRefresh ends the pull-down animation once the list is shown.
     */
    public void getList() {
        OkGo.<String>get(Contlor.GetMyView)
                .params("sid", sid)
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String success) {
                        WrpRspEntity<List<ViewNewsEntity>> rsp = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create().fromJson(success, new TypeToken<WrpRspEntity<List<ViewNewsEntity>>>() {
                                }.getType());
                        // Cleared before the status check, so a refresh never mixes old and new
                        // records.
                        list.clear();
                        // Status 1 with records fills the list; anything else leaves it empty.
                        if (rsp.getStatus() == 1 && rsp.getData() != null) {
                            list.addAll(rsp.getData());
                            if (!list.isEmpty()) {
                                moreId = list.get(list.size() - 1).getId();
                            }
                        }
                        showList();
                        xrViewNews.stopRefresh();
                    }
                });
    }

    /**
     * 上拉加载更多
     *
     * @param id 已加载的最后一条记录的 id
     */
    public void getMore(int id) {
        // A plain StringCallback is used here; its onSuccess and onError both call stopLoadMore,
        // so the footer stops on either outcome.
        OkGo.<String>get(Contlor.GetMyViewMore)
                .params("id", id)
                .params("sid", sid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WrpRspEntity<List<ViewNewsEntity>> rsp = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create().fromJson(response.body(), new TypeToken<WrpRspEntity<List<ViewNewsEntity>>>() {
                                }.getType());
                        // Appends only a non-empty page and moves the cursor to that page's last
                        // id, so a page ending in id 12 makes the next pull-up send id=12. An
                        // empty page, a failed status, or null from Gson for an empty body keeps
                        // the cursor and shows the no-more toast.
                        if (rsp != null && rsp.getStatus() == 1 && rsp.getData() != null && !rsp.getData().isEmpty()) {
                            list.addAll(rsp.getData());
                            moreId = list.get(list.size() - 1).getId();
                            showList();
                        } else {
                            showToastShort("没有更多了");
                        }
                        xrViewNews.stopLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        xrViewNews.stopLoadMore();
                    }
                });
    }

    /**
     * Only the positive button calls deleteView; cancel just dismisses the dialog.
     */
    public void deleteDialog(final ViewNewsEntity item) {
        new AlertDialog.Builder(this)
                .setMessage("确定删除这条浏览记录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteView(item);
                    }
                })
                .show();
    }

    /**
     * Deletes one record by its own id (not the news id).
     */
    public void deleteView(final ViewNewsEntity item) {
        // The local list changes only after status 1, so a failed delete leaves the record on
        // screen. Removal goes by equals, which ViewNewsEntity does not override, so it removes
        // the exact object the adapter bound.
        OkGo.<String>post(Contlor.DeleteView)
                .params("sid", sid)
                .params("id", item.getId())
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String body) {
                        WrpRspEntity rsp = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create().fromJson(body, new TypeToken<WrpRspEntity>() {
                                }.getType());
                        if (rsp.getStatus() == 1) {
                            list.remove(item);
                            showList();
                            showToastShort("删除成功");
                        } else {
                            showToastShort(rsp.getMessage());
                        }
                    }
                });
    }

    public void clearDialog() {
        // An empty list skips both the dialog and the request.
        if (list.isEmpty()) {
            showToastShort("暂无浏览记录");
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("确定清空全部浏览记录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearView();
                    }
                })
                .show();
    }

    /**
     * Clears the whole history on the server. On status 1 the local list is emptied and moreId is
     * reset to 0, so the next pull-up sends id 0 as it would before the first page.
     */
    public void clearView() {
        OkGo.<String>post(Contlor.ClearView)
                .params("sid", sid)
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String body) {
                        WrpRspEntity rsp = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create().fromJson(body, new TypeToken<WrpRspEntity>() {
                                }.getType());
                        if (rsp.getStatus() == 1) {
                            list.clear();
                            moreId = 0;
                            showList();
                            showToastShort("已清空");
                        } else {
                            showToastShort(rsp.getMessage());
                        }
                    }
                });
    }

    /**
     * convert runs on every bind, so the click and long-click listeners are set again on each
     * recycled row and always refer to the current item.
     */
    private class ViewNewsAdapter extends BaseQuickAdapter<ViewNewsEntity, BaseViewHolder> {

        public ViewNewsAdapter(List<ViewNewsEntity> data) {
            super(R.layout.view_news_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ViewNewsEntity item) {
            helper.setText(R.id.view_news_item_title, item.getTitle());
            helper.setText(R.id.view_news_item_timer, Contlor.getDate(item.getTime()));
            View lay = helper.getView(R.id.view_news_item_lay);
            lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The opened screen gets the news id, not the id of the history record.
                    bundle.putInt("id", item.getTargetid());
                    Log.e(TAG, "onClick: " + item.getMtype() + "---" + item.getTargetid());
                    // A record whose mtype is neither 0 nor 1 opens nothing on tap but can still
                    // be deleted with a long press.
                    if (item.getMtype() == 0) {
                        ActivityUtils.startActivityForBundleData(ViewNewsActivity.this, NewsItemActivity.class, bundle);
                    } else if (item.getMtype() == 1) {
                        ActivityUtils.startActivityForBundleData(ViewNewsActivity.this, ChangeClarityActivity.class, bundle);
                    }
                }
            });
            lay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    deleteDialog(item);
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    /**
     * One browsing record as user/getmyview returns it: the record id (paging cursor and delete
     * key), the viewed news id and kind (mtype 0 article, 1 video), its title and the viewing time
     * in seconds.
     */
    static class ViewNewsEntity {
        private int id;
        private int targetid;
        private String title;
        private long time;
        private int mtype;

        public int getId() {
            return id;
        }

        public int getTargetid() {
            return targetid;
        }

        public String getTitle() {
            return title;
        }

        public long getTime() {
            return time;
        }

        public int getMtype() {
            return mtype;
        }
    }

    @Override
    protected void onResume() {
        // Because getList runs here, opening the screen loads the first page without a pull, and
        // returning from a detail screen reloads it and restarts paging.
        super.onResume();
        // Read again so a login made on another screen is used for the reload.
        sid = sharedPreferencesHelper.getString("sid", "");
        getList();
    }
}
