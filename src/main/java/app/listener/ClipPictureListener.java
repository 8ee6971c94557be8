package app.listener;

import app.listener.clip.callback.ClipCallback;
import com.selrilia.customer.ui.ClipPictureActivity;

public class ClipPictureListener implements ClipCallback {

    public final ClipPictureActivity activity;

    public ClipPictureListener(ClipPictureActivity activity) {
        this.activity = activity;
    }

}
