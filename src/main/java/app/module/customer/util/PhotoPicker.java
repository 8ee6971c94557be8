/*
 * Starts the camera, album and crop intents with startActivityForResult, so results come back to
 * the activity's onActivityResult under the caller's request code. pickFromAlbum and crop use the
 * stored activity, while takePhoto uses the activity passed to it.
 */
package app.module.customer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.selrilia.customer.ui.ClipPictureActivity;

import java.io.File;

import app.main.common.util.Logger;

/**
 * Description : 取照片：拍照（FileProvider 输出到指定文件）、从相册选择、裁剪（ClipPictureActivity）.
 * 结果回到 activity 的 onActivityResult，请求码由调用方给出（拍照 256、相册 257、裁剪 258）.
 */
public class PhotoPicker {

    private static final String TAG = "PhotoPicker";

    public final Context context;

    public final Activity activity;

    /**
     * 常作为字段初始化器使用（new PhotoPicker(this, this)），此时 activity 尚未创建，只保存引用.
     */
    public PhotoPicker(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 拍照，照片写入 out.
     */
    public void takePhoto(Activity activity, File out, int requestCode) {
        Logger.info(TAG, "takePhoto: " + out.getAbsolutePath());
        // The authority is the package name plus ".fileProvider". It must match a declared
        // FileProvider whose paths cover out, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", out);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app read and write access to that Uri so it can write the photo.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册选择，选中图片的 Uri 在 data.getData().
     */
    public void pickFromAlbum(int requestCode) {
        Logger.info(TAG, "pickFromAlbum.");
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limited to images in external media. The chosen Uri comes back as the result Intent's
        // data.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪 src，结果以 JPEG 写入 dst.
     *
     * @param ratio 裁剪框的高宽比
     */
    public void crop(String src, String dst, float ratio, int requestCode) {
        Logger.info(TAG, "crop: " + src + " -> " + dst);
        Intent intent = new Intent(activity, ClipPictureActivity.class);
        // The crop screen receives plain paths, not Uris, under file_src, file_des and file_ratio.
        intent.putExtra("file_src", src);
        intent.putExtra("file_des", dst);
        intent.putExtra("file_ratio", ratio);
        activity.startActivityForResult(intent, requestCode);
    }
}
