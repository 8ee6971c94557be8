/*
 * Implements the order view's operations: remote calls for order lists, order details, factory
 * lists and new orders, plus search-history keywords kept in a local SQLite table. Each remote
 * call builds its parameters and adds the token and user id read from context. It applies
 * FileUtils.applySchedulers and reports back through a numbered message carrying either the
 * payload or an error text. History operations run as Tasks through FileUtils.execute and end by
 * sending 801001 or 801002. Only init assigns historyDb and context, and every other method reads
 * one of them, so init has to run before the rest.
 */
package app.account;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import lib.common.util.AppUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrilia.customer.bean.FactoryListRsp;
import com.selrilia.customer.bean.Order;
import com.selrilia.customer.bean.OrderRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.customer.api.ApiFactory;
import app.customer.view.BaseCustomerView;
import app.customer.view.OrderView;
import app.main.customer.db.SearchHistoryDb;
import app.main.customer.util.FileUtils;
import app.customer.common.async.task.Task;
import app.customer.common.async.net.callback.ResultCallback;
import app.main.common.util.Logger;

public class OrderLogic extends BaseCustomerView implements OrderView {

    public SearchHistoryDb historyDb;

    public interface OrderListCallback { }

    @Override
    public void init(Context context) {
        this.context = context;

        historyDb = SearchHistoryDb.getInstance(context);
    }

    @Override
    public void searchOrders(final String lastId, final int pageSize, final String search) {
        Logger.info("OrderLogic", "[searchOrders] lastId = " + lastId);

        Map<String, Object> params = new HashMap<>();
        // An empty or null lastId leaves out the "id" key entirely; pageSize and search are always
        // put, search even when null.
        if (!TextUtils.isEmpty(lastId)) {
            params.put("id", lastId);
        }
        params.put("pageSize", pageSize);
        params.put("search", search);
        ApiFactory.createMallApi()
                .getOrderList(AppUtil.getToken(context), AppUtil.getUserId(context), params)
                .compose(FileUtils.applySchedulers())
                .subscribe(new OrderListHandler(this, new OrderListCallback() {
                }));
    }

