/*
 * Collects a customer's ID card by having the user pick a photo of the front or back, compressing
 * and uploading it, and filling an editable form from the fields the upload returns. The click
 * listener sets faceSide and opens a chooser. After permission is granted, the camera or album
 * result comes back through onActivityResult into processSelectedPhoto, which starts the upload.
 * handleStateMessage receives the outcome and calls onUploadSuccess or showUploadFailed, and both
 * read the shared faceSide flag. doNext needs both sides ready, validates the form, copies it into
 * customerRegister, and then acts on the scene taken from the "ids" extra: 1 routes onward for a
 * rejection, 2 submits an edit, and any other value continues registration.
 */
package com.selrilia.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import lib.common.util.AppUtil;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.CustomerRegister;
import com.selrilia.customer.bean.IdCardFileUpload;

import app.module.base.image.ImageLoader;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import core.app.base.ui.widget.dialog.popup.DialogButton;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.AppConfig;
import app.customer.view.CustomerView;
import app.customer.view.FileView;
import app.listener.IdCardAlbumClickListener;
import app.listener.IdCardScrollToBottomRunnable;
import app.listener.IdCardTakePhotoClickListener;
import app.permission.PermissionBaseActivity;
import app.main.customer.util.FileUtils;
import app.module.customer.util.PhotoPicker;

import java.io.File;

public class IdCardActivity extends PermissionBaseActivity {
    public ImageView faceImage;
    public ImageView reverseImage;
    public ImageView faceHintImage;
    public ImageView reverseHintImage;
    public ImageView backHintImage;

    public TextView faceHintText;
    public TextView reverseHintText;
    public TextView faceErrorText;
    public TextView reverseErrorText;

    public EditText nameEdit;
    public EditText idCardNumberEdit;
    public EditText addressEdit;
    public EditText validFromEdit;
    public EditText validToEdit;

    public RelativeLayout faceSelectLayout;
    public RelativeLayout backSelectLayout;
    public RelativeLayout backHintLayout;

    public LinearLayout uploadResultLayout;
    public LinearLayout faceFormLayout;
    public LinearLayout faceActionLayout;
    public LinearLayout backFormLayout;
    public LinearLayout faceDetailLayout;

    public View faceContainer;
    public View backContainer;

    public ScrollView scrollView;

    public FileView uploadLogic;
    public CustomerView customerLogic;
    public CustomerRegister customerRegister;
    /**
     * Built at field initialisation with this activity passed as both arguments, so it exists
     * before init runs.
     */
    public PhotoPicker photoPicker = new PhotoPicker(this, this);

    /**
     * File IDs returned by an upload. Each is appended to AppConfig.fileBaseUrl to display the
     * image and is copied into customerRegister by doNext.
     */
    public String faceIdCardFileId;
    public String reverseIdCardFileId;
    /**
     * Path the camera writes to; request 256 reads the photo back from here rather than from the
     * result Intent, so it must be set before takePhoto is called.
     */
    public String photoPath;
    public String validFromDate;
    public String validToDate;
    public String rejectReason = "";

