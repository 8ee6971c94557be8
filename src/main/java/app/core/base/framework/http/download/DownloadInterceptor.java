/*
 * OkHttp interceptor that forces Accept-Encoding to identity for downloads, then logs the URL, the
 * status code and the body length.
 */
package app.core.base.framework.http.download;

import java.io.IOException;

import app.main.common.util.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: 下载拦截器,按原样(不压缩)请求文件并记录下载的大小
 *
 */
public class DownloadInterceptor implements Interceptor {

    private static final String TAG = "DownloadInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Requesting identity encoding keeps OkHttp from adding gzip itself. Content-Length then
        // counts raw file bytes, which the download progress percentage divides by.
        Request request = chain.request().newBuilder()
                .header("Accept-Encoding", "identity")
                .build();
        Response response = chain.proceed(request);
        Logger.info(TAG, "download " + request.url() + ", code:" + response.code()
                + ", length:" + (response.body() != null ? response.body().contentLength() : -1));
        return response;
    }
}
