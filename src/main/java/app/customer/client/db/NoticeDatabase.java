/*
 * SQLite helper for one table of notices stored per user, with a single shared instance. Every row
 * is keyed by notice id plus the user id in the userId field. That field is read at construction
 * and read again whenever any preference in the app store changes. Writes, updates and deletes all
 * use its current value. readNotice turns the cursor's current row back into a Notice.
 */
package app.customer.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrilia.customer.bean.Notice;

import java.util.List;

import app.core.common.data.prefs.factory.AppComponents;
import app.main.common.util.Logger;
import lib.common.util.AppUtil;

/**
 * 本地通知表 NoticeTable: 每个用户的通知 (id + userId 唯一), 离线时显示
 */
public class NoticeDatabase extends SQLiteOpenHelper {

    private static final String TAG = "NoticeDbAdapter";

    private static final String TABLE = "NoticeTable";

    private static NoticeDatabase instance;

    public final Context context;

    /**
     * 当前登录用户, 随登录信息变化
     */
    public String userId;

    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly. The callback
     * ignores the key, so any change in the store triggers a fresh read of the user id.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener userListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    userId = AppUtil.getUserId(context);
                }
            };

    private NoticeDatabase(Context context) {
        super(context, "notice.db", null, 1);
        this.context = context;
        this.userId = AppUtil.getUserId(context);
        AppComponents.getStore(context).preferences.registerOnSharedPreferenceChangeListener(userListener);
    }

    /**
     * Keys on the application context when there is one. A call with a different context replaces
     * the shared instance with a new helper.
     */
    public static synchronized NoticeDatabase getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new NoticeDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Composite primary key (id, userId): the same notice id can exist once per user, and
        // CONFLICT_REPLACE inserts overwrite that user's row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id TEXT, userId TEXT, title TEXT, content TEXT,"
                + " fileId TEXT, link TEXT, noticeType INTEGER, publishTime INTEGER, isRead TEXT, extras TEXT,"
                + " businessStatus INTEGER, businessStatusShow TEXT, PRIMARY KEY (id, userId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        // Opens the database on first use, which runs onCreate for a new file. The caller owns the
        // returned cursor and must close it.
        return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Reads the row the cursor is positioned on and does not move the cursor. The cursor must
     * contain every column named here, because getColumnIndex returns -1 for a missing one. userId
     * is not copied into the Notice.
     */
    public Notice readNotice(Cursor cursor) {
        Notice notice = new Notice();
        notice.setId(cursor.getString(cursor.getColumnIndex("id")));
        notice.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        notice.setContent(cursor.getString(cursor.getColumnIndex("content")));
        notice.setFileId(cursor.getString(cursor.getColumnIndex("fileId")));
        notice.setLink(cursor.getString(cursor.getColumnIndex("link")));
        int type = cursor.getColumnIndex("noticeType");
        // isNull keeps SQL NULL as a null Integer, where getInt alone would give 0. publishTime
        // has no such check, so a NULL publishTime reads as 0.
        notice.setNoticeType(cursor.isNull(type) ? null : cursor.getInt(type));
        notice.setPublishTime(cursor.getLong(cursor.getColumnIndex("publishTime")));
        notice.setIsRead(cursor.getString(cursor.getColumnIndex("isRead")));
        notice.setExtras(cursor.getString(cursor.getColumnIndex("extras")));
        int status = cursor.getColumnIndex("businessStatus");
        notice.setBusinessStatus(cursor.isNull(status) ? null : cursor.getInt(status));
        notice.setBusinessStatusShow(cursor.getString(cursor.getColumnIndex("businessStatusShow")));
        return notice;
    }

    public void saveNotice(Notice notice) {
        if (notice == null) {
            return;
        }
        // A null notice is ignored. Otherwise the row for this id and the current user is inserted
        // or fully replaced.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values(notice), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveNotices(List<Notice> notices) {
        if (notices == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // All rows commit together. If any insert throws, including for a null element, the
        // exception is logged, setTransactionSuccessful is skipped, and endTransaction rolls back
        // every row of this batch.
        db.beginTransaction();
        try {
            for (Notice notice : notices) {
                db.insertWithOnConflict(TABLE, null, values(notice), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            db.endTransaction();
        }
    }

    public void updateNotice(Notice notice) {
        // Matches on id and the current userId, so a notice saved under another user is not
        // touched. All columns are rewritten from the notice.
        getWritableDatabase().update(TABLE, values(notice), "id = ? and userId = ? ",
                new String[]{notice.getId(), AppUtil.nonNull(userId)});
    }

    public void deleteNotice(String id) {
        Logger.info(TAG, "deleteNotice id = " + id);
        getWritableDatabase().delete(TABLE, "id = ? and userId = ? ", new String[]{id, AppUtil.nonNull(userId)});
    }

    private ContentValues values(Notice notice) {
        ContentValues values = new ContentValues();
        values.put("id", notice.getId());
        // userId always comes from the field, not from the Notice. Null Integer getters store SQL
        // NULL.
        values.put("userId", AppUtil.nonNull(userId));
        values.put("title", notice.getTitle());
        values.put("content", notice.getContent());
        values.put("fileId", notice.getFileId());
        values.put("link", notice.getLink());
        values.put("noticeType", notice.getNoticeType());
        values.put("publishTime", notice.getPublishTime());
        values.put("isRead", notice.getIsRead());
        values.put("extras", notice.getExtras());
        values.put("businessStatus", notice.getBusinessStatus());
        values.put("businessStatusShow", notice.getBusinessStatusShow());
        return values;
    }
}
