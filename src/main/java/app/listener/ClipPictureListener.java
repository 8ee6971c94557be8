/*
 * Places the source bitmap once the clip view signals it is ready. The bitmap is scaled to cover
 * the clip box and centred on it through the activity's shared image matrix.
 */
package app.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.listener.clip.callback.ClipCallback;
import com.selrilia.customer.ui.ClipPictureActivity;
import core.app.client.ui.widget.ClipView;

public class ClipPictureListener implements ClipCallback {

    public final ClipPictureActivity activity;

    public ClipPictureListener(ClipPictureActivity activity) {
        this.activity = activity;
    }

    /**
     * 裁剪框布局完成后显示图片：缩放到刚好盖住裁剪区域，并居中在裁剪区域上.
     */
    @Override
    public void onClipReady() {
        ClipView clipView = activity.clipView;
        // Cleared before the bitmap check, so the listener is detached even when there is nothing
        // to show.
        clipView.clipListener = null;
        Bitmap bitmap = activity.sourceBitmap;
        ImageView imageView = activity.sourceImage;
        // A zero width or height would make the scale divisions below infinite.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        imageView.setImageBitmap(bitmap);

        // Taking the larger ratio makes the image cover the box, e.g. clip 300x200 and bitmap
        // 600x800 give max(0.5, 0.25) = 0.5, so the image is 300x400.
        float scale = Math.max((float) clipView.getClipWidth() / bitmap.getWidth(),
                (float) clipView.getClipHeight() / bitmap.getHeight());
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        // Clip box centre, shifted by the image view's position in the window.
        float centerX = clipView.getClipLeftMargin() - location[0] + clipView.getClipWidth() / 2f;
        float centerY = clipView.getClipTopMargin() - location[1] + clipView.getClipHeight() / 2f;
        activity.imageMatrix.setScale(scale, scale);
        // Applied after the scale, so the offset is in scaled pixels, e.g. centre 150 minus
        // 600*0.5/2 gives 0.
        activity.imageMatrix.postTranslate(centerX - bitmap.getWidth() * scale / 2f,
                centerY - bitmap.getHeight() * scale / 2f);
        imageView.setImageMatrix(activity.imageMatrix);
    }
}
