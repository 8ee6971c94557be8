/*
 * Bridges ButtonListener: the default onClick forwards to onClickAction, so implementers write
 * only that method.
 */
package base.widget.dialog.callback;

import app.main.base.ui.widget.DialogBuilder;

/**
 * DialogBuilder 按钮回调：执行按钮的动作.
 */
public interface ClickCallback extends DialogBuilder.ButtonListener {

    void onClickAction();

    @Override
    default void onClick() {
        onClickAction();
    }
}
