/*
 * Declares the Retrofit endpoints: each method maps to a PHP path resolved against a base URL
 * supplied where Retrofit is built, and returns an RxJava Observable emitting the parsed response
 * bean. GET calls send a query map or a single @Query value, while POST calls are either
 * form-encoded through @FieldMap or carry a multipart body. Several paths are shared by methods
 * that differ only in the bean they parse into, such as xwlist.php, xwimg.php, xwlm.php,
 * ztlistshow.php and reg.php, so the caller's parameters select the content.
 */
package com.smart.jinzhong.newproject.jinzhongapi.jinzhongservice;

import com.smart.core.cmsdata.model.oldversion.BaoliaoList;
import com.smart.core.cmsdata.model.oldversion.BaseInfo;
import com.smart.core.cmsdata.model.oldversion.CommentList;
import com.smart.core.cmsdata.model.oldversion.ReportList;
import com.smart.jinzhong.newproject.bean.BaseBean;
import com.smart.jinzhong.newproject.bean.BaseResultBean;
import com.smart.jinzhong.newproject.bean.BianMingBannerBean;
import com.smart.jinzhong.newproject.bean.BianMingNewItemBean;
import com.smart.jinzhong.newproject.bean.ChannelDetailsLiveListBean;
import com.smart.jinzhong.newproject.bean.ColumnOnDemandListBean;
import com.smart.jinzhong.newproject.bean.DiggBean;
import com.smart.jinzhong.newproject.bean.HomePageHotNewsBean;
import com.smart.jinzhong.newproject.bean.HomePageListBean;
import com.smart.jinzhong.newproject.bean.HomePageTopBannerBean;
import com.smart.jinzhong.newproject.bean.KZUrlBean;
import com.smart.jinzhong.newproject.bean.ListenRadioListBean;
import com.smart.jinzhong.newproject.bean.ListenRadioTopBannerBean;
import com.smart.jinzhong.newproject.bean.MoreNewsBannerBean;
import com.smart.jinzhong.newproject.bean.NewsBannerBean;
import com.smart.jinzhong.newproject.bean.NewsColumnBean;
import com.smart.jinzhong.newproject.bean.NewsListBean;
import com.smart.jinzhong.newproject.bean.NewsMoreListBean;
import com.smart.jinzhong.newproject.bean.PlayVideoBean;
import com.smart.jinzhong.newproject.bean.RadioListBean;
import com.smart.jinzhong.newproject.bean.SeachListBean;
import com.smart.jinzhong.newproject.bean.SpecialTopicListBean;
import com.smart.jinzhong.newproject.bean.StartImgBean;
import com.smart.jinzhong.newproject.bean.UpdateBean;
import com.smart.jinzhong.newproject.bean.UserResultBean;
import com.smart.jinzhong.newproject.bean.WatchTvBannerListBean;
import com.smart.jinzhong.newproject.bean.WatchTvColumnListBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 金众apiservice
 */

public interface JinZhongApiService {
    //*******************首页模块****************************
    //首页顶部大图
    @GET("index_top.php")
    Observable<HomePageTopBannerBean> getHomeTopBanner();
    //首页列表
    @GET("index_2018.php")
    Observable<HomePageListBean> getHomePageList();
    //首页热点新闻
    @GET("index.php")
    Observable<HomePageHotNewsBean> getHomePageHotNewsList();


    //*******************新闻模块****************************

    /**
     * 新闻列表的头部轮播图
     */
    @GET("xwimg.php")
    Observable<NewsBannerBean> getNewsBanner(@QueryMap HashMap<String, Object> param);

    /**
     * 新闻栏目列表
     */
    @GET("xwlm.php")
    Observable<NewsColumnBean> getNewsColumn(@QueryMap HashMap<String, Object> param);

    /**
     * 新闻内容列表
     */
    @GET("xwlist.php")
    Observable<NewsListBean> getNewsLists(@QueryMap HashMap<String, Object> param);

    /**
     * 搜索
     */
    @GET("search_atc.php")
    Observable<SeachListBean> getSeachList(@QueryMap HashMap<String, Object> param);

    /**
     * 更多新闻列表
     */
    @GET("xwlist.php")
    Observable<NewsMoreListBean> getMoreNewsList(@QueryMap HashMap<String, Object> param);

    /**
     * 获取更多新闻列表的banner
     */
    @GET("xwimg.php")
    Observable<MoreNewsBannerBean> getMoreNewsBanner(@QueryMap HashMap<String, Object> param);

    /**
     * 评论列表
     */
    @GET("conmmentlist.php")
    Observable<CommentList> getCommentList(@QueryMap HashMap<String, Object> param);

    /**
     * 获取详情的内容
     */
    @GET("vodhow.php")
    Observable<NewsListBean> getNewsInfo(@QueryMap HashMap<String, Object> param);

    /**
     * 评论
     */
    @FormUrlEncoded
    @POST("conmment.php")
    Observable<BaseResultBean> upLoadcomment(@FieldMap Map<String, String> param);

    /**
     * 专题列表
     */
    @GET("ztlistshow.php")
    Observable<SpecialTopicListBean> getZTList(@QueryMap HashMap<String, Object> param);

