/*
 * Passes the custom payload string of each Umeng push message, unchanged, to a NoticeLogic after
 * logging it.
 */
package app.account;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import app.main.common.util.Logger;

/**
 * 友盟推送的自定义消息交给通知逻辑处理
 */
public class NoticeMessageHandler extends UmengMessageHandler {

    public final NoticeLogic noticeLogic;

    public NoticeMessageHandler(NoticeLogic noticeLogic) {
        this.noticeLogic = noticeLogic;
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        // msg.custom is the message's custom text, and handleNotifyMessage receives it as is.
        Logger.debug("NoticeLogic", "dealWithCustomMessage : " + msg.custom);
        noticeLogic.handleNotifyMessage(msg.custom);
    }
}
