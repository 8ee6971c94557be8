/*
 * Lazily creates one shared holder under a class-wide lock; callers set and read its public
 * application field.
 */
package app.customer;

import android.app.Application;

/**
 * @Description: app基础信息持有者,单例
 *
 */
public class AppHolder {

    public static AppHolder instance;

    public static synchronized AppHolder getInstance() {
        if (instance == null) {
            instance = new AppHolder();
        }
        return instance;
    }

    public Application application;

}
