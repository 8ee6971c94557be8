// Stand-in for Aliyun's face verification SDK (com.aliyun.aliyunface.api.ZIMFacade): not on Maven Central, and the real one needs the camera, native liveness libraries and Aliyun's server.
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

/**
 * No camera session: verify answers the outcome set with setNextOutcome (once), else "cancelled" (1003),
 * the answer of a user who leaves the camera screen.
 */
public class ZIMFacade {

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_CANCELLED = 1003;

    private static int nextCode = CODE_CANCELLED;

    /**
     * The code the next verify answers (1000 success, 1001 failed, 1003 cancelled, 2002 limit, 2003 info error).
     */
    public static synchronized void setNextOutcome(int code) {
        nextCode = code;
    }

    private static synchronized int takeOutcome() {
        int code = nextCode;
        nextCode = CODE_CANCELLED;
        return code;
    }

    public static void install(Context context) {
        // nothing to load: no native libraries in the stand-in
    }

    /**
     * The device meta info the verification server needs to create a certifyId, as a JSON object.
     */
    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        meta.put("deviceType", "android");
        meta.put("deviceModel", Build.MODEL);
        meta.put("osVersion", Build.VERSION.RELEASE);
        meta.put("appName", context.getPackageName());
        meta.put("zimVer", "stand-in");
        return meta.toJSONString();
    }

    /**
     * Answers on the main thread, as the SDK does when its camera screen closes.
     */
    public void verify(String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        // certifyId and useMsgBox are ignored here; Aliyun's SDK runs its camera check for the
        // given certifyId.
        final int code = takeOutcome();
        new Handler(Looper.getMainLooper()).post(() -> {
            ZIMResponse response = new ZIMResponse();
            response.code = code;
            response.reason = code == CODE_SUCCESS ? "Z5120" : "Z1008";
            response.msg = code == CODE_SUCCESS ? "认证通过" : code == CODE_CANCELLED ? "用户取消" : "认证未通过";
            callback.response(response);
        });
    }
}
