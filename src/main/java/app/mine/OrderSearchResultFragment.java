/*
 * Order list that shows search results for searchText. OrderListFragment calls loadPage with the
 * last loaded id, which sends the search through OrderView, and the reply comes back to
 * handleMessage as 701009 or 701010. A success is appended to orderList only when it still belongs
 * to the current query and continues the list's last order.
 */
package app.mine;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.selrilia.customer.R;
import com.selrilia.customer.bean.Order;
import com.selrilia.customer.bean.OrderListRsp;

import app.customer.view.OrderView;

import app.main.common.util.Logger;

import java.util.List;

public class OrderSearchResultFragment extends OrderListFragment {

    public OrderView orderPresenter;

    public String searchText;

    // 无数据时的提示
    public int emptyTextId = R.string.text_no_search_result;

    @Override
    public void initPresenter() {
        orderPresenter = (OrderView) getPresenter(OrderView.class);
    }

    /**
     * Sends a search page request only when searchText is non-empty; the return value tells the
     * caller whether a request was made.
     */
    @Override
    public boolean loadPage(String lastId, int pageSize) {
        // 搜索
        if (!TextUtils.isEmpty(searchText)) {
            orderPresenter.searchOrders(lastId, pageSize, searchText);
            return true;
        }
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 701009://获取列表成功
                if (msg.obj != null) {
                    OrderListRsp rsp = (OrderListRsp) msg.obj;
                    // Replies for another query, compared ignoring case, are dropped, so results
                    // from an earlier term never mix into the list.
                    if (rsp.getSearch().equalsIgnoreCase(searchText)) {
                        int length = orderList.size();
                        // Data is appended only to an empty list or when the reply's id equals the
                        // id of the list's last order: a list ending in id A9 accepts a reply with
                        // id A9 and ignores one with A5.
                        if (length <= 0 || (length > 0 && orderList.get(length - 1).getId().equalsIgnoreCase(rsp.getId()))) {
                            List<Order> data = rsp.getData();
                            Logger.debug("BaseFragment", "getListSuccess size = " + data.size());
                            // An empty page shows the no-result text and returns before the footer
                            // and refresh layout are touched.
                            if (data.size() <= 0) {
                                showEmptyText(emptyTextId);
                                return;
                            }
                            orderList.addAll(data);
                            emptyView.setVisibility(View.GONE);

                            // A batch of 20 or more shows the loading footer, a smaller one a
                            // blank footer; either way loading more stays enabled.
                            if (data.size() >= 20) {
                                // 继续加载
                                adapter.setFooter(getString(R.string.text_loading), false);
                            } else {
                                adapter.setFooter("", false);
                            }
                            adapter.setOrders(orderList);
                            refreshLayout.setEnableRefresh(true);
                            refreshLayout.finishRefresh();
                            needLoadingMore = true;
                        }
                    }
                }
                break;
            case 701010://获取列表失败
                if (msg.obj != null) {
                    showEmptyMessage((String) msg.obj);
                }
                break;
        }
    }

}
