package app.account;

import app.customer.common.async.task.Task;

/**
 * Stores the notice, marks it read on the server and reports it.
 */
public class AddNoticeStep extends Task {
    public final AddNoticeTask task;

    public AddNoticeStep(AddNoticeTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        task.noticeLogic.noticeDb.saveNotice(task.notice);
        // Saves locally before the asynchronous server call, so 601007 goes out before the server
        // answers.
        NoticeLogic.markNoticeAsRead(task.noticeLogic, task.notice.getId());
        task.noticeLogic.sendMessage(601007, task.notice);
    }
}
