/*
 * Gives its subclasses lists of permission requests, builds their presenter through
 * CustomerHelper, and turns download progress for a new version into dialogs and toasts. Each
 * request pairs a display name, an Android permission, an explanation and a request code.
 */
package app.permission;

import android.Manifest;
import android.content.Context;

import com.selrilia.customer.R;

import app.customer.view.CustomerHelper;
import app.main.common.util.ToastUtil;
import base.ui.BaseLogicActivity;
import common.logic.IPresenterBuilder;
import common.util.permission.PermissionModels;

/**
 * Base activity holding the permission request models for camera, storage and location.
 */
public abstract class PermissionBaseActivity extends BaseLogicActivity {


    /**
     * This is the full set. Each permission keeps the same request code in every list (camera 101,
     * storage 102, location 103), so a result can be matched by its code whichever list was used.
     */
    public PermissionModels.PermissionModel[] mPermissionModels = new PermissionModels.PermissionModel[]{
            new PermissionModels.PermissionModel("摄像头"    ,Manifest.permission.CAMERA              ,"我们需要您允许我们使用摄像头来进行扫码操作"                 ,101),
            new PermissionModels.PermissionModel("存储空间"  , Manifest.permission.WRITE_EXTERNAL_STORAGE    ,"我们需要您允许我们读写你的存储卡，以方便我们临时保存一些数据"      ,102),
            new PermissionModels.PermissionModel("定位"     ,Manifest.permission.ACCESS_FINE_LOCATION       ,"我们需要您允许我们获取你的位置信息，以方便自动获取你的货场地址"     ,103),
    };



    /**
     * Pairs camera with storage rather than asking for camera alone.
     */
    public PermissionModels.PermissionModel[] mPermissionModelsCamera = new PermissionModels.PermissionModel[]{
            new PermissionModels.PermissionModel("摄像头"    ,Manifest.permission.CAMERA              ,"我们需要您允许我们使用摄像头来进行扫码操作"     ,101),
            new PermissionModels.PermissionModel("存储空间"  , Manifest.permission.WRITE_EXTERNAL_STORAGE        ,"我们需要您允许我们读写你的存储卡，以方便我们临时保存一些数据",102),
    };



    public PermissionModels.PermissionModel[] mPermissionModelsStorage = new PermissionModels.PermissionModel[]{
            new PermissionModels.PermissionModel("存储空间"  , Manifest.permission.WRITE_EXTERNAL_STORAGE        ,"我们需要您允许我们读写你的存储卡，以方便我们临时保存一些数据",102),
    };

    public PermissionModels.PermissionModel[] mPermissionModelsLocation = new PermissionModels.PermissionModel[]{
            new PermissionModels.PermissionModel("定位"     ,Manifest.permission.ACCESS_FINE_LOCATION       ,"我们需要您允许我们获取你的位置信息，以方便自动获取你的货场地址",103),
    };

    @Override
    public IPresenterBuilder createLogicBuilder(Context context) {
        return CustomerHelper.obtain(context);
    }

    /**
     * 新版本下载进度(主界面与关于界面): 强制升级时用不可取消的进度框挡住界面, 否则只提示后台下载.
     *
     * @param forceUpdate 是否强制升级
     * @param progress    0~100, 小于 0 为下载失败
     */
    public void showDownloadProgress(boolean forceUpdate, int progress) {
        // The checks run in this order so that failure and completion close the loading dialog
        // even during a forced update. For example, a forced call with 40 shows the loading dialog
        // with text formatted from 40. An unforced call with 0 shows the background toast, and an
        // unforced call with 1 to 99 does nothing.
        if (progress < 0) {
            closeLoading();
            ToastUtil.show(this, R.string.update_download_fail);
        } else if (progress >= 100) {
            closeLoading();
        } else if (forceUpdate) {
            showLoadingDialog(getString(R.string.update_downloading, progress));
        } else if (progress == 0) {
            ToastUtil.show(this, R.string.update_download_background);
        }
    }
}
