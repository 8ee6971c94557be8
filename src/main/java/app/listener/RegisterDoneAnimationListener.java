/*
 * When the register-done animation ends, opens the home screen with a "customer_register" data
 * extra and closes the done screen.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.selrilia.customer.ui.HomeActivity;
import com.selrilia.customer.ui.RegisterDoneActivity;

public class RegisterDoneAnimationListener extends AnimatorListenerAdapter{

    public final RegisterDoneActivity activity;

    public RegisterDoneAnimationListener(RegisterDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("data", "customer_register");
        activity.startActivity(intent);
        // Zero animation resources make the switch to home happen with no transition, and finish
        // removes the done screen from the back stack.
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }
}
