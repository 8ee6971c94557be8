/*
 * Runs the update flow of checking for a version, downloading the package and launching its
 * installer, with the public fields as shared state. progress is -1 when idle, 0 to 100 while
 * downloading, and 100 with apkPath set once the file is saved. checking stays set while a version
 * request is in flight and is cleared by CheckVersionCallback. Every progress change is sent as
 * 101005 with progress and forceUpdate.
 */
package app.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import lib.common.util.AppUtil;

import com.selrilia.baselib.bean.VersionData;

import app.common.net.http.ApiClient;
import app.core.base.framework.http.download.DownloadApi;
import app.core.base.framework.http.download.DownloadCallback;
import app.core.base.framework.http.download.DownloadInterceptor;
import app.customer.api.ApiFactory;
import app.main.customer.util.FileUtils;
import app.customer.view.BaseCustomerView;
import support.text.StringUtils;

import okhttp3.OkHttpClient;

import java.io.File;

public class UpdateLogic extends BaseCustomerView implements UpdateAction
{

    /**
     * 是否正在版本检查中
     */
    public boolean checking = false;

    /** 文件路径 */
    public String apkPath = null;

    /**
     * 下载进度
     */
    public float progress = -1;

    /**
     * 是否强制升级
     */
    public boolean forceUpdate = false;

    @Override
    public void checkVersion(boolean autoCheck)
    {
        if (checking)
        {
            return;
        }

        // This test must come before the progress >= 0 test, because 100 also satisfies that one
        // and would only report progress without installing. A non-forced automatic check does
        // nothing here.
        if (progress == 100 && !TextUtils.isEmpty(apkPath))
        {

            if (forceUpdate || !autoCheck)
            {
                Bundle bundle = new Bundle();
                bundle.putInt("progress", (int) progress);
                bundle.putBoolean("forceUpdate", forceUpdate);
                sendMessage(101005, bundle);

                installApk();
            }
            return;
        }

        if (progress >= 0)
        {

            if (forceUpdate || !autoCheck)
            {
                Bundle bundle = new Bundle();
                bundle.putInt("progress", (int) progress);
                bundle.putBoolean("forceUpdate", forceUpdate);
                sendMessage(101005, bundle);
            }
            return;
        }

        // Only reached when no download exists; the state is reset, and checking blocks repeat
        // calls until the callback clears it.
        progress = -1;
        checking = true;
        apkPath = null;
        forceUpdate = false;
        ApiFactory.createCustomerApi().getAppDowns(AppUtil.getToken(context), AppUtil.getUserId(context)).compose(FileUtils.applySchedulers()).subscribe(new CheckVersionCallback(this, autoCheck));
    }

    /**
     * 安装新版本
     */
    public final void installApk()
    {
        String actualPath;
        if (apkPath.startsWith("file://"))
        {
            actualPath = apkPath.substring("file://".length());
        }
        else
        {
            actualPath = apkPath;
        }
        File file = new File(actualPath);
        // A vanished file returns the state to idle, so the next checkVersion queries the server
        // again instead of retrying the install.
        if (!file.exists())
        {
            this.apkPath = null;
            progress = -1;
            forceUpdate = false;
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // From Android 7 on, file URIs cannot be handed to other apps, so the package is shared as
        // a content URI through the FileProvider with a read grant. Older versions use the file
        // URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.selrilia.customer.fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        else
        {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    @Override
    public void startDownload(VersionData versionData)
    {
        // Ignored while a download is running or finished. Setting progress to 0 at once makes
        // repeated calls return here.
        if (progress >= 0)
        {
            return;
        }

        progress = 0;
        forceUpdate = (versionData.getForceUpdate() == 1);
        String appPath = StringUtils.newBuilder("https://portal.example").append(versionData.getAppPath()).toString();
        ApiClient httpManager = ApiClient.getInstance();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new DownloadInterceptor());
        // Sets the ApiClient instance's client to one carrying DownloadInterceptor before the
        // download service is created.
        httpManager.client = clientBuilder.build();
        httpManager.createService("defaultDownloadUrlKey", "https://api.github.com/", DownloadApi.class).download(appPath).compose(FileUtils.applySchedulers()).subscribe(new DownloadCallback(versionData.getAppFileName())
        {
            @Override
            public void onProgress(int percent)
            {
                progress = percent;
                sendProgress();
            }

            @Override
            public void onDownloaded(File file)
            {
                apkPath = file.getAbsolutePath();
                progress = 100;
                sendProgress();
                installApk();
            }

            @Override
            public void onFailed(Throwable e)
            {
                // A failure returns progress to -1, which lets startDownload or checkVersion begin
                // again; the -1 is still reported as 101005.
                progress = -1;
                sendProgress();
            }

            private void sendProgress()
            {
                Bundle bundle = new Bundle();
                bundle.putInt("progress", (int) progress);
                bundle.putBoolean("forceUpdate", forceUpdate);
                sendMessage(101005, bundle);
            }
        });


    }
}
