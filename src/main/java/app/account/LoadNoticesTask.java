/*
 * Loads up to 50 of the current user's stored notices from the local notice table, newest first,
 * and posts them as message 601001 through the NoticeLogic it was given. The query uses that
 * logic's noticeDb and the user id held by the database.
 */
package app.account;

import android.database.Cursor;

import lib.common.util.AppUtil;

import java.util.ArrayList;

import app.customer.client.db.NoticeDatabase;
import app.main.customer.util.FileUtils;
import app.customer.common.async.task.Task;
import app.main.common.util.Logger;

public class LoadNoticesTask extends Task {
    public final NoticeLogic noticeLogic;
    /**
     * A negative value means the newest page. Otherwise it is an exclusive upper bound for paging
     * older notices.
     */
    public final long publishTime;

    public LoadNoticesTask(NoticeLogic noticeLogic, long publishTime) {
        super();
        this.noticeLogic = noticeLogic;
        this.publishTime = publishTime;
    }

    @Override
    public void run() {
        // The query is wrapped in a further task passed to FileUtils.execute rather than run
        // directly in this run().
        FileUtils.execute(new Task() {
            @Override
            public void run() {
                NoticeDatabase db = noticeLogic.noticeDb;
                ArrayList data = new ArrayList();
                Cursor cursor = null;
                try {
                    // A negative time loads the newest notices, otherwise those published before it
                    if (publishTime < 0L) {
                        cursor = db.query("NoticeTable", null, "userId = ? ",
                                new String[]{AppUtil.nonNull(db.userId)}, null, null, "publishTime desc ", "50");
                    } else {
                        // The strict less-than keeps the boundary notice out of the next page:
                        // 1000 returns only rows with times below 1000. Zero is not negative, so
                        // it takes this branch and matches only rows with a negative time.
                        cursor = db.query("NoticeTable", null, "userId = ? and publishTime < ? ",
                                new String[]{AppUtil.nonNull(db.userId), String.valueOf(publishTime)}, null, null,
                                "publishTime desc ", "50");
                    }
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            data.add(db.readNotice(cursor));
                        }
                    }
                } catch (Exception e) {
                    Logger.error("NoticeDbAdapter", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                noticeLogic.sendMessage(601001, data);
            }
        });
    }
}
