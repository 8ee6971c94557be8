/*
 * Static string helpers: joining into builders, prefixed logging through Logger, fastjson parsing
 * after a log line, and blank checks.
 */
package support.text;

import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;

import app.main.common.util.Logger;

/**
 * Description : 字符串工具：拼接、日志拼接、空白判断.
 */
public class StringUtils {

    /**
     * 把 parts 依次接到 sb 后面，返回结果字符串.
     */
    public static String concat(StringBuilder sb, String... parts) {
        // Appends to the caller's builder and returns all of its content, including text it held
        // before. For example, sb holding "a" with parts "b" and "c" gives "abc".
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat(String prefix, long value) {
        return prefix + value;
    }

    /**
     * Returns the builder, not a String, so the caller can keep appending.
     */
    public static StringBuilder concat(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static void logInfo(String prefix, String message, String tag) {
        Logger.info(tag, prefix + message);
    }

    public static void logError(String prefix, String error, String tag) {
        Logger.error(tag, prefix + error);
    }

    /**
     * 打印日志后把 json 解析为 clazz.
     */
    public static <T> T logAndParse(String prefix, String message, String tag, String json, Class<T> clazz) {
        logInfo(prefix, message, tag);
        return JSON.parseObject(json, clazz);
    }

    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText());
    }

    /**
     * null、空串或只有空白字符.
     */
    public static boolean isBlank(String str) {
        // trim() removes only characters up to U+0020, so "  " counts as blank, but other Unicode
        // spaces do not.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
