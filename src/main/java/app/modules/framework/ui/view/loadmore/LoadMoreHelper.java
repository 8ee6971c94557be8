/*
 * Names the adapter's load-more callback in this package; implementations fit
 * BaseRecyclerAdapter's listener fields.
 */
package app.modules.framework.ui.view.loadmore;

import app.core.common.view.recycler.base.BaseRecyclerAdapter;

/**
 * 加载更多: 监听接口即 BaseRecyclerAdapter.OnLoadMoreListener
 */
public class LoadMoreHelper {

    public interface OnLoadMoreListener extends BaseRecyclerAdapter.OnLoadMoreListener {
    }
}
