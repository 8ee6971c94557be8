/*
 * Base class for logic objects that report results by posting a Message to every registered
 * Handler. Each handler gets its own Message from Message.obtain, so no message is shared between
 * queues. postResult and postEmptyResult only forward to sendMessage.
 */
package app.common.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 逻辑基类: 结果以 Message 的形式广播给所有挂上来的界面 Handler
 */
public abstract class BaseView {

    public Context context;

    protected String tag = getClass().getSimpleName();

    /**
     * CopyOnWriteArrayList lets handlers be added or removed while sendMessage is looping. The
     * loop sees the snapshot taken when it began.
     */
    private final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<>();

    public void init(Context context) {
        this.context = context;
    }

    public void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void sendMessage(int what, Object obj) {
        for (Handler handler : handlers) {
            handler.sendMessage(Message.obtain(handler, what, obj));
        }
    }

    public void sendEmptyMessage(int what) {
        sendMessage(what, null);
    }

    protected void postResult(int what, Object obj) {
        sendMessage(what, obj);
    }

    protected void postEmptyResult(int what) {
        sendMessage(what, null);
    }
}
