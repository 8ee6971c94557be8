/*
 * Keeps the user's notices in step between the server, a local NoticeDatabase and listeners that
 * receive numeric messages. init(context) must run first: it stores the context and database and
 * registers a connectivity receiver and a push message handler. The network calls read the token
 * and user id from that context. Server lists come through getNoticeFromServer, whose callback
 * decides what to store and which codes to send. getNoticeList falls back to LoadNoticesTask when
 * no network is available. handleNotifyMessage either deletes a cancelled notice or fetches with
 * searchType 1 from the newest stored time. markNoticeAsRead sends read state to the server.
 */
package app.account;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import lib.common.util.AppUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrilia.customer.bean.BannerListRsp;
import com.selrilia.customer.bean.Notice;
import com.selrilia.customer.bean.NoticeListRsp;
import com.selrilia.customer.bean.NoticeRsp;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;

import app.customer.api.ApiFactory;
import app.customer.view.BaseCustomerView;
import app.customer.view.NoticeDetailView;
import app.customer.client.db.NoticeDatabase;
import app.main.customer.util.FileUtils;
import app.customer.common.async.net.callback.ResultCallback;
import app.main.common.util.Logger;

public class NoticeLogic extends BaseCustomerView
        implements NoticeDetailView {

    /**
     * Created on the first getInstance call. getInstance is synchronized, so concurrent first
     * calls share one instance.
     */
    public static NoticeLogic instance;
    /**
     * Set only by init. Every database path in this class dereferences it, so it must not be used
     * before init.
     */
    public NoticeDatabase noticeDb;

    public static synchronized NoticeLogic getInstance() {
        if (instance == null) {
            instance = new NoticeLogic();
        }
        return instance;
    }

    public interface NoticeCallback {
        void onNoticesLoaded(List<Notice> data);
        void onError(String error);
    }

    /**
     * map is forwarded unchanged as the query parameters. callback may be null, and then results
     * are only logged. A code other than "0" (compared ignoring case) goes to onError with the
     * server message. Success passes the data as it is, which may be null.
     */
    public final void getNoticeFromServer(HashMap map, final NoticeCallback callback) {
        Logger.debug("NoticeLogic", "getNoticeFormServer");
        ApiFactory.createMallApi().queryCurrentUserNotices(AppUtil.getToken(context), AppUtil.getUserId(context), map)
                .compose(FileUtils.applySchedulers())
                .subscribe(new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        Logger.error("NoticeLogic", "[getNoticeFormServer] " + error);
                        if (handleUnauthorized(error)) {
                            return;
                        }
                        // An error that handleUnauthorized takes never reaches the callback.
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        NoticeListRsp rsp = JSON.parseObject(result, NoticeListRsp.class);
                        Logger.debug("NoticeLogic", "[getNoticeFormServer] " + rsp.getMsg());
                        if (!"0".equalsIgnoreCase(rsp.getCode())) {
                            if (callback != null) {
                                callback.onError(rsp.getMsg());
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onNoticesLoaded(rsp.getData());
                        }
                    }
                });
    }

    @Override
    public void getBanners() {
        ApiFactory.createMallApi().getBanners(AppUtil.getToken(context), AppUtil.getUserId(context))
                .compose(FileUtils.applySchedulers())
                .subscribe(new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        Logger.error("NoticeLogic", "[getNoticeDetail] " + error);
                        if (handleUnauthorized(error)) {
                            return;
                        }
                        sendMessage(601017, error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        BannerListRsp rsp = JSON.parseObject(result, BannerListRsp.class);
                        Logger.debug("NoticeLogic", "[getNoticeDetail] " + rsp.getMsg());
                        if (!"0".equalsIgnoreCase(rsp.getCode())) {
                            sendMessage(601017, rsp.getMsg());
                        } else {
                            sendMessage(601016, rsp.getData());
                        }
                    }
                });
    }

    @Override
    public void getNoticeDetail(String id) {
        Logger.debug("NoticeLogic", "[getNoticeDetail] id = " + id);
        HashMap map = new HashMap();
        map.put("id", id);
        ApiFactory.createMallApi().queryNoticeDetail(AppUtil.getToken(context), AppUtil.getUserId(context), map)
                .compose(FileUtils.applySchedulers())
                .subscribe(new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        Logger.error("NoticeLogic", "[getNoticeDetail] " + error);
                        if (handleUnauthorized(error)) {
                            return;
                        }
                        sendMessage(601004, error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        NoticeRsp rsp = JSON.parseObject(result, NoticeRsp.class);
                        Logger.debug("NoticeLogic", "[getNoticeDetail] " + rsp.getMsg());
                        if (!"0".equalsIgnoreCase(rsp.getCode())) {
                            sendMessage(601004, rsp.getMsg());
                        } else {
                            sendMessage(601003, rsp.getData());
                        }
                    }
                });
    }

    @Override
    public void init(Context context) {
        this.context = context;
        this.noticeDb = NoticeDatabase.getInstance(context);
        context.registerReceiver(new NetworkStateReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        PushAgent.getInstance(context).setMessageHandler(new NoticeMessageHandler(this));
    }

    public void handleNotifyMessage(final String msg) {
        Logger.debug("NoticeLogic", "newNotifyMessageArrived : " + msg);
        // A null or empty message skips the action check and goes straight to the fetch below.
        if (TextUtils.isEmpty(msg) == false) {
            JSONObject obj = JSON.parseObject(msg);
            String action = obj.getString("action");
            // A cancel only deletes the local copy and sends 601005 with the id. No fetch follows.
            // Any other action, or none, falls through to the fetch.
            if ("cancel".equalsIgnoreCase(action)) {
                Logger.info("NoticeLogic", "newNotifyMessageArrived action = cancel");
                String id = obj.getString("noticeId");
                noticeDb.deleteNotice(id);
                sendMessage(601005, id);
                return;
            }
        }
        // Publish time of the newest stored notice of the user, -1 if none
        String[] args = {AppUtil.nonNull(noticeDb.userId)};
        long time = -1;
        Cursor cursor = null;
        try {
            // The limit "1" returns at most one row, so the loop sets time no more than once.
            cursor = noticeDb.query("NoticeTable", null, "userId = ? ", args, null, null, "publishTime desc ", "1");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    time = cursor.getLong(cursor.getColumnIndex("publishTime"));
                }
            }
        } catch (Exception e) {
            Logger.error("NoticeDbAdapter", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        HashMap map = new HashMap();
        map.put("pageSize", 50);
        map.put("searchType", 1);
        // A time that is not positive leaves out publishTime, so the query is not bound by time.
        // This covers -1 (nothing stored) and 0.
        if (time > 0) {
            map.put("publishTime", time);
        }
        Logger.debug("NoticeLogic", "newNotifyMessageArrived : getNoticeFormServer");
        getNoticeFromServer(map, new NoticeCallback() {
            @Override
            public void onNoticesLoaded(List<Notice> data) {
                // The notices are saved before any message is sent, so listeners that read the
                // database see them.
                noticeDb.saveNotices(data);
                sendMessage(601006, data);
                // Walks the list from the last item to the first. A null list starts i at -1 and
                // skips the loop. Only types 4, 2, 3 and 7 get an extra message. For [type 3, type
                // 4], 601006 goes first, then 601012 for the type-4 notice, then 601014 for the
                // type-3 notice.
                for (int i = data == null ? -1 : data.size() - 1; i >=0 ; --i) {
                    Notice notice = data.get(i);
                    if (notice.getNoticeType() == 4) {
                        Logger.debug("NoticeLogic", "info review");
                        sendMessage(601012, notice);
                    } else if (notice.getNoticeType() == 2) {
                        Logger.debug("NoticeLogic", "new agreement");
                        sendMessage(601013, notice);
                    } else if (notice.getNoticeType() == 3) {
                        Logger.debug("NoticeLogic", "new order");
                        sendMessage(601014, notice);
                    } else if (notice.getNoticeType() == 7) {
                        Logger.debug("NoticeLogic", "new co banked card");
                        sendMessage(601015, notice);
                    }
                }
            }
            @Override
            public void onError(String error) {
                Logger.error("NoticeLogic", "newNotifyMessageArrived onError = " + error);
            }
        });
    }

    @Override
    public void getNoticeList(long time, int pageSize) {
        if (FileUtils.isNetworkAvailable()) {
            HashMap map = new HashMap();
            map.put("pageSize", pageSize);
            map.put("searchType", 0);
            if (time > 0) {
                map.put("publishTime", time);
            }
            getNoticeFromServer(map, new NoticeCallback() {
                @Override
                public void onNoticesLoaded(List<Notice> data) {
                    if (data != null) {
                        int count = data.size();
                        Logger.debug("NoticeLogic", "[getNoticeList] list.size() " + count);
                        for (int i = 0; i < count; ++i) {
                            Notice notice = data.get(i);
                            // Stored copy of the same notice, if any
                            Notice localNotice = null;
                            Cursor cursor = null;
                            try {
                                // Looks up the stored copy of this notice for the current user. If
                                // more than one row matched, the last one read wins.
                                cursor = noticeDb.query("NoticeTable", null, "id = ?  and userId = ? ",
                                        new String[]{notice.getId(), AppUtil.nonNull(noticeDb.userId)},
                                        null, null, null, null);
                                if (cursor != null) {
                                    while (cursor.moveToNext()) {
                                        localNotice = noticeDb.readNotice(cursor);
                                    }
                                }
                            } catch (Exception e) {
                                Logger.error("NoticeDbAdapter", e);
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // If the server copy is unread but the stored copy is read, the local
                            // flag is copied onto the server notice before the list is saved. The
                            // read is also sent to the server again.
                            if (localNotice != null && !notice.isRead() && localNotice.isRead()) {
                                notice.setIsRead(localNotice.getIsRead());
                                markNoticeAsRead(NoticeLogic.this, notice.getId());
                            }
                        }
                    }
                    // Saving and 601001 run even when data is null. 601001 is the same code
                    // LoadNoticesTask sends, so listeners get one message whether the list came
                    // online or offline.
                    noticeDb.saveNotices(data);
                    sendMessage(601001, data);
                }

                @Override
                public void onError(String error) {
                    Logger.error("NoticeLogic", "[getNoticeList] " + error);
                    // Not reached for errors that handleUnauthorized takes, because
                    // getNoticeFromServer returns before calling back.
                    sendMessage(601002, error);
                }
            });
        } else {
            Logger.debug("NoticeLogic", "getNoticeFormDB");
            // time is passed as given, so a negative value loads the newest stored page and a
            // positive one loads the page before it.
            FileUtils.execute(
                    new LoadNoticesTask(this, time));
        }
    }

    @Override
    public void updateReadState(Notice notice) {
        // The work is handed to FileUtils.execute as an AddNoticeTask built from this instance and
        // the notice.
        FileUtils.execute(
                new AddNoticeTask(this, notice));
    }

    /**
     * Static and takes the instance explicitly, so AddNoticeStep and the list merge above can both
     * call it. The server reply is handled by ReadStateCallback.
     */
    public static void markNoticeAsRead(NoticeLogic noticeLogic, String id) {
        HashMap map = new HashMap();
        map.put("id", id);
        ApiFactory.createMallApi().readNotice(AppUtil.getToken(noticeLogic.context),
                        AppUtil.getUserId(noticeLogic.context), map)
                .compose(FileUtils.applySchedulers())
                .subscribe(new ReadStateCallback(noticeLogic));
    }
}
