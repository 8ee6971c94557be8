/*
 * Actions for notices: paging the list by time and size, loading one notice, marking it read, and
 * banners.
 */
package app.customer.view;

import com.selrilia.customer.bean.Notice;

/**
 * 通知详情视图
 */
public interface NoticeDetailView {

    void updateReadState(Notice notice);

    void getNoticeList(long time, int pageSize);

    void getNoticeDetail(String id);

    void getBanners();
}
