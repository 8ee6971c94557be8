/*
 * Bridges ButtonListener: the default onClick forwards to onEmptyAction, so implementers write
 * only that method.
 */
package base.widget.dialog.callback;

import app.main.base.ui.widget.DialogBuilder;

/**
 * DialogBuilder 按钮回调：取消类按钮，通常不做事.
 */
public interface EmptyCallback extends DialogBuilder.ButtonListener {

    void onEmptyAction();

    @Override
    default void onClick() {
        onEmptyAction();
    }
}
