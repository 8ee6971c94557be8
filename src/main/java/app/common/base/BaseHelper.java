/*
 * Registry from interface class names to logic objects, filled by a subclass's init. Callers look
 * logics up by their interface class. Handlers are added to or removed from every registered logic
 * in registration order.
 */
package app.common.base;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

import common.logic.IPresenterBuilder;

/**
 * 逻辑注册表: 接口类名 -> 逻辑实例, 子类在 init 中注册
 */
public class BaseHelper implements IPresenterBuilder {

    protected static volatile BaseHelper instance;

    private final Map<String, BaseView> logics = new LinkedHashMap<>();

    /**
     * init runs inside this constructor, so a subclass's own instance fields are still unset when
     * its init runs.
     */
    public BaseHelper(Context context) {
        init(context.getApplicationContext());
    }

    protected void init(Context context) {
    }

    /**
     * The logic is initialized before it is stored. Registering the same interface again replaces
     * the old logic but keeps its original position in the map.
     */
    protected void register(Class<?> interfaceClass, BaseView logic, Context context) {
        logic.init(context);
        logics.put(interfaceClass.getName(), logic);
    }

    @Override
    public Object getLogicByInterfaceClass(Class<?> interfaceClass) {
        // Returns null for an interface that was never registered.
        return logics.get(interfaceClass.getName());
    }

    @Override
    public void addHandlerToAllLogics(Handler handler) {
        for (BaseView logic : logics.values()) {
            logic.addHandler(handler);
        }
    }

    @Override
    public void removeHandlerToAllLogics(Handler handler) {
        for (BaseView logic : logics.values()) {
            logic.removeHandler(handler);
        }
    }
}
