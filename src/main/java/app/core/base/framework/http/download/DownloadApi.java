/*
 * Retrofit endpoint that GETs a URL given on each call and emits the response body.
 */
package app.core.base.framework.http.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * @Description: 文件下载api
 *
 * 响应体在请求线程读完后再交给回调(不用 @Streaming),回调所在线程不再访问网络.
 */
public interface DownloadApi {

    @GET
    Observable<ResponseBody> download(@Url String url);
}
