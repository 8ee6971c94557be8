/*
 * Tap callback for a title-bar side button; receives the tapped view.
 */
package app.core.base.ui.actionbar.listener;

import android.view.View;

/**
 * 标题栏左右按钮点击
 */
public interface ActionBarClickListener {

    void onClick(View v);
}
