// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): not on Maven Central, and the real one signs in to Umeng's servers.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * Keeps one device token per installation (in the app's preferences) and hands it out as the registration id.
 * A message comes in only through receive (what Umeng's push service does when the server pushes one).
 */
public class PushAgent {

    private final Context context;

    private static UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public String getRegistrationId() {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /**
     * Stand-in only: a pushed message arrives; it reaches the app's handler on the main thread, as Umeng delivers it.
     */
    public void receive(final String custom) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (messageHandler != null) {
                    messageHandler.dealWithCustomMessage(context, new UMessage(custom));
                }
            }
        });
    }
}
