/*
 * Handwriting capture screen. init attaches a SignatureViewListener to the SignatureView and wires
 * the clear and save buttons. Both methods work directly on the view's public state: its path, its
 * bitmap and the minX, minY, maxX and maxY stroke bounds. clear resets all of them and shows the
 * hint again. save crops the bitmap to the bounds plus padding, writes it as a PNG in the cache
 * directory and returns the file's absolute path as the activity result.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.selrilia.customer.R;
import com.selrilia.customer.ui.view.SignatureView;

import app.listener.SignatureViewListener;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.permission.PermissionBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名：清除重签，保存为 png 后把文件路径（"data"）返回给签约页.
 */
public class SignatureActivity extends PermissionBaseActivity {
    private static final String TAG = "SignatureActivity";

    /** 签名图片四周留白 */
    private static final int PADDING = 10;

    public SignatureView signatureView;

    /** 签名提示，落笔后隐藏 */
    public View hintView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        signatureView = findViewById(R.id.signature_view);
        hintView = findViewById(R.id.tv_signature_hint);
        signatureView.setSignatureListener(new SignatureViewListener(this));
        findViewById(R.id.tv_signature_clear).setOnClickListener(v -> clear());
        findViewById(R.id.tv_signature_save).setOnClickListener(v -> save());
    }

    public void clear() {
        signatureView.path.reset();
        // Zeroing all four bounds makes save see maxX <= minX and maxY <= minY, so it refuses to
        // save until new strokes are drawn.
        signatureView.minX = signatureView.minY = signatureView.maxX = signatureView.maxY = 0;
        // The bitmap may still be null. When it exists it is erased to transparent rather than
        // replaced, so its size is kept.
        if (signatureView.bitmap != null) {
            signatureView.bitmap.eraseColor(Color.TRANSPARENT);
        }
        signatureView.invalidate();
        hintView.setVisibility(View.VISIBLE);
    }

    public void save() {
        SignatureView view = signatureView;
        // Only counts as empty when both axes have no extent, so a purely horizontal or purely
        // vertical stroke still saves.
        if (view.bitmap == null || (view.maxX <= view.minX && view.maxY <= view.minY)) {
            // 还没有签名
            ToastUtil.show(this, R.string.sign_first);
            return;
        }
        // Pads the stroke bounds by PADDING and clamps them to the bitmap; for example, X bounds
        // 5..200 on a bitmap 300 wide give left max(0, -5) = 0 and right min(300, 210) = 210, a
        // width of 210.
        int left = Math.max(0, (int) view.minX - PADDING);
        int top = Math.max(0, (int) view.minY - PADDING);
        int right = Math.min(view.bitmap.getWidth(), (int) view.maxX + PADDING);
        int bottom = Math.min(view.bitmap.getHeight(), (int) view.maxY + PADDING);
        // The clamps keep the crop rectangle inside the source bitmap, which createBitmap
        // requires.
        Bitmap sign = Bitmap.createBitmap(view.bitmap, left, top, right - left, bottom - top);
        // Uses a fixed file name in the cache directory, so each save overwrites the previous
        // signature file.
        File file = new File(getCacheDir(), "signature.png");
        // try-with-resources closes the stream on both success and failure. For PNG, which is
        // lossless, the quality argument 100 is ignored.
        try (FileOutputStream out = new FileOutputStream(file)) {
            sign.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.e(TAG, "save signature error: ", e);
            ToastUtil.show(this, R.string.sign_agreement_failed);
            return;
        }
        Intent data = new Intent();
        // The absolute path goes back under the "data" key with RESULT_OK. The earlier return
        // paths leave without setting any result.
        data.putExtra("data", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
