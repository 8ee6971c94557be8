package app.update;

import com.selrilia.baselib.bean.VersionData;

/**
 * Description : 检查下载
 */

public interface UpdateAction
{

    /**
     * 版本更新
     */
    void checkVersion(boolean autoCheck);

    /**
     * 文件下载
     */
    void startDownload(VersionData versionData);


}
