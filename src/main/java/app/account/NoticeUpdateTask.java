/*
 * Writes one notice's changed business status away from the caller: run schedules a second task
 * through FileUtils.execute, which updates the notice in the logic's database and then sends
 * 601011 with it.
 */
package app.account;

import com.selrilia.customer.bean.Notice;

import app.customer.common.async.task.Task;
import app.main.customer.util.FileUtils;

/**
 * Description : 通知更新任务
 */

public class NoticeUpdateTask extends Task
{
    public final Notice notice;

    public final CustomerLogic logic;

    public NoticeUpdateTask(CustomerLogic logic, Notice notice)
    {
        this.logic = logic;
        this.notice = notice;
    }

    @Override
    public void run()
    {
        FileUtils.execute(new Task()
        {
            @Override
            public void run()
            {
                logic.database.updateNotice(notice);
                logic.sendMessage(601011, notice);
            }
        });
    }
}