    @Override
    public void clearSearchHistory() {
        FileUtils.execute(new Task() {
            @Override
            public void run() {
                // joins an already open transaction instead of starting a nested one
                SQLiteDatabase database = historyDb.getDatabase();
                if (!historyDb.isInTransaction()) {
                    database.beginTransaction();
                    // The finally block runs endTransaction even if delete throws, and because
                    // setTransactionSuccessful was then never reached, the delete is rolled back.
                    try {
                        database.delete("SearchHistory", null, null);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } else {
                    database.delete("SearchHistory", null, null);
                }
                // 801002 follows the clear whether or not a transaction was already open, the same
                // code addSearchKeyword sends after adding.
                sendEmptyMessage(801002);
            }
        });
    }

    @Override
    public void getOrderDetail(String id) {
        Logger.info("OrderLogic", "[getOrderDetail] id = " + id);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ApiFactory.createMallApi()
                .getOrderDetail(AppUtil.getToken(context), AppUtil.getUserId(context), params)
                .compose(FileUtils.applySchedulers())
                .subscribe(new ResultCallback() {
                    @Override public void onError(String error) {
                        Logger.info("OrderLogic", "[getOrderDetail] " + error);
                        if (!handleUnauthorized(error)) {
                            sendMessage(701008, error);
                        }
                    }

                    @Override public void onSuccess(String json) {
                        OrderRsp rsp = JSON.parseObject(json, OrderRsp.class);
                        Logger.info("OrderLogic", "[getOrderDetail] " + rsp.getMsg());
                        // Only code "0" is success, and then just the data object is sent as
                        // 701007, not the whole response as in OrderListHandler.
                        if (!"0".equalsIgnoreCase(rsp.getCode())) {
                            sendMessage(701008, rsp.getMsg());
                            return;
                        }
                        sendMessage(701007, rsp.getData());
                    }
                });
    }


    @Override
    public void addSearchKeyword(final String keyword) {
        FileUtils.execute(new Task() {
            @Override
            public void run() {
                // Storing and notifying run in the same Task, so 801002 is sent only after
                // addKeyword returns.
                historyDb.addKeyword(keyword);
                sendEmptyMessage(801002);
            }
        });
    }

    @Override
    public void loadSearchHistory() {
        FileUtils.execute(new Task() {
            @Override
            public void run() {
                Cursor cursor = null;
                ArrayList<String> keys = new ArrayList<>();
                try {
                    cursor = historyDb.query("select * from SearchHistory", null);
                    if (cursor != null) {
                        // newest entries first
                        while (cursor.moveToNext()) {
                            // Inserting each row at index 0 reverses query order: rows read as a,
                            // b, c end up as [c, b, a].
                            keys.add(0, cursor.getString(cursor.getColumnIndex("searchkey")));
                        }
                    }
                } catch (Exception e) {
                    // Failures are logged and swallowed; any keys read before the error are still
                    // sent.
                    Logger.error("SearchHistoryDbAdapter", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // 801001 is sent even when the query fails or returns no rows, in which case the
                // list is empty.
                sendMessage(801001, keys);
            }
        });
    }

    @Override
    public void getFactoryList() {
        Logger.info("OrderLogic", "[getFactoryList]");
        ApiFactory.createMallApi()
                .queryFactoryList(AppUtil.getToken(context), AppUtil.getUserId(context))
                .compose(FileUtils.applySchedulers())
                .subscribe(new ResultCallback() {
                    @Override public void onError(String error) {
                        Logger.info("OrderLogic", "[getFactoryList] " + error);
                        if (!handleUnauthorized(error)) {
                            sendMessage(701012, error);
                        }
                    }

                    @Override public void onSuccess(String json) {
                        FactoryListRsp rsp = JSON.parseObject(json, FactoryListRsp.class);
                        Logger.info("OrderLogic", "[getFactoryList] " + rsp.getMsg());
                        if (!"0".equalsIgnoreCase(rsp.getCode())) {
                            sendMessage(701012, rsp.getMsg());
                            return;
                        }

                        // Factory data goes out as 701011; transport errors not handled as
                        // unauthorized and non-zero codes go out as 701012.
                        sendMessage(701011, rsp.getData());
                    }
                });
    }

    /**
     * 新增订单
     */
    @Override
    public void addNewOrder(final Order order, int isContinue) {
        Logger.info("OrderLogic", "[addNewOrder]");
        // The order bean is converted to a JSONObject so it nests under "order" next to
        // "isContinue" in one request body.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(order);
        JSONObject params = new JSONObject();
        params.put("order", jsonObject);
        params.put("isContinue", isContinue);
        ApiFactory.createMallApi()
                .addOrder(AppUtil.getToken(context), AppUtil.getUserId(context), params)
                .compose(FileUtils.applySchedulers())
                .subscribe(new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        Logger.info("OrderLogic", "[addNewOrder] " + error);
                        if (!handleUnauthorized(error)) {
                            sendMessage(701014, error);
                        }
                    }

                    @Override
                    public void onSuccess(String json) {
                        OrderRsp rsp = JSON.parseObject(json, OrderRsp.class);
                        Logger.info("OrderLogic", "[addNewOrder] " + rsp.getMsg());
                        // Code "120404" is tested before the generic non-zero check, so it gets
                        // its own message 701015 with a Bundle holding the submitted order and the
                        // server message, instead of the 701014 error.
                        if ("120404".equalsIgnoreCase(rsp.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order", order);
                            bundle.putString("msg", rsp.getMsg());
                            sendMessage(701015, bundle);
                            return;
                        }
                        if (!"0".equalsIgnoreCase(rsp.getCode())) {
                            sendMessage(701014, rsp.getMsg());
                            return;
                        }

                        sendMessage(701013, rsp.getData());
                    }
                });
    }
}
