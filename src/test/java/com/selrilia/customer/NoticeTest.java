/*
 * Tests of Home's notice tab and the screens its rows open, against the CustomerServer from
 * Backend.fresh() with an account signed in before each test. openNotices builds a visible Home,
 * selects the notice tab and waits until the adapter holds the expected number of rows. row
 * scrolls the list to a position and waits for its view holder, because rows are bound only once
 * laid out. The tests cover paging and refresh, offline display, row taps by notice type, pushes
 * that add or cancel notices, and a detail screen opened without its notice.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrilia.customer.bean.BannerData;
import com.selrilia.customer.bean.Customer;
import com.selrilia.customer.bean.Notice;
import com.selrilia.customer.ui.FeedBackActivity;
import com.selrilia.customer.ui.FeedBackDetailActivity;
import com.selrilia.customer.ui.HomeActivity;
import com.selrilia.customer.ui.InfoRejectOrUpdateActivity;
import com.selrilia.customer.ui.NoticeDetailActivity;
import com.selrilia.customer.ui.h5.H5Activity;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.main.customer.util.FileUtils;
import app.mine.NoticeFragment;
import stubs.server.CustomerServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private CustomerServer server;
    private String phone;
    /**
     * Set by each openNotices call to the newest Home; tests read started intents from it.
     */
    private HomeActivity home;

    @Before
    public void start() {
        server = Backend.fresh();
        server.addAccount(phone = Backend.newPhone(), "pass31", "张三");
        Backend.signIn(phone, "pass31");
    }

    /** Opens Home's notice tab and waits for its first page. */
    private NoticeFragment openNotices(int rows) {
        // visible() attaches the window, which the RecyclerView needs to lay out and create view
        // holders.
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.findViewById(R.id.tab_notice).performClick();
        NoticeFragment tab = (NoticeFragment) home.fragments[HomeActivity.TAB_NOTICE];
        // The count is the first page only: with 25 notices the first test waits for 20.
        Backend.await(() -> tab.noticeAdapter.getDataCount() == rows);
        return tab;
    }

    private static List<Notice> rows(NoticeFragment tab) {
        return tab.noticeAdapter.notices;
    }

    private static View row(NoticeFragment tab, int position) {
        RecyclerView list = tab.recyclerView;
        list.scrollToPosition(position);
        // Off-screen positions such as 19 or 24 get a holder only after the scroll is laid out,
        // hence the wait.
        Backend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void noticesShowNewestFirstLoadOlderOnScrollAndRefreshPicksUpANewOne() {
        // Adds notices 通知1 to 通知25, the last added being the newest.
        for (int i = 1; i <= 25; i++) {
            server.addNotice(phone, 1, "通知" + i, "内容" + i, null);
        }
        NoticeFragment tab = openNotices(20);
        // Newest first: position 0 is 通知25 and position 19 is 25 minus 19, 通知6.
        assertEquals("通知25", title(row(tab, 0)));
        assertEquals("通知6", title(row(tab, 19)));

        // Scrolling far past the end loads the next page, whose 5 rows bring the list to 25 with
        // 通知1 last.
        tab.recyclerView.scrollBy(0, 100000);
        Backend.await(() -> rows(tab).size() == 25);
        assertEquals("通知1", title(row(tab, 24)));

        server.addNotice(phone, 1, "新通知", "刚发布", null);
        tab.refreshLayout.autoRefresh();
        // The refresh starts from posted work on the main looper; idling it lets the refresh begin
        // before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The refresh replaces the list with the first page again: 20 rows headed by the new
        // notice, not 26.
        Backend.await(() -> rows(tab).size() == 20 && "新通知".equals(rows(tab).get(0).getTitle()));
        assertEquals("新通知", title(row(tab, 0)));

        assertEquals(View.VISIBLE, tab.mAdBanner.getVisibility());
        BannerData banner = tab.mAdBanner.banners.get(0);
        // The banner handler is called directly with the first banner; the H5 screen must get its
        // URL as web_url.
        tab.mAdBanner.OnBannerClick(banner, 0);
        Intent h5 = shadowOf(home).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals(banner.getUrl(), h5.getStringExtra("web_url"));
    }

    @Test
    public void withoutNetworkTheStoredNoticesStillShow() {
        server.addNotice(phone, 1, "旧通知", "内容", null);
        server.addNotice(phone, 1, "已存通知", "内容", null);
        NoticeFragment online = openNotices(2);
        // Added after the first load, so only a new fetch could show it; offline the count must
        // stay 2.
        server.addNotice(phone, 1, "未取到的通知", "内容", null);

        // the device loses its network (the app reads the state through the context the privacy consent hands on)
        Context app = RuntimeEnvironment.getApplication();
        // FileUtils.appContext is static state shared by all tests, so it is put back in the
        // finally block.
        Context before = FileUtils.appContext;
        FileUtils.init(app);
        try {
            // A null active network makes the device offline; the broadcast tells registered
            // receivers about the change.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The already open tab showing its error view proves the loss of network was noticed.
            Backend.await(() -> online.networkErrorView.getVisibility() == View.VISIBLE);

            // A second Home opened offline still lists the two stored notices, newest first.
            NoticeFragment tab = openNotices(2);
            assertEquals("已存通知", title(row(tab, 0)));
            assertEquals("旧通知", title(row(tab, 1)));
        } finally {
            FileUtils.appContext = before;
        }
    }

    @Test
    public void aTypeOneNoticeShowsItsDetailAndIsMarkedReadAlsoOnTheServer() {
        String id = server.addNotice(phone, 1, "停业通知", "春节停业三天", null);
        NoticeFragment tab = openNotices(1);
        View row = row(tab, 0);
        // iv_status is shown while the notice is unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_status).getVisibility());

        row.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        assertEquals("春节停业三天", ((TextView) detail.findViewById(R.id.notice_content)).getText().toString());

        // Marking read on the server happens asynchronously after the tap, and isRead comes back
        // as the string "true".
        Backend.await(() -> "true".equals(server.notices(phone).get(0).getString("isRead")));
        Backend.await(() -> row(tab, 0).findViewById(R.id.iv_status).getVisibility() == View.GONE);
        // Confirms the notice marked read is the one added.
        assertEquals(id, server.notices(phone).get(0).getString("id"));
    }

    @Test
    public void aReviewNoticeOpensTheRejectScreenOnTheFirstTap() {
        server.setVerifyStatus(phone, CustomerServer.VERIFY_REJECTED, "IDCARD");
        // The rejected status is set after the sign-in in the @Before method, and the test signs
        // in again before opening Home.
        Backend.signIn(phone, "pass31");
        NoticeFragment tab = openNotices(1);
        Backend.await(() -> tab.supplier != null); // the profile that Mine's tab asks for at Home's start
        row(tab, 0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(InfoRejectOrUpdateActivity.class.getName(), open.getComponent().getClassName());
        // The reject screen gets a Customer whose reason came from the server.
        assertEquals("IDCARD", ((Customer) open.getSerializableExtra("data")).getRejectedReason());
    }

    @Test
    public void aVersionNoticeChecksForAnUpdateAndSaysWhenTheAppIsUpToDate() {
        server.addNotice(phone, 6, "新版本", "请检查更新", null);
        NoticeFragment tab = openNotices(1);
        row(tab, 0).performClick();
        // Tapping a type 6 notice checks for an update and reports the app as latest.
        Backend.await(() -> home.getString(R.string.update_is_latest).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTypeFiveNoticeOpensTheFeedbackReply() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("送货时间太早");
        feedback.findViewById(R.id.feedback_message).performClick();
        // The feedback screen finishes once sending is done, so the feedback exists before the
        // reply is added.
        Backend.await(feedback::isFinishing);
        // The reply goes to the first feedback stored for this phone.
        server.replyFeedback(server.feedbacks(phone).get(0).getString("id"), "已调整为九点后");

        // The reply produces the only notice in the list.
        NoticeFragment tab = openNotices(1);
        row(tab, 0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedBackDetailActivity.class.getName(), open.getComponent().getClassName());
        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, open).setup().get();
        TextView reply = detail.findViewById(R.id.tv_replay_content);
        // The detail screen loads the reply asynchronously.
        Backend.await(() -> reply.getText().length() > 0);
        assertEquals("已调整为九点后", reply.getText().toString());
        assertEquals("送货时间太早", ((TextView) detail.findViewById(R.id.tv_feedback_title)).getText().toString());
    }

    @Test
    public void aPushedNoticeAppearsAtTheTopAndACancelledOneGoes() {
        server.addNotice(phone, 1, "旧通知", "内容", null);
        NoticeFragment tab = openNotices(1);
        // The notice must exist on the server before the push names its id.
        String id = server.addNotice(phone, 3, "新订单", "您有新订单", "{\"orderId\":\"9\"}");
        PushAgent.getInstance(home).receive("{\"action\":\"add\",\"noticeId\":\"" + id + "\"}");
        // An add push puts the notice at the top of the list.
        Backend.await(() -> rows(tab).size() == 2);
        assertEquals("新订单", title(row(tab, 0)));

        // A cancel push for the same id removes that row.
        PushAgent.getInstance(home).receive("{\"action\":\"cancel\",\"noticeId\":\"" + id + "\"}");
        Backend.await(() -> rows(tab).size() == 1);
        assertEquals("旧通知", title(row(tab, 0)));
    }

    @Test
    public void anAgreementNoticeWhoseAgreementIsGoneSaysSoAndIsNotMarkedCancelled() {
        // signIds names an agreement the server does not hold.
        server.addNotice(phone, 2, "协议签约通知", "甲公司邀请您签署供货协议", "{\"signIds\":\"999999\"}");
        NoticeFragment tab = openNotices(1);
        row(tab, 0).performClick();
        Backend.await(() -> home.getString(R.string.data_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the error the notice's business status stays null and clickLocked is released, so
        // the row can be tapped again.
        assertNull(rows(tab).get(0).getBusinessStatus());
        assertFalse(tab.clickLocked);
    }

    @Test
    public void aNoticeScreenOpenedWithoutItsNoticeShowsNothing() {
        // An Intent with no extras.
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, new Intent()).setup().get();
        assertEquals("", ((TextView) detail.findViewById(R.id.notice_content)).getText().toString());
    }
}
