/*
 * Static helpers shared across the app. applySchedulers moves network work off the main thread.
 * execute runs background work on one daemon thread, so submitted tasks run one at a time in
 * order. isNetworkAvailable uses the context saved by init, or the one from AppHolder before init.
 * getPath resolves a file or content Uri to a readable path and copies content into the cache
 * directory when no real file backs it. encodeSign and signMsgCode build the SMS-code signature,
 * and formatAmount fixes amounts to two decimals.
 */
package app.main.customer.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.selrilia.customer.bean.BeforeGetMsgV2;

import app.customer.AppHolder;
import app.main.common.util.Logger;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.common.util.AppUtil;

/**
 * Description : 工具方法：Rx 线程切换、后台任务、网络状态、软键盘、Uri 路径、短信签名、金额格式.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 后台任务按提交顺序在一个线程上执行.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "customer-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static Context appContext;

    /**
     * 保存 Application Context（同意隐私协议后调用）.
     */
    public static void init(Context context) {
        // Only the application context is kept, so the static field never refers to an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * 请求在 io 线程执行，结果回到主线程.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // Apply with compose: the subscription runs on the io pool and downstream callbacks run on
        // the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 在后台线程执行任务.
     */
    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /**
     * 网络是否可用.
     */
    public static boolean isNetworkAvailable() {
        // Before init, falls back to the Application held by AppHolder. With neither context
        // available, it reports no network.
        Context context = appContext != null ? appContext : AppHolder.getInstance().application;
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only an active network that is connected counts. For example, with no active network,
        // getActiveNetworkInfo returns null and the result is false.
        return info != null && info.isConnected();
    }

    /**
     * 隐藏软键盘.
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            // Uses the decor view's window token, so the caller does not need to know which view
            // has focus.
            im.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Uri（file、content）转为文件路径；content 取不到 _data 时复制到 cacheDir.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path; for example, "/data/x.jpg" is returned
        // unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, such as http, gives null.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Query failures are logged, and the method falls through to copying.
            Logger.warn(TAG, "query _data failed: " + e.getMessage());
        }
        // The _data path is used only if that file exists. Otherwise the content is copied.
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            Logger.warn(TAG, "query display name failed: " + e.getMessage());
        }
        if (name == null || name.isEmpty()) {
            // Without a display name, the file is named uri_ followed by the current milliseconds.
            name = "uri_" + System.currentTimeMillis();
        }
        // getName keeps only the last segment, so a name like "a/b.jpg" becomes "b.jpg" inside
        // cacheDir. An existing cache file with that name is overwritten.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1. Any IO or runtime failure is logged and
            // gives null.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "copy uri failed: " + e.getMessage());
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取短信验证码的签名：source 的 UTF-8 字节做 MD5，32 位小写十六进制.
     * source = type + phoneNumber + "1.4.0" + codeId [+ 时间戳]（ChangePhoneActivity）.
     */
    public static String encodeSign(String source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns each byte into 0..255, and %02x pads it to two digits;
                // for example, -1 → "ff" and 10 → "0a". The 16 MD5 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this path is not expected
            // in practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 获取短信验证码请求(getMsgCodeV2)的签名, 与 ChangePhoneActivity 相同: 业务类型 + 手机号 + "1.4.0" + codeId,
     * isDat 为 1 时再加当前时间.
     */
    public static String signMsgCode(String businessType, String phoneNumber, BeforeGetMsgV2 before) {
        // For example, type "2", phone "555" and codeId "c9" give "25551.4.0c9".
        String source = businessType + phoneNumber + "1.4.0" + before.getCodeId();
        // Only an isDat of exactly 1 appends the formatted current time. Any other value signs
        // without it.
        if (before.getIsDat() == 1) {
            source += AppUtil.formatTimestamp(System.currentTimeMillis());
        }
        return encodeSign(source);
    }

    /**
     * 金额显示两位小数；不是数字时原样返回.
     */
    public static String formatAmount(String amount) {
        try {
            // Rounds HALF_UP: "12.345" → "12.35", " 7 " → "7.00", "1e3" → "1000.00"; toPlainString
            // avoids exponent form. Only NumberFormatException is caught, so a null amount throws
            // NullPointerException.
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
