/*
 * Runs the SMS code countdown on the register screen. Each tick hides the get-code label, shows
 * the remaining seconds and turns off the button by removing its click listener. When the timer
 * ends, the label returns in the finished color with the finished background, and the activity's
 * get-code listener is attached again.
 */
package app.listener;

import android.os.CountDownTimer;
import android.view.View;

import com.selrilia.customer.R;
import com.selrilia.customer.ui.RegisterActivity;
import support.text.StringUtils;

public class RegisterCountDownTimer extends CountDownTimer {

    public final RegisterActivity activity;

    public RegisterCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeText.setVisibility(View.VISIBLE);
        activity.getCodeText.setTextColor(activity.getResources().getColor(R.color.color_countdown_finish));
        activity.countdownText.setVisibility(View.GONE);
        activity.getCodeButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_register_finish));
        activity.getCodeButton.setOnClickListener(activity.getCodeClickListener);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are rounded down, and values under ten get a leading zero, so 9500 ms shows as
        // "09" and 15000 ms shows as "15".
        long remainingTime = millisUntilFinished / 1000L;
        String time = remainingTime < 10L ? StringUtils.concat("0", remainingTime) : StringUtils.concat("", remainingTime);

        activity.getCodeText.setVisibility(View.GONE);
        activity.countdownText.setVisibility(View.VISIBLE);
        activity.countdownText.setText(activity.getString(R.string.register_sms_new, time));
        activity.getCodeButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_register_normal));
        // With a null listener, taps do nothing until onFinish puts back the activity's get-code
        // listener.
        activity.getCodeButton.setOnClickListener(null);
    }
}
