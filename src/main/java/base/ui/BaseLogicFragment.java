/*
 * Base fragment that uses the host activities' static logic builder, so an activity must have
 * created it before this fragment's view is built. onCreateView inflates the layout, calls
 * initPresenter, registers the handler with all logics, then runs initView, initData and onRefresh
 * in that order. Logic results arrive through the handler and are forwarded to handleMessage.
 * onDestroy unregisters the handler and drops its pending messages.
 */
package base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 碎片基类: 布局, 逻辑的获取与结果分发; 逻辑构建器由宿主界面创建
 */
public abstract class BaseLogicFragment extends Fragment {

    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseLogicFragment.this.handleMessage(msg);
        }
    };

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public void initView(View root) {
    }

    public void initData() {
    }

    public void handleMessage(Message msg) {
    }

    public void handleOtherMessage(Message msg) {
    }

    /**
     * 宿主界面发来的消息
     */
    public void onMessage(Message msg) {
    }

    public void onRefresh() {
    }

    public Object getPresenter(Class<?> interfaceClass) {
        return BaseLogicActivity.builder.getLogicByInterfaceClass(interfaceClass);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initPresenter();
        BaseLogicActivity.builder.addHandlerToAllLogics(handler);
        initView(root);
        initData();
        onRefresh();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseLogicActivity.builder.removeHandlerToAllLogics(handler);
        handler.removeCallbacksAndMessages(null);
    }
}
