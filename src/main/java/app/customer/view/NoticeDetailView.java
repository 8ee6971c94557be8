package app.customer.view;

import com.selrilia.customer.bean.Notice;

/**
 * 通知详情视图
 */
public interface NoticeDetailView {

    void showNoticeDetail(Notice notice);

    void updateDownloadProgress(long id, int progress);

    void showNoticeMessage(String msgCode);

    void onNoticeLoaded();
}
