package lib.app.common.ui.view.listener;

import app.core.base.ui.actionbar.listener.ActionBarClickListener;

/**
 * 透明标题栏按钮点击
 */
public interface ClickListener extends ActionBarClickListener {
}
