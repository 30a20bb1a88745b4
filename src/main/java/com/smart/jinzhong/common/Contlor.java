/*
 * Holds the app's server endpoint strings, fixed menu and payment page links, and a set of static
 * helpers for the rest of the app. The endpoint fields are built by joining BaseUrl or tsUrl with
 * a path once, when the class is loaded. The helpers format epoch-second timestamps, build an MD5
 * hex string, list recent dates and read the package version. Sharing runs through getShare, which
 * opens a popup whose buttons pass the same ShareParams to JShareInterface with the one shared
 * platActionListener. Three of those buttons also call ShareCount, which reports the share through
 * HttpCallBack and parses the reply with GsonTypeAdapterFactory.
 */
package com.smart.jinzhong.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.WrpRspEntity;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 常量类
 */
public class Contlor {

    /**
     * 接口
     */
    public static String BaseUrl = "http://cms-api.example:8201/v1_2/";
    /**
     * These fields are not final, but each is joined with BaseUrl only once, during class
     * initialization. Assigning BaseUrl a new value later does not change any endpoint already
     * built from it.
     */
    public static String GetSubLmlList = BaseUrl + "news/getsublmlist";
    public static String GetLmInfoList = BaseUrl + "news/getlminfolist";
    public static String GetSpecialList = BaseUrl + "special/getspeciallist_atc";
    public static String GetNewsDetail = BaseUrl + "news/getnewsdetail";
    public static String GetPlaybill = BaseUrl + "live/getplaybill";
    public static String GetLiveList = BaseUrl + "live/getlivelist";
    public static String GetPhoneCheckNum = BaseUrl + "user/getphonechecknum";
    public static String Register = BaseUrl + "user/register";
    public static String Login = BaseUrl + "user/login";
    public static String GetSecretKey = BaseUrl + "common/getsecretkey";
    public static String GetNewsUserInfo = BaseUrl + "news_user/getnewsuserinfo";
    public static String FavorIteNews = BaseUrl + "news_user/favoritenews";
    public static String DiggNews = BaseUrl + "news_user/diggnews";
    public static String GetUseragreeMent = BaseUrl + "user/getuseragreement";
    public static String DiggComment = BaseUrl + "comment/diggcomment";
    public static String GetNewsComment = BaseUrl + "news_user/getnewscomment";
    public static String CommentNews = BaseUrl + "news_user/commentnews";
    public static String GetRelateList = BaseUrl + "news/getrelatelist";
    public static String GetDateList = BaseUrl + "News/getdatelist";
    public static String GetDateInfoList = BaseUrl + "news/getdateinfolist";
    public static String GetAllSpecialInfoList = BaseUrl + "Special/getallspecialinfolist";
    public static String getspecialinfolistbytypemore = BaseUrl + "Special/getspecialinfolistbytypemore";
    public static String getspecialinfolist = BaseUrl + "Special/getspecialinfolist";
    public static String getspecialinfolistbytype = BaseUrl + "Special/getspecialinfolistbytype";
    public static String GetLmInfoMore = BaseUrl + "news/getlminfomore_1";
    public static String UpdateUInfo = BaseUrl + "user/updateuinfo";
    public static String UserInfo = BaseUrl + "user/userinfo";
    public static String UpdatePwd = BaseUrl + "user/updatepwd";
    public static String cancellation = BaseUrl + "/user/cancellation";

