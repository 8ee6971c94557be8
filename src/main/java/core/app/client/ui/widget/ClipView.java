/*
 * Call setClipRatio and setCustomTopBarHeight before layout. They only store values, and clipRect
 * is computed from them only in onLayout, so onDraw and the getters report an empty rectangle
 * until the first layout.
 */
package core.app.client.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import app.listener.clip.callback.ClipCallback;

/**
 * Description : 裁剪框：全屏覆盖层，顶栏以下除居中的裁剪区域外画半透明遮罩，裁剪区域画白边.
 * 裁剪区域宽为视图宽减去两侧边距，高为宽乘以高宽比；布局确定裁剪区域后回调 clipListener.
 * getClip* 返回相对窗口（DecorView）的坐标，供按 DecorView 截图.
 */
public class ClipView extends View {

    public ClipCallback clipListener;

    /** 裁剪区域的高宽比 */
    private float clipRatio = 1f;

    /** 顶栏高度，遮罩从这里开始 */
    private int customTopBarHeight;

    /**
     * 20dp converted to pixels once. It serves both as the side margin and as the gap above and
     * below in the height limit.
     */
    private final int horizontalMargin;

    private final Rect clipRect = new Rect();

    private final Paint maskPaint = new Paint();

    private final Paint borderPaint = new Paint();

    /**
     * Reused buffer for getLocationInWindow, so the getters do not allocate on each call.
     */
    private final int[] location = new int[2];

    public ClipView(Context context) {
        super(context);
        horizontalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        // ARGB hex with alpha 0x99 over black, giving a translucent dark mask.
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
    }

    public void setClipRatio(float clipRatio) {
        this.clipRatio = clipRatio;
    }

    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        int clipWidth = width - 2 * horizontalMargin;
        // For example, width 1080 with a margin of 60 gives clipWidth 960, and ratio 1.5 then
        // gives clipHeight 1440.
        int clipHeight = (int) (clipWidth * clipRatio);
        // Space left below the top bar after a margin above and below; with height 1920 and a top
        // bar of 150 it is 1920 - 150 - 120 = 1650.
        int maxHeight = height - customTopBarHeight - 2 * horizontalMargin;
        if (clipHeight > maxHeight) {
            // 竖向放不下时按高度缩小
            clipHeight = maxHeight;
            // Width is derived from the capped height so the ratio holds; for example, height 1600
            // with a top bar of 150 caps clipHeight at 1330, giving width 1330 / 1.5 = 886.
            clipWidth = (int) (clipHeight / clipRatio);
        }
        int clipLeft = (width - clipWidth) / 2;
        // Centers the rectangle in the area below the top bar, not in the whole view: with height
        // 1920, a top bar of 150 and clipHeight 1440, top = 150 + (1920 - 150 - 1440) / 2 = 315.
        int clipTop = customTopBarHeight + (height - customTopBarHeight - clipHeight) / 2;
        clipRect.set(clipLeft, clipTop, clipLeft + clipWidth, clipTop + clipHeight);

        if (clipListener != null) {
            // 布局完成后（不在布局过程中）通知裁剪区域已确定
            post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the listener may be cleared between posting the
                    // runnable and running it.
                    if (clipListener != null) {
                        clipListener.onClipReady();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Draws four rectangles around clipRect: the full-width band above it, the left and right
        // strips at its height, and the full-width band below. The area above customTopBarHeight
        // is left unmasked.
        canvas.drawRect(0, customTopBarHeight, width, clipRect.top, maskPaint);
        canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, maskPaint);
        canvas.drawRect(clipRect.right, clipRect.top, width, clipRect.bottom, maskPaint);
        canvas.drawRect(0, clipRect.bottom, width, height, maskPaint);
        // The 2px stroke is centered on clipRect's edges, so half of the border falls inside the
        // clip area.
        canvas.drawRect(clipRect, borderPaint);
    }

    public int getClipLeftMargin() {
        // Recomputes the window offset on every call, so the result follows the view if it moves,
        // while clipRect itself stays relative to the view.
        getLocationInWindow(location);
        return location[0] + clipRect.left;
    }

    public int getClipTopMargin() {
        getLocationInWindow(location);
        return location[1] + clipRect.top;
    }

    /**
     * Width and height are sizes rather than positions, so they need no window offset.
     */
    public int getClipWidth() {
        return clipRect.width();
    }

    public int getClipHeight() {
        return clipRect.height();
    }
}
