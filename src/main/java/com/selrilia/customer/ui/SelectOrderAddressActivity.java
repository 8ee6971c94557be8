/*
 * Collects a province, a city and a street address, and returns them as a BaiduLocation under
 * "selected_address_data". Tapping the province/city view opens AddressPicker with an
 * OrderAddressPickerListener. The action-bar confirm button runs finishSelection, which validates
 * the input and finishes with RESULT_OK.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.BaiduLocation;

import app.core.base.ui.actionbar.listener.ActionBarClickListener;
import app.listener.OrderAddressPickerListener;
import app.main.common.util.ToastUtil;
import app.permission.PermissionBaseActivity;
import base.picker.AddressPicker;

/**
 * 选择发货地址-省市加详细地址-页面
 * 与地图选址相同，确定后返回 selected_address_data
 */
public class SelectOrderAddressActivity extends PermissionBaseActivity {

    /** 选中的省 */
    public String selectedProvince;

    /** 选中的市 */
    public String selectedCity;

    /** 详细地址 */
    public String detailAddress = "";

    /** 省市 */
    public TextView addressView;

    /** 详细地址输入框 */
    public EditText detailEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_order_address;
    }

    @Override
    public void init() {
        ActionBarCommon actionBar = findViewById(R.id.actionbar);
        actionBar.setTitleText(R.string.title_select_address);
        actionBar.setRightWithText(R.string.address_confirm);
        actionBar.setOnLeftClickBack(this);
        actionBar.setOnRightClickListener(new ActionBarClickListener() {
            @Override
            public void onClick(View v) {
                finishSelection();
            }
        });

        addressView = findViewById(R.id.tv_address);
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result goes to the listener, which receives this activity.
                // finishSelection only reads selectedProvince and selectedCity, and nothing in
                // this class assigns them.
                AddressPicker.load(SelectOrderAddressActivity.this, new OrderAddressPickerListener(SelectOrderAddressActivity.this));
            }
        });
        detailEdit = findViewById(R.id.et_address);
    }

    /**
     * 确定：省市和详细地址都有时返回
     */
    public void finishSelection() {
        // The trimmed text is stored even when validation fails. For example, "  12 Main St "
        // becomes "12 Main St", while all-space input becomes empty and is rejected.
        detailAddress = detailEdit.getText().toString().trim();
        // Province and city are checked before the detail text, so a missing province is reported
        // first even when the detail is also empty.
        if (TextUtils.isEmpty(selectedProvince) || TextUtils.isEmpty(selectedCity)) {
            ToastUtil.show(this, getString(R.string.tip_address_no_selected), Toast.LENGTH_LONG);
            return;
        }
        if (detailAddress.isEmpty()) {
            ToastUtil.show(this, getString(R.string.address_not_empty), Toast.LENGTH_LONG);
            return;
        }
        BaiduLocation location = new BaiduLocation();
        location.setProvince(selectedProvince);
        location.setCity(selectedCity);
        location.setAddress(detailAddress);

        Intent intent = new Intent();
        // The caller reads the BaiduLocation back from the result intent under this key.
        intent.putExtra("selected_address_data", location);
        setResult(RESULT_OK, intent);
        finish();
    }
}
