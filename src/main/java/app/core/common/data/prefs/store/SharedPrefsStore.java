/*
 * Wraps one private SharedPreferences file. Getters read from getAll() and convert loosely, so a
 * value stored with another type gives a converted result instead of a ClassCastException. Writes
 * go through apply: they are visible in memory at once and reach disk asynchronously. putValue
 * picks the typed put from the runtime type, and callers can also use it to batch writes on their
 * own editor.
 */
package app.core.common.data.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description : 应用唯一的 SharedPreferences 存储，所有键都保存在同一个文件中.
 */
public class SharedPrefsStore {

    public static final String PREFS_NAME = "selrilia_customer";

    public SharedPreferences preferences;

    public SharedPrefsStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A missing key gives false. A non-boolean value is parsed from its text, so the string
        // "TRUE" gives true and the integer 1 gives false.
        Object value = preferences.getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    /**
     * 读取字符串，其它类型的值转为字符串，没有时返回空串.
     */
    public String getString(String key) {
        Object value = preferences.getAll().get(key);
        // A stored int 5 comes back as "5".
        return value == null ? "" : String.valueOf(value);
    }

    public int getInt(String key) {
        Object value = preferences.getAll().get(key);
        // Number covers Long and Float, which are truncated by intValue; 3.9f gives 3. Text is
        // trimmed and parsed, so " 42 " gives 42 and "1.5" or "abc" gives 0.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 按值的类型保存，null 时删除该键.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        putValue(editor, key, value);
        editor.apply();
    }

    /**
     * All removals share one editor and a single apply.
     */
    public void remove(String... keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as text, so 1.5 becomes "1.5", and getInt
            // later returns 0 for it.
            editor.putString(key, String.valueOf(value));
        }
    }
}
