/*
 * Lets the customer take or choose a personal photo, crop it, upload it, and then move on in a
 * flow chosen by the intent extra "ids" (scene 1, scene 2, or anything else). Tapping the selector
 * opens a popup; after permissions, allPermissionsGranted starts the camera (256) or the album
 * (257). onActivityResult crops the image into a fixed file (258), and onCropSuccess uploads it
 * through personalLogic with code 501007. The 501007 reply stores the file id and sets uploaded.
 * doNext then puts that id into register and either forwards it to another screen or submits it
 * through sceneLogic, whose replies (301005, 301009, 301006, 301010) come back to
 * handleStateMessage.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import lib.common.util.AppUtil;

import app.module.base.image.ImageLoader;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import core.app.base.ui.widget.dialog.popup.DialogButton;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.AppConfig;
import app.customer.view.CustomerView;
import app.customer.view.FileView;
import app.listener.PersonalPhotoAlbumClickListener;
import app.listener.PersonalPhotoFlashRunnable;
import app.listener.PersonalPhotoHideRunnable;
import app.listener.PersonalPhotoTakePhotoClickListener;
import app.permission.PermissionBaseActivity;
import app.main.customer.util.FileUtils;
import app.module.customer.util.PhotoPicker;
import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.CustomerRegister;
import com.selrilia.customer.bean.FileUpload;

import java.io.File;

public class PersonalPhotoActivity extends PermissionBaseActivity {
    /** logic */
    public FileView personalLogic;

    public CustomerView sceneLogic;

    /** photoHelper */
    public PhotoPicker photoHelper = new PhotoPicker(this, this);

    public CustomerRegister register;

    public ImageView photoView;

    public ImageView uploadIcon;

    public TextView hintText;

    public ImageView uploadedImage;

    public RelativeLayout pickLayout;

    public RelativeLayout previewLayout;

    public View statusView;

    /** flash */
    public Runnable pendingRunnable;

    /**
     * photoFilePath must be set before allPermissionsGranted takes the camera branch, because both
     * the capture and the crop of the photo use it. cropFilePath is filled by createCropFile.
     */
    public String photoFilePath;
    public String cropFilePath;
    public String imageFileId;

    /**
     * Scene 1 and scene 2 each have their own branch in init and doNext; any other value,
     * including the default -1, follows the remaining branch.
     */
    public int scene;

    /**
     * May become null when the extra is missing; every later check uses TextUtils.isEmpty, which
     * accepts null.
     */
    public String rejectReason = "";

    public final Handler handler = new Handler();

    /**
     * In allPermissionsGranted, 0 starts the camera and any other value opens the album.
     */
    public int pickSource = 0;

    /**
     * Gates doNext. It becomes true only after a successful 501007 upload or on entering scene 2,
     * and it is reset at the start of each crop.
     */
    public boolean uploaded = false;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_next) {
                doNext();
            } else if (view.getId() == R.id.portrait_selector) {
                getPicture();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_photo;
    }

    @Override
    public void handleStateMessage(Message msg) {
        // The loading dialog is closed for every message, whatever its code.
        closeLoading();

        switch (msg.what) {
            // Reply to editPersonalImg: saves status 2 and the file id, which scene 2 reads back
            // in init under the same key.
            case 301009:
                Logger.info("PersonalPhotoActivitys", "EDIT_PERSONAL_IMG_SUCCESS.");
                // 3.保存信息
                AppUtil.saveStatus(this, 2);
                AppUtil.saveString(this, "personalImgFileId", imageFileId);

                // 4.跳转下一页
                startActivity(new Intent(PersonalPhotoActivity.this, InfoInReviewActivity.class));
                finish();
                break;
            // Reply to modifyRejected from the scene 1 path.
            case 301005:
                Logger.info("PersonalPhotoActivitys", "modify_rejected_success.");
                startActivity(new Intent(PersonalPhotoActivity.this, InfoInReviewActivity.class));
                finish();
                break;
            // Upload result, matching the code passed to uploadFile. A payload that is not a
            // FileUpload counts as a failure.
            case 501007:
                if (msg.obj instanceof FileUpload) {
                    FileUpload upload = (FileUpload)msg.obj;
                    Logger.info("PersonalPhotoActivitys", "onSuccess()");
                    uploadIcon.setVisibility(View.GONE);
                    hintText.setVisibility(View.GONE);
                    pickLayout.setBackground(null);
                    imageFileId = upload.getFileId();
                    uploaded = true;
                    previewLayout.setVisibility(View.VISIBLE);
                    uploadedImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadResource(this, R.drawable.shape_tips_voice, uploadedImage);
                    // A green status marks success; showUploadFailed sets red instead.
                    statusView.setBackgroundResource(R.drawable.status_shape_green);
                } else {
                    showUploadFailed();
                }
                break;
            case 501008:
                showUploadFailed();
                break;
            // Failures of the customer requests. A String payload is shown as-is; anything else
            // shows the generic network error.
            case 301006:
            case 301010:
                Logger.info("PersonalPhotoActivitys", "process fail");
                if (msg.obj instanceof String) {
                    ToastUtil.show(this, new StringBuilder().append(msg.obj).toString(), Toast.LENGTH_LONG);
                } else {
                    ToastUtil.show(this, getString(R.string.network_error), Toast.LENGTH_LONG);
                }
                break;
        }
    }

    @Override
    public void init() {
        // 1.get data from intent
        try {
            Intent intent = getIntent();
            // A missing extra gives -1, which falls into the last branch.
            scene = intent.getIntExtra("ids", -1);
            if (scene == 1) {
                Logger.info("PersonalPhotoActivitys", "enter_scene_rejected.");
                register = (CustomerRegister)intent.getSerializableExtra("customer_register");
                // Scene 1 tolerates a missing register by creating an empty one, and scene 2
                // always starts empty. Only the last branch can leave register null, which closes
                // the screen below.
                if (register == null) {
                    register = new CustomerRegister();
                }
                rejectReason = intent.getStringExtra("modify_reason");
                Logger.info("PersonalPhotoActivitys", "rejectedReason:" + rejectReason);
            } else if (scene == 2) {
                Logger.info("PersonalPhotoActivitys", "enter_scene_mine.");
                register = new CustomerRegister();
            } else {
                Logger.info("PersonalPhotoActivitys", "enter_scene_register.");
                register = (CustomerRegister)intent.getSerializableExtra("customer_register");
            }

            if (register == null) {
                Logger.error("PersonalPhotoActivitys", "get data from intent null.");
                finish();
                return;
            }
        } catch (RuntimeException e) {
            Logger.exception("PersonalPhotoActivitys", "get data from intent error.", e);
            finish();
            return;
        }

        // 2.init view
        ActionBarCommon actionBar = findViewById(R.id.action_bar);
        actionBar.setTitleText(R.string.personal_photo);
        actionBar.setOnLeftClickBack(this);
        findViewById(R.id.btn_next).setOnClickListener(clickListener);

        pickLayout = findViewById(R.id.portrait_selector);
        pickLayout.setOnClickListener(clickListener);

        photoView = findViewById(R.id.photo_view);
        uploadIcon = findViewById(R.id.iv_image);
        hintText = findViewById(R.id.upload_photo_hint);
        uploadedImage = findViewById(R.id.uploaded_image);
        previewLayout = findViewById(R.id.preview_layout);
        ImageLoader.getInstance().loadResource(this, R.drawable.shape_tips_photo, uploadIcon);
        statusView = findViewById(R.id.upload_status);
        // Scene 2 shows the photo saved earlier under "personalImgFileId" and sets uploaded, so
        // doNext works without picking a new photo.
        if (scene == 2) {
            Logger.info("PersonalPhotoActivitys", "enter_scene_mine.");
            pickLayout.setBackground(null);
            uploadIcon.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            previewLayout.setVisibility(View.VISIBLE);
            imageFileId = AppUtil.readString(this, "personalImgFileId");
            ImageLoader.getInstance().load(this, AppConfig.fileBaseUrl + imageFileId, photoView);
            uploaded = true;
        }
    }

    private void doNext() {
        Logger.info("PersonalPhotoActivitys", "doNext().");

        // Without a finished upload the user is prompted, and nothing is forwarded.
        if (!uploaded) {
            ToastUtil.show(this, getString(R.string.register_prompt, getString(R.string.personal_photo)), Toast.LENGTH_LONG);
            return;
        }
        // The file id is copied into register before any branch passes register on.
        if (register != null) {
            register.setPersonalImgFileId(imageFileId);
        }

        // With a non-empty reason, "BANKCARD" is checked before "LOCATION", so a reason holding
        // both goes to the bank card screen, which receives scene 1 and the same reason. Any other
        // reason submits modifyRejected, answered by 301005. An empty reason does nothing.
        if (scene == 1) {
            Logger.info("PersonalPhotoActivitys", "doNext().enter_scene_rejected");
            if (!TextUtils.isEmpty(rejectReason)) {
                Class<?> targetClass = null;
                if (rejectReason.contains("BANKCARD")) {
                    targetClass = BankCardActivity.class;
                } else if (rejectReason.contains("LOCATION")) {
                    targetClass = LocationActivity.class;
                } else {
                    Logger.info("PersonalPhotoActivitys", "rejectedReason no match. to modify!");
                    sceneLogic.modifyRejected(register);
                    return;
                }

                Intent intent = new Intent(PersonalPhotoActivity.this, targetClass);
                intent.putExtra("ids", 1);
                intent.putExtra("customer_register", register);
                intent.putExtra("modify_reason", rejectReason);
                startActivity(intent);
            }
        } else if (scene == 2){
            Logger.info("PersonalPhotoActivitys", "doNext().enter_scene_mine.");
            sceneLogic.editPersonalImg(register);
        } else {
            Logger.info("PersonalPhotoActivitys", "doNext().enter_scene_register");
            Intent intent = new Intent(PersonalPhotoActivity.this, BankCardActivity.class);
            intent.putExtra("customer_register", register);
            startActivity(intent);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLogics() {
        personalLogic = (FileView)getLogicByInterfaceClass(FileView.class);
        sceneLogic = (CustomerView)getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Camera result: the photo at photoFilePath is cropped into a fresh crop file with
            // request code 258, whose result reaches onCropSuccess.
            case 256:
                Logger.info("PersonalPhotoActivitys", "photo return.");
                createCropFile();
                photoHelper.crop(photoFilePath, cropFilePath, 1f, 258);
                break;
            case 257:
                Logger.info("PersonalPhotoActivitys", "album front return.");
                // if data is null, do nothing.
                if (data.getData() == null) {
                    Logger.error("PersonalPhotoActivitys", "data.getData() null return.");
                    return;
                }
                createCropFile();
                photoHelper.crop(FileUtils.getPath(this, data.getData()), cropFilePath, 1f, 258);
                break;
            case 258:
                Logger.info("PersonalPhotoActivitys", "crop return.");
                onCropSuccess();

                break;
            default:
                break;
        }
    }

    /**
     * Shows the cropped image and uploads it.
     */
    public void onCropSuccess() {
        Logger.info("PersonalPhotoActivitys", "onCropSuccess.");
        // uploaded is cleared first, so doNext cannot submit the previous file id while this
        // upload is pending or if it fails.
        uploaded = false;
        File uploadFile = new File(cropFilePath);

        pickLayout.setBackground(null);
        uploadIcon.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        // The local crop is shown at once, before the upload finishes.
        ImageLoader.getInstance().load(this, Uri.fromFile(uploadFile), photoView);
        Logger.info("PersonalPhotoActivitys", "upload file exists:" + uploadFile.exists());
        // The upload runs only if the crop file exists. If it does not, no loading dialog opens
        // and uploaded stays false.
        if (uploadFile.exists()) {
            showLoadingDialog();
            Logger.info("PersonalPhotoActivitys", "to personal uploadFile length:" + uploadFile.length());
            personalLogic.uploadFile(uploadFile, 501007);
        }
    }

    @Override
    public void allPermissionsGranted(boolean permissionGranted) {
        // A denial does nothing; the user has to tap the selector again.
        if (permissionGranted) {
            if (pickSource == 0) {
                photoHelper.takePhoto(this, new File(photoFilePath), 256);
            } else {
                photoHelper.pickFromAlbum(257);
            }
        }
    }

    /**
     * 获取照片
     */
    private void getPicture() {
        Logger.info("PersonalPhotoActivitys", "getPicture.");
        // The keyboard is hidden before the popup opens. The two option listeners receive this
        // activity, and the cancel button has no listener.
        FileUtils.hideSoftInput(this);

        PopupDialog.Builder builder = new PopupDialog.Builder(this);
        builder.style = PopupDialog.Style.PopUp;
        builder.addButton(new DialogButton(getText(R.string.take_photo),
            DialogButton.Type.Normal, new PersonalPhotoTakePhotoClickListener(this)));
        builder.addButton(new DialogButton(getText(R.string.album),
            DialogButton.Type.Normal, new PersonalPhotoAlbumClickListener(this)));
        builder.addButton(new DialogButton(getText(R.string.cancel), DialogButton.Type.Cancel));
        builder.build().show();
    }

    private void showUploadFailed() {
        Logger.info("PersonalPhotoActivitys", "onUploadFailed()");

        // Turns the status red and posts the flash at once, then the hide after 5000 ms. onDestroy
        // drops both if they have not run yet.
        statusView.setBackgroundResource(R.drawable.status_shape_red);
        pendingRunnable = new PersonalPhotoFlashRunnable(this, statusView);
        handler.post(pendingRunnable);
        handler.postDelayed(new PersonalPhotoHideRunnable(this, statusView), 5000);

    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private File createCropFile() {
        Logger.info("PersonalPhotoActivitys", "generateCropFile()");

        // The name is fixed and in the app's private files directory, so each crop overwrites the
        // one before. The callers ignore the returned File and use cropFilePath.
        cropFilePath = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "att_qhc_" + ".jpg";
        return new File(cropFilePath);
    }
}
