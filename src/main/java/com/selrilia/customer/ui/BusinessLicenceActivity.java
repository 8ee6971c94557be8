/*
 * Lets the user supply a business licence image during customer registration and then forwards the
 * registration data to IdCardActivity. Tapping the upload area opens a camera/album popup. The
 * returned image is cropped through PhotoPicker at ratio 1.45, and the cropped file is uploaded
 * through the FileView logic with result code 501003. Request codes 256 (camera), 257 (album) and
 * 258 (crop) tie the picker calls to the cases in onActivityResult. A successful upload shows a
 * preview, stores the file id and sets licenseUploaded, which doNext checks before it writes the
 * id into the CustomerRegister and starts the next screen.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.CustomerRegister;
import com.selrilia.customer.bean.FileUpload;

import app.module.base.image.ImageLoader;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import core.app.base.ui.widget.dialog.popup.DialogButton;
import app.AppConfig;
import app.customer.view.FileView;
import app.listener.BusinessLicenceAlbumCallback;
import app.listener.BusinessLicenceTakePhotoCallback;
import app.permission.PermissionBaseActivity;
import app.main.customer.util.FileUtils;
import app.module.customer.util.PhotoPicker;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import support.text.StringUtils;

import java.io.File;

/**
 * 上传营业执照
 */
public class BusinessLicenceActivity extends PermissionBaseActivity
{
    private static final String TAG = "BusinessLicenceActivity";

    /**
     * Created in the constructor, so it exists before any click or permission callback uses it; it
     * gets this activity for both constructor arguments.
     */
    public PhotoPicker photoHelper;

    public FileView uploadLogic;

    public CustomerRegister customerRegister;

    /**
     * When the permission result arrives, 0 makes allPermissionsGranted open the camera and any
     * other value opens the album, so it must be set before that result comes in.
     */
    public int pickSource = 0;

    /**
     * Destination file for the camera shot; it is also the crop input when request code 256
     * returns.
     */
    public String photoPath;

    /**
     * Filled by generateCropFile just before each crop and read by onCropSuccess to find the file
     * to upload.
     */
    public String cropPath;

    /**
     * 营业执照文件ID
     */
    public String businessLicenseFileId;

    public TextView uploadedHint;

    public ImageView licensePreview;

    public ImageView placeholderImage;

    public TextView uploadHint;

    public RelativeLayout uploadArea;

    /**
     * Set true only in onUploadSuccess and reset to false whenever a freshly cropped file is about
     * to be uploaded, so doNext refuses to continue while an upload is pending or after one
     * failed.
     */
    public boolean licenseUploaded = false;

    public BusinessLicenceActivity()
    {
        photoHelper = new PhotoPicker(this, this);
    }
    