    /**
     * 专题内容
     */
    @GET("ztlistshow.php")
    Observable<SpecialTopicListBean> getSpecialTopicListBean(@QueryMap HashMap<String, Object> param);

    //******************** 爆料模块****************

    /**
     * 举报类型
     */
    @GET("jubao_type.php")
    Observable<ReportList> getJuBaoType();

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("jubao.php")
    Observable<BaseInfo> postJuBao(@FieldMap Map<String, Object> param);

    /**
     * 爆料评论列表
     */
    @GET("blconmmentlist.php")
    Observable<CommentList> getBLCommentList(@QueryMap HashMap<String, Object> param);

    /**
     * 爆料评论
     */
    @FormUrlEncoded
    @POST("blconmment.php")
    Observable<BaseResultBean> postBlConmment(@FieldMap Map<String, Object> param);

    /**
     * 爆料列表
     */
    @GET("baoliao.php")
    Observable<BaoliaoList> getBaoLiaoList(@QueryMap HashMap<String, Object> param);

    /**
     * 爆料详情页 点赞操作
     */
    @GET("baoliao_ding.php")
    Observable<DiggBean> getDigg(@QueryMap HashMap<String, Object> param);

    /**
     * 直播列表
     */
    @GET("xwlist.php")
    Observable<NewsListBean> getLiveList(@QueryMap HashMap<String, Object> param);

    /**
     * 获取直播头部类表
     */
    @GET("xwimg.php")
    Observable<NewsListBean> getLiveTopBanner(@QueryMap HashMap<String, Object> param);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login.php")
    Observable<UserResultBean> Login(@FieldMap Map<String, String> body);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("app_qq_login.php")
    Observable<UserResultBean> ThirdPartyLogin(@FieldMap Map<String, String> body);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("reg.php")
    Observable<UserResultBean> Regist(@FieldMap Map<String, String> body);

    /**
     * 新注册
     */
    @FormUrlEncoded
    @POST("reg.php")
    Observable<UserResultBean> RegistNew(@FieldMap Map<String, Object> body);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("member_phone.php")
    Observable<BaseInfo> memberPhone(@FieldMap HashMap<String, String> body);

    /**
     * 修改信息
     */
    @FormUrlEncoded
    @POST("memberinfo.php")
    Observable<UserResultBean> UpdateInfo(@FieldMap Map<String, String> body);

    /**
     * 获取信息
     */
    @GET("member.php")
    Observable<UserResultBean> getInfo(@Query("uid") String body);

    /**
     * 检测更新
     */
    @GET("update.php")
    Observable<UpdateBean> getReslut();

    //上传文件
    @POST("upload.php")
    Observable<BaseResultBean> upLoad(@Body MultipartBody file);

    //获取短信验证码
    @GET("smsapi.php")
    Observable<BaseBean> getSmsapi(@Query("phone") String body);

    /**
     * 取得启动图片列表
     */
    @GET("startimg.php")
    Observable<StartImgBean> getImgList();

    //******************** 听电视模块****************
    /**
     * 电视列表
     */
    @GET("livelist.php")
    Observable<RadioListBean> getTVList();

    /**
     * 获取电视栏目列表
     */
    @GET("xwlm.php")
    Observable<WatchTvColumnListBean> getTVColumnList(@Query("lmid") int columnId);

    /**
     * 电台列表
     */
    @GET("radiolist.php")
    Observable<RadioListBean> getRadioList();

    /**
     * 听电视轮播图
     */
    @GET("xwimg.php")
    Observable<ListenRadioTopBannerBean> getRadioTopBanner(@QueryMap HashMap<String, Object> param);

    /**
     * 看电视轮播图
     */
    @GET("xwimg.php")
    Observable<WatchTvBannerListBean> getWatchTvTopBanner(@QueryMap HashMap<String, Object> param);

    /**
     * 听电视视频分类
     */
    @GET("xwlist.php")
    Observable<ListenRadioListBean> getVideoListHot(@QueryMap HashMap<String, Object> param);

    /**
     * 看电视列表
     */
    @GET("xwlist_hot.php")
    Observable<WatchTvBannerListBean> getWatchTvHot(@QueryMap HashMap<String, Object> param);
    //******************** BianMing头部列表Item****************
    @GET("xwlist_bm.php")
    Observable<BianMingNewItemBean> getBianMingItem(@QueryMap HashMap<String, Object> param);
    //******************** BianMing头部轮播图****************
    @GET("xwimg.php")
    Observable<BianMingBannerBean> getBianMingBanner(@QueryMap HashMap<String, Object> param);
    //******************** 栏目点播列表****************
    @GET("xwlist.php")
    Observable<ColumnOnDemandListBean> getColumnOnDemandList(@QueryMap HashMap<String, Object> param);
    //******************** 节目单****************
    @GET("get_playbill.php")
    Observable<ChannelDetailsLiveListBean> getPlayBill(@QueryMap HashMap<String, Object> param);
    @GET("vodhow.php")
    Observable<PlayVideoBean> getPlayVideo(@QueryMap HashMap<String, Object> param);
    /*******控中 获取链接地址*/
    @GET("get_url.php")
    Observable<KZUrlBean> getKongZhongUrl();

    //上传头像
    @POST("icon.php")
    Observable<BaseResultBean>  uploaduserface(@Body MultipartBody file);
}
