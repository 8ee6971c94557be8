/*
 * Builds a new SharedPrefsStore on each call from the application context, and falls back to the
 * passed context when getApplicationContext returns null.
 */
package app.core.common.data.prefs.factory;

import android.content.Context;

import app.core.common.data.prefs.store.SharedPrefsStore;

/**
 * Description : 取得应用的 SharedPrefsStore（同一个 SharedPreferences 文件）.
 */
public class AppComponents {

    public static SharedPrefsStore getStore(Context context) {
        Context appContext = context.getApplicationContext();
        return new SharedPrefsStore(appContext != null ? appContext : context);
    }
}