    public View.OnClickListener clickListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.btn_next)
            {
                doNext(BusinessLicenceActivity.this);
            }
            else if (v.getId() == R.id.rl_upload)
            {
                pickPicture(BusinessLicenceActivity.this);
            }
        }
    };

    /**
     * Closes the loading dialog shown by onCropSuccess for every message, then dispatches on the
     * upload result code; a success whose payload is not a FileUpload is reported as a data error
     * instead of being used.
     */
    @Override
    public void handleStateMessage(Message msg)
    {
        closeLoading();
        switch (msg.what)
        {
            case 501003:
                if (!(msg.obj instanceof FileUpload))
                {
                    ToastUtil.show(this, getString(R.string.t_error_data), Toast.LENGTH_LONG);
                    return;
                }
                FileUpload fileUpload = (FileUpload)msg.obj;
                onUploadSuccess(fileUpload);
                break;
            // licenseUploaded stays false, as onCropSuccess left it, so the user must pick and
            // upload again before Next works.
            case 501004:
                ToastUtil.show(this, getString(R.string.t_error_data), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    @Override
    public void init()
    {
        // Reads the CustomerRegister passed under "customer_register"; a missing or unreadable
        // extra closes the screen and skips all view setup below.
        try
        {
            customerRegister = (CustomerRegister)getIntent().getSerializableExtra("customer_register");
            if (customerRegister == null)
            {
                Logger.warning(TAG, "get data from intent null.");
                finish();
                return;
            }
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, "get data from intent error.", e);
            finish();
            return;
        }

        ActionBarCommon actionbar = this.findViewById(R.id.actionbar);
        actionbar.setTitleText(R.string.t_upload_business_licence);
        actionbar.setOnLeftClickBack(this);

        findViewById(R.id.btn_next).setOnClickListener(clickListener);
        
        // Kept as a field because onUploadSuccess later clears its background.
        uploadArea = findViewById(R.id.rl_upload);
        uploadArea.setOnClickListener(clickListener);
        
        uploadedHint = findViewById(R.id.tv_uploaded_hint);
        licensePreview = findViewById(R.id.iv_license_preview);
        placeholderImage = findViewById(R.id.iv_placeholder);
        uploadHint = findViewById(R.id.tv_upload_hint);
    }
    
    @Override
    public void initLogics()
    {
        // The logic fetched here is what onCropSuccess uploads through.
        uploadLogic = (FileView)getLogicByInterfaceClass(FileView.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only RESULT_OK results are handled, so cancelling the camera, album or crop leaves all state
     * as it was. Camera (256) and album (257) results both go into a crop that reports back with
     * 258, and that result starts the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 仅处理成功返回的结果
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
            // 拍摄照片
                case 256:
                    Logger.debug(TAG, "photo return.");
                    generateCropFile();
                    // Crops the camera file into cropPath at ratio 1.45, with 258 as the request
                    // code that onActivityResult waits for.
                    photoHelper.crop(photoPath, cropPath, 1.45F, 258);
                    break;
                // 从图片库选取照片
                case 257:
                    Logger.debug(TAG, "album front return.");
                    // The album result carries the picked image as a Uri; without one there is
                    // nothing to crop, so no crop is started.
                    if (data.getData() == null)
                    {
                        Logger.warning(TAG, "data.getData() null return.");
                        return;
                    }
                    generateCropFile();
                    photoHelper.crop(FileUtils.getPath(this, data.getData()),
                            cropPath,
                            1.45F,
                            258);
                    break;
                case 258:
                    Logger.debug(TAG, "crop return.");
                    onCropSuccess();
                    break;
            }
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_business_licence;
    }
    
    /**
     * Points cropPath at a file in the app's private files directory and returns it; the pieces
     * passed in never vary, so every call yields the same path.
     */
    public final File generateCropFile()
    {
        Logger.debug(TAG, "generateCropFile()");

        cropPath = StringUtils.concat(new StringBuilder().append(getApplicationContext().getFilesDir().getAbsolutePath()),
                File.separator, "att_img_", ".jpg");
        return new File(cropPath);

    }
    
    /**
     * Blocks progress until an upload has succeeded. It then copies the uploaded file id into the
     * registration object and passes that object to IdCardActivity under the same
     * "customer_register" key that init reads.
     */
    public static void doNext(BusinessLicenceActivity activity)
    {
        Logger.debug(TAG, "doNext().");
        
        if(!activity.licenseUploaded)
        {
            ToastUtil.show(activity, activity.getString(R.string.upload_file_first, activity.getString(R.string.t_upload_business_licence)), Toast.LENGTH_LONG);
            return;
        }
        
        if (activity.customerRegister != null)
        {
            activity.customerRegister.setBusinessLicenseFileId(activity.businessLicenseFileId);
        }
        Intent intent = new Intent(activity, IdCardActivity.class);
        intent.putExtra("customer_register", activity.customerRegister);
        activity.startActivity(intent);
    }
    
    /**
     * 拍照/相册选择对话框
     */
    public static void pickPicture(BusinessLicenceActivity activity)
    {
        Logger.debug(TAG, "getPicture.");
        // Hides any open soft keyboard before the popup appears; the camera and album buttons hand
        // control to callbacks that hold this activity, while the cancel button has none.
        FileUtils.hideSoftInput(activity);
        PopupDialog.Builder builder = new PopupDialog.Builder(activity);
        builder.style = PopupDialog.Style.PopUp;
        builder.addButton(new DialogButton(activity.getText(R.string.btn_take_photo),
                DialogButton.Type.Normal,
                new BusinessLicenceTakePhotoCallback(activity)));
        builder.addButton(new DialogButton(activity.getText(R.string.btn_from_album),
                DialogButton.Type.Normal,
                new BusinessLicenceAlbumCallback(activity)));
        builder.addButton(new DialogButton(activity.getText(R.string.org_cancel), DialogButton.Type.Cancel));
        builder.build().show();
    }

    /**
     * 拍照权限通过回调
     */
    @Override
    public void allPermissionsGranted(boolean isGranted)
    {
        // A refused permission starts nothing and shows no message; the request codes passed here
        // must stay equal to the cases in onActivityResult.
        if (isGranted)
        {
            if (pickSource == 0)
            {
                // 拍摄照片
                photoHelper.takePhoto(this, new File(photoPath), 256);
            }
            else
            {
                // 从相册中选择
                photoHelper.pickFromAlbum(257);
            }
        }
    }

    /**
     * Uploads the cropped file only if the crop actually wrote it; otherwise no loading dialog is
     * shown and licenseUploaded remains false.
     */
    private void onCropSuccess()
    {
        Logger.debug(TAG, "onCropSuccess.");

        licenseUploaded = false;
        File uploadFile = new File(cropPath);
        Logger.debug(TAG, StringUtils.newBuilder("upload file exists:").append(uploadFile.exists()).toString());
        if (uploadFile.exists())
        {
            showLoadingDialog();
            // Passes 501003 as the code of the result message, the same value handleStateMessage
            // treats as a successful upload.
            uploadLogic.uploadFile(uploadFile, 501003);
        }
    }

    /**
     * Swaps the upload area's placeholder look for the uploaded hint and a preview loaded from
     * AppConfig.fileBaseUrl followed by the file id, then records the id for doNext.
     */
    private void onUploadSuccess(FileUpload fileUpload)
    {
        Logger.debug(TAG, "onUploadSuccess()");
        
        uploadedHint.setVisibility(View.VISIBLE);
        uploadArea.setBackground(null);
        placeholderImage.setVisibility(View.GONE);
        uploadHint.setVisibility(View.GONE);
        
        ImageLoader.getInstance().load(BusinessLicenceActivity.this, AppConfig.fileBaseUrl + fileUpload.getFileId(), licensePreview);
        
        businessLicenseFileId = fileUpload.getFileId();
        licenseUploaded = true;
    }
}
