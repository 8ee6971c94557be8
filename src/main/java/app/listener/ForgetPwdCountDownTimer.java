/*
 * Runs the countdown on the forgot-password screen. Each tick shows the seconds left in the
 * countdown text and keeps the resend button inert. Finishing swaps back to the resend text and
 * restores the activity's click listener.
 */
package app.listener;

import android.os.CountDownTimer;
import android.view.View;

import com.selrilia.customer.ui.ForgetPwdActivity;
import support.text.StringUtils;

public class ForgetPwdCountDownTimer extends CountDownTimer {

    public final ForgetPwdActivity activity;

    public ForgetPwdCountDownTimer(ForgetPwdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long milliSeconds) {
        // Integer division drops the fraction, e.g. 9500 ms gives 9.
        long seconds = milliSeconds / 1000;
        String secondString;
        // Seconds under ten get a leading zero, so 9 is shown as "09" and 12 as "12".
        if (seconds < 10) {
            secondString = "0";
        } else {
            secondString = "";
        }
        String time = StringUtils.concat(secondString, seconds);
        activity.resendText.setVisibility(View.GONE);
        activity.countdownText.setVisibility(View.VISIBLE);
        activity.countdownText.setText(activity.getString(2131689621, time));
        activity.resendButton.setBackground(activity.getResources().getDrawable(2131165410));
        // Cleared on every tick so the button cannot resend while the timer runs. onFinish
        // attaches the listener again.
        activity.resendButton.setOnClickListener(null);
    }

    @Override
    public void onFinish() {
        activity.resendText.setVisibility(View.VISIBLE);
        activity.resendText.setTextColor(activity.getResources().getColor(2131034139));
        activity.countdownText.setVisibility(View.GONE);
        activity.resendButton.setBackground(activity.getResources().getDrawable(2131165409));
        // Restores the activity's own listener, which reopens the resend action.
        activity.resendButton.setOnClickListener(activity.clickListener);
    }

}
