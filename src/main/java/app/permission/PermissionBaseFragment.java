package app.permission;

import base.ui.BaseLogicFragment;

/**
 * Abstract base fragment of the permission package.
 */
public abstract class PermissionBaseFragment extends BaseLogicFragment {


}
