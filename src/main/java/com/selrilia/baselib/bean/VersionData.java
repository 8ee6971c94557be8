/*
 * Serializable update details from a version check. The value 1 in forceUpdate marks a forced
 * update, and appPath is a relative download path. The local file name, version name and change
 * text sit alongside them. versionName and updateContent have getters but no setters.
 */
package com.selrilia.baselib.bean;

import java.io.Serializable;

public class VersionData implements Serializable {

    public int forceUpdate;//1:强制升级

    public String appPath;//下载路径(相对路径)

    public String appFileName;//本地文件名

    public String versionName;//版本名称

    public String updateContent;//更新内容

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getAppFileName() {
        return appFileName;
    }

    public String getAppPath() {
        return appPath;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setAppFileName(String appFileName) {
        this.appFileName = appFileName;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
