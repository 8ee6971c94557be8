/*
 * Receives the search bar's text when the user confirms a search.
 */
package app.core.base.ui.actionbar.listener;

/**
 * 搜索栏确认搜索
 */
public interface SearchConfirmListener {

    void onConfirm(String text);
}
