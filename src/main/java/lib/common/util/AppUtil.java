/*
 * Static helpers over the app's shared preference store, plus date formatting and pickers, image
 * compression, file copying and shake hints. Every preference call fetches the store from
 * AppComponents.getStore with the given context, so no state is kept here. Login values live under
 * fixed keys, and clearLoginData removes the session ones in one call. Date text comes from a new
 * SimpleDateFormat per call in the China locale. The file helpers return null instead of throwing
 * on any failure.
 */
package lib.common.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.DatePicker;
import android.widget.Toast;

import com.selrilia.customer.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.core.common.data.prefs.factory.AppComponents;
import app.core.common.data.prefs.store.SharedPrefsStore;
import app.main.base.util.DateCallback;
import app.main.common.util.Logger;

/**
 * Description : 应用工具：登录信息与偏好设置、日期格式化与日期选择、图片文件处理、提示.
 */
public class AppUtil {

    private static final String TAG = "AppUtil";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_AUTO_LOGIN = "is_auto_login";
    private static final String KEY_USER_NAME = "username";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PHONE = "phone_number";
    private static final String KEY_VERIFY_STATUS = "verify_status";
    private static final String KEY_COMPANY_NAME = "company_name";
    /**
     * The last check time is not in SESSION_KEYS, so it survives clearLoginData.
     */
    private static final String KEY_CHECK_DATE = "check_date";

    /**
     * 登录会话的数据，重新登录时清除；account 保留，用于登录页回填帐号.
     */
    private static final String[] SESSION_KEYS = {KEY_TOKEN, KEY_AUTO_LOGIN, KEY_USER_NAME, KEY_USER_ID, KEY_PHONE,
            KEY_VERIFY_STATUS, KEY_COMPANY_NAME, "icon", "face_id_card_file_id", "reverse_id_card_file_id",
            "personalImgFileId", "idCardNO", "idCardValidFromDate", "idCardValidToDate", "yardsAddress", "yardsLat",
            "yardsLng", "union_id", "homeAddress"};

    /**
     * 日期选择器的日期文本格式.
     */
    private static final String PICKER_DATE_PATTERN = "yyyy/MM/dd";

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Upper bound in pixels that compressImage aims for on the longer side.
     */
    private static final int MAX_IMAGE_SIZE = 1280;

    /**
     * Looked up on every call rather than cached, so each helper works with whatever store the
     * given context yields.
     */
    private static SharedPrefsStore store(Context context) {
        return AppComponents.getStore(context);
    }

    // ---------------------------------------------------------------- 登录信息

    public static String getToken(Context context) {
        return store(context).getString(KEY_TOKEN);
    }

    public static void saveToken(Context context, String token) {
        store(context).put(KEY_TOKEN, token);
    }

    public static String getAccount(Context context) {
        return store(context).getString(KEY_ACCOUNT);
    }

    public static String getUserId(Context context) {
        return store(context).getString(KEY_USER_ID);
    }

    public static String getUserName(Context context) {
        return store(context).getString(KEY_USER_NAME);
    }

    public static String getUserPhone(Context context) {
        return store(context).getString(KEY_PHONE);
    }

    public static String getCompanyName(Context context) {
        return store(context).getString(KEY_COMPANY_NAME);
    }

    public static int getVerifyStatus(Context context) {
        // Read through the store's getInt, so a status that was never saved gives that method's
        // default.
        return store(context).getInt(KEY_VERIFY_STATUS);
    }

    public static void saveStatus(Context context, int verifyStatus) {
        store(context).put(KEY_VERIFY_STATUS, verifyStatus);
    }

