/*
 * Immutable menu item with text, a Type and an optional ActionCallback. The two-argument
 * constructor delegates with a null callback.
 */
package core.app.base.ui.widget.dialog.popup;

import base.widget.dialog.sheet.menu.callback.ActionCallback;

/**
 * Description : 操作菜单（PopupDialog）的一项：文字、类型和点击回调（可为空，只关闭菜单）.
 */
public class DialogButton {

    /**
     * Normal 黑字，Warning 红字，Cancel 单独放在底部.
     */
    public enum Type {
        Normal, Warning, Cancel
    }

    public final CharSequence text;

    public final Type type;

    /**
     * Null when built with the two-argument constructor, so code that runs the callback must check
     * it first.
     */
    public final ActionCallback callback;

    public DialogButton(CharSequence text, Type type) {
        this(text, type, null);
    }

    public DialogButton(CharSequence text, Type type, ActionCallback callback) {
        this.text = text;
        this.type = type;
        this.callback = callback;
    }
}
