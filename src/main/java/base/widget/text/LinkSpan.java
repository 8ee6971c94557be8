/*
 * Clickable text span drawn in a fixed color without an underline; it forwards clicks to an
 * optional listener.
 */
package base.widget.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Description : 文字链接：指定颜色、无下划线，点击回调监听.
 * 需要 TextView 设置 LinkMovementMethod.
 */
public class LinkSpan extends ClickableSpan {

    /**
     * 链接点击监听.
     */
    public interface LinkClickListener {
        void onLinkClick();
    }

    public final int color;

    public final LinkClickListener listener;

    public LinkSpan(int color, LinkClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Runs whenever the span is drawn; this color replaces the default link color.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // With a null listener, a click does nothing.
        if (listener != null) {
            listener.onLinkClick();
        }
    }
}