    public static String ValidPhone = BaseUrl + "user/validphone";
    public static String SearchInfoList = BaseUrl + "news/searchinfolist";
    public static String SearchInfoMore = BaseUrl + "news/searchinfomore";
    public static String GetHotSearchList = BaseUrl + "news/gethotsearchlist";
    public static String GetNewsCommentMore = BaseUrl + "news_user/getnewscommentmore";
    public static String ViewNews = BaseUrl + "news_user/viewnews";
    public static String GetMyView = BaseUrl + "user/getmyview";
    public static String GetMyViewMore = BaseUrl + "user/getmyviewmore";
    public static String DeleteView = BaseUrl + "user/deleteview";
    public static String ClearView = BaseUrl + "user/clearview";
    public static String GetMyFavorite = BaseUrl + "user/getmyfavorite";
    public static String GetMyFavoritemore = BaseUrl + "user/getmyfavoritemore";
    public static String ClearFav = BaseUrl + "user/clearfav";
    public static String GetMsgCount = BaseUrl + "Message/getmsgcount";
    public static String GetMyMessage = BaseUrl + "Message/getmymessage";
    public static String GetMyMessageMore = BaseUrl + "Message/getmymessagemore";
    public static String Read = BaseUrl + "Message/read";
    public static String KeTang = BaseUrl + "Ketang";
    public static String WXLogin = BaseUrl + "user/wxlogin";
    public static String QQLogin = BaseUrl + "user/qqlogin";
    /**
     * Unlike the entries around it, this is not prefixed with BaseUrl; it holds only a path ending
     * in the infoid query key, so a host must be put in front and an id appended.
     */
    public static String ShareUrl = "/show/news?infoid=";
    public static String GetAppVersion = BaseUrl + "app/getappversion";
    public static String ShareNews = BaseUrl + "news_user/sharenews";
    /**
     * Written as a full literal instead of a concatenation; as it stands it matches BaseUrl
     * followed by app/getotherinterface.
     */
    public static String GetOtherInterface = "http://cms-api.example:8201/v1_2/app/getotherinterface";

    /**
     * A second host; the upload and card endpoints below are built from it rather than from
     * BaseUrl.
     */
    public static String tsUrl = "https://api.card-service.example";
    public static String urlimage = tsUrl + "/api/upload/urlimage";
    /**
     * Unlike tsUrl, this base ends with a slash, so paths added to it must not start with one.
     */
    public static String tsZyUrl = "https://card-cache.example/";

    public static String cardInfo = tsUrl + "/api/card/info";
    public static String getToken = tsUrl + "/api/token/gettoken";
    public static String userAuth = tsUrl + "/api/user/auth";
    public static String CardAdd = tsUrl + "/api/card/add";
    public static String ApplicationCardId = "100507000000000002";
    public static String CardSave = tsUrl + "/api/card/save";

    /**
     * 菜单跳转链接
     */
//    金融网点
    public static final String JINRONGWANGDIN = "http://finance.portal.example/Mobile/BusinessManage/DotTypeList.aspx";
//   金融服务站
    public static final String JRFWZ = "https://finance.portal.example/Mobile/BusinessManage/ServiceStationMap.aspx";
//    优惠商户
    public static final String YINGLIAN = "http://finance.portal.example/Mobile/BusinessManage/UnionpayDiscountList.aspx";
//    电商新外汇
    public static final String DIANSHANG = "http://shop.portal.example/Mobile/GoodManage/Default.aspx?Action=WebUserLogin&WebUserName=%@&WebUserPwd=%@";
//    常用客服电话
    public static final String CHANGYONGKEFU = "http://finance.portal.example/Mobile/BusinessManage/CusSerTelTypeList.aspx";
//    服务电话
    public static final String PHONE = "https://www.189.cn/";
//    惠农金融
    public static final String HUINONGJINRONG = "http://finance.portal.example/Mobile/ArticleManage/ArticleType.aspx?ID=100223000000000001";
//    临金融
    public static final String JINRONG = "http://finance.portal.example/Mobile/ArticleManage/ArticleType.aspx?ID=100223000000000012";
//     政务数据
    public static final String ZHENGWUDATING = "https://mp.weixin.qq.com/s/qXBMR-jGALBcWfg2FA4JUA";
//    关于我们
    public static final String GUANYUMY = "http://finance.portal.example/Mobile/ArticleManage/AboutUs.aspx";

//    缴费页面
//    燃气费缴费
    public static final String RANQIFEI = "https://enjoy.abchina.com/jf-open/payment/queryInput/JF-EPAY2021101449432?code=0116Q1000tulHN19vD100aNLbs26Q10q&state=JF";
//    电费缴费
    public static final String DIANFEI = "https://www.95598.cn/osgweb/index";
//    政务服务
    public static final String ZHENGWUFUWU = "http://jz.sxzwfw.gov.cn/yuciqu/public/index";
//    通讯费
    public static final String TONGXUNFEI = "http://www.10010.com/net5/019/";
//    水费
    public static final String SHUIFEI = "http://www.sdfcxw.com/";
//    信用卡缴费
    public static final String XINGYONG = "https://billcloud.unionpay.com/ccfront/loc/UP1600/search?category=J1";
//    Q币充值
    public static final String QBI = "https://billcloud.unionpay.com/ccfront/loc/UP1600/search?category=IQ";
//    党费缴纳
    public static final String DANGFEI = "https://billcloud.unionpay.com/ccfront/loc/UP1600/search?category=S9";
//    扫描缴碎
    public static final String SAOMIAOJIAOSUI = "https://billcloud.unionpay.com/ccfront/channel/CH1601";
//    流量购买
    public static final String LIULIANG = "https://billcloud.unionpay.com/ccfront/loc/UP1600/search?category=I9";
//    宽带缴费
    public static final String KUANDAIJIAOFEI = "https://www.189.cn/client/wap/wapproject/personalcustom/smslogin/index.html?backurl=https%3A%2F%2Fwapzt.189.cn%3A8011%2FbroadbandRecharge%2FbroadbandRecharge_index.html%3Fct%3D0%26shop%3D20002%26shopid%3D20002%26cmpid%3Dkuandai-chongzhi-duiwaifenxiang%26iswaplogin%3D1";
//    交通罚款
    public static final String JIAOTONGFAKUAN = "https://gab.122.gov.cn/m/login?s=2";
//    教育费
    public static final String JIAOYUFEI = "https://billcloud.unionpay.com/ccfront/loc/UP1600/search?category=P1";
//    水费查询
    public static final String SHUIFEICHAXUN = "https://billcloud.unionpay.com/ccfront/loc/UP1600/search?category=S0";
//    公积金查询
    public static final String GONGJIJINCHAXUN = "http://www.12333si.com/gongjijin/";
//    榆次天气预报
    public static final String TIANQIYUBAO = "https://waptianqi.2345.com/yuci-60239.htm";
//    办事指南
    public static final String BANSHIZHINAN = "https://sfj.sxjz.gov.cn/bsfw/bszn?SessionVerify=b98fc0ea-1605-45e4-9e9e-04023354ede7";
//    快递查询
    public static final String KUAIDICHAXUN = "http://www.kuaidi.com/";

