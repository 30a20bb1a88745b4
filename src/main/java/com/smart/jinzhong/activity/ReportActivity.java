/*
 * Lets a logged-in user file a report: it fetches the report categories into a three-column grid,
 * records the category the user taps, and posts it together with a description and a contact.
 * initViews sets up the grid, starts loadData and wires the send button. loadData refills the list
 * it shares with the adapter and then refreshes the grid. The item click stores the chosen ID in
 * type, which sendReport reads.
 */
package com.smart.jinzhong.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaseInfo;
import com.smart.core.cmsdata.model.oldversion.ReportList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.ReportAdapter;
import com.smart.jinzhong.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportActivity extends RxBaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv_report)
    RecyclerView rvReport;
    @BindView(R.id.et_report)
    EditText etReport;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private ReportAdapter mAdapter;
    /**
     * Handed to the adapter, which reads it directly; it is refilled in place and never replaced,
     * so the adapter keeps seeing the same list.
     */
    private List<ReportList.Report> newsList = new ArrayList<>();
    /**
     * -1 means no category is chosen yet; tapping an item overwrites it with that category's ID.
     */
    private int type = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.setText("举报");
        initRecyclerView();
        loadData();
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReport();
            }
        });
    }

    @Override
    public void loadData() {
        RetrofitHelper.getJinZhongNewApi().getJuBaoType()
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The response arrives untyped and is cast to ReportList; the list is
                        // replaced only when the status is 1, but the grid is refreshed either
                        // way.
                        if (o != null) {
                            ReportList reportList = (ReportList) o;
                            if (reportList.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(reportList.getList());
                            }
                        }
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initRecyclerView() {
        rvReport.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this,3);
        rvReport.setLayoutManager(manager);
        mAdapter = new ReportAdapter(rvReport, newsList);
        // A tap lets the adapter mark the chosen cell and remembers its category ID; the position
        // indexes newsList directly because the adapter holds the same list.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                mAdapter.OnClick(position);
                type = newsList.get(position).getId();
            }
        });
        rvReport.setAdapter(mAdapter);
    }

    /*发送举报请求*/
    private void sendReport(){
        // Validation stops at the first failing check, in the order category, content, contact,
        // login. For example, with a category and content but an empty contact field, only the
        // contact toast appears and nothing is sent.
        HashMap<String ,Object>map = new HashMap<>();
        if (type == -1){
            ToastHelper.showToastShort("请选择举报类型");
            return;
        }else {
            map.put("typeid",type);
        }
        if (!TextUtils.isEmpty(etReport.getText().toString())){
            map.put("content",etReport.getText().toString());
        }else {
            ToastHelper.showToastShort("请输入举报内容");
            return;
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString())){
            map.put("contact",etPhone.getText().toString());
        }else {
            ToastHelper.showToastShort("请输入联系方式");
            return;
        }
        // Login is checked after the form fields, so a logged-out user with a complete form learns
        // of it only here; the user's sid is then added to the form.
        if (MyApplication.getInstance().getCurrentUser()==null){
            ToastHelper.showToastShort("登录后才能举报");
            return;
        }
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getJinZhongNewApi().postJuBao(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The success toast appears only for status 1; other statuses show
                        // nothing.
                        if (o != null){
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1){
                                ToastHelper.showToastShort("举报成功");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
