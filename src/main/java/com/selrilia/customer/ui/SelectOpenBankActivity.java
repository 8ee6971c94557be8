/*
 * Lets the user search for an opening bank by name and return the chosen one. The OpenBank passed
 * in under "data" serves as the query. init shows its name in the search box, and each edit writes
 * the new name into it and asks the CustomerView logic for matching banks. handleStateMessage
 * loads the reply into OpenBankAdapter or toasts the error text. The right action-bar button
 * returns the selected row under "selected_data" with RESULT_OK.
 */
package com.selrilia.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.OpenBank;

import app.core.base.ui.actionbar.listener.ActionBarClickListener;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.customer.view.CustomerView;
import app.bankcard.adapter.OpenBankAdapter;
import app.permission.PermissionBaseActivity;

import java.util.List;

/**
 * 选择开户银行
 *
 */
public class SelectOpenBankActivity extends PermissionBaseActivity {
    /** 银行列表 */
    public RecyclerView recyclerView;

    public OpenBankAdapter bankAdapter;

    public ActionBarCommon actionBar;

    /** 开户银行 */
    public List<OpenBank> banks;

    /** 没有数据时显示view */
    public TextView emptyView;

    /** 开户银行输入框 */
    public EditText searchEditText;

    /** 清空输入的按钮 */
    public ImageView clearButton;

    /** 客户逻辑 */
    public CustomerView bankLogic;

    /** 选中的开户银行 */
    public OpenBank selectedBank;

    @Override
    public int getLayoutId() {
        return 2131427400;
    }

    @Override
    public void initLogics() {
        // init and the text watcher both call bankLogic, so it must be set before init.
        bankLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void handleStateMessage(Message msg) {
        // On 201018 the adapter data is always replaced, even with null when no list came back, so
        // rows from an earlier query are cleared. The empty view shows for a null or empty list.
        // On 201019, a non-null message object is shown as a short toast.
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 201018:
                Logger.info("customer_SelectOpenBankActivity", "GET_FACTORY_SUCCESS");
                if (msg.obj != null) {
                    banks = (List<OpenBank>) msg.obj;
                    bankAdapter.setDataForAdapter(banks);
                    if (banks.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    banks = null;
                    bankAdapter.setDataForAdapter(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 201019:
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
        Intent intent = getIntent();
        // selectedBank is used in init and the listeners without a null check, so the caller must
        // supply an OpenBank under "data".
        selectedBank = (OpenBank) intent.getSerializableExtra("data");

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
                OpenBank pickedBank = null;
                // Only a position inside the adapter's current rows yields a result; otherwise the
                // tap does nothing and the screen stays open.
                if (bankAdapter.selectedPosition >= 0 && bankAdapter.selectedPosition < bankAdapter.getItemCount()) {
                    pickedBank = bankAdapter.banks.get(bankAdapter.selectedPosition);
                }
                if (pickedBank != null) {
                    Intent intent = getIntent();
                    intent.putExtra("selected_data", pickedBank);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        actionBar.setTitleText(2131689939);

        // 初始化view
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        bankAdapter = new OpenBankAdapter(this);
        recyclerView.setAdapter(bankAdapter);

        // 无数据时的view
        emptyView = findViewById(R.id.tv_empty_view);
        emptyView.setText(2131689814);

        // 输入开户银行
        searchEditText = findViewById(R.id.ev_bankname);
        // This setText runs before the TextWatcher is attached, so it sends no query; the
        // getOpenBank call at the end of init makes the first one.
        searchEditText.setText(selectedBank.getBankName());
        searchEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != inputManager) {
                    // 显示输入键盘
                    searchEditText.requestFocus();
                    inputManager.showSoftInput(searchEditText, 0);
                }
            }
        });
        // onTextChanged toggles the clear button, and afterTextChanged sends a query on every
        // edit, including each keystroke. clearButton is looked up after this watcher is
        // registered, but it is only read on later edits, by which time it is set.
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes the OpenBank received from the intent, so its bank name always follows
                // the text last typed.
                selectedBank.setBankName(s.toString());
                bankLogic.getOpenBank(selectedBank);
            }
        });

        // 清空输入的银行
        clearButton = findViewById(R.id.iv_clear_bankname);
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                selectedBank.setBankName("");
                bankLogic.getOpenBank(selectedBank);
            }
        });

        // First query, using the name passed in; the reply arrives in handleStateMessage as 201018
        // or 201019.
        bankLogic.getOpenBank(selectedBank);
    }
}
