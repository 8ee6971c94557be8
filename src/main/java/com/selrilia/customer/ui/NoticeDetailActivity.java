/*
 * Shows one notice's title, body text, publish time, an optional link and an optional attached
 * image. init takes the notice passed in the intent extra "data" and draws it at once. It then
 * asks noticeLogic for the full detail by id. When state message 601003 brings back a Notice, that
 * object replaces the field and the screen is drawn again. showNotice reads only the notice field,
 * so the field must be non-null before it runs, and noticeLogic must already be set by initLogics
 * when init runs.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.module.base.image.ImageLoader;
import app.main.common.util.Logger;
import app.AppConfig;
import app.customer.view.NoticeDetailView;
import app.permission.PermissionBaseActivity;
import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.Notice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoticeDetailActivity extends PermissionBaseActivity {

    /** actionBar */
    public ActionBarCommon actionBar;

    public TextView titleView;

    public TextView contentView;

    public TextView publishTimeView;

    public ImageView attachmentImage;

    public TextView linkView;

    public Notice notice;

    public NoticeDetailView noticeLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void handleStateMessage(Message msg) {
        // Code 601003 carries the refreshed Notice in msg.obj. A null payload is ignored, so the
        // copy from the intent stays on screen; every other code is ignored as well.
        switch (msg.what) {
            case 601003:
                if (msg.obj != null) {
                    this.notice = (Notice)msg.obj;
                    showNotice();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initLogics() {
        noticeLogic = (NoticeDetailView)getLogicByInterfaceClass(NoticeDetailView.class);
    }

    @Override
    public void init() {
        // Without an intent there is nothing to show, so the screen closes before any view is
        // looked up.
        if (getIntent() == null) {
            Logger.info("customer_NoticeDetailActivity", "init.： getIntent() == null");
            finish();
            return;
        }

        // This is null when the extra is missing; then nothing is drawn and no detail request is
        // sent.
        this.notice = (Notice)getIntent().getSerializableExtra("data");
        actionBar = findViewById(R.id.action_bar);
        actionBar.setOnLeftClickBack(this);

        titleView = findViewById(R.id.notice_title);
        contentView = findViewById(R.id.notice_content);
        publishTimeView = findViewById(R.id.notice_publish_time);

        attachmentImage = findViewById(R.id.iv_image);

        linkView = findViewById(R.id.link_url);

        // The intent copy is drawn first so the screen is filled while the detail request is
        // pending; the reply redraws it through handleStateMessage.
        if (notice != null) {
            showNotice();
            noticeLogic.getNoticeDetail(notice.getId());
        }
    }

    private void showNotice() {

        titleView.setText(notice.getTitle());
        contentView.setText(notice.getContent());
        // getPublishTime is treated as milliseconds since the epoch and formatted in the device's
        // default time zone; the locale only affects symbols, which this all-numeric pattern
        // hardly uses.
        publishTimeView.setText(getString(
            R.string.notice_publish_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(notice.getPublishTime()))));
        // INVISIBLE hides the link but keeps its space in the layout. The click handler reads
        // notice.getLink() at click time, so after a refresh it opens the newest link.
        if (TextUtils.isEmpty(notice.getLink())) {
            linkView.setVisibility(View.INVISIBLE);
        } else {
            linkView.setVisibility(View.VISIBLE);
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NoticeDetailActivity.this, WebViewActivity.class);
                    intent.putExtra("web_url", notice.getLink());
                    startActivity(intent);
                }
            });
        }

        // The image URL is fileBaseUrl with the file id appended. The image is only ever made
        // visible here, so a later refresh without a file id leaves the earlier image shown.
        if (!TextUtils.isEmpty(notice.getFileId())) {
            // show notice image.
            ImageLoader.getInstance().load(this, AppConfig.fileBaseUrl + notice.getFileId(), attachmentImage);
            attachmentImage.setVisibility(View.VISIBLE);
        }
    }
}
