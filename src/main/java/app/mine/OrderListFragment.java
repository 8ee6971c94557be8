/*
 * Base for a paged order list: subclasses implement loadPage to request 20 orders after a given
 * last order id, and report results through showEmptyText or showEmptyMessage. The needLoadingMore
 * flag lets only one request run at a time; each load clears it, and the show methods set it again
 * and re-enable pull-to-refresh. onRefresh starts the first page, scrolling to the end calls
 * loadNextPage, and pull-to-refresh clears the list and reloads from the start.
 */
package app.mine;

import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selrilia.customer.R;
import com.selrilia.customer.bean.Order;
import com.selrilia.framework.ui.view.autoLoadRecyclerView.AutoLoadRecyclerView;

import app.bankcard.adapter.OrderAdapter;
import app.permission.PermissionBaseFragment;
import app.core.main.ui.mine.OrderFragment;

import app.core.common.view.recycler.base.BaseRecyclerAdapter;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家客户-订单列表.
 */
public abstract class OrderListFragment extends PermissionBaseFragment {
    // 数据列表
    public List<Order> orderList = new ArrayList<>();
    /**
     * True means a new page may be requested; it starts false, so nothing loads until onRefresh
     * sets it.
     */
    public boolean needLoadingMore;
    // 无数据时显示文本
    public TextView emptyView;

    // 数据列表控件
    public AutoLoadRecyclerView recyclerView;
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;

    public OrderAdapter adapter;

    public OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
            // A pull while a load is running is ignored.
            if (!needLoadingMore) {
                return;
            }
            needLoadingMore = false;

            emptyView.setVisibility(View.GONE);
            // 刷新
            orderList.clear();
            // A null last id asks for the first page again, since the list was just cleared.
            if (!loadPage(null,
                    20)) {
                showEmptyMessage("");
            }
        }
    };

    public OrderAdapter.OrderListener adapterListener = new OrderFragment.OrderListListener(this);

    /*
        负责动态列表滚动过程中加载事件
     */
    public BaseRecyclerAdapter.OnLoadMoreListener loadMoreListener =
            new BaseRecyclerAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadNextPage();
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.ui_order_list;
    }

    @Override
    public void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.order_recycle_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The manager is stored on the recycler view as well as installed on it.
        recyclerView.setLayoutManager(recyclerView.linearLayoutManager = new LinearLayoutManager(recyclerView.getContext()));

        adapter = new OrderAdapter(getContext(), adapterListener);
        adapter.onLoadMoreListener = loadMoreListener;
        recyclerView.setLoadMoreAdapter(adapter);

        emptyView = contentView.findViewById(R.id.no_order_text);

        refreshLayout = contentView.findViewById(R.id.order_refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Both gestures stay off until the first result; the show methods then turn
        // pull-to-refresh on, and paging is done by the adapter's load-more listener instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh() {
        needLoadingMore = true;
        // onDestroy sets the list to null, so it is rebuilt here if needed.
        if (orderList == null) {
            orderList = new ArrayList<>();
        } else {
            orderList.clear();
        }
        adapter.setFooter(getString(R.string.page_loading), true);
        loadNextPage();
    }

    /**
     * 动态列表滚动加载下一页，动态列表默认加载20条.
     */
    public final void loadNextPage() {
        if (!needLoadingMore) {
            Logger.debug("BaseFragment", "[getDataList] needLoadingMore : " + needLoadingMore);
            return;
        }
        needLoadingMore = false;

        // 隐藏空载页面
        emptyView.setVisibility(View.GONE);

        String lastId;
        // The paging cursor is the id of the last loaded order; with 45 orders it is the id at
        // index 44, and with none it is null.
        int size = orderList.size();
        boolean success;
        if (size > 0) {
            Order order = orderList.get(size - 1);
            lastId = order.getId();
            success = loadPage(lastId, 20);
        } else {
            lastId = null;
            success = loadPage(lastId, 20);
        }
        // false means no request was started, so the flag is reopened through showEmptyMessage
        // with empty text.
        if (!success) {
            showEmptyMessage("");
        }
    }

    /**
     * 加载一页订单数据.
     * @param lastId 已加载的最后一条订单的id，首页为null
     * @param pageSize 每页条数
     * @return 是否已发起加载
     */
    public abstract boolean loadPage(String lastId, int pageSize);

    @Override
    public void onMessage(Message msg) {
        // nothing to do.
    }

    @Override
    public void onDestroy() {
        orderList = null;
        super.onDestroy();
    }

    public final void showEmptyText(int resId) {
        // Both branches reset the footer, enable and finish the refresh, and reopen
        // needLoadingMore; only the empty branch hands the list to the adapter and shows the given
        // text.
        if (orderList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            adapter.setFooter("", true);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.finishRefresh();
            needLoadingMore = true;
        } else {
            // 显示空载页面
            adapter.setOrders(orderList);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(resId);
            adapter.setFooter("", true);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.finishRefresh();
            needLoadingMore = true;
        }
    }

    /**
     * With orders already shown, the message goes to a toast and the list is kept; with none, it
     * appears in the empty view.
     */
    public void showEmptyMessage(String message) {
        if (orderList.size() > 0) {
            // 用Toast提示加载失败
            ToastUtil.show(getContext(), message, Toast.LENGTH_SHORT);
            adapter.setFooter("", true);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.finishRefresh();
            needLoadingMore = true;
        } else {
            // 显示空载页面
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(message);
            adapter.setFooter("", true);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.finishRefresh();
            needLoadingMore = true;
        }
    }
}
