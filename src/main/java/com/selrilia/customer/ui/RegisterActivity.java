package com.selrilia.customer.ui;

import app.permission.PermissionBaseActivity;

/**
 * Placeholder so that the screens naming it compile; its own issue fills it.
 */
public class RegisterActivity extends PermissionBaseActivity {

    @Override
    public boolean needSetContentView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void init() {
    }
}
