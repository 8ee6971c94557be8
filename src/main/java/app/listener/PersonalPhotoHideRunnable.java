/*
 * Runnable for the personal photo screen that shows the given view with the flash-ok icon as its
 * background.
 */
package app.listener;

import android.view.View;

import com.selrilia.customer.R;
import com.selrilia.customer.ui.PersonalPhotoActivity;

public class PersonalPhotoHideRunnable implements Runnable {

    public final PersonalPhotoActivity activity;
    public final View view;

    public PersonalPhotoHideRunnable(PersonalPhotoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // A null token removes every pending callback and message on the activity's handler, not
        // just this runnable.
        this.activity.handler.removeCallbacksAndMessages(null);
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.drawable.icon_flash_ok);
    }
}
