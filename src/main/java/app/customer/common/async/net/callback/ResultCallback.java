/*
 * RxJava Observer for string responses. It passes each onNext value to onSuccess and turns a
 * failure into a message string for onError(String). Subscription and completion are ignored.
 */
package app.customer.common.async.net.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Description : 接口请求结果回调，onNext 的响应体交给 onSuccess，请求失败交给 onError.
 */
public abstract class ResultCallback implements Observer<String> {

    public ResultCallback() {
    }

    /**
     * 请求成功，返回响应体.
     */
    public abstract void onSuccess(String result);

    /**
     * 请求失败的错误信息，如 "HTTP 401 ..."，默认不处理.
     */
    public void onError(String msg) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String s) {
        onSuccess(s);
    }

    @Override
    public void onError(Throwable e) {
        // Falls back to the exception's class name when there is no message. For example, a bare
        // IOException gives "java.io.IOException".
        String msg = e.getMessage();
        if (msg == null || msg.isEmpty()) {
            msg = e.getClass().getName();
        }
        onError(msg);
    }

    @Override
    public void onComplete() {
    }
}
