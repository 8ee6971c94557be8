/*
 * Shows a notice about the customer's rejected or updated info and, when the modify button is
 * pressed, opens the screen for whichever item the rejection reason names. The customer starts as
 * the "data" extra and is replaced when handleStateMessage receives the supplier requested in
 * init, so the click reads whichever value is present at that moment. Keywords are checked in the
 * order IDCARD, PERSONAL, BANKCARD, LOCATION, and the first match wins.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.Customer;
import com.selrilia.customer.bean.Supplier;

import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.customer.view.CustomerView;
import app.permission.PermissionBaseActivity;

public class InfoRejectOrUpdateActivity extends PermissionBaseActivity {

    public CustomerView customerLogic;
    public Customer customer;
    public int idsExtra;

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_reject_or_update;
    }
    @Override
    public boolean needSetSystemUiVisibility() {
        return false;
    }
    @Override
    public void init() {
        ActionBarCommon actionBar = findViewById(R.id.actionbar);
        actionBar.setOnLeftClickBack(this);
        actionBar.setTitleBarBgColor(this.getResources().getColor(R.color.color_F7F7F7));
        actionBar.setLeftWithIcon(R.mipmap.icon_back_black);

        customer = (Customer)getIntent().getSerializableExtra("data");
        // Defaults to 1 and is forwarded unchanged, so IdCardActivity enters its rejected scene
        // unless another value was passed in.
        idsExtra = getIntent().getIntExtra("ids", 1);

        TextView tipsText = findViewById(R.id.tv_tips_2);
        tipsText.setText(R.string.rejected_tips_2);

        // The request returns asynchronously; its result replaces customer in handleStateMessage.
        customerLogic.getCurrentSupplier();

        findViewById(R.id.btn_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 shows a rejection notice, 3 routes by reason, and every other status
                // shows the verified-pass toast.
                int status = customer.getVerifyStatus();
                Logger.info("InfoRejectOrUpdateActivity", "init(), click modify:" + status);
                if(status== 2){
                    ToastUtil.showResource(InfoRejectOrUpdateActivity.this, R.string.process_verified_rejected);
                    return;
                }

                if(status ==3){
                    String reason = customer.getRejectedReason();
                    if(!TextUtils.isEmpty(reason)) {
                        Class nextActivity = null;
                        // For example, with ids at its default 1, "IDCARD,PERSONAL" opens
                        // IdCardActivity, whose doNext then moves on to PersonalPhotoActivity
                        // using the same reason.
                        if (reason.contains("IDCARD")) {
                            nextActivity = IdCardActivity.class;
                        } else if (reason.contains("PERSONAL")) {
                            nextActivity = PersonalPhotoActivity.class;
                        } else if (reason.contains("BANKCARD")) {
                            nextActivity = BankCardActivity.class;
                        } else if (reason.contains("LOCATION")) {
                            nextActivity = LocationActivity.class;
                        } else {
                            Logger.info("InfoRejectOrUpdateActivity", "rejectedReason no match.");
                            return;
                        }

                        Intent intent = new Intent(InfoRejectOrUpdateActivity.this, nextActivity);
                        // No customer_register extra is sent; IdCardActivity creates an empty one
                        // in scene 1.
                        intent.putExtra("ids", idsExtra);
                        intent.putExtra("modify_reason", reason);
                        startActivity(intent);
                    }
                }else{
                    ToastUtil.showResource(InfoRejectOrUpdateActivity.this, R.string.verified_pass);
                }
            }
        });

    }

    @Override
    public void initLogics() {
        customerLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }
    @Override
    public void handleStateMessage(Message msg) {
        switch (msg.what) {
            case 301019:{
                Logger.info("InfoRejectOrUpdateActivity", "get_current_supplier_success");
                // The payload is cast without a type check, and its customer replaces the one
                // taken from the intent.
                Supplier supplier = (Supplier)msg.obj;
                customer = supplier.getSupplier();
                break;
            }
        }
    }
}
