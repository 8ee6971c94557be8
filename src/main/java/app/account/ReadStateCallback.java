/*
 * Logs the result of an updateReadState request under the NoticeLogic tag, and passes errors on to
 * the NoticeLogic given at construction.
 */
package app.account;

import app.customer.common.async.net.callback.ResultCallback;
import app.main.common.util.Logger;

public class ReadStateCallback extends ResultCallback {

    public final NoticeLogic noticeLogic;

    public ReadStateCallback(NoticeLogic noticeLogic) {
        this.noticeLogic = noticeLogic;
    }

    @Override
    public void onError(String error) {
        Logger.error("NoticeLogic", "[updateReadState] " + error);
        // Every error string is handed to handleUnauthorized after logging, whatever its content;
        // success only logs the response.
        noticeLogic.handleUnauthorized(error);
    }

    @Override
    public void onSuccess(String response) {
        Logger.info("NoticeLogic", "[updateReadState] " + response);
    }
}
