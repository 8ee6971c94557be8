/*
 * Pairs a Notice with the NoticeLogic that handles it, as a Task whose run defers the work to an
 * AddNoticeStep.
 */
package app.account;

import com.selrilia.customer.bean.Notice;

import app.customer.common.async.task.Task;
import app.main.customer.util.FileUtils;

public class AddNoticeTask extends Task {
    public final NoticeLogic noticeLogic;
    public final Notice notice;

    public AddNoticeTask(NoticeLogic noticeLogic, Notice notice) {
        super();
        this.noticeLogic = noticeLogic;
        this.notice = notice;
    }

    @Override
    public void run() {
        // The step receives this whole task and reads both fields from it.
        FileUtils.execute(new AddNoticeStep(this));
    }
}
