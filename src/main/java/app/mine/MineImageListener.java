package app.mine;

import e.e.a.m.n.r;
import e.e.a.q.d_2;
import app.main.common.util.Logger;

public class MineImageListener implements d_2 {

    public final MineFragment mineFragment;
    public MineImageListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }
    @Override
    public boolean a(r e, Object model, e.e.a.q.h.h_2 target,
                                boolean isFirstResource) {
        Logger.info("MineFragment", "onLoadFailed");

        // load icon fail.
        MineFragment.setAvatarVisible(mineFragment, false);
        return false;
    }

    @Override
    public boolean a(Object resource, Object model,
            e.e.a.q.h.h_2 target, e.e.a.m.a dataSource, boolean isFirstResource) {
        Logger.info("MineFragment", "onResourceReady");
        // load icon success.
        MineFragment.setAvatarVisible(mineFragment, true);
        return false;
    }
}