    /**
     * 上报新闻点击数
     * */
    public static void setHits(int id) {
        // Fire-and-forget GET to BaseUrl plus news/set_hits with the news id. Only onSuccess is
        // overridden, so a failed request logs nothing here and the caller is never told either
        // way.
        OkGo.<String>get(Contlor.BaseUrl + "news/set_hits").params("id", id).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // response.body() is a String, so Gson.toJson writes it as a quoted and escaped
                // JSON string literal rather than reparsing it.
                Log.e("setHits", "onSuccess: " + id + new Gson().toJson(response.body()));
            }
        });
    }

    /**
     * 根据时间戳封装日期格式-展示日期
     * */
    public static String getDate(long sjc) {
        // sjc is in seconds; multiplying by 1000 gives the milliseconds that Date expects, e.g. 60
        // becomes 60000. Because sjc is a long, the product is computed in long arithmetic.
        Date date=new Date(sjc*1000);
        // A new formatter per call means no formatter state is shared between threads; the output
        // uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 根据时间戳封装日期格式-展示日期(10-15 18:00)
     * */
    public static String getDspDate(long sjc) {
        // Same seconds-to-milliseconds step as getDate, but the pattern drops the year.
        Date date=new Date(sjc*1000);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 根据时间戳封装日期格式
     * */
    public static String getDate1(long sjc) {
        // Same conversion again; this pattern keeps only the date part, with no time of day.
        Date date=new Date(sjc*1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }
    /**
     * MD5加密，字符编码GBK
     */
    public static String md5(String plainText) {
        //定义一个字节数组
        byte[] secretBytes = null;
        // Every failure returns null instead of a hash: an unknown charset or algorithm is caught
        // here, and so is the NullPointerException raised when plainText is null.
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            //对字符串进行加密
            md.update(plainText.getBytes("GBK"));
            //获得加密后的数据
            secretBytes = md.digest();
            //将加密后的数据转换为16进制数字
            StringBuffer md5code = new StringBuffer();
            // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters.
            // The & 0xff turns a signed byte into 0..255, so byte -1 prints as "ff", and %02x pads
            // small values, so 10 prints as "0a".
            for (byte secretByte : secretBytes) {
                // 将十进制转换为16进制
                // 如果密文长度不够32需在前面补0
                md5code.append(String.format("%02x",new Integer(secretByte & 0xff)));
            }

            return  md5code.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取七天的年月日
     */
    public static List getPeroidTime() {
        // Raw list of seven date strings, newest first: index 0 is today and index 6 is six days
        // ago.
        List lst_time=new ArrayList();
        for(int i=0;i<7;i++){
            lst_time.add(getPastDate(i));
        }
        System.out.println(lst_time);
        return  lst_time;
    }

    /**
     * 根据当前时间，获取past天前的日期
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR is set to today's value minus past. Calendar is lenient by default, so a
        // result below 1 rolls into the previous year; on day 3 with past 5, the value -2 becomes
        // a late-December day of the year before.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        // The pattern has no locale argument, so the default locale applies; the text ends at the
        // day digits, with nothing after them.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd");
        return format.format(today);
    }

    /**
     * One listener instance, shared by every share button in getShare; it only logs the outcome
     * and reports nothing back to the screen.
     */
    public static PlatActionListener platActionListener =  new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            Log.e("TAG", "onComplete: 分享成功");
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            Log.e("TAG", action+errorCode+"onError: "+error.toString());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Log.e("TAG", "onCancel: ");
        }
    };
    /**
     * 分享
     * 统计类型 0 QQ好友 1 QQ空间 2 微信好友
     */
    public static void getShare(Activity activity, ShareParams shareParams, int id, String sid){
        // Inflated with a null root and shown full screen at the bottom, so the layout's own root
        // area covers the whole window behind the share buttons.
        View view = LayoutInflater.from(activity).inflate(R.layout.sharepupo,null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
        popupWindow.setFocusable(true);
        //给popupwidow设置一个透明的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        TextView tv_wx_hy = (TextView) view.findViewById(R.id.wx_hy);
        TextView tv_wx_pyq = (TextView) view.findViewById(R.id.wx_pyq);
        TextView tv_qq = view.findViewById(R.id.qq);
        TextView tv_qqzoom = view.findViewById(R.id.qqzoom);
        RelativeLayout mGetPop = (RelativeLayout) view.findViewById(R.id.popu_Lay);
        // Tapping the full-screen root layout closes the popup; the button listeners below close
        // it as well, after they share.
        mGetPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button shares the same shareParams to its own platform, then reports the
                // share with the type code from the method's doc comment, here 0 for QQ.Name, then
                // closes the popup.
                JShareInterface.share(QQ.Name, shareParams, platActionListener);
                ShareCount( id, 0, sid, activity);
                popupWindow.dismiss();
            }
        });
        tv_qqzoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JShareInterface.share(QZone.Name, shareParams, platActionListener);
                // Type code 1 goes with QZone.Name.
                ShareCount( id, 1, sid, activity);
                popupWindow.dismiss();
            }
        });
        tv_wx_hy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JShareInterface.share(Wechat.Name, shareParams, platActionListener);
                // Type code 2 goes with Wechat.Name.
                ShareCount( id, 2, sid, activity);
                popupWindow.dismiss();
            }
        });

        tv_wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClick:Contlor "+new Gson().toJson(shareParams) );
                JShareInterface.share(WechatMoments.Name, shareParams, platActionListener);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 分享次数
     * */
    public static void ShareCount(int id, int type, String sid, Activity activity){
        // GET to ShareNews with the item id, the platform type code and sid. HttpCallBack shows
        // the loading dialog on the given activity and screens out the session-expired replies
        // before success runs.
        OkGo.<String>get(Contlor.ShareNews).
                params("id", id).
                params("type", type).
                params("sid",sid).
                execute(new HttpCallBack(activity) {
                    @Override
                    protected void success(String body) {
                        // The tolerant factory turns fields that fail to parse into null instead
                        // of throwing.
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create();
                        // For a non-generic type this TypeToken gives the same Type as
                        // WrpRspEntity.class.
                        WrpRspEntity wrpRsp = gson.fromJson(body, new TypeToken<WrpRspEntity>() {
                        }.getType());
                        // If the whole body cannot be read, the factory returns null and
                        // getMessage throws here; that exception is caught and logged by the try
                        // block in HttpCallBack.onSuccess, which wraps the call to success.
                        Log.e("ShareCount", "ShareCount: "+wrpRsp.getMessage());
                    }
                });

    }


    /**
     * 获取版本号(内部揭码)
     * @return 当前应用的版本号
     */
    public static int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        // Stays 0 when the package lookup fails, so callers see 0 rather than an exception.
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取版本号名称
     * @return 当前应用的版本名称
     */
    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        // Stays null when the package lookup fails, so callers must allow a null name.
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

}
