/*
 * Search bar touch callback with the same shape as View.OnTouchListener.
 */
package app.core.base.ui.actionbar.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * 搜索栏触摸
 */
public interface SearchTouchListener {

    boolean onTouch(View v, MotionEvent event);
}
