/*
 * Has one no-argument method, so the callback gets no data about the chosen item.
 */
package base.widget.dialog.sheet.menu.callback;

/**
 * Description : 操作菜单（PopupDialog）中一项被点击的回调.
 */
public interface ActionCallback {

    void onAction();
}
