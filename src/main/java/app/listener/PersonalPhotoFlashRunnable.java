/*
 * Makes a view blink with the flash icon by posting itself again on the activity's handler every
 * cycle.
 */
package app.listener;

import android.view.View;

import com.selrilia.customer.R;
import com.selrilia.customer.ui.PersonalPhotoActivity;

public class PersonalPhotoFlashRunnable implements Runnable {

    public final PersonalPhotoActivity activity;
    public final View view;

    public PersonalPhotoFlashRunnable(PersonalPhotoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.drawable.icon_flash_ok);
        // Repeat every second and hide the view half way through, so it blinks.
        this.activity.handler.postDelayed(this, 1000L);
        // Each cycle posts a new hide runnable: the view shows at 0 ms, hides at 500 ms and shows
        // again at 1000 ms. Nothing here stops the loop; it keeps going until this runnable is
        // removed from the handler.
        this.activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
            }
        }, 500L);
    }
}
