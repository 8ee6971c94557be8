/*
 * RecyclerView that asks its adapter for the next page once the last item is visible.
 * setLoadMoreAdapter installs the adapter together with a scroll listener, and both scroll
 * callbacks call checkLoadMore. That check does nothing until the caller assigns
 * linearLayoutManager, because this class never sets it.
 */
package com.selrilia.framework.ui.view.autoLoadRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.view.recycler.base.BaseRecyclerAdapter;

/**
 * 滚动到页脚时自动加载下一页的列表
 */
public class AutoLoadRecyclerView extends RecyclerView {

    public LinearLayoutManager linearLayoutManager;

    private BaseRecyclerAdapter loadMoreAdapter;

    public AutoLoadRecyclerView(Context context) {
        super(context);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreAdapter(BaseRecyclerAdapter adapter) {
        loadMoreAdapter = adapter;
        setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) and the idle state trigger a check, so scrolling
                // up never loads.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        if (linearLayoutManager == null || loadMoreAdapter == null) {
            return;
        }
        int count = loadMoreAdapter.getItemCount();
        // For example, with 20 items it loads when position 19 is the last one visible, and an
        // empty adapter never loads. onLoadMore can fire on every scroll event while the last item
        // stays visible, so repeated calls reach the adapter.
        if (count > 0 && linearLayoutManager.findLastVisibleItemPosition() == count - 1) {
            loadMoreAdapter.onLoadMore();
        }
    }
}
