/*
 * Shows one image from the URL in the intent extra "preview_url", and tapping the image closes the
 * screen. onCreate reads the URL before calling super.onCreate, so the field is filled before the
 * base class's onCreate runs. init closes the screen when the URL is null or empty.
 */
package com.selrilia.customer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.module.base.image.ImageLoader;
import app.main.common.util.Logger;
import app.permission.PermissionBaseActivity;
import com.selrilia.customer.R;

public class PreviewActivity extends PermissionBaseActivity {

    public String previewUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void init() {
        ImageView preview = findViewById(R.id.preview_view);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A null or empty URL is logged, and the screen closes without loading anything.
        if (!TextUtils.isEmpty(previewUrl)) {
            ImageLoader.getInstance().load(this, previewUrl, preview);
        } else {
            Logger.error("PreviewActivity", "url is null.");
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info("PreviewActivity", "onCreate");

        try {
            // If this throws, the error is logged and finish is called, but super.onCreate still
            // runs, because Android requires every onCreate to call it.
            previewUrl = getIntent().getStringExtra("preview_url");
        } catch (Exception e) {
            Logger.error("PreviewActivity", new StringBuilder().append("get url error: ").append(e.toString()).toString());
            finish();
        }
        super.onCreate(savedInstanceState);

        Logger.info("PreviewActivity", previewUrl);
    }
}
