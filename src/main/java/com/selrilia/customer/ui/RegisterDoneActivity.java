/*
 * In init, finds the done icon, grows and fades it in over one second, and hands the end of the
 * animation to RegisterDoneAnimationListener, which receives this activity.
 */
package com.selrilia.customer.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.selrilia.customer.R;

import app.listener.RegisterDoneAnimationListener;
import app.permission.PermissionBaseActivity;

/**
 * 入驻资料提交完成: 播放完成动画后进入首页
 */
public class RegisterDoneActivity extends PermissionBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_done;
    }

    @Override
    public void init() {
        View doneIcon = findViewById(R.id.iv_register_done);
        AnimatorSet animatorSet = new AnimatorSet();
        // Scale X, scale Y and alpha all run from 0 to 1 together, so the icon starts invisible at
        // zero size and reaches full size and opacity at the same moment.
        animatorSet.playTogether(ObjectAnimator.ofFloat(doneIcon, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(doneIcon, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(doneIcon, "alpha", 0f, 1f));
        // Set on the AnimatorSet, the duration applies to every child animator, so all three take
        // 1000 ms.
        animatorSet.setDuration(1000L);
        animatorSet.addListener(new RegisterDoneAnimationListener(this));
        animatorSet.start();
    }
}
