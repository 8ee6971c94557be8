/*
 * SQLite helper for saved search keywords, kept as one instance per application context.
 * addKeyword deletes rows with the same text and then inserts it again, so a repeated keyword gets
 * a new, larger _id. Reading is done through query with raw SQL.
 */
package app.main.customer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.main.common.util.Logger;

/**
 * 订单搜索历史: 表 SearchHistory(searchkey), 按加入先后存放, 重复的关键字移到最新
 */
public class SearchHistoryDb extends SQLiteOpenHelper {

    private static final String TAG = "SearchHistoryDbAdapter";

    private static SearchHistoryDb instance;

    private final Context context;

    private SearchHistoryDb(Context context) {
        super(context, "search_history.db", null, 1);
        this.context = context;
    }

    public static synchronized SearchHistoryDb getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The helper is rebuilt when called with a different application context.
        if (instance == null || instance.context != app) {
            instance = new SearchHistoryDb(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses ids, so ordering by _id follows the order of adding even
        // after deletions.
        db.execSQL("CREATE TABLE IF NOT EXISTS SearchHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchkey TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public boolean isInTransaction() {
        return getDatabase().inTransaction();
    }

    public void addKeyword(String keyword) {
        Logger.info(TAG, "addKeyword: " + keyword);
        SQLiteDatabase db = getDatabase();
        // Example: with a(1) and b(2) stored, adding a deletes row 1 and inserts a(3), so the
        // order becomes b, a.
        db.delete("SearchHistory", "searchkey = ?", new String[]{keyword});
        ContentValues values = new ContentValues();
        values.put("searchkey", keyword);
        db.insert("SearchHistory", null, values);
    }

    /**
     * The caller owns the returned Cursor and must close it.
     */
    public Cursor query(String sql, String[] args) {
        return getDatabase().rawQuery(sql, args);
    }
}
