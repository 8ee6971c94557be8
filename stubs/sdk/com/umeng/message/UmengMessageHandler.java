// Stand-in for the Umeng push SDK's message handler (com.umeng.message.UmengMessageHandler): the app overrides it to receive pushed messages.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Receives the messages PushAgent delivers; the app overrides dealWithCustomMessage.
 */
public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
