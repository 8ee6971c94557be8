/*
 * Receives the search bar's full current text on each change.
 */
package app.core.base.ui.actionbar.listener;

/**
 * 搜索栏文字变化
 */
public interface SearchTextListener {

    void onTextChanged(String text);
}
