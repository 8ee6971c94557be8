/*
 * Watches global layout changes on the login screen to scroll the form while the soft keyboard is
 * open. It treats a visible frame whose bottom sits more than a quarter of the root height above
 * the root's bottom as an open keyboard. In that case it scrolls once so the login button and the
 * bottom view fit above it. When the keyboard closes, it scrolls back to the top. The activity's
 * scrolledForKeyboard flag carries state between layout passes.
 */
package app.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selrilia.customer.ui.LoginActivity;

public class LoginKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LoginActivity loginActivity;
    public final View scrollView;
    public final View bottomView;

    public LoginKeyboardLayoutListener(LoginActivity loginActivity, View scrollView, View bottomView) {
        this.loginActivity = loginActivity;
        this.scrollView = scrollView;
        this.bottomView = bottomView;
    }

    @Override
    public void onGlobalLayout() {
        // (1) 获取比较前的布局区域
        Rect beforeRect = new Rect();
        scrollView.getWindowVisibleDisplayFrame(beforeRect);

        // (2) 比较布局区域的高度差比原始的高度大出1/4(即可得出为键盘弹出), 需要滚动
        int screenHeight = scrollView.getRootView().getHeight();
        int heightDifference = screenHeight - beforeRect.bottom;
        // With a root height of 2000 and a visible bottom of 1200, the difference is 800, which is
        // more than 500, so the keyboard counts as open. A difference of 400 would count as
        // closed.
        if (heightDifference > (screenHeight / 4)) {

            View loginButton = loginActivity.loginButton;
            int[] location = new int[2];

            // (3) 得到要显示在可见视图中的按钮的Y坐标值
            loginButton.getLocationInWindow(location);

            // (4) 计算需要滑动的Y轴像素点值
            int swipeY = location[1] + bottomView.getHeight() - beforeRect.bottom;

            // The flag stops repeat scrolls on the many layout passes while the keyboard stays
            // open. It is only cleared in the closed branch below.
            if (!loginActivity.scrolledForKeyboard && swipeY > 0) {
                scrollView.scrollTo(0, swipeY);
                loginActivity.scrolledForKeyboard = true;
            }

        } else {
            // 键盘隐藏, 还原原来位置
            scrollView.scrollTo(0, 0);
            loginActivity.scrolledForKeyboard = false;
        }
    }

}
