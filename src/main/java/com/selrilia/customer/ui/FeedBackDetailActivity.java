/*
 * Shows one feedback entry and its reply. init reads an id from the "data" extra and asks
 * NoticeView for the details; handleStateMessage fills the two text views when the result arrives,
 * or shows the returned message as a toast.
 */
package com.selrilia.customer.ui;

import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.FeedBack;

import app.customer.view.NoticeView;
import app.main.common.util.ToastUtil;
import app.permission.PermissionBaseActivity;

/**
 * 反馈详情: 反馈内容和回复
 */
public class FeedBackDetailActivity extends PermissionBaseActivity {

    public TextView feedbackText;

    public TextView replyText;

    public NoticeView feedbackLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    public void initLogics() {
        feedbackLogic = (NoticeView) getLogicByInterfaceClass(NoticeView.class);
    }

    @Override
    public void init() {
        ActionBarCommon actionBar = findViewById(R.id.actionbar);
        actionBar.setTitleText(R.string.t_feedback);
        actionBar.setOnLeftClickBack(this);

        feedbackText = findViewById(R.id.tv_feedback_title);
        replyText = findViewById(R.id.tv_replay_content);

        String replyId = getIntent().getStringExtra("data");
        // With an empty or missing id no request is made and the two text views are never filled.
        if (!TextUtils.isEmpty(replyId)) {
            feedbackLogic.getFeedbackDetail(replyId);
        }
    }

    @Override
    public void handleStateMessage(Message msg) {
        switch (msg.what) {
            case 901003:
                // A null payload leaves the views untouched; otherwise the payload must be a
                // FeedBack for the cast to succeed.
                if (msg.obj != null) {
                    FeedBack feedBack = (FeedBack) msg.obj;
                    feedbackText.setText(feedBack.getContent());
                    replyText.setText(feedBack.getReplyContent());
                }
                break;
            case 901004:
                // The payload is used directly as the toast text, so it must be a String.
                if (msg.obj != null) {
                    ToastUtil.show(this, (String) msg.obj, Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }
}
