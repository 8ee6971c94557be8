/*
 * Resizes the activity's first content child to the visible window height while the keyboard is
 * up. On each global layout it measures the visible frame and acts only when that height changed.
 * The child needs setContentView to have run first. The listener is never removed, so it lives as
 * long as the view tree.
 */
package app.main.base.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Description : 软键盘弹出时把页面内容缩到可见区域，避免键盘挡住输入框.
 * new ActivityHelper(activity) 在 setContentView 之后调用即可.
 */
public class ActivityHelper {

    private final View contentChild;

    private final ViewGroup.LayoutParams layoutParams;

    private int usableHeightPrevious;

    public ActivityHelper(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        contentChild = content.getChildAt(0);
        layoutParams = contentChild.getLayoutParams();
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect rect = new Rect();
        contentChild.getWindowVisibleDisplayFrame(rect);
        // Example: root height 2000, visible top 60 and bottom 1200 give a usable height of 1140;
        // the hidden 860 exceeds 500, so the child's height becomes 1140.
        int usableHeight = rect.bottom - rect.top;
        // Skipping an unchanged height keeps requestLayout from retriggering this listener in a
        // loop.
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        int totalHeight = contentChild.getRootView().getHeight();
        int keyboardHeight = totalHeight - usableHeight;
        // Bars alone hide less than a quarter of the root, so only a larger loss counts as the
        // keyboard.
        if (keyboardHeight > totalHeight / 4) {
            // 键盘弹出
            layoutParams.height = usableHeight;
        } else {
            // 键盘收起
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        contentChild.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
