/*
 * A reusable title bar view: it inflates its layout into itself, sizes a top spacer to the system
 * status bar height, and exposes a left slot, a title and a right slot for callers to fill. Each
 * slot is a frame holding an icon and a text, and the setters show the slot and switch which child
 * is visible. Views are looked up once during construction and kept in public fields, so every
 * setter relies on that lookup having run.
 */
package com.selrilia.baselib.ui.view.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.baselib.R;

import app.core.base.ui.actionbar.listener.ActionBarClickListener;

public class ActionBarCommon extends LinearLayout {

    public LinearLayout titleBarLayout;

    public FrameLayout leftLayout;
    public ImageView leftIcon;
    public TextView leftText;

    public FrameLayout rightLayout;
    public ImageView rightIcon;
    public TextView rightText;

    public TextView titleText;

    public ActionBarCommon(Context context) {
        this(context, null);
    }

    public ActionBarCommon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance inflates its layout and binds its
     * fields before it is returned.
     */
    public ActionBarCommon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflation must come first: the spacer sizing and every findViewById below look up views
        // that exist only once the layout is attached to this view.
        View.inflate(context, R.layout.action_bar_common, this);
        setStatusBarHeight(context);
        titleBarLayout = findViewById(R.id.actionbarex_common_rl_title_bar_simple);
        leftLayout = findViewById(R.id.actionbarex_common_ll_left);
        leftIcon = findViewById(R.id.actionbarex_common_ll_left_icon);
        leftText = findViewById(R.id.actionbarex_common_ll_left_text);
        titleText = findViewById(R.id.actionbarex_common_tv_title);
        rightLayout = findViewById(R.id.actionbarex_common_ll_right);
        rightIcon = findViewById(R.id.actionbarex_common_ll_right_icon);
        rightText = findViewById(R.id.actionbarex_common_ll_right_text);
    }

    // Sizes the placeholder view to the system status bar height.
    private void setStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own status_bar_height dimension by name, then
        // getDimensionPixelSize converts it to whole pixels for the current screen density.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        findViewById(R.id.status_height).setLayoutParams(params);
    }

    /**
     * Shows the left slot and makes a tap on it close the given activity; a null activity leaves a
     * slot that takes the tap and does nothing.
     */
    public void setOnLeftClickBack(final Activity activity) {
        leftLayout.setVisibility(VISIBLE);
        leftLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * A view keeps one click listener, so this replaces any earlier left handler, including the
     * one from setOnLeftClickBack. The null check lets a null listener leave the slot visible but
     * inert.
     */
    public void setOnLeftClickListener(final ActionBarClickListener listener) {
        leftLayout.setVisibility(VISIBLE);
        leftLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Same pattern as the left slot: the whole right frame is the tap target.
     */
    public void setOnRightClickListener(final ActionBarClickListener listener) {
        rightLayout.setVisibility(VISIBLE);
        rightLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it to the
     * whole right slot, icon and text together.
     */
    public void setRightVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    /**
     * Text mode for the right slot: the text is set and shown, while the icon is set to GONE so it
     * takes no space. The String overload works the same way.
     */
    public void setRightWithText(int resId) {
        rightLayout.setVisibility(VISIBLE);
        rightText.setText(resId);

        rightText.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
    }

    public void setRightWithText(String text) {
        rightLayout.setVisibility(VISIBLE);
        rightText.setText(text);

        rightText.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
    }

    public void setRightWithIcon(int resId) {
        rightLayout.setVisibility(VISIBLE);
        rightIcon.setImageResource(resId);

        rightIcon.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    private void setRightWithIcon(Drawable drawable) {
        rightLayout.setVisibility(VISIBLE);
        rightIcon.setImageDrawable(drawable);

        rightIcon.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    public void setLeftWithText(int resId) {
        leftLayout.setVisibility(VISIBLE);
        leftText.setText(resId);

        leftText.setVisibility(VISIBLE);
        leftIcon.setVisibility(GONE);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setLeftWithText(String text) {
        leftLayout.setVisibility(VISIBLE);
        leftText.setText(text);

        leftText.setVisibility(VISIBLE);
        leftIcon.setVisibility(GONE);
    }

    public void setLeftWithIcon(int resId) {
        leftLayout.setVisibility(VISIBLE);
        leftIcon.setImageResource(resId);

        leftIcon.setVisibility(VISIBLE);
        leftText.setVisibility(VISIBLE);
    }

    public void setLeftWithIcon(Drawable drawable) {
        leftLayout.setVisibility(VISIBLE);
        leftIcon.setImageDrawable(drawable);

        leftIcon.setVisibility(VISIBLE);
        leftText.setVisibility(GONE);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * The three background setters act on the inner title bar layout rather than on this view, and
     * each call replaces whatever background an earlier one set.
     */
    public void setTitleBarBgColor(int color) {
        titleBarLayout.setBackgroundColor(color);
    }

    public void setTitleBarBgDrawable(Drawable drawable) {
        titleBarLayout.setBackground(drawable);
    }

    public void setTitleBarBgRes(int resId) {
        titleBarLayout.setBackgroundResource(resId);
    }
    
}
