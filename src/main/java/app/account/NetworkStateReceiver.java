/*
 * Receives a broadcast and forwards the current connectivity to NoticeLogic as message 101002 when
 * a network is available, or 101001 otherwise. The intent's contents are never read.
 */
package app.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.main.customer.util.FileUtils;

/**
 * 网络状态变化: 有网络 101002, 无网络 101001
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public final NoticeLogic noticeLogic;

    public NetworkStateReceiver(NoticeLogic noticeLogic) {
        this.noticeLogic = noticeLogic;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        noticeLogic.sendMessage(FileUtils.isNetworkAvailable() ? 101002 : 101001, null);
    }
}
