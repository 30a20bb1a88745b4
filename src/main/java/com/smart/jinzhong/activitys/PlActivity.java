/*
 * Shows the comments on one news item and lets a signed-in user post a new one. initDetail reads
 * the session id from shared preferences and the item id from the launching Intent. It then
 * attaches the adapter to the list and, for a nonzero id, calls PlList. PlList switches between
 * the list and an empty placeholder based on the response status. onViewClicked opens a text-input
 * dialog whose send callback passes the text to pl, or shows a login prompt when no session id is
 * stored.
 */
package com.smart.jinzhong.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.homeadapters.NewsPlAdapter;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.NewsPlEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.DialogUtil;
import com.smart.jinzhong.views.InputTextMsgDialog;

import java.util.ArrayList;
import java.util.List;

public class PlActivity extends BaseActivity {

    InputTextMsgDialog inputTextMsgDialog;
    /**
     * These three views are assigned by PlActivity_ViewBinding, not in this class.
     */
    TextView dspPlBtn;
    ListView plLv;
    LinearLayout plZwsj;
    /**
     * The adapter is given this same list instance, so appending to it and calling
     * notifyDataSetChanged is how new rows appear.
     */
    private List<NewsPlEntity.DataBean> list = new ArrayList<>();
    private NewsPlAdapter plAdapter;
    /**
     * Zero means no item, in which case no comments are fetched.
     */
    private int id;
    private String sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initDetail() {
        // An empty string means not signed in; onViewClicked checks for exactly that.
        sid = sharedPreferencesHelper.getString("sid", "");
        plAdapter = new NewsPlAdapter(list, PlActivity.this);
        plLv.setAdapter(plAdapter);
        // A missing "id" extra reads as 0, which skips the fetch below.
        id = getIntent().getExtras().getInt("id");
        if(id!=0){
            PlList();
        }

    }

    public void PlList() {
        // The request asks for at most 5 comments for this item and session.
        OkGo.<String>get(Contlor.GetNewsComment)
                .params("id", id)
                .params("sid", sid)
                .params("limit", 5)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        NewsPlEntity plEntity = gson.fromJson(response.body(), new TypeToken<NewsPlEntity>() {
                        }.getType());
                        // Status 0 shows the placeholder. Any status other than 0 or 1 leaves both
                        // views as they were.
                        if (plEntity.getStatus() == 0) {
                            plZwsj.setVisibility(View.VISIBLE);
                            plLv.setVisibility(View.GONE);
                        }
                        if (plEntity.getStatus() == 1) {
                            plLv.setVisibility(View.VISIBLE);
                            plZwsj.setVisibility(View.GONE);
                            // Rows are appended without clearing first, so calling PlList again
                            // would show earlier rows twice.
                            list.addAll(plEntity.getData());
                            plAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void onViewClicked() {
        // Both null and empty session ids lead to the login prompt instead of the input dialog.
        if(sid!=null&&!sid.isEmpty()){
            inputTextMsgDialog = new InputTextMsgDialog(PlActivity.this, R.style.dialog_center);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {

                    pl(msg,id);
                    Log.e("Tag",msg+"---");
                }
            });
            inputTextMsgDialog.show();
        }else{
            DialogUtil.isLogin(PlActivity.this,2);
        }
    }

    /**
     * Sends the text as a comment on the given item. The id parameter, not the field, goes into
     * the request.
     */
    public void pl(String tetx,int id) {

        OkGo.<String>post(Contlor.CommentNews)
                .params("id",id)
                .params("sid",sid)
                .params("from",2)
                .params("content",tetx)
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String result) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrpRspEntity wrpRspEntity = gson.fromJson(result, new TypeToken<WrpRspEntity>() {
                        }.getType());
                        // Status 1 means the post was accepted and the toast says it awaits
                        // review; the list is not reloaded here. Any other status shows the
                        // server's message.
                        if (wrpRspEntity.getStatus()==1){
                            showToastLong("发表成功，待审核");
                        }else{
                            showToastLong(wrpRspEntity.getMessage());

                        }
                    }
                });
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_pl;
    }

    @Override
    protected void initTitleView() {
        VisibleTitle();
        getTvTextTitle().setVisibility(View.VISIBLE);
        getTvTextTitle().setText("评论");
        getIvLeftImage().setVisibility(View.VISIBLE);
        // The back arrow simply closes this screen.
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
