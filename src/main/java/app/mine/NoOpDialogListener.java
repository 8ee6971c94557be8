package app.mine;

import baselib.ui.dialog.DialogBuilder;

public class NoOpDialogListener implements DialogBuilder.ButtonListener {
    public NoOpDialogListener(NoticeFragment noticeFragment) {
    }

    @Override
    public void onClick() {
    }
}
