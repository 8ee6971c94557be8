package app.main.base.ui.widget.click;

import lib.app.common.ui.view.listener.ClickListener;

/**
 * 确认按钮点击, 可同时用于普通与透明标题栏
 */
public interface ClickHandler extends ClickListener {
}
