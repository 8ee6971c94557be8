/*
 * Dialog button listener whose click does nothing; the constructor ignores the fragment it
 * receives.
 */
package app.mine;

import app.main.base.ui.widget.DialogBuilder;

public class NoOpDialogListener implements DialogBuilder.ButtonListener {
    public NoOpDialogListener(NoticeFragment noticeFragment) {
    }

    @Override
    public void onClick() {
    }
}
