/*
 * Shows a list of factories fetched through an OrderView logic object and returns the one the user
 * picked. init builds the action bar, a RecyclerView with a FactoryAdapter and the empty-state
 * text, then requests the list. handleStateMessage fills the adapter on the success code or toasts
 * the error text. The right action-bar button puts the selected FactoryData into the launching
 * intent under "selected_data" and finishes with RESULT_OK.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.FactoryData;

import app.core.base.ui.actionbar.listener.ActionBarClickListener;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.customer.view.OrderView;
import app.bankcard.adapter.FactoryAdapter;
import app.permission.PermissionBaseActivity;

import java.util.List;

/**
 * 选择厂家
 *
 */
public class SelectFactoryActivity extends PermissionBaseActivity {
    /** 厂家列表 */
    public RecyclerView recyclerView;

    public FactoryAdapter factoryAdapter;

    public ActionBarCommon actionBar;

    /** 厂家 */
    public List<FactoryData> factories;

    /** 没有数据时显示view */
    public TextView emptyView;

    /** 厂家逻辑 */
    public OrderView factoryLogic;

    @Override
    public int getLayoutId() {
        return 2131427394;
    }

    @Override
    public void initLogics() {
        // init calls factoryLogic.getFactoryList(), so this field must be set before init runs.
        factoryLogic = (OrderView) getLogicByInterfaceClass(OrderView.class);
    }

    @Override
    public void handleStateMessage(Message msg) {
        // On 701011, a null or empty list shows the empty view. setDataForAdapter is only called
        // for a non-empty list, so an empty reply leaves any earlier rows in place. On 701012, the
        // message object is shown as a short toast when present.
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 701011:
                Logger.info("customer_SelectFactoryActivity", "GET_FACTORY_SUCCESS");
                if (msg.obj != null) {
                    factories = (List<FactoryData>) msg.obj;
                    if (factories.size() > 0) {
                        factoryAdapter.setDataForAdapter(factories);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 701012:
                if (msg.obj != null) {
                    ToastUtil.show(this, (String) msg.obj, Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void init() {
        actionBar = findViewById(R.id.actionbar);
        actionBar.setOnLeftClickListener(new ActionBarClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.setRightWithText(2131689580);
        actionBar.setOnRightClickListener(new ActionBarClickListener() {

            @Override
            public void onClick(View v) {
                // The bounds check makes an unset or out-of-range selection a no-op: the screen
                // simply stays open.
                FactoryData selectedFactory = null;
                if (factoryAdapter.selectedPosition >= 0 && factoryAdapter.selectedPosition < factoryAdapter.getItemCount()) {
                    selectedFactory = factoryAdapter.factories.get(factoryAdapter.selectedPosition);
                }
                if (selectedFactory != null) {
                    // Reuses the launching intent as the result, so its original extras go back
                    // together with "selected_data".
                    Intent intent = getIntent();
                    intent.putExtra("selected_data", selectedFactory);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        actionBar.setTitleText(2131689937);

        // 初始化view
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        factoryAdapter = new FactoryAdapter(this);
        recyclerView.setAdapter(factoryAdapter);

        // 无数据时的view
        emptyView = findViewById(R.id.tv_empty_view);
        emptyView.setText(2131689809);

        // 请求数据
        factoryLogic.getFactoryList();
    }
}
