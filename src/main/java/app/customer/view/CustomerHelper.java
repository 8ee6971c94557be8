/*
 * Binds each customer view interface to a logic object through BaseHelper.register and hands out
 * one shared helper built by double-checked locking.
 */
package app.customer.view;

import android.content.Context;

import app.account.AccountLogic;
import app.account.CustomerLogic;
import app.account.FileLogic;
import app.account.OrderLogic;
import app.account.NoticeLogic;
import app.common.base.BaseHelper;
import app.update.UpdateAction;
import app.update.UpdateLogic;

/**
 * @Description: customer 模块助手类
 */
public class CustomerHelper extends BaseHelper {

    public CustomerHelper(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        register(CustomerView.class, new AccountLogic(), context);
        register(FileView.class, new FileLogic(), context);
        register(NoticeView.class, new CustomerLogic(), context);
        // The only binding that reuses NoticeLogic's shared instance; every other view gets a
        // freshly created logic object.
        register(NoticeDetailView.class, NoticeLogic.getInstance(), context);
        register(OrderView.class, new OrderLogic(), context);
        register(UpdateAction.class, new UpdateLogic(), context);
    }

    /**
     * The context from the first call builds the helper, and later calls return that helper while
     * ignoring their own context.
     */
    public static BaseHelper obtain(Context context) {
        if (instance == null) {
            synchronized (CustomerHelper.class) {//同步修饰符，避免多次创建
                if (instance == null) {
                    instance = new CustomerHelper(context);
                }
            }
        }
        return instance;
    }
}
