/*
 * Runnable that scrolls the ID card screen's scroll view to the end of its content, because
 * fullScroll with FOCUS_DOWN jumps to the bottom.
 */
package app.listener;

import android.view.View;

import com.selrilia.customer.ui.IdCardActivity;

public class IdCardScrollToBottomTask implements Runnable {

    public final IdCardActivity activity;

    public IdCardScrollToBottomTask(IdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
