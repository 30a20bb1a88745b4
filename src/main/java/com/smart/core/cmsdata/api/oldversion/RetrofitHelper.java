/*
 * Builds each Retrofit service on first request and caches it, so every getter is a map lookup
 * after its first call. Each public getter passes a base url and an interface to create, which
 * keys the cache by both. Every service built shares the single OkHttp client from
 * getOkHttpClient. Both methods are synchronized on the class, so callers on different threads get
 * the same instance and the client is built once.
 */
package com.smart.core.cmsdata.api.oldversion;

import com.smart.core.cmsdata.api.oldversion.service.ApitokenService;
import com.smart.core.cmsdata.api.oldversion.service.BaoliaoService;
import com.smart.core.cmsdata.api.oldversion.service.ColService;
import com.smart.core.cmsdata.api.oldversion.service.CommentService;
import com.smart.core.cmsdata.api.oldversion.service.FileDownloadService;
import com.smart.core.cmsdata.api.oldversion.service.IndexService;
import com.smart.core.cmsdata.api.oldversion.service.LiveListServive;
import com.smart.core.cmsdata.api.oldversion.service.LminfolistService;
import com.smart.core.cmsdata.api.oldversion.service.LoginService;
import com.smart.core.cmsdata.api.oldversion.service.MemberInfoService;
import com.smart.core.cmsdata.api.oldversion.service.MemberService;
import com.smart.core.cmsdata.api.oldversion.service.OtherLoginService;
import com.smart.core.cmsdata.api.oldversion.service.ProgramService;
import com.smart.core.cmsdata.api.oldversion.service.RegistServer;
import com.smart.core.cmsdata.api.oldversion.service.SeachService;
import com.smart.core.cmsdata.api.oldversion.service.StartImgService;
import com.smart.core.cmsdata.api.oldversion.service.UpdatePwdService;
import com.smart.core.cmsdata.api.oldversion.service.UpdateService;
import com.smart.core.cmsdata.api.oldversion.service.UploadService;
import com.smart.core.cmsdata.api.oldversion.service.WeiXinService;
import com.smart.core.cmsdata.api.oldversion.service.WeiXinUserService;
import com.smart.jinzhong.newproject.jinzhongapi.JinZhongBaseUrls;
import com.smart.jinzhong.newproject.jinzhongapi.jinzhongservice.JinZhongApiService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the Retrofit services of the older app generation. Every service is built once, on
 * one shared OkHttp client, with RxJava 2 call adapters and Gson converters:
 * <ul>
 * <li>JinZhongApiService on the media portal's firststage_myapi (JinZhongBaseUrls.JIN_ZHONG_URL);
 * getJinZhongApi, getJinZhongNewApi and getSeachAPI are the same service there, named by the
 * screens after the parts of it they use;</li>
 * <li>the oldversion services (service/*) on the media portal's older API, OLD_API_URL, whose
 * calls carry an apitoken (md5 of time + api token + method name) and the time;</li>
 * <li>WeChat's OAuth services on WEIXIN_URL.</li>
 * </ul>
 */
public class RetrofitHelper {

    /** Base of the oldversion services: their paths (user/login, content/getlminfolist...) are relative to it. */
    public static final String OLD_API_URL = JinZhongBaseUrls.HOST_ZHONG_URL + "/do/api/";
    /** Base of WeChat's OAuth API (access_token, userinfo). */
    public static final String WEIXIN_URL = "https://api.weixin.qq.com/sns/";

    /**
     * Built on the first create call and then used by every service, so they all share its
     * connection pool and timeouts.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Cache of built services, keyed as base url + "#" + interface name; entries are never
     * removed.
     */
    private static final Map<String, Object> SERVICES = new HashMap<>();

    /**
     * getJinZhongApi, getJinZhongNewApi and getSeachAPI pass the same base url and interface, so
     * they produce one cache key and return the very same object.
     */
    public static JinZhongApiService getJinZhongApi() {
        return create(JinZhongBaseUrls.JIN_ZHONG_URL, JinZhongApiService.class);
    }

    public static JinZhongApiService getJinZhongNewApi() {
        return create(JinZhongBaseUrls.JIN_ZHONG_URL, JinZhongApiService.class);
    }

    public static JinZhongApiService getSeachAPI() {
        return create(JinZhongBaseUrls.JIN_ZHONG_URL, JinZhongApiService.class);
    }

    /**
     * Every oldversion getter uses OLD_API_URL, so these services differ only by interface, and
     * each gets its own Retrofit instance and cache entry.
     */
    public static ApitokenService GetTokenAPI() {
        return create(OLD_API_URL, ApitokenService.class);
    }

    public static LoginService LoginAPI() {
        return create(OLD_API_URL, LoginService.class);
    }

    public static MemberService GetuserAPI() {
        return create(OLD_API_URL, MemberService.class);
    }

    public static MemberInfoService UpdateuserAPI() {
        return create(OLD_API_URL, MemberInfoService.class);
    }

    public static UpdatePwdService UpdatepwdAPI() {
        return create(OLD_API_URL, UpdatePwdService.class);
    }

    public static RegistServer RegistAPI() {
        return create(OLD_API_URL, RegistServer.class);
    }

    public static OtherLoginService OtherLoginAPI() {
        return create(OLD_API_URL, OtherLoginService.class);
    }

    public static BaoliaoService getBaoliaoAPI() {
        return create(OLD_API_URL, BaoliaoService.class);
    }

    public static ColService getColAPI() {
        return create(OLD_API_URL, ColService.class);
    }

    public static CommentService getCommentlistAPI() {
        return create(OLD_API_URL, CommentService.class);
    }

    public static IndexService getNewsAPI() {
        return create(OLD_API_URL, IndexService.class);
    }

    public static LiveListServive getLiveAPI() {
        return create(OLD_API_URL, LiveListServive.class);
    }

    public static LminfolistService getLminfolistAPI() {
        return create(OLD_API_URL, LminfolistService.class);
    }

    public static ProgramService getProgramAPI() {
        return create(OLD_API_URL, ProgramService.class);
    }

    public static SeachService getSeachNewsAPI() {
        return create(OLD_API_URL, SeachService.class);
    }

    public static StartImgService getStartImgAPI() {
        return create(OLD_API_URL, StartImgService.class);
    }

    public static UpdateService getUpdateAPI() {
        return create(OLD_API_URL, UpdateService.class);
    }

    public static UploadService getUploadAPI() {
        return create(OLD_API_URL, UploadService.class);
    }

    public static FileDownloadService getFileDownloadAPI() {
        return create(OLD_API_URL, FileDownloadService.class);
    }

    /**
     * The two WeChat services share WEIXIN_URL but are separate interfaces, so they are two cache
     * entries on the same client.
     */
    public static WeiXinService getWeiXinAPI() {
        return create(WEIXIN_URL, WeiXinService.class);
    }

    public static WeiXinUserService getWeiXinUserAPI() {
        return create(WEIXIN_URL, WeiXinUserService.class);
    }

    /**
     * The service of the given interface on baseUrl, made on first use and kept.
     */
    @SuppressWarnings("unchecked")
    private static synchronized <T> T create(String baseUrl, Class<T> service) {
        // For example, WEIXIN_URL with WeiXinService gives WEIXIN_URL + "#" + the fully qualified
        // name of WeiXinService; the same interface on another base url would be a separate entry.
        String key = baseUrl + "#" + service.getName();
        Object s = SERVICES.get(key);
        // On a miss, a new Retrofit is built for this base url alone; Retrofit.Builder rejects a
        // base url that does not end in "/", and OLD_API_URL and WEIXIN_URL both end with it.
        if (s == null) {
            // The call adapter lets service methods return RxJava 2 types, and Gson converts JSON
            // bodies into the declared result types.
            s = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(service);
            // The service is stored only after a successful build; if building throws, nothing is
            // cached and the next call tries again.
            SERVICES.put(key, s);
        }
        // The cast holds because an entry is only stored under a key that contains the service's
        // own name.
        return (T) s;
    }

    /**
     * This method is also static synchronized, on the same class lock as create; create calls it
     * while holding that lock, which Java allows because the lock is reentrant.
     */
    private static synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            // The client allows 15 s to connect, 20 s between reads and up to 60 s while writing a
            // request body; OkHttp retries connection failures before an error reaches the caller.
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return mOkHttpClient;
    }
}
