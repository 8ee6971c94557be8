/*
 * Shows an order's detail on three pages (detail, weight, payment) in a pager that stays in step
 * with a group of radio-button tabs. init reads the order from the intent extra "data", fills the
 * adapter, wires the two listeners and requests the order detail by id from orderLogic. Choosing a
 * page checks the radio button at the same index, and checking a button moves the pager to that
 * index. A 701007 state message replaces the stored order. onDestroy detaches the listener and
 * removes the three fragments from the fragment manager.
 */
package com.selrilia.customer.ui;

import android.os.Message;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.module.base.ui.adapter.FragmentAdapter;
import app.main.common.util.Logger;
import app.customer.view.OrderView;
import app.permission.PermissionBaseActivity;
import app.mine.OrderDetailFragment;
import app.mine.OrderPaymentFragment;
import app.mine.OrderWeightFragment;
import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.Order;
import com.selrilia.framework.ui.view.BasicViewPager;

public class OrderDetailActivity extends PermissionBaseActivity {
    public ActionBarCommon actionBar;

    public OrderView orderLogic;

    /**
     * view页
     */
    public BasicViewPager viewPager;

    public RadioGroup tabGroup;

    public Order order;

    public FragmentAdapter pagerAdapter;

    /**
     * The page index is used directly as a child index of tabGroup, so the tab children must be
     * RadioButtons in the same order as the fragments added in init.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            ((RadioButton)tabGroup.getChildAt(position)).setChecked(true);
        }
    };

    /**
     * Looks for the index of the checked child. For example, if the third child is checked, page 2
     * is shown with no animation. The checkedId is -1 when the check is cleared; it matches no
     * child, so nothing changes. The resulting onPageSelected re-checks the same button, which is
     * already checked, so the two listeners do not loop.
     */
    public RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getId() == checkedId) {
                    viewPager.setCurrentItem(i, false);
                    return;
                }
            }
        }
    };
    @Override
    public void handleStateMessage(Message msg) {
        switch (msg.what) {
            // This only stores the new order; nothing on screen is refreshed here. Other codes are
            // ignored.
            case 701007:
                if (msg.obj != null) {
                    order = (Order) msg.obj;
                }
                break;
        }
    }

    @Override
    public void init() {
        if (getIntent() == null) {
            Logger.info("customer_OrderDetailActivity", "init.： getIntent() == null");
            finish();
            return;
        }
        // The order is used without a null check when the detail request is sent below, so the
        // "data" extra must be present.
        order = (Order) getIntent().getSerializableExtra("data");

        actionBar = findViewById(R.id.action_bar);
        actionBar.setTitleText(R.string.order_detail_title);
        actionBar.setOnLeftClickBack(this);

        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new OrderDetailFragment());
        pagerAdapter.fragments.add(new OrderWeightFragment());
        pagerAdapter.fragments.add(new OrderPaymentFragment());
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 3 and only three pages, every fragment is kept alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(3);

        tabGroup = findViewById(R.id.tab_order_detail);
        tabGroup.setOnCheckedChangeListener(tabCheckListener);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // orderLogic must already be set by initLogics at this point.
        orderLogic.getOrderDetail(order.getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initLogics() {
        orderLogic = (OrderView)getLogicByInterfaceClass(OrderView.class);
    }

    @Override
    public void onDestroy() {
        viewPager.removeOnPageChangeListener(pageChangeListener);
        // Removes each adapter fragment from the fragment manager so none stays attached after the
        // activity is gone. commitNowAllowingStateLoss applies the removal at once, even if the
        // state has already been saved.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        for(int i = 0; i < pagerAdapter.getCount(); i++) {
            trans.remove(pagerAdapter.getItem(i));
        }
        trans.commitNowAllowingStateLoss();
        // Both fields are cleared only after the fragments have been removed, because the loop
        // above needs pagerAdapter.
        viewPager = null;
        pagerAdapter = null;
        super.onDestroy();
    }
}
