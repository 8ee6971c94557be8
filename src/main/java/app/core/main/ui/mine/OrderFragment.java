/*
 * Order tab that reuses the inherited search-result list, with an empty keyword, as its own order
 * list, and adds a search bar, a history list and a child result fragment on top. Typing, the
 * bar's right button and a history tap all go through search. search records the keyword and shows
 * or refreshes a single child OrderSearchResultFragment in order_search_container. Presenter
 * replies arrive as Messages in handleMessage: the history codes refill the adapter, the new-order
 * code refreshes the list, and everything else goes to the inherited handler.
 */
package app.core.main.ui.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.selrilia.baselib.ui.view.actionbar.ActionBarSearch;
import com.selrilia.customer.R;
import com.selrilia.customer.ui.NewOrderActivity;

import java.util.ArrayList;
import java.util.List;

import app.bankcard.adapter.OrderAdapter;
import app.core.base.ui.actionbar.listener.ActionBarClickListener;
import app.core.base.ui.actionbar.listener.SearchConfirmListener;
import app.core.base.ui.actionbar.listener.SearchTouchListener;
import app.main.common.util.Logger;
import app.mine.OrderSearchResultFragment;

/**
 * 首页订单页签: 订单列表, 下拉刷新, 关键字搜索(结果页 OrderSearchResultFragment)与搜索历史, 新建订单.
 */
public class OrderFragment extends OrderSearchResultFragment {

    private static final String TAG = "OrderFragment";

    public ActionBarSearch searchBar;
    public View searchContainer;
    public View historyLayout;
    public ArrayAdapter<String> historyAdapter;

    // 搜索结果页
    public OrderSearchResultFragment searchFragment;

    /**
     * 订单行点击: 打开订单详情 (OrderAdapter 使用 fragment 启动)
     */
    public static class OrderListListener implements OrderAdapter.OrderListener {
        public final Fragment fragment;

        public OrderListListener(Fragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        // 本页是不带搜索词的订单列表
        searchText = "";
        emptyTextId = R.string.no_order;
        searchContainer = contentView.findViewById(R.id.order_search_container);
        historyLayout = contentView.findViewById(R.id.order_history_layout);

        // The history list starts empty and is filled only when a history Message with a non-null
        // list arrives.
        historyAdapter = new ArrayAdapter<>(contentView.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView historyList = contentView.findViewById(R.id.lv_search_history);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // searchBar is assigned further down in initView. This listener only reads it on a
                // click, after initView has finished.
                String keyword = historyAdapter.getItem(position);
                searchBar.setSearchEditText(keyword);
                search(keyword);
            }
        });
        contentView.findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is not cleared here. It changes only through handleMessage.
                orderPresenter.clearSearchHistory();
            }
        });

        searchBar = contentView.findViewById(R.id.order_search_bar);
        searchBar.setRightWithText(R.string.search);
        searchBar.setOnRightClickListener(new ActionBarClickListener() {
            @Override
            public void onClick(View v) {
                search(searchBar.searchEditText.getText().toString());
            }
        });
        searchBar.setOnSearchConfirmListener(new SearchConfirmListener() {
            @Override
            public void onConfirm(String text) {
                search(text);
            }
        });
        searchBar.setOnSearchTouchListener(new SearchTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // History opens only when the finger is lifted. Returning false reports the touch
                // as not consumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showHistory();
                }
                return false;
            }
        });

        contentView.findViewById(R.id.btn_new_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NewOrderActivity.class));
            }
        });
        // Loads history when the view is created. showHistory loads it again each time the list is
        // shown.
        orderPresenter.loadSearchHistory();
    }

    @Override
    public boolean loadPage(String lastId, int pageSize) {
        // Always queries with an empty keyword, whatever searchText holds, and reports true.
        orderPresenter.searchOrders(lastId, pageSize, "");
        return true;
    }

    public final void showHistory() {
        searchBar.setOnLeftClickListener(new ActionBarClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        historyLayout.setVisibility(View.VISIBLE);
        orderPresenter.loadSearchHistory();
    }

    public final void search(String text) {
        // Null or blank input is ignored. For example, "  A12 " is searched as "A12", and "   "
        // does nothing.
        String keyword = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        Logger.info(TAG, "search: " + keyword);
        orderPresenter.addSearchKeyword(keyword);
        historyLayout.setVisibility(View.GONE);
        searchContainer.setVisibility(View.VISIBLE);
        searchBar.setOnLeftClickListener(new ActionBarClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        // The child fragment is created once, and commitNow attaches it synchronously. Later
        // searches reuse it: they set the new keyword, drop the old rows with setOrders(null) and
        // refresh, so rows from the previous keyword don't stay on screen.
        if (searchFragment == null) {
            searchFragment = new OrderSearchResultFragment();
            searchFragment.searchText = keyword;
            getChildFragmentManager().beginTransaction()
                    .add(R.id.order_search_container, searchFragment).commitNow();
        } else {
            searchFragment.searchText = keyword;
            searchFragment.adapter.setOrders(null);
            searchFragment.onRefresh();
        }
    }

    public final void closeSearch() {
        // The child fragment stays attached but hidden, so the next search reuses it. INVISIBLE
        // keeps the left button's space in the bar.
        searchBar.setSearchEditText("");
        searchBar.leftLayout.setVisibility(View.INVISIBLE);
        historyLayout.setVisibility(View.GONE);
        searchContainer.setVisibility(View.GONE);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 701013: // 新建订单成功: 刷新列表
                onRefresh();
                break;
            case 801001: // 搜索历史
                // A null list leaves the current history as it is. Otherwise the new list replaces
                // all old entries.
                if (msg.obj != null) {
                    historyAdapter.clear();
                    historyAdapter.addAll((List<String>) msg.obj);
                }
                break;
            case 801002: // 搜索历史已变
                orderPresenter.loadSearchHistory();
                break;
            default: // 订单列表及其失败(搜索词为空的是本页的)
                super.handleMessage(msg);
                break;
        }
    }
}
