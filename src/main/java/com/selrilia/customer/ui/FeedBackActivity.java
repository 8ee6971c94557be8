/*
 * Collects feedback text of at most 200 characters, counted after trimming, and sends it through
 * the NoticeView logic. The text watcher shows a live count of the trimmed length and switches the
 * input to the error colour above 200. The submit handler rejects empty or oversized text.
 * handleStateMessage closes the screen on 901001 and shows the server text on 901002.
 */
package com.selrilia.customer.ui;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;

import app.customer.view.NoticeView;
import app.permission.PermissionBaseActivity;
import app.main.common.util.ToastUtil;

/**
 * 反馈意见
 */
public class FeedBackActivity extends PermissionBaseActivity
{
    public EditText feedbackInput;

    public TextView wordCountText;

    public NoticeView feedbackLogic;

    public View.OnClickListener submitListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.feedback_message)
            {
                // Trimming applies before both checks and matches the counter: "  ok  " counts 2
                // and is sent as "ok", while text made only of spaces counts as empty.
                String feedback = feedbackInput.getText().toString().trim();
                if (TextUtils.isEmpty(feedback))
                {
                    ToastUtil.showMessage(FeedBackActivity.this, R.string.feedback_input_null);
                    return;
                }

                if (feedback.length() > 200)
                {
                    ToastUtil.showMessage(FeedBackActivity.this, R.string.feedback_input_over_size);
                    return;
                }

                feedbackLogic.addFeedback(feedback);
            }
        }
    };

    @Override
    public void handleStateMessage(Message msg)
    {
        switch (msg.what)
        {
            case 901001:
                ToastUtil.show(this, getString(R.string.feedback_input_success), Toast.LENGTH_SHORT);
                finish();
                break;
            case 901002:
                // A failure without a message shows nothing, and the screen stays open for another
                // attempt.
                if (msg.obj != null)
                {
                    ToastUtil.show(this, (String)msg.obj, Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_feedback;
    }

    @Override
    public void init()
    {
        ActionBarCommon actionBar = findViewById(R.id.actionbar);
        actionBar.setTitleText(R.string.t_feedback);
        actionBar.setOnLeftClickBack(this);

        findViewById(R.id.feedback_message).setOnClickListener(submitListener);
        wordCountText = findViewById(R.id.txt_input_tips);
        // The counter reads 0 before any text is typed.
        wordCountText.setText(getString(R.string.input_restricted, 0));
        feedbackInput = findViewById(R.id.edt_feedback);
        feedbackInput.requestFocus();
        feedbackInput.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Counts the trimmed length on every change, so the count matches what submit
                // checks: 201 characters turn the text to the error colour, while 200 keeps the
                // normal colour.
                final int inputLength = s.toString().trim().length();
                wordCountText.setText(getString(R.string.input_restricted, inputLength));

                if (inputLength > 200)
                {
                    feedbackInput.setTextColor(getResources().getColor(R.color.TextError));
                }
                else
                {
                    feedbackInput.setTextColor(getResources().getColor(R.color.text_basic));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    public void initLogics()
    {
        feedbackLogic = (NoticeView)getLogicByInterfaceClass(NoticeView.class);
    }
}