    public static void saveUserInfo(Context context, Map<String, Object> info) {
        // All entries go into a single editor and one apply commits them, so the values become
        // visible together and the disk write happens asynchronously. SharedPrefsStore.putValue
        // handles each value's type.
        SharedPreferences.Editor editor = store(context).preferences.edit();
        for (Map.Entry<String, Object> entry : info.entrySet()) {
            SharedPrefsStore.putValue(editor, entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static void clearLoginData(Context context) {
        // Removes every session key in one call. Keys outside SESSION_KEYS, such as check_date and
        // values saved through putValue, are kept.
        store(context).remove(SESSION_KEYS);
    }

    public static void setLoginState(Context context, boolean login) {
        store(context).put(KEY_AUTO_LOGIN, login);
    }

    public static void setLastCheckTime(Context context, long time) {
        store(context).put(KEY_CHECK_DATE, time);
    }

    // ---------------------------------------------------------------- 偏好设置

    public static void putValue(Context context, String key, Object value) {
        store(context).put(key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        store(context).put(key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return store(context).getBoolean(key);
    }

    public static void saveString(Context context, String key, String value) {
        store(context).put(key, value);
    }

    public static String readString(Context context, String key) {
        return store(context).getString(key);
    }

    public static String nonNull(String value) {
        // Maps null to an empty string, so the value can be shown or concatenated without a
        // literal "null".
        return value == null ? "" : value;
    }

    // ---------------------------------------------------------------- 日期

    private static String format(long time, String pattern) {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // callers. The device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(Long time) {
        // A null timestamp gives an empty string instead of an unboxing exception.
        return time == null ? "" : format(time, DATE_PATTERN);
    }

    /**
     * 订单日期 yyyy-MM-dd HH:mm:ss 只显示日期，无法解析时返回空串.
     */
    public static String formatOrderDate(String orderDate) {
        if (TextUtils.isEmpty(orderDate)) {
            return "";
        }
        try {
            // The text must match yyyy-MM-dd HH:mm:ss from its start, so text holding only a date
            // fails to parse and yields an empty string.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(orderDate);
            return date == null ? "" : format(date.getTime(), DATE_PATTERN);
        } catch (ParseException e) {
            Logger.warn(TAG, "formatOrderDate: " + orderDate);
            return "";
        }
    }

    public static String formatTime(Long time, String pattern) {
        return time == null ? "" : format(time, pattern);
    }

    public static String formatDisplayDate(long time) {
        return format(time, DATE_PATTERN);
    }

    /**
     * 短信签名使用的时间戳 yyyyMMddHHmmss.
     */
    public static String formatTimestamp(long time) {
        return format(time, "yyyyMMddHHmmss");
    }

    public static String getCurrentDate(Context context) {
        return format(System.currentTimeMillis(), DATE_PATTERN);
    }

    /**
     * 显示日期选择框，可选日期限制在 min 与 max 之间（为 null 时不限制）.
     */
    public static void showDatePicker(Context context, Calendar selected, final DateCallback callback,
                                      Calendar min, Calendar max) {
        // Working on a copy leaves the caller's Calendar untouched; with no selection the picker
        // opens on today.
        final Calendar calendar = Calendar.getInstance();
        if (selected != null) {
            calendar.setTimeInMillis(selected.getTimeInMillis());
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day are replaced, so the time of day comes from the copy.
                // The picker's zero-based month matches Calendar's.
                calendar.set(year, month, dayOfMonth);
                if (callback != null) {
                    // The callback gets the date as yyyy/MM/dd text together with the Calendar
                    // itself; picking day 5 of the third month gives text ending in /03/05.
                    callback.onDateSelected(format(calendar.getTimeInMillis(), PICKER_DATE_PATTERN), calendar);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (max != null) {
            dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        }
        if (min != null) {
            dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        }
        dialog.show();
    }

    /**
     * 以 yyyy/MM/dd 文本为初始日期显示日期选择框，文本为空或无法解析时为今天.
     */
    public static void showDatePickerFromText(Context context, String currentText, DateCallback callback,
                                              Calendar min, Calendar max) {
        Calendar selected = null;
        if (!TextUtils.isEmpty(currentText)) {
            try {
                // The text must be in the same yyyy/MM/dd form the picker's callback produces, so
                // a value it produced can reopen the picker on that day. A parse failure is only
                // logged.
                Date date = new SimpleDateFormat(PICKER_DATE_PATTERN, Locale.CHINA).parse(currentText);
                if (date != null) {
                    selected = Calendar.getInstance();
                    selected.setTime(date);
                }
            } catch (ParseException e) {
                Logger.warn(TAG, "showDatePickerFromText: " + currentText);
            }
        }
        showDatePicker(context, selected, callback, min, max);
    }

    // ---------------------------------------------------------------- 文件

    /**
     * 压缩图片：按比例缩小到最长边不超过 1280，以 JPEG 保存到 dst，失败时返回 null.
     */
    public static File compressImage(String src, String dst) {
        // A missing source returns null without touching dst.
        if (TextUtils.isEmpty(src) || !new File(src).exists()) {
            Logger.warn(TAG, "compressImage src not exists: " + src);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels, to choose the
        // sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int sampleSize = 1;
        // The sample size doubles until the longer side divided by it is at most 1280. A 4000x3000
        // image goes 1 → 2 (2000) → 4 (1000), so it is decoded at about 1000x750. If the bounds
        // could not be read, the sides are -1, the loop never runs and the full decode below
        // decides the outcome.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIZE) {
            sampleSize *= 2;
        }
        // Fresh options clear inJustDecodeBounds, so this pass returns real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            Logger.warn(TAG, "compressImage decode failed: " + src);
            return null;
        }
        File out = new File(dst);
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            // The image is written as JPEG at quality 80, and a false return from compress makes
            // the method return null.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                return null;
            }
            os.flush();
            return out;
        } catch (IOException e) {
            Logger.error(TAG, "compressImage", e);
            return null;
        } finally {
            // Runs on every path, including the successful return, so the stream is closed and the
            // bitmap's pixels released after writing.
            closeQuietly(os);
            bitmap.recycle();
        }
    }

    /**
     * 复制文件到 dst，失败时返回 null.
     */
    public static File copyFile(String src, String dst) {
        if (TextUtils.isEmpty(src) || !new File(src).exists()) {
            Logger.warn(TAG, "copyFile src not exists: " + src);
            return null;
        }
        File out = new File(dst);
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(src);
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read reports the end of the stream with -1.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return out;
        } catch (IOException e) {
            Logger.error(TAG, "copyFile", e);
            return null;
        } finally {
            // Each stream is closed separately, so a failure closing the input does not stop the
            // output from closing.
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close errors are only logged, because the result of the copy or compression was
                // already decided.
                closeable.close();
            } catch (IOException e) {
                Logger.warn(TAG, "close: " + e.getMessage());
            }
        }
    }

    // ---------------------------------------------------------------- 提示

    /**
     * 提示先勾选同意协议，并抖动协议区域.
     */
    public static void showAgreementTip(View view) {
        if (view == null) {
            return;
        }
        Toast.makeText(view.getContext(), R.string.agreement_tip, Toast.LENGTH_SHORT).show();
        shake(view);
    }

    /**
     * 抖动出错的区域以提示用户.
     */
    public static void highlightError(View view) {
        if (view == null) {
            return;
        }
        shake(view);
    }

    private static void shake(View view) {
        // Moves the view from 0 to 10 px along x. CycleInterpolator(3) turns that into three
        // back-and-forth swings between -10 and +10 px within 400 ms, ending where it started.
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(3));
        animation.setDuration(400);
        view.startAnimation(animation);
    }
}
