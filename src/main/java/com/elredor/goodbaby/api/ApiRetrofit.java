/*
 * Builds one shared Retrofit client, and the app reaches its ApiService proxy through
 * getInstance().getApiService(). Requests go through an OkHttp client with a 10 MiB disk cache in
 * the app cache directory and 20-second connect and read timeouts. One interceptor rewrites the
 * cache headers depending on whether the network is available, so responses are stored and can be
 * served from the cache when offline.
 */
package com.elredor.goodbaby.api;

import com.google.gson.GsonBuilder;
import com.elredor.goodbaby.AppContext;
import com.elredor.goodbaby.util.NetWorkUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiRetrofit {

    private String TAG = "ApiRetrofit";

    private static volatile ApiRetrofit mApiRetrofit;

    private ApiService mApiService;

    private final Retrofit mRetrofit;

    /**
     * 设置缓存控制器
     */
    private Interceptor mCacheInterceptor = chain -> {

        // When offline, the request may use any stored response up to 365 days stale. maxAge 0
        // means a response is never treated as fresh; staleness is only tolerated.
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.maxAge(0, TimeUnit.SECONDS);
        cacheBuilder.maxStale(365, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.build();

        Request request = chain.request();
        if (!NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }
        // The same lambda is registered as both an application and a network interceptor. On a
        // real network call it therefore runs twice: once around the whole call and once around
        // the network exchange.
        Response response = chain.proceed(request);
        if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
            // Online, responses are marked max-age=0, so the cache stores them but checks with the
            // server before reusing them. The offline branch sets max-stale to 60*60*24*28 =
            // 2,419,200 seconds, which is 28 days.
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public ," + "max-age=" + 0)
                    .build();
        } else {
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                    .build();
        }
        return response;
    };

    /**
     * 构建OkHttp客户端，带缓存，无网络时读取缓存
     */
    private OkHttpClient mClient = new OkHttpClient.Builder()
            .cache(new Cache(new File(AppContext.getContext().getCacheDir(), "http"), 10 * 1024 * 1024))
            .addInterceptor(mCacheInterceptor)
            .addNetworkInterceptor(mCacheInterceptor)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * 构建Retrofit
     */
    public ApiRetrofit() {
        // Field initializers run before this body, and mCacheInterceptor is declared above
        // mClient, so the client already holds a non-null interceptor here. Swapping those two
        // declarations would hand a null to the builder. The scalars converter is added first so
        // String return types get the raw body; entity types, which it cannot convert, fall
        // through to Gson.
        mRetrofit =
                new Retrofit.Builder().baseUrl(ApiConstant.BASE_SERVER_URL)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(
                                GsonConverterFactory.create(new GsonBuilder().create()))
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(mClient).build();
        // Creates the proxy once per instance. Each call on it returns an RxJava Observable
        // through the RxJava call adapter.
        mApiService = mRetrofit.create(ApiService.class);
    }

    public static ApiRetrofit getInstance() {
        if (mApiRetrofit == null) {
            // Double-checked lazy creation on the shared Object.class lock; mApiRetrofit is
            // volatile, so no thread sees a half-built instance.
            synchronized (Object.class) {
                if (mApiRetrofit == null) {
                    mApiRetrofit = new ApiRetrofit();
                }
            }
        }
        return mApiRetrofit;
    }

    public ApiService getApiService() {
        return mApiService;
    }

}
