/*
 * Shows a topic screen: a header image, a wrapping row of category tabs, and a paged list of
 * entries for the selected category. initDetail reads the topic id and image from the intent and
 * wires up the views. When the id is nonzero it fetches the categories; the first category's type
 * id becomes cid, and initData then loads the first page. Pull-up calls initDataMore, which sends
 * the last loaded entry's id (moreId) as the paging cursor. Both loaders append to the list that
 * the list adapter reads. Tapping an entry opens another screen chosen by its mtype and ctype.
 */
package com.smart.jinzhong.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.SpecialTitleAdapter;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.ItemsBean;
import com.smart.jinzhong.entity.SpecialEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.entity.ZhuTiListEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.ImageUtils;
import com.smart.jinzhong.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhuTiActivity extends BaseActivity {
    private String TAG = ZhuTiActivity.class.getName();
    ImageView ztListImg;
    RecyclerView zhutiRecycler;
    RecyclerView rvZhutiTitle;
    XRefreshView xrZhuti;

    /**
     * The adapter holds this same instance. initData and initDataMore only append to it and then
     * notify, and only a category tap clears it.
     */
    private List<ItemsBean> list = new ArrayList<>();//获取到的新闻列表
    private ZhuTiListAdapter mAdapter;
    /**
     * Stays 0 when the intent has no "id" extra. In that case the category list is never
     * requested.
     */
    private int id = 0;//页面获取到的主题列表id参数
    /**
     * The id of the last entry loaded, sent as "infoid" so the server returns the entries after
     * it. For example, if the loaded ids are 10, 11 and 12, the next pull-up asks for what follows
     * 12.
     */
    private int moreId;//当前更下拉显示更多数据的ID参数
    private String img;//新闻图片

    /**
     * Sent as "ctypeid" by both list requests. It stays null until the category list arrives or a
     * tab is tapped.
     */
    private String cid;//主题分类id参数
    private List<SpecialEntity.CtypelistBean> ctypeBeanList;//主题分类列表数据
    private SpecialTitleAdapter titleAdapter;//主题分类适配器


    @Override
    protected void initDetail() {
        // Created before titleAdapter so the adapter and the category callback share one list.
        ctypeBeanList = new ArrayList<>();//主题分类列表数据
        id = getIntent().getIntExtra("id",0);//获取上一个页面传递过来的ID参数
        // The image URL is loaded into the header straight away, independent of any request.
        img = getIntent().getStringExtra("image");
        ImageUtils.setImage(ZhuTiActivity.this,img,ztListImg);
        Log.e(TAG, "initDetail: "+id+"---"+img);

        //设置页面是否可以上拉下拉
        xrZhuti.setPullLoadEnable(true);
        xrZhuti.setPullRefreshEnable(true);
        xrZhuti.setAutoLoadMore(false);
        xrZhuti.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Refresh re-requests the current category's first page. Because initData appends,
                // the returned entries are added after the ones already shown.
                initData(id);
            }
            @Override
            public void onRefresh(boolean isPullDown) {

            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // 加载更多
                initDataMore(id);
                Log.e(TAG, "onLoadMore: ");
            }
            @Override
            public void onRelease(float direction) {
                Log.e(TAG, "onRelease: ");
            }
            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        //设置新闻列表适配器
        zhutiRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Since mAdapter wraps list itself, later addAll or clear calls followed by
        // notifyDataSetChanged are enough to redraw the rows.
        mAdapter = new ZhuTiListAdapter(list);
        zhutiRecycler.setAdapter(mAdapter);

        //设置主题分类适配器
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);//流式布局
        // With a ROW direction and WRAP, tabs run left to right and move to a new line when the
        // width runs out.
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//设置主轴排列方式
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//设置是否换行
        rvZhutiTitle.setLayoutManager(flexboxLayoutManager);
        // Clicking a category marks that position in the adapter, then lists that category's news
        // in place of the shown ones.
        titleAdapter = new SpecialTitleAdapter(this, ctypeBeanList, new SpecialTitleAdapter.CallBack() {
            @Override
            public void onItemClick(int posiontion) {
                // setId receives the tapped position, so the adapter can mark that tab as chosen.
                titleAdapter.setId(posiontion);
                cid = ctypeBeanList.get(posiontion).getCtype().getTypeid();
                // Clearing first matters because initData only appends. Without it, the new
                // category's entries would follow the old ones.
                list.clear();
                mAdapter.notifyDataSetChanged();
                initData(id);
            }
        });
        rvZhutiTitle.setAdapter(titleAdapter);

        // With no topic id, neither request runs at start. The tabs and the list stay empty until
        // the user pulls to refresh.
        if (id != 0){
            getTitleList();//主题分类
        }
    }

    @Override
    protected void initTitleView() {
        VisibleTitle();
        setIvLeftImage(R.mipmap.left_white);
        getIvLeftImage().setVisibility(View.VISIBLE);
        // The left arrow closes this screen.
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTvTextTitle("主题列表");
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_zhu_ti;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    //获取主题分类标题列表
    public void getTitleList() {
        // Asks for the categories of the topic given by id.
        GetRequest<String> stringGetRequest = OkGo.<String>get(Contlor.getspecialinfolist)
                .params("id", id);
        stringGetRequest.execute(new HttpCallBack(ZhuTiActivity.this) {
            @Override
            protected void success(String response) {
                WrpRspEntity<SpecialEntity> specialEntity = new Gson().fromJson(response, new TypeToken<WrpRspEntity<SpecialEntity>>() {
                }.getType());
                LogUtils.i("主题标题列表" + new Gson().toJson(specialEntity));
                // Appends to the list that titleAdapter shows. notifyDataSetChanged further down
                // redraws the tabs.
                ctypeBeanList.addAll(specialEntity.getData().getCtypelist());
                // The first category is selected by default, and only then is the entry list
                // loaded. If the category list is empty, no entry request is made and cid keeps
                // its value.
                if (ctypeBeanList.size() > 0) {
                    cid = ctypeBeanList.get(0).getCtype().getTypeid();
                    initData(id);
                }
                // Ends a refresh animation if one was running.
                xrZhuti.stopRefresh();
                titleAdapter.notifyDataSetChanged();
            }
        });

    }

    //主题列表
    private void initData(int id) {
        // Needs cid set beforehand, because it is sent as the category filter.
        GetRequest<String> newsGetRequest = OkGo.<String>get(Contlor.GetAllSpecialInfoList)
                .params("id", id).params("ctypeid", cid);
        newsGetRequest.execute(new HttpCallBack(ZhuTiActivity.this) {
            @Override
            protected void success(String response) {
                //获取二层的返回json信息
                WrpRspEntity<ZhuTiListEntity> iNewsEntity = new Gson().fromJson(response, new TypeToken<WrpRspEntity<ZhuTiListEntity>>() {}.getType());
                // Converting items back to JSON and parsing that as a List<ItemsBean> turns
                // whatever getItems returns into ItemsBean objects.
                String js = new Gson().toJson(iNewsEntity.getData().getItems());//获取ZhuTiListEntity内的items参数
                List<ItemsBean> beanList = new Gson().fromJson(js, new TypeToken<List<ItemsBean>>() {}.getType());//获取List列表数据
                list.addAll(beanList);
                // The cursor is taken from the end of the whole list, so the next pull-up
                // continues after the last entry shown.
                if (!list.isEmpty()) {
                    int i = list.size() -1;
                    moreId = list.get(i).getId();
                }
                Log.e(TAG, "onSuccess: "+list.size() );
                xrZhuti.stopRefresh();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Stopping here keeps the refresh header from spinning after a failed request.
                xrZhuti.stopRefresh();
            }
        });
    }

    //上拉加载更多数据
    private void initDataMore(int id) {
        // Passes the current category and the moreId cursor, so each call returns the entries
        // after the last one shown.
        GetRequest<String> stringGetRequest = OkGo.<String>get(Contlor.getspecialinfolistbytypemore)
                .params("id", id).params("ctypeid",cid).params("infoid",moreId);
        stringGetRequest.execute(new HttpCallBack(ZhuTiActivity.this) {
            @Override
            protected void success(String response) {
                WrpRspEntity<List<ItemsBean>> iNewsEntity = new Gson().fromJson(response, new TypeToken<WrpRspEntity<List<ItemsBean>>>() {}.getType());//获取List列表数据
                // Entries are appended only when status is 1. Any other status leaves the list and
                // moreId unchanged, and the footer still stops.
                if (iNewsEntity.getStatus() == 1){
                    list.addAll(iNewsEntity.getData());
                    Log.e(TAG, "onSuccess: "+list.size() );
                    if (!iNewsEntity.getData().isEmpty()) {
                        // Since the new page is appended at the end, its last entry is also the
                        // list's last entry. An empty page leaves moreId unchanged, so the next
                        // pull-up sends the same cursor.
                        int i = iNewsEntity.getData().size() -1;
                        moreId = iNewsEntity.getData().get(i).getId();
                    }
                    mAdapter.notifyDataSetChanged();
                }

                xrZhuti.stopLoadMore();
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                xrZhuti.stopLoadMore();
            }
        });
    }


    /**
     * Renders each entry's title in ds_lm_item. The title view's click handler opens a screen
     * based on mtype and ctype.
     */
    private class ZhuTiListAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder>{

        public ZhuTiListAdapter(List<ItemsBean> data) {
            super(R.layout.ds_lm_item, data);
        }
        @Override
        protected void convert(BaseViewHolder baseViewHolder, ItemsBean iNews) {
            baseViewHolder.setText(R.id.ds_lm_tv,iNews.getTitle());
            baseViewHolder.getView(R.id.ds_lm_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "onClick: "+iNews.getId()+"---"+iNews.getMtype());
                    Log.e(TAG, "onClick: "+new Gson().toJson(iNews));
                    Bundle bundle = new Bundle();
                    // When mtype is 1, ChangeClarityActivity opens with the entry id. Other mtype
                    // values besides 0 and 1 open nothing.
                    if (iNews.getMtype() == 1){
                        bundle.putInt("id",iNews.getId());
                        ActivityUtils.startActivityForBundleData(ZhuTiActivity.this,ChangeClarityActivity.class,bundle);
                    }

                    if (iNews.getMtype() == 0){
                        // When mtype is 0, ctype picks the target screen. Values other than 5 to 9
                        // open the news detail.
                        switch (iNews.getCtype()){
                            case 5:
                                // turnurl carries the id of another topic, opened in a new
                                // instance of this screen. Integer.parseInt throws
                                // NumberFormatException if turnurl is not a decimal integer, and
                                // get(0) throws if the image list is empty.
                                bundle.putInt("id",Integer.parseInt(iNews.getTurnurl()));
                                bundle.putString("title",iNews.getTitle());
                                bundle.putString("image",iNews.getImgs().get(0));
                                ActivityUtils.startActivityForBundleData(ZhuTiActivity.this,ZhuTiActivity.class,bundle);//ZhuTiActivity
                                break;
                            case 6:
                                // Cases 6 to 9 all open the web view with turnurl. When turnurl is
                                // null or empty, nothing opens.
                                bundle.putString("url",iNews.getTurnurl());
                                bundle.putString("title",iNews.getTitle());
                                if (iNews.getTurnurl() != null && !iNews.getTurnurl().isEmpty()){
                                    ActivityUtils.startActivityForBundleData(ZhuTiActivity.this,WebViewActivity.class,bundle);//网页浏览器
                                }
                                break;
                            case 7:
                                Log.e(TAG, "onPageClick: 7");
                                bundle.putString("url",iNews.getTurnurl());
                                bundle.putString("title",iNews.getTitle());
                                if (iNews.getTurnurl() != null && !iNews.getTurnurl().isEmpty()){
                                    ActivityUtils.startActivityForBundleData(ZhuTiActivity.this,WebViewActivity.class,bundle);//网页浏览器
                                }
                                break;
                            case 8:
                                Log.e(TAG, "onPageClick: 8");
                                bundle.putString("url",iNews.getTurnurl());
                                bundle.putString("title",iNews.getTitle());
                                if (iNews.getTurnurl() != null && !iNews.getTurnurl().isEmpty()){
                                    ActivityUtils.startActivityForBundleData(ZhuTiActivity.this,WebViewActivity.class,bundle);//网页浏览器
                                }
                                break;
                            case 9:
                                Log.e(TAG, "onPageClick: 9"+iNews.getTurnurl());
                                bundle.putString("url",iNews.getTurnurl());
                                bundle.putString("title",iNews.getTitle());
                                if (iNews.getTurnurl() != null && !iNews.getTurnurl().isEmpty()){
                                    ActivityUtils.startActivityForBundleData(ZhuTiActivity.this,WebViewActivity.class,bundle);//网页浏览器
                                }
                                break;
                            default:
                                // Any other ctype opens NewsItemActivity with the entry's own id.
                                bundle.putInt("id",iNews.getId());
                                ActivityUtils.startActivityForBundleData(ZhuTiActivity.this,NewsItemActivity.class,bundle);
                                break;
                        }

                    }
                }
            });
        }
    }



}
