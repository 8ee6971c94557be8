/*
 * Toast helpers that build and show a toast immediately. The three resource-id methods are
 * identical and use the short duration. Only the text overload takes a duration. Toast.makeText
 * needs a thread with a Looper.
 */
package app.main.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Description : Toast 提示工具.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showResource(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
