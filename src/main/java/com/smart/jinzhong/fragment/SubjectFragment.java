/*
 * Shows one special topic: a header with the topic image and title above a pull-to-refresh list of
 * its articles, fetched by topic id from the JinZhong API. finishCreateView builds the list and
 * refresh layout, shows the spinner and starts loadData, and a swipe repeats the same request.
 * Each response with status 1 replaces the article list and the header contents. finishLoadData
 * then stops both the spinner and the refresh indicator, whether the request succeeded or failed.
 * Tapping an article opens either the native article screen or a web page screen, depending on its
 * type.
 */
package com.smart.jinzhong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.ColInfoList;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList;
import com.smart.core.cmsdata.model.oldversion.WapOpinion;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activity.NewsInforActivity;
import com.smart.jinzhong.activity.ShowWapActivity;
import com.smart.jinzhong.newproject.adapter.SubjectListAdapter;
import com.smart.jinzhong.newproject.bean.SpecialTopicListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SubjectFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;

    private int preCount = 0;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    private boolean isInit = false;
    private boolean mIsRefreshing = false;

    private SubjectListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private List<SpecialTopicListBean.AtclistBean> newsList= new ArrayList<>();
    private ColInfoList mColInfoList = null;
    private View TopView = null;

    private ImageView topimg;
    private TextView title;

    private  int mLmID;
    private String id;


    private List<ColInfoList.ColInfo> colList = new ArrayList<>();

    /**
     * The id is put both into the arguments and into the field; loadData reads the field and falls
     * back to the arguments when the field is not set.
     */
    public static SubjectFragment newInstance(String id) {
        SubjectFragment fragment = new SubjectFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        fragment.setId(id);
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    protected void onPreLoad() {

    }

    @Override
    protected void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideLoading() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SubjectListAdapter(mRecyclerView,newsList);
        // Dispatches on the item's type string. Type "0" builds a NewsInfo with mtype "2" and
        // opens NewsInforActivity. Type "2" opens ShowWapActivity with the second WapOpinion flag
        // true, and any other type opens it with that flag false. In both web cases the jump URL
        // is passed twice.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                //文章类型  0 - 文章，2 - 网址
                if (newsList.get(position).getType().equals("0"))
                {
                    NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                    newsInfo.setMtype("2");
                    // parseInt throws NumberFormatException if the article id is not a whole
                    // number, for example an empty string.
                    newsInfo.setId(Integer.parseInt(newsList.get(position).getId()));
                    newsInfo.setTitle(newsList.get(position).getTitle());
                    // The single picture URL is wrapped as a one-element list.
                    newsInfo.setImg(Arrays.asList(newsList.get(position).getPicurl()));
                    Intent intent = new Intent();
                    intent.setClass(getContext(), NewsInforActivity.class);
                    intent.putExtra("send_object", newsInfo);
                    getContext().startActivity(intent);

                }else if (newsList.get(position).getType().equals("2"))
                {
                    WapOpinion wapOpinion = new WapOpinion(true,true, newsList.get(position).getJumpurl(), newsList.get(position).getJumpurl(), "", newsList.get(position).getTitle());
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ShowWapActivity.class);
                    intent.putExtra("send_object", wapOpinion);
                    getContext().startActivity(intent);

                }else {
                    WapOpinion wapOpinion = new WapOpinion(true, false, newsList.get(position).getJumpurl(), newsList.get(position).getJumpurl(), "", newsList.get(position).getTitle());
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ShowWapActivity.class);
                    intent.putExtra("send_object", wapOpinion);
                    getContext().startActivity(intent);
                }
            }
        });

        // The wrapper lets header views sit above the articles; createHeadView uses
        // mHeaderFooterViewAdapter, so it has to run after this assignment.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        SetRecycleNoScroll();
    }

    private void SetRecycleNoScroll()
    {
        //防止在刷新的时候，用户乱动
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void createHeadView() {
        // Headers appear in the order they are added: the topic banner first, then the divider
        // below it. topimg and title are kept so loadData can fill them when the response arrives.
        TopView = LayoutInflater.from(getActivity()).inflate(R.layout.subject_top_layout, mRecyclerView, false);
        topimg = TopView.findViewById(R.id.subject_content_image);
        title = TopView.findViewById(R.id.subject_content_title);
        mHeaderFooterViewAdapter.addHeaderView(TopView);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.gov_centerlineview, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(view);
    }

    private String isVideo(String infoID) {
        String type = "2";
        if (!TextUtils.isEmpty(infoID)) {
            type = "1";
            return type;
        } else {
            return type;
        }
    }



    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so touches are ignored until finishLoadData resets it.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subject_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // The spinner is only for the first load; later loads show the swipe indicator instead,
        // and finishLoadData hides both.
        showLoading();
        loadData();
        isInit = true;
    }

    @Override
    protected void finishLoadData() {
        // Runs after success and after an error alike, so the indicators always stop. The adapter
        // is notified even when newsList did not change.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideLoading();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    protected void loadData() {

        // Falls back to the "id" argument when the field is null, as happens when the system
        // recreates the fragment through its no-argument constructor and only the arguments
        // survive.
        if (id == null && getArguments() != null) {
            id = getArguments().getString("id");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // bindToLifecycle ties the subscription to the fragment's lifecycle. The request runs on
        // the io scheduler and results arrive on the main thread, where the views can be updated.
        RetrofitHelper.getJinZhongApi().getZTList(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o != null) {
                    // The response arrives as Object and is cast. Only status 1 changes the list
                    // and header; any other status, or a null response, just ends loading.
                    SpecialTopicListBean bean = (SpecialTopicListBean) o;
                    if (bean.getStatus() == 1)
                    {
                        // The list is cleared and refilled in place rather than replaced, so the
                        // list object handed to SubjectListAdapter stays the same one.
                        newsList.clear();
                        newsList.addAll(bean.getAtclist());
                        // With no picture URL, the image view keeps whatever it showed before.
                        if (bean.getSpecial().getPicurl() != null)
                        {
                            GlideApp.with(getContext())
                                    .load(bean.getSpecial().getPicurl())
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.defaut640_360)
                                    .dontAnimate()
                                    .into(topimg);
                        }
                        title.setText(bean.getSpecial().getTitle()+"");
                    }
                }
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                finishLoadData();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    /**
     * Private, so the field is set only through newInstance; otherwise loadData reads the
     * argument.
     */
    private void setId(String id) {
        this.id = id;
    }

    public void setmLmID(int lmID) {
        mLmID = lmID;
    }
}
