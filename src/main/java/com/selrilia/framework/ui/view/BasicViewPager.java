/*
 * ViewPager subclass that only passes the context and attributes through its two constructors,
 * adding no behavior. The attrs constructor is the one used when it is inflated from XML.
 */
package com.selrilia.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 页签页面容器
 */
public class BasicViewPager extends ViewPager {

    public BasicViewPager(Context context) {
        super(context);
    }

    public BasicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
