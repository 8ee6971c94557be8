/*
 * Lazy singleton built with double-checked locking on a volatile field. getHeaders returns a fresh
 * empty map each time, so one caller's additions never reach another caller.
 */
package base.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : H5 页面请求头. 每次返回新的 HashMap，调用方再放入 Authorization 和 Qhc-PId.
 */
public class HeaderProvider {

    private static volatile HeaderProvider instance;

    public static HeaderProvider getInstance() {
        if (instance == null) {
            synchronized (HeaderProvider.class) {
                if (instance == null) {
                    instance = new HeaderProvider();
                }
            }
        }
        return instance;
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }
}
