/*
 * Has one no-argument method, so the call carries no position or size data.
 */
package app.listener.clip.callback;

/**
 * Description : 裁剪框（ClipView）布局完成的回调，此时裁剪区域的位置和大小已确定.
 */
public interface ClipCallback {

    void onClipReady();
}
