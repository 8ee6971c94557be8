package app.core.base.framework.http.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.customer.AppHolder;
import app.main.common.util.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * @Description: 下载回调,把响应体写入应用外部文件目录(不可用时为内部文件目录)下的指定文件
 *
 */
public class DownloadCallback implements Observer<ResponseBody> {

    private static final String TAG = "DownloadCallback";

    /** 保存的文件名 */
    public final String fileName;

    public DownloadCallback(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug(TAG, "download start: " + fileName);
    }

    @Override
    public void onNext(ResponseBody body) {
        Context context = AppHolder.getInstance().application;
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            Logger.info(TAG, "download done: " + file.getAbsolutePath());
        } catch (IOException e) {
            Logger.error(TAG, "download write error: " + file.getAbsolutePath(), e);
            file.delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Logger.error(TAG, e);
            }
            body.close();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(TAG, "download error: " + fileName, e);
    }

    @Override
    public void onComplete() {
        Logger.debug(TAG, "download complete: " + fileName);
    }
}
