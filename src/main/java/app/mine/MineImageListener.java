/*
 * Glide load listener that logs each outcome and, through the fragment's static helper, hides the
 * avatar when the image load fails and shows it once the image is ready.
 */
package app.mine;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import app.main.common.util.Logger;

public class MineImageListener implements RequestListener {

    public final MineFragment mineFragment;
    public MineImageListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }
    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target target,
                                boolean isFirstResource) {
        Logger.info("MineFragment", "onLoadFailed");

        // load icon fail.
        MineFragment.setAvatarVisible(mineFragment, false);
        // Returning false leaves the failure unconsumed, so Glide still runs its usual error
        // handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model,
            com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Logger.info("MineFragment", "onResourceReady");
        // load icon success.
        MineFragment.setAvatarVisible(mineFragment, true);
        // Returning false lets Glide set the loaded resource on the target as usual.
        return false;
    }
}
