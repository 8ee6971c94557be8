package app.customer.view;

import android.content.Context;

import app.common.base.BaseHelper;

/**
 * @Description: customer 模块助手类
 */
public class CustomerHelper extends BaseHelper {

    public CustomerHelper(Context context) {
        super(context);
    }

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
