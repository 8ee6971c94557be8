/*
 * Custom translucent title bar that inflates view_action_translucent_bar into itself. It gives
 * callers setters for a left slot, a title and a right slot, plus the bar background. Each side
 * slot holds an icon and a text view; the setters show one and hide the other, and any setter or
 * click binding on a slot also makes its container visible.
 */
package com.selrilia.customer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.customer.R;

import lib.app.common.ui.view.listener.ClickListener;

public class ActionBarTranslucent extends LinearLayout {
    public LinearLayout titleBar;
    //left
    public FrameLayout leftContainer;
    public ImageView leftIcon;
    public TextView leftText;
    // title
    public TextView titleText;
    //right
    public FrameLayout rightContainer;
    public ImageView rightIcon;
    public TextView rightText;

    public ActionBarTranslucent(Context context) {
        this(context, null);
    }

    public ActionBarTranslucent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, so every instance inflates the layout
     * and caches its child views before any setter can run.
     */
    public ActionBarTranslucent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_action_translucent_bar, this);
        titleBar = findViewById(R.id.titleBar);
        leftContainer = findViewById(R.id.leftContainer);
        leftIcon = findViewById(R.id.leftIcon);
        leftText = findViewById(R.id.leftText);
        titleText = findViewById(R.id.titleText);
        rightContainer = findViewById(R.id.rightContainer);
        rightIcon = findViewById(R.id.rightIcon);
        rightText = findViewById(R.id.rightText);
    }

    /**
     * Icon setters show the container and the icon and hide the text, so a slot shows only the
     * last thing set on it.
     */
    private void setLeftWithIcon(int id) {
        leftContainer.setVisibility(VISIBLE);
        leftIcon.setImageResource(id);
        leftIcon.setVisibility(VISIBLE);
        leftText.setVisibility(GONE);
    }

    private void setLeftWithIcon(Drawable drawable) {
        leftContainer.setVisibility(VISIBLE);
        leftIcon.setImageDrawable(drawable);
        leftIcon.setVisibility(VISIBLE);
        leftText.setVisibility(GONE);
    }

    public void setRightWithIcon(int id) {
        rightContainer.setVisibility(VISIBLE);
        rightIcon.setImageResource(id);
        rightIcon.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    private void setRightWithIcon(Drawable drawable) {
        rightContainer.setVisibility(VISIBLE);
        rightIcon.setImageDrawable(drawable);
        rightIcon.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    /**
     * Text setters mirror the icon setters: the text is shown and the icon is hidden.
     */
    public void setLeftWithText(String text) {
        leftContainer.setVisibility(VISIBLE);
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
        leftIcon.setVisibility(GONE);
    }

    public void setLeftWithText(int strId) {
        leftContainer.setVisibility(VISIBLE);
        leftText.setText(strId);
        leftText.setVisibility(VISIBLE);
        leftIcon.setVisibility(GONE);
    }

    public void setRightWithText(String text) {
        rightContainer.setVisibility(VISIBLE);
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
    }

    public void setRightWithText(int strId) {
        rightContainer.setVisibility(VISIBLE);
        rightText.setText(strId);
        rightText.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
    }

    public void setTitleTextColor(int color) {
        this.titleText.setTextColor(color);
    }

    public void setTitleText(int resId) {
        this.titleText.setText(resId);
    }

    /**
     * Binds the left slot to finish the given activity; a null activity makes the click do
     * nothing. A later setOnLeftClickListener replaces this binding, since both set the click
     * listener on the same container.
     */
    public void setOnLeftClickBack(final Activity activity) {
        this.leftContainer.setVisibility(VISIBLE);
        this.leftContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * The listener is wrapped in a platform click listener; a null listener leaves the slot
     * clickable but doing nothing.
     */
    public void setOnLeftClickListener(final ClickListener listener) {
        this.leftContainer.setVisibility(VISIBLE);
        this.leftContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setOnRightClickListener(final ClickListener listener) {
        this.rightContainer.setVisibility(VISIBLE);
        this.rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to the whole right slot, icon and text
     * alike.
     */
    public void setRightVisibility(int visibility) {
        this.rightContainer.setVisibility(visibility);
    }

    /**
     * The three background setters all act on titleBar, not on this outer layout, so the last one
     * called wins.
     */
    public void setTitleBarBgDrawable(Drawable background) {
        this.titleBar.setBackground(background);
    }

    public void setTitleBarBgRes(int background) {
        this.titleBar.setBackgroundResource(background);
    }

    public void setTitleBarBgColor(int color) {
        this.titleBar.setBackgroundColor(color);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }
}
