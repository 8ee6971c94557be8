/*
 * Click handler for the location screen's confirm action: it ignores the clicked view and passes
 * the activity to the static doNext step.
 */
package app.listener;

import android.view.View;

import com.selrilia.customer.ui.LocationActivity;
import app.main.base.ui.widget.click.ClickHandler;

public class LocationConfirmClickListener implements ClickHandler {

    public final LocationActivity activity;

    public LocationConfirmClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocationActivity.doNext(activity);
    }
}
