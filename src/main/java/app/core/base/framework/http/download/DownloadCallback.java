/*
 * RxJava observer that streams a downloaded body into a file named fileName. The file goes into
 * the app's external files directory, or the internal one when external storage is unavailable.
 * onNext copies the body in 8 KB chunks and reports whole-percent progress when the length is
 * known. On a write error it deletes the partial file and calls onFailed; otherwise it calls
 * onDownloaded after both streams are closed. The three hooks do nothing here and are meant to be
 * overridden. The context comes from AppHolder, which CustomerApplication fills at startup.
 */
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
        // FileOutputStream truncates, so an existing file with the same name is overwritten.
        File file = new File(dir, fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long total = body.contentLength();
            long written = 0;
            int percent = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                written += len;
                // contentLength is -1 when unknown, which turns progress off. The long product
                // avoids int overflow. Example with a total of 1,000,000: after the first 8192
                // bytes the percent is 0, so there is no call; after 16384 bytes it is 1, so
                // onProgress(1). Each percent is reported at most once.
                if (total > 0 && (int) (written * 100 / total) > percent) {
                    percent = (int) (written * 100 / total);
                    onProgress(percent);
                }
            }
            out.flush();
            Logger.info(TAG, "download done: " + file.getAbsolutePath());
        } catch (IOException e) {
            Logger.error(TAG, "download write error: " + file.getAbsolutePath(), e);
            file.delete();
            file = null;
            onFailed(e);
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
            // The body is closed whether copying succeeded or not.
            body.close();
        }
        // onDownloaded runs only after the output stream is closed, so the file is complete on
        // disk.
        if (file != null) {
            onDownloaded(file);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(TAG, "download error: " + fileName, e);
        onFailed(e);
    }

    /**
     * 下载进度(0~100),已知文件大小时回调.
     */
    public void onProgress(int progress) {
    }

    /**
     * 文件已写完.
     */
    public void onDownloaded(File file) {
    }

    /**
     * 下载或写文件失败.
     */
    public void onFailed(Throwable e) {
    }

    @Override
    public void onComplete() {
        Logger.debug(TAG, "download complete: " + fileName);
    }
}
