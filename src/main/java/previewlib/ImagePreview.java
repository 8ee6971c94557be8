/*
 * Holds one shared image-preview setup and opens ImagePreviewActivity with it. Callers set a
 * context and the images, then call show(). show() copies the download flag and the click listener
 * into showDownload and clickListener, then starts the screen.
 */
package previewlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selrilia.previewlib.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import previewlib.bean.SignImageInfo;

/**
 * Description : 图片预览(单例): 设置图片后打开 ImagePreviewActivity 左右翻看.
 */
public class ImagePreview {

    /**
     * 点击图片的监听, activity 为预览界面.
     */
    public interface OnItemClickListener {
        void onClick(Activity activity, View view, int position, SignImageInfo imageInfo);
    }

    /**
     * The holder class is loaded, and INSTANCE created, only the first time Holder is touched.
     */
    public static class Holder {
        public static final ImagePreview INSTANCE = new ImagePreview();
    }

    /** 是否显示下载按钮 */
    public boolean downloadEnabled = true;

    public OnItemClickListener onItemClickListener;

    public Context context;

    public final List<SignImageInfo> images = new ArrayList<>();

    /** 正在预览的设置, 由预览界面读取 */
    public boolean showDownload;

    public OnItemClickListener clickListener;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list with the map's values. A null map leaves the list empty. The order
     * follows HashMap iteration, not insertion.
     */
    public void setImages(HashMap<String, SignImageInfo> imageMap) {
        images.clear();
        if (imageMap != null) {
            images.addAll(imageMap.values());
        }
    }

    public void show() {
        open(downloadEnabled, onItemClickListener);
    }

    /**
     * With no context or no images it starts nothing, and showDownload and clickListener keep
     * their earlier values.
     */
    private void open(boolean download, OnItemClickListener listener) {
        if (context == null || images.isEmpty()) {
            return;
        }
        showDownload = download;
        clickListener = listener;
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // A context that is not an activity has no task to start into, so it needs the new-task
        // flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // 已打开预览, 不再持有调用方的界面
        context = null;
    }
}
