/*
 * Abstract adapter that adds an optional footer row after the data rows when showFooter is set.
 * Subclasses supply the data count, the item holders and the footer's layout and view ids. The
 * footer shows footer in its error text view and shows its loading view only when footer is
 * non-empty. onLoadMore fires the listeners under the same condition, so empty footer text stops
 * paging.
 */
package app.core.common.view.recycler.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.view.BaseViewHolder;

/**
 * 带加载更多页脚的列表适配器: 页脚是最后一行, footer 非空时显示加载中
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * -1 keeps the footer apart from item rows, which report type 0 unless getItemViewType is
     * overridden.
     */
    private static final int TYPE_FOOTER = -1;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public String footer;
    public boolean showFooter;

    /**
     * When both listener fields are set, both are called, this one first.
     */
    public OnLoadMoreListener loadMoreListener;
    public OnLoadMoreListener onLoadMoreListener;

    public abstract int getDataCount();

    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(BaseViewHolder holder, int position);

    public abstract int getLoadingViewId();

    public abstract int getErrorViewId();

    public abstract int getFooterLayoutId();

    /**
     * 页脚可见时由列表调用; 页脚文字为空表示没有更多数据
     */
    public void onLoadMore() {
        if (!showFooter || TextUtils.isEmpty(footer)) {
            return;
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 data items with the footer on give 11 rows, with the footer at position 10.
        return getDataCount() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showFooter && position == getDataCount()) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getFooterLayoutId(), parent, false);
            return new BaseViewHolder(view);
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.getView(getErrorViewId())).setText(footer);
            holder.setVisible(getLoadingViewId(), !TextUtils.isEmpty(footer));
            return;
        }
        bindItemViewHolder(holder, position);
    }
}
