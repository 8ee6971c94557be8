/*
 * Lazily created singleton that loads images into ImageViews with Glide. Network URLs are wrapped
 * in a GlideUrl with the login headers from getHeaders when a token exists, and are loaded as the
 * bare string when it doesn't. Local Uris and resources load without headers. Network and Uri
 * loads center-crop and show the same default picture while loading and on error.
 */
package app.module.base.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;

import lib.common.util.AppUtil;

/**
 * Description : 图片加载（Glide）.
 * 服务器上的图片需要登录，网络图片都带请求头（Authorization、Qhc-PId）加载.
 */
public class ImageLoader {

    private static volatile ImageLoader instance;

    /**
     * Double-checked locking: volatile makes the instance visible to other threads once it is set,
     * and the lock is taken only while the instance is still null.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载网络图片.
     */
    public void load(Context context, String url, ImageView imageView) {
        LazyHeaders headers = getHeaders(context, null);
        Object model = headers != null ? new GlideUrl(url, headers) : url;
        Glide.with(context)
                .load(model)
                .centerCrop()
                .placeholder(com.selrilia.baselib.R.mipmap.ic_default_pic)
                .error(com.selrilia.baselib.R.mipmap.ic_default_pic)
                .into(imageView);
    }

    /**
     * 加载本地图片（文件、FileProvider、相册的 Uri）.
     */
    public void load(Context context, Uri uri, ImageView imageView) {
        Glide.with(context)
                .load(uri)
                .centerCrop()
                .placeholder(com.selrilia.baselib.R.mipmap.ic_default_pic)
                .error(com.selrilia.baselib.R.mipmap.ic_default_pic)
                .into(imageView);
    }

    /**
     * 加载资源图片.
     */
    public void loadResource(Context context, int resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .into(imageView);
    }

    /**
     * 图片请求头，未登录（没有 token）时返回 null.
     *
     * @param listener 调用方的加载监听（加载由调用方发起）
     */
    public LazyHeaders getHeaders(Context context, RequestListener<?> listener) {
        String token = AppUtil.getToken(context);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        // The token goes in as the Authorization value unchanged, with no scheme prefix. Qhc-PId
        // is added only for a non-empty account.
        builder.addHeader("Authorization", token);
        String pid = AppUtil.getAccount(context);
        if (!TextUtils.isEmpty(pid)) {
            builder.addHeader("Qhc-PId", pid);
        }
        return builder.build();
    }
}
