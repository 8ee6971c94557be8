/*
 * Lists the user's unsigned agreements fetched through NoticeView, or a no-agreements notice when
 * there are none. onResume asks for them again on every resume, so the list refreshes after
 * returning from another screen. handleStateMessage rebinds the list from each reply.
 */
package com.selrilia.customer.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.AgreementSign;

import app.main.common.util.Logger;
import app.customer.view.NoticeView;
import app.listener.AgreementToSignListener;
import app.bankcard.adapter.SignAgreementAdapter;
import app.permission.PermissionBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class AgreementToSignActivity extends PermissionBaseActivity {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public SignAgreementAdapter unsignedAdapter;
    public NoticeView agreementLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_to_sign;
    }

    @Override
    public void initLogics() {
        agreementLogic = (NoticeView) getLogicByInterfaceClass(NoticeView.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        Logger.d("AgreementToSignActivity", "init()");
        ActionBarCommon common = findViewById(R.id.actionbar);
        common.setTitleText(R.string.sign_agreement);
        common.setOnLeftClickBack(this);
        recyclerView = findViewById(R.id.lv_sign);
        emptyView = findViewById(R.id.tv_notice);
        emptyView.setText(R.string.no_agreements);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the query while agreementLogic has not been set by initLogics.
        if(agreementLogic != null) {
            agreementLogic.queryUnsignedAgreements();
        }
    }

    @Override
    public void handleStateMessage(Message msg) {
        // The loading dialog is closed for every message, whatever its code.
        closeLoading();
        switch (msg.what) {
            case 401003:
                Logger.d("AgreementToSignActivity", "query_unsigned_agreements_success");
                if(msg.obj instanceof AgreementSign[]){
                    AgreementSign[] result = (AgreementSign[]) msg.obj;
                    if (result.length > 0) {
                        // Each non-empty reply builds a fresh adapter and listener, and the
                        // listener gets the raw result array.
                        unsignedAdapter = new SignAgreementAdapter(this, Arrays.asList(result),
                                new AgreementToSignListener(this, result));
                        if (recyclerView != null){
                            recyclerView.setAdapter(unsignedAdapter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        }

                        emptyView.setVisibility(View.GONE);
                    }else {
                        // On an empty reply, any earlier adapter is emptied in place and
                        // refreshed, so rows from a previous resume disappear.
                        if (unsignedAdapter != null){
                            unsignedAdapter.signs.clear();
                            unsignedAdapter.signs.addAll(new ArrayList<>(0));
                            unsignedAdapter.notifyDataSetChanged();
                        }
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A reply that is not an AgreementSign array shows the empty notice but leaves
                    // any previous rows in the adapter.
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 401004:
                // A failed query only logs. The current rows and the empty view are left as they
                // were.
                Logger.w("AgreementToSignActivity", "query_unsigned_agreements_fail");
                break;
        }
    }
}
