/*
 * Full-screen image pager that reads its image list, click listener and download flag from the
 * shared ImagePreview.Holder.INSTANCE, so that object must be filled before this activity starts.
 * Each page is an ImageView loaded by Glide. Page changes update the index and caption texts
 * through showIndex. The optional download button saves the current page's image: a shared OkHttp
 * client fetches it inside a FileUtils.execute task and streams it to a file.
 */
package com.selrilia.previewlib.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selrilia.customer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.main.common.util.Logger;
import app.main.customer.util.FileUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import previewlib.ImagePreview;
import previewlib.bean.SignImageInfo;

/**
 * Description : 图片预览界面: 左右翻看 ImagePreview 设置的图片, 显示序号和说明, 点击图片回调监听.
 */
public class ImagePreviewActivity extends Activity {

    private static final String TAG = "ImagePreviewActivity";

    /**
     * A single client is shared by every download from every instance of this screen.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public List<SignImageInfo> images;

    public TextView indexText;

    public TextView captionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        final ImagePreview preview = ImagePreview.Holder.INSTANCE;
        images = preview.images;

        indexText = findViewById(R.id.preview_index);
        captionText = findViewById(R.id.preview_caption);
        final ViewPager pager = findViewById(R.id.preview_pager);
        View downloadView = findViewById(R.id.preview_download);
        downloadView.setVisibility(preview.showDownload ? View.VISIBLE : View.GONE);
        downloadView.setOnClickListener(v -> {
            String url = images.get(pager.getCurrentItem()).url;
            // Android Q 以下 downloadFile 按原样使用目录: 传外部存储下的 Pictures/signs/
            String dir = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "" : Environment.getExternalStorageDirectory() + "/")
                    + Environment.DIRECTORY_PICTURES + "/signs/";
            // The file name is the URL's last path segment; from Android Q on, downloadFile adds a
            // .png suffix to it.
            downloadFile(url, dir, Uri.parse(url).getLastPathSegment());
        });

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // A fresh ImageView is built for each page the pager instantiates, and destroyItem
                // removes it again, so only the pages the pager keeps alive hold views. Returning
                // the view itself is what makes isViewFromObject's identity check work.
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The listener is read from the holder at click time and receives the page
                // position and its image info; with no listener set, taps do nothing.
                imageView.setOnClickListener(v -> {
                    if (preview.clickListener != null) {
                        preview.clickListener.onClick(ImagePreviewActivity.this, v, position, images.get(position));
                    }
                });
                Glide.with(ImagePreviewActivity.this).load(images.get(position).url).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The page-change listener does not fire for the initial page, so the first index and
        // caption are set here; for three images this shows 1/3.
        showIndex(0);
    }

    public void showIndex(int position) {
        // An empty list leaves both texts unset instead of reading an item that does not exist.
        if (images.isEmpty()) {
            return;
        }
        indexText.setText((position + 1) + "/" + images.size());
        captionText.setText(images.get(position).getCaption());
    }

    /**
     * 后台下载文件到 dir/fileName; Android Q 起保存在外部存储的 dir 下, 文件名加 ".png"(与媒体库保存图片一致).
     */
    public void downloadFile(final String url, String dir, String fileName) {
        // From Q on, dir "Pictures/signs/" and name "a" give external
        // storage/Pictures/signs/a.png. Below Q, dir already holds the storage root and the name
        // gets no suffix.
        final File file = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new File(Environment.getExternalStorageDirectory(), dir + fileName + ".png")
                : new File(dir, fileName);
        FileUtils.execute(() -> {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // The request runs synchronously inside the FileUtils.execute task. Parent folders are
            // created first so the output stream can open the file.
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                // A failed status or a missing body logs the HTTP code and writes nothing.
                if (!response.isSuccessful() || response.body() == null) {
                    Logger.warn(TAG, "downloadFile failed: " + url + ", code:" + response.code());
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                Logger.info(TAG, "downloadFile done: " + file.getAbsolutePath());
            } catch (IOException e) {
                Logger.warn(TAG, "downloadFile error: " + url + ", " + e);
                // Any I/O failure, during the request or while copying, deletes the file so a
                // partial image is not left behind.
                file.delete();
            }
        });
    }
}
