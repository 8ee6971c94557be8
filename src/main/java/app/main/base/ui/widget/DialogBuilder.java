/*
 * Builds a Dialog whose content is made in code: a message TextView that stays hidden until text
 * is set, a 1px divider, and a 48dp row of equal-width buttons. Callers construct it, optionally
 * set the message and gravity, add buttons in order, then call show. Each button dismisses the
 * dialog before its listener runs. ConfirmListener and CancelListener accept a lambda for
 * onConfirm or onCancel alone, because their default onClick forwards to it.
 */
package app.main.base.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Description : 通用消息对话框：一段消息文字加一排按钮（1~2 个）.
 * 点击按钮先关闭对话框，再回调按钮的监听.
 */
public class DialogBuilder {

    /**
     * 按钮监听.
     */
    public interface ButtonListener {
        void onClick();
    }

    /**
     * 确认按钮监听.
     */
    public interface ConfirmListener extends ButtonListener {
        void onConfirm();

        @Override
        default void onClick() {
            onConfirm();
        }
    }

    /**
     * 取消按钮监听.
     */
    public interface CancelListener extends ButtonListener {
        void onCancel();

        @Override
        default void onClick() {
            onCancel();
        }
    }

    /**
     * 对话框回调（无方法）.
     */
    public interface CallbackListener {
    }

    public final Context context;

    public final Dialog dialog;

    /**
     * 消息文字，默认隐藏；setMessage 或调用方直接设置文字后显示.
     */
    public TextView messageView;

    /**
     * 对话框类型，5：只有消息，没有标题.
     */
    public int mode;

    private final LinearLayout buttonLayout;

    public DialogBuilder(Context context, int themeRes) {
        this.context = context;
        dialog = new Dialog(context, themeRes);

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        messageView = new TextView(context);
        messageView.setId(android.R.id.message);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 20dp of padding on every side; at density 3.0 that is 60px.
        int padding = dp(20);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setGravity(Gravity.CENTER);
        // GONE until setMessage is called, so a dialog with only buttons shows no empty text area.
        messageView.setVisibility(View.GONE);
        rootLayout.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        rootLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row is a fixed 48dp tall, and the buttons fill it with MATCH_PARENT height.
        rootLayout.addView(buttonLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        dialog.setContentView(rootLayout);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置消息文字的对齐方式和最小高度（px）.
     */
    public void setGravity(int gravity, int minHeight) {
        messageView.setGravity(gravity);
        messageView.setMinHeight(minHeight);
    }

    /**
     * 按添加顺序从左到右排列按钮，id 依次为 android.R.id.button1、button2.
     */
    public void addButton(int textRes, final ButtonListener listener) {
        // A 1px vertical divider goes between buttons and is added before the new button.
        if (buttonLayout.getChildCount() > 0) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
            buttonLayout.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView button = new TextView(context);
        // The count is checked after any divider is added, so only the first button sees 0 and
        // gets button1. Every later button gets button2; for example, the second button sees 2
        // children (the first button and the divider).
        button.setId(buttonLayout.getChildCount() == 0 ? android.R.id.button1 : android.R.id.button2);
        button.setText(context.getText(textRes));
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is already closed when the listener runs. A
                // null listener just closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        // Width 0 with weight 1 splits the row equally: two buttons each get half of the width
        // left after the 1px divider.
        buttonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * 显示对话框.
     *
     * @param cancelable 能否用返回键或点击外部关闭
     */
    public void show(boolean cancelable) {
        // One flag controls both the back key and a touch outside.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    private int dp(float value) {
        // applyDimension scales by screen density, and the cast truncates. For example, 48dp at
        // density 2.75 is 132.0 → 132, and 20dp at 1.5 is 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
