/*
 * Builds one Retrofit per key and caches it, wrapped in a lazily created singleton. getRetrofit
 * first resolves the effective base URL: the app.base.url system property overrides the caller's
 * baseUrl. A cached Retrofit is reused only when its base URL still matches and, when a specific
 * client was asked for, it uses that exact client instance. Otherwise it is rebuilt and replaces
 * the cached entry. create keeps each key's own client, while createService uses the shared client
 * field.
 */
package app.common.net.http;

import android.text.TextUtils;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.HashMap;
import java.util.Map;

import app.common.net.http.component.HttpComponent;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * @Description: 网络请求客户端,按key缓存Retrofit及其OkHttpClient
 *
 * 系统属性 app.base.url 设置时替换调用方给出的 baseUrl.
 */
public class ApiClient {

    /** 替换 baseUrl 的系统属性 */
    public static final String BASE_URL_PROPERTY = "app.base.url";

    public static ApiClient instance;

    public static HttpComponent component;

    /**
     * createService 使用的客户端(如下载客户端),为空时使用该key自己的客户端.
     * create 不使用它.
     */
    public OkHttpClient client;

    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static void init(HttpComponent httpComponent) {
        component = httpComponent;
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Passing null lets the key reuse the client of its earlier Retrofit instead of the shared
     * field.
     */
    public static <T> T create(String key, String baseUrl, Class<T> api) {
        return getInstance().getRetrofit(key, baseUrl, null).create(api);
    }

    public <T> T createService(String key, String baseUrl, Class<T> api) {
        return getRetrofit(key, baseUrl, client).create(api);
    }

    private synchronized Retrofit getRetrofit(String key, String baseUrl, OkHttpClient httpClient) {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }
        Retrofit retrofit = retrofits.get(key);
        // HttpUrl.get normalizes the text, for example adding a trailing slash to a bare host, so
        // it compares equal to Retrofit's stored base.
        if (retrofit != null && retrofit.baseUrl().equals(HttpUrl.get(url))
                && (httpClient == null || retrofit.callFactory() == httpClient)) {
            return retrofit;
        }
        if (httpClient == null) {
            // On a rebuild the previous Retrofit's OkHttpClient is kept, so its interceptors and
            // connection pool carry over.
            httpClient = retrofit != null ? (OkHttpClient) retrofit.callFactory() : new OkHttpClient.Builder().build();
        }
        // With an override of a different host and port, a request for /file/download/5 built from
        // the default host keeps its path and query but is sent to the override's scheme, host and
        // port. The override's own path is not applied.
        if (!url.equals(baseUrl)) {
            // 绝对地址(@Url,如下载)的请求同样发往替换后的服务器
            final HttpUrl server = HttpUrl.get(url);
            httpClient = httpClient.newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build())
                    .build())).build();
        }
        // Retrofit tries converters in order: scalars first, so String and primitive bodies stay
        // plain text, and fastjson handles every other type.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build();
        retrofits.put(key, retrofit);
        return retrofit;
    }
}
