package app.customer.view;

import com.selrilia.customer.bean.Notice;

import java.io.File;

/**
 * 通知视图
 */
public interface NoticeView {

    void setPageIndex(int pageIndex);

    void refreshNotices();

    void showNoticeTitle(String title);

    void showNoticeEmpty();

    void showNoticeContent(String content);

    void uploadNoticeAttachment(Notice notice, Integer[] array, File file);

    void markNoticesRead(Notice notice, Integer[] array);

    void hideNoticeList();
}
