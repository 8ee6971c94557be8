/*
 * Contract for building logic objects: callers look up a logic by its interface class, and can
 * attach or detach a UI Handler on every logic it holds.
 */
package common.logic;

import android.os.Handler;

/**
 * 逻辑构建器: 按接口类查找逻辑, 并把界面的 Handler 挂到所有逻辑上
 */
public interface IPresenterBuilder {

    Object getLogicByInterfaceClass(Class<?> interfaceClass);

    void addHandlerToAllLogics(Handler handler);

    void removeHandlerToAllLogics(Handler handler);
}
