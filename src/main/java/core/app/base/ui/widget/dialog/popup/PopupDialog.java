/*
 * Bottom action sheet built entirely in code. The Builder collects an activity, an optional title
 * and DialogButtons, and the constructor turns them into white rounded blocks inside a padded
 * vertical root. The title and non-cancel buttons share the first block, and Cancel-type buttons
 * go into a second block created on demand below it. Each item dismisses the dialog before running
 * its callback. The window is made transparent, bottom-aligned, full width and dimmed, so only the
 * rounded blocks show.
 */
package core.app.base.ui.widget.dialog.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import base.widget.dialog.sheet.menu.callback.ActionCallback;

/**
 * Description : 底部操作菜单：可选的灰色标题，圆角块中的各项（以细线分隔），底部单独的取消块.
 * 点击任一项先关闭菜单，再回调该项的 ActionCallback.
 */
public class PopupDialog extends Dialog {

    /**
     * 菜单样式，PopUp：从底部弹出.
     */
    public enum Style {
        PopUp
    }

    /**
     * 拍照/相册选项的点击回调.
     */
    public interface PhotoOptionListener extends ActionCallback {
        /**
         * Implementing onOptionClick alone is enough, because the default onAction forwards to it;
         * the listener can then be used wherever an ActionCallback is expected.
         */
        void onOptionClick();

        @Override
        default void onAction() {
            onOptionClick();
        }
    }

    public static class Builder {

        public final Activity activity;

        public Style style = Style.PopUp;

        public String title;

        public final List<DialogButton> buttons = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addButton(DialogButton button) {
            buttons.add(button);
            return this;
        }

        public PopupDialog build() {
            return new PopupDialog(this);
        }
    }

    public PopupDialog(Builder builder) {
        super(builder.activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(8);
        rootLayout.setPadding(margin, margin, margin, margin);

        // The item block is always created first with no top margin, so it stays above the cancel
        // block even when the first button added is a Cancel.
        LinearLayout itemLayout = block(rootLayout, 0);
        LinearLayout cancelLayout = null;
        if (!TextUtils.isEmpty(builder.title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(builder.title);
            titleView.setTextColor(Color.parseColor("#999999"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(margin, dp(14), margin, dp(14));
            itemLayout.addView(titleView);
        }
        for (DialogButton button : builder.buttons) {
            LinearLayout parent;
            if (button.type == DialogButton.Type.Cancel) {
                // The first Cancel-type button creates the cancel block, 8dp below the items;
                // later Cancel buttons join it, separated by dividers.
                if (cancelLayout == null) {
                    cancelLayout = block(rootLayout, margin);
                }
                parent = cancelLayout;
            } else {
                parent = itemLayout;
            }
            addItem(parent, button);
        }
        // With no title and no normal buttons, the empty item block is hidden so no blank white
        // block is drawn above the cancel block.
        if (itemLayout.getChildCount() == 0) {
            itemLayout.setVisibility(View.GONE);
        }
        setContentView(rootLayout);

        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the rounded corners and the root padding show
            // through instead of a default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.4f);
        }
    }

    /**
     * 白色圆角块.
     */
    private LinearLayout block(LinearLayout rootLayout, int topMargin) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        layout.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        rootLayout.addView(layout, params);
        return layout;
    }

    private void addItem(LinearLayout parent, final DialogButton button) {
        // A 1px divider precedes every item except the first child of its block. The title counts
        // as a child, so the first button under a title also gets a divider.
        if (parent.getChildCount() > 0) {
            View divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
            parent.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView itemView = new TextView(getContext());
        itemView.setText(button.text);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        itemView.setTextColor(button.type == DialogButton.Type.Warning
                ? Color.parseColor("#E64340") : Color.parseColor("#333333"));
        itemView.setGravity(Gravity.CENTER);
        itemView.setClickable(true);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog is dismissed before the callback runs, a callback that opens
                // another dialog or screen does so with this sheet already closed.
                dismiss();
                if (button.callback != null) {
                    button.callback.onAction();
                }
            }
        });
        parent.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
    }

    private int dp(float value) {
        // The cast truncates the pixel value: at a density of 2.625, dp(8) gives 21 and dp(12)
        // gives 31.5, cut to 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