    /**
     * Which side the current pick and upload concern. The upload result is applied to whatever
     * side this names when the message arrives.
     */
    public boolean faceSide;
    public int scene;
    /**
     * 0 takes a photo with the camera; any other value picks from the album once permissions are
     * granted.
     */
    public int photoSource = 0;
    /**
     * A side becomes ready on upload success or scene 2 prefill and is cleared when a new photo
     * for it is processed; doNext refuses to continue unless both are true.
     */
    public boolean faceInfoReady = false;
    public boolean backInfoReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_card;
    }

    @Override
    public void init() {
        try {
            Intent intent = getIntent();
            // -1 when the extra is absent, which falls into the register branch below.
            scene = intent.getIntExtra("ids", -1);
            if(scene==1){
                Logger.info("IdCardActivity", "enter_scene_rejected.");
                customerRegister = new CustomerRegister();
                rejectReason = intent.getStringExtra("modify_reason");
                Logger.info("IdCardActivity", "rejectedReason:"+rejectReason);
            }else if(scene==2){
                Logger.info("IdCardActivity", "enter_scene_mine.");
                customerRegister = new CustomerRegister();
            }else {
                Logger.info("IdCardActivity", "enter_scene_register.");
                // Only the register scene needs an existing CustomerRegister; without one the
                // screen has nothing to fill, so it closes.
                customerRegister = (CustomerRegister) intent.getSerializableExtra("customer_register");
                if (customerRegister == null) {
                    Logger.warn("IdCardActivity", "get data from intent null.");
                    finish();
                    return;
                }
            }
        } catch (RuntimeException e) {
            Logger.error("IdCardActivity", "get data from intent error.", e);
            finish();
            return;
        }

        ActionBarCommon actionBar = findViewById(R.id.actionbar);
        actionBar.setTitleText(R.string.upload_id_card);
        actionBar.setOnLeftClickBack(this);

        Button nextBtn = findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(clickListener);

        faceSelectLayout = findViewById(R.id.rl_select_face);
        faceSelectLayout.setOnClickListener(clickListener);
        backSelectLayout = findViewById(R.id.rl_select_reverse);
        backSelectLayout.setOnClickListener(clickListener);

        faceImage = findViewById(R.id.iv_face);
        faceHintImage = findViewById(R.id.iv_face_hint);
        ImageLoader.getInstance().loadResource(this, R.drawable.upload_card_face, faceHintImage);
        faceHintText = findViewById(R.id.tv_face_hint);
        reverseImage = findViewById(R.id.iv_reverse);
        reverseHintImage = findViewById(R.id.iv_reverse_hint);
        reverseHintText = findViewById(R.id.tv_reverse_hint);

        nameEdit = findViewById(R.id.et_name);
        idCardNumberEdit = findViewById(R.id.et_id_card_number);
        addressEdit = findViewById(R.id.et_address);
        validFromEdit = findViewById(R.id.et_valid_from);
        validToEdit = findViewById(R.id.et_valid_to);

        uploadResultLayout = findViewById(R.id.ll_upload_result);
        uploadResultLayout.setVisibility(View.GONE);

        faceFormLayout = findViewById(R.id.ll_face);
        faceFormLayout.setVisibility(View.GONE);
        faceActionLayout = findViewById(R.id.ll_face_action);
        faceActionLayout.setVisibility(View.GONE);
        faceDetailLayout = findViewById(R.id.ll_face_detail);
        faceDetailLayout.setVisibility(View.GONE);
        backFormLayout = findViewById(R.id.ll_reverse);
        backFormLayout.setVisibility(View.GONE);

        backHintImage = findViewById(R.id.iv_reverse_hint_demo);
        backHintLayout = findViewById(R.id.rl_reverse_hint_demo);

        scrollView = findViewById(R.id.scrollView);

        faceContainer = findViewById(R.id.rl_front_container);
        backContainer = findViewById(R.id.rl_back_container);

        faceErrorText = findViewById(R.id.tv_face_upload_error);
        reverseErrorText = findViewById(R.id.tv_reverse_upload_error);

        // Scene 2 shows every form section at once and pre-fills it from values stored earlier,
        // including the file IDs that onUploadSuccess saves.
        if(scene==2){
            faceHintImage.setVisibility(View.GONE);
            faceHintText.setVisibility(View.GONE);
            reverseHintImage.setVisibility(View.GONE);
            reverseHintText.setVisibility(View.GONE);
            backSelectLayout.setVisibility(View.VISIBLE);
            backHintLayout.setVisibility(View.VISIBLE);
            uploadResultLayout.setVisibility(View.VISIBLE);
            faceFormLayout.setVisibility(View.VISIBLE);
            faceActionLayout.setVisibility(View.VISIBLE);
            faceDetailLayout.setVisibility(View.VISIBLE);
            backFormLayout.setVisibility(View.VISIBLE);

            faceSelectLayout.setBackground(null);
            backSelectLayout.setBackground(null);

            faceIdCardFileId = AppUtil.readString(this,"face_id_card_file_id");
            reverseIdCardFileId = AppUtil.readString(this,"reverse_id_card_file_id");
            validFromDate = AppUtil.readString(this, "idCardValidFromDate");
            validToDate = AppUtil.readString(this, "idCardValidToDate");
            nameEdit.setText(AppUtil.getUserName(this));
            idCardNumberEdit.setText(AppUtil.readString(this, "idCardNO"));
            addressEdit.setText(AppUtil.readString(this, "homeAddress"));
            validFromEdit.setText(validFromDate);
            validToEdit.setText(validToDate);
            ImageLoader.getInstance().load(this,
                    AppConfig.fileBaseUrl +
                            faceIdCardFileId,
                    faceImage);
            ImageLoader.getInstance().load(this,
                    AppConfig.fileBaseUrl +
                            reverseIdCardFileId,
                    reverseImage);
            // Both sides count as uploaded, so the user can change text fields and press next
            // without taking new photos.
            faceInfoReady = true;
            backInfoReady = true;
        }

        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void initLogics() {
        uploadLogic = (FileView) getLogicByInterfaceClass(FileView.class);
        customerLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing, and the ready flags stay as they were.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            // Matches the request code passed to takePhoto in allPermissionsGranted.
            case 256:
                Logger.info("IdCardActivity", "photo return.");
                processSelectedPhoto(photoPath);
                break;

            // Matches pickFromAlbum; the returned content URI is turned into a file path before
            // compression.
            case 257:
                Logger.info("IdCardActivity", "album front return.");
                if (data.getData() == null) {
                    Logger.warn("IdCardActivity", "data.getData() null return.");
                    return;
                }

                processSelectedPhoto(FileUtils.getPath(this, data.getData()));
                break;
        }
    }

    /**
     * Front and back tiles differ only in the faceSide value set before the same chooser opens.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_next) {
                doNext();

            } else if (view.getId() == R.id.rl_select_face) {
                faceSide = true;
                getPicture();

            } else if (view.getId() == R.id.rl_select_reverse) {
                faceSide = false;
                getPicture();
            }
        }
    };

    /**
     * 上传照片成功
     * @param faceSide true表示正面，false表示反面
     * @param idCard 云端解析的身份证数据
     */
    void onUploadSuccess(boolean faceSide, IdCardFileUpload idCard) {
        // For example, a front upload saves its file ID, loads the server copy over the local
        // preview, reveals the name, number and address fields, and also makes the back tile
        // visible for the next step.
        Logger.info("IdCardActivity", "onUploadSuccess()");
        uploadResultLayout.setVisibility(View.VISIBLE);
        if (faceSide) {
            faceIdCardFileId = idCard.getFileId();
            // Stored so scene 2 can reload the images later.
            AppUtil.saveString(this, "face_id_card_file_id", faceIdCardFileId);
            ImageLoader.getInstance().load(this, AppConfig.fileBaseUrl + faceIdCardFileId,
                    faceImage);
            backSelectLayout.setVisibility(View.VISIBLE);
            faceFormLayout.setVisibility(View.VISIBLE);
            faceActionLayout.setVisibility(View.VISIBLE);
            faceDetailLayout.setVisibility(View.VISIBLE);
            nameEdit.setText(idCard.getName());
            idCardNumberEdit.setText(idCard.getNum());
            addressEdit.setText(idCard.getAddress());
            faceInfoReady = true;
            ImageLoader.getInstance().loadResource(this, R.drawable.upload_card_face, reverseHintImage);
            // Posting defers the scroll until the sections just made visible have been laid out.
            new Handler().post(new IdCardScrollToBottomRunnable(this));
            faceContainer.setBackgroundResource(R.drawable.upload_card_bg_selected);
            faceErrorText.setVisibility(View.GONE);
        } else {
            reverseIdCardFileId = idCard.getFileId();
            AppUtil.saveString(this, "reverse_id_card_file_id", reverseIdCardFileId);
            ImageLoader.getInstance().load(this, AppConfig.fileBaseUrl + reverseIdCardFileId, reverseImage);
            backFormLayout.setVisibility(View.VISIBLE);
            // Kept in fields for display, though doNext re-reads both dates from the edit boxes
            // before validating.
            validFromDate = idCard.getStartDate();
            validToDate = idCard.getEndDate();

            validFromEdit.setText(validFromDate);
            validToEdit.setText(validToDate);
            backInfoReady = true;
            // The back demo hint is shown only in scenes 0 and 1.
            if(scene==0 || scene ==1) {
                backHintLayout.setVisibility(View.VISIBLE);
                backHintImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadResource(this, R.drawable.upload_card_reverse, backHintImage);
            }
            new Handler().post(new IdCardScrollToBottomRunnable(this));
            backContainer.setBackgroundResource(R.drawable.upload_card_bg_selected);
            reverseErrorText.setVisibility(View.GONE);
        }
    }

    /**
     * 上传照片失败
     */
    public final void showUploadFailed() {
        // The ready flag for the side is not touched here; processSelectedPhoto already cleared
        // it, so a failed side keeps doNext blocked until a later upload succeeds.
        Logger.info("IdCardActivity", "onUploadFailed()");
        if (faceSide) {
            faceFormLayout.setVisibility(View.GONE);
            faceActionLayout.setVisibility(View.GONE);
            faceContainer.setBackgroundResource(R.drawable.upload_card_bg_unselected);
            AppUtil.highlightError(faceSelectLayout);
            faceErrorText.setVisibility(View.VISIBLE);
        } else {
            backFormLayout.setVisibility(View.GONE);
            backContainer.setBackgroundResource(R.drawable.upload_card_bg_unselected);
            AppUtil.highlightError(backSelectLayout);
            reverseErrorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void allPermissionsGranted(boolean granted) {
        // A denied request does nothing, and the chooser can be opened again.
        if (granted) {
            if (photoSource == 0) {
                // Request code 256 leads back to the case that reads photoPath.
                photoPicker.takePhoto(IdCardActivity.this, new File(photoPath),
                        256);
            } else {
                photoPicker.pickFromAlbum(257);
            }
        }
    }

    /**
     * Hides the keyboard first so the popup is not covered, then offers camera, album or cancel.
     */
    public void getPicture() {
        Logger.info("IdCardActivity", "getPicture.");

        FileUtils.hideSoftInput(this);
        PopupDialog.Builder builder = new PopupDialog.Builder(this);
        builder.style = PopupDialog.Style.PopUp;

        // The photo and album listeners receive this activity, while the cancel button has no
        // listener.
        builder.addButton(new DialogButton(getText(R.string.take_photo),
                DialogButton.Type.Normal, new IdCardTakePhotoClickListener(this)));

        builder.addButton(new DialogButton(getText(R.string.album),
                DialogButton.Type.Normal, new IdCardAlbumClickListener(this)));

        builder.addButton(new DialogButton(getText(R.string.cancel), DialogButton.Type.Cancel));
        builder.build().show();
    }

    /**
     *压缩并上传拍照或者相册图片
     *@param originFilePath - 相册或者拍照图片地址
     */
    public final void processSelectedPhoto(String originFilePath) {
        Logger.info("IdCardActivity", "onChoiceSuccess: " + originFilePath);
        // Always the same name under the app files directory, so each pick overwrites the previous
        // compressed image.
        String desFilePath = getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "tmp_"
                + ".jpg";

        File destCompressedFile = AppUtil.compressImage(originFilePath, desFilePath);
        // On failure only a toast appears; the preview, hint and ready flag for the side keep
        // their previous state.
        if (destCompressedFile == null || !destCompressedFile.exists()) {
            Logger.warn("IdCardActivity", "compressImage failed, desFilePath not exists, "
                    + desFilePath);
            ToastUtil.show(this, getString(R.string.compress_image_fail), Toast.LENGTH_SHORT);
            return;
        }

        // Clearing the flag before uploading keeps a stale or failed photo from satisfying doNext
        // until the upload result arrives.
        if (faceSide) {
            faceInfoReady = false;
            faceSelectLayout.setBackground(null);
            faceHintImage.setVisibility(View.GONE);
            faceHintText.setVisibility(View.GONE);
            ImageLoader.getInstance().load(this, Uri.fromFile(destCompressedFile), faceImage);
        } else {
            backInfoReady = false;
            backSelectLayout.setBackground(null);
            reverseHintImage.setVisibility(View.GONE);
            reverseHintText.setVisibility(View.GONE);
            ImageLoader.getInstance().load(this, Uri.fromFile(destCompressedFile), reverseImage);
        }

        Logger.info("IdCardActivity", "upload file exists:" + destCompressedFile.exists());

        if(destCompressedFile.exists()){
                showLoadingDialog();
                Logger.info("IdCardActivity", "to uploadIdentityCard length:" + destCompressedFile.length());
                // The side is sent as the tag "face" or "back", and the outcome returns as a
                // message to handleStateMessage.
                uploadLogic.uploadIdentityCard(faceSide? "face":"back", destCompressedFile);
            }
        }


    public void doNext() {
        Logger.info("IdCardActivity", "doNext().");
        // Returns early if either side has not uploaded successfully, before any field is read.
        if (!faceInfoReady || !backInfoReady) {
            ToastUtil.show(this, getString(R.string.card_info_not_ready, getString(R.string.upload_id_card)), Toast.LENGTH_LONG);
            return;
        }

        // Re-reading the edit boxes lets manual corrections to the parsed dates take effect.
        validFromDate = validFromEdit.getText().toString();
        validToDate = validToEdit.getText().toString();

        if(customerRegister == null) {
            return;
        }

        if (!validation()) {
            return;
        }

        customerRegister.setIdCardNO(idCardNumberEdit.getText().toString().trim());
        customerRegister.setName(nameEdit.getText().toString().trim());
        // Line breaks from the parsed address are removed so it is stored as one line.
        customerRegister.setHomeAddress(addressEdit.getText().toString().trim().replaceAll("\n", ""));
        customerRegister.setIdCardValidFromDate(validFromDate);
        customerRegister.setIdCardValidToDate(validToDate);
        customerRegister.setFaceIdCardFileId(faceIdCardFileId);
        customerRegister.setReverseIdCardFileId(reverseIdCardFileId);

        // Routes by the first matching keyword: a reason of "PERSONAL,LOCATION" opens
        // PersonalPhotoActivity, and no keyword match submits the data directly. An empty reason
        // sets the fields but starts nothing.
        if(scene==1){
            Logger.info("IdCardActivity", "doNext().enter_scene_rejected.");
            if(!TextUtils.isEmpty(rejectReason)){
                Class nextActivity = null;
                if(rejectReason.contains("PERSONAL")){
                    nextActivity = PersonalPhotoActivity.class;
                }else if(rejectReason.contains("BANKCARD")){
                    nextActivity = BankCardActivity.class;
                }else if(rejectReason.contains("LOCATION")){
                    nextActivity = LocationActivity.class;
                }else {
                    Logger.info("IdCardActivity", "rejectedReason no match.");
                    customerLogic.modifyRejected(customerRegister);
                    return;
                }

                Intent intent = new Intent(IdCardActivity.this, nextActivity);
                // Passing 1 keeps the next screen in its rejected scene and forwards the same
                // reason so it can route further.
                intent.putExtra("ids", 1);//标记进入的方式。
                intent.putExtra("customer_register", customerRegister);
                intent.putExtra("modify_reason", rejectReason);

                startActivity(intent);
            }

        }else if(scene==2){
            Logger.info("IdCardActivity", "doNext().enter_scene_mine.");
            customerLogic.editIdInfo(customerRegister);
        }else {
            Logger.info("IdCardActivity","doNext().enter_scene_register.");
            Intent intent = new Intent(this, PersonalPhotoActivity.class);
            intent.putExtra("customer_register", customerRegister);
            startActivity(intent);
        }
    }

    /**
     * 是否是非法日期数据。合法数据只能是yyyyMMdd或者长期字样。
     */
    public final boolean isInvalidDate(String date){
        // Accepts eight digits such as "20200101" or the literal 长期; "2020-01-01", null and "" are
        // invalid.
        if(TextUtils.isEmpty(date)){
            return true;
        }
        return !(date.matches("\\d{8}") || date.matches("长期"));
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast, so at most
     * one message appears per press.
     */
    private boolean validation() {
        Logger.info("IdCardActivity", "validation().");
        boolean validate = false;
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtil.show(this, getString(R.string.name_not_empty), Toast.LENGTH_SHORT);
        } else if (nameEdit.getText().toString().length() < 2) {
            ToastUtil.show(this, getString(R.string.name_format_error), Toast.LENGTH_SHORT);
        } else {
            //验证身份证
            String idCardNum= idCardNumberEdit.getText().toString();
            // A 15-digit number, or 18 characters whose last may be a digit or X/x:
            // "11010519491231002X" passes, while a 16-digit value fails.
            boolean isIdCard = !TextUtils.isEmpty(idCardNum)
                    && (idCardNum.matches("[0-9]{15}")
                    || idCardNum.matches("[0-9]{17}[0-9Xx]")
                    || idCardNum.matches("[0-9]{18}"));

            if(!isIdCard){
                ToastUtil.show(this, getString(R.string.card_info_format_error, getString(R.string.id_card)), Toast.LENGTH_SHORT);
            }else if(TextUtils.isEmpty(addressEdit.getText().toString())){
                ToastUtil.show(this, getString(R.string.address_not_empty), Toast.LENGTH_SHORT);
            }else if(isInvalidDate(validFromDate)){
                ToastUtil.show(this, getString(R.string.card_info_format_error, getString(R.string.id_card_validity)), Toast.LENGTH_SHORT);
            }else if(isInvalidDate(validToDate)){
                ToastUtil.show(this, getString(R.string.card_info_format_error, getString(R.string.id_card_validity)), Toast.LENGTH_SHORT);
            }else{
                validate = true;
            }
        }

        if(validate){
            Logger.info("IdCardActivity", "validation(). true");
        }
        return validate;
    }

    /**
     * 处理消息
     */
    @Override
    public void handleStateMessage(Message msg) {
        closeLoading();
        switch (msg.what) {
            // A success code whose payload is not an IdCardFileUpload is treated as a failure.
            case 501005: {
                if (msg.obj instanceof IdCardFileUpload) {
                    onUploadSuccess(faceSide, (IdCardFileUpload) msg.obj);
                } else {
                    showUploadFailed();
                }
                break;
            }

            case 501006: {
                showUploadFailed();
                break;
            }

            // A String payload is shown as is; any other payload falls back to a generic message.
            case 301006:
            case 301008:
            {
                Logger.info("IdCardActivity", "process fail");
                if (msg.obj instanceof String) {
                    // Appending to a StringBuilder converts the payload through its string form.
                    ToastUtil.show(this, new StringBuilder().append(msg.obj).toString(), Toast.LENGTH_LONG);
                }else {
                    ToastUtil.show(this, getString(R.string.share_failed), Toast.LENGTH_LONG);
                }
                break;
            }
            // Both results open the in-review screen and close this one; only 301007 also stores
            // status 2 and the current file IDs.
            case 301007:
            case 301005:{
                if(msg.what ==301005 ){
                    Logger.info("IdCardActivity", "modify_rejected_success.");
                }else {
                    Logger.info("IdCardActivity", "edit_id_info_success");
                    AppUtil.saveStatus(this,2);

                    AppUtil.saveString(this, "face_id_card_file_id", faceIdCardFileId);
                    AppUtil.saveString(this, "reverse_id_card_file_id", reverseIdCardFileId);
                }
                startActivity(new Intent(this, InfoInReviewActivity.class));
                finish();
                break;
            }
        }
    }

}
