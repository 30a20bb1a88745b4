package com.smart.jinzhong.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.HideEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.LogUtils;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class HideActivity extends BaseActivity {
    TextView hideText;
    /**
     * Last agreement HTML received; set only inside the success callback.
     */
    private String html;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_hide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    public void getHide() {

        OkGo.<String>get(Contlor.GetUseragreeMent)
                .execute(new HttpCallBack(HideActivity.this) {
                    @Override
                    protected void success(String json) {
                        // Registers GsonTypeAdapterFactory so parsing goes through its adapters.
                        // The anonymous TypeToken subclass keeps the generic
                        // WrpRspEntity<HideEntity> type, which a plain class literal would erase.
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrpRspEntity<HideEntity> result = gson.fromJson(json,
                                new TypeToken<WrpRspEntity<HideEntity>>() {
                                }.getType());
                         html = result.getData().getAgreement();
                        LogUtils.i("html===="+html);
                        RichText.from(html).urlClick(new OnUrlClickListener() {
                            @Override
                            public boolean urlClicked(String url) {
                                if (url.startsWith("code://")) {
                                    Toast.makeText(HideActivity.this, url.replaceFirst("code://", ""), Toast.LENGTH_SHORT).show();
                                    return true;
                                }
                                return false;
                            }
                        }).into(hideText);

                    }
                });
    }


    @Override
    protected void initDetail() {
        getHide();
    }

    @Override
    protected void initTitleView() {
        // Shows the title bar with the agreement title and a back arrow that closes the screen.
        VisibleTitle();
        getTvTextTitle().setVisibility(View.VISIBLE);
        getTvTextTitle().setText("服务协议");
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideActivity.this.finish();
            }
        });
    }
}
