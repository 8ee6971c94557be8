/*
 * Screen that takes a bank card photo, uploads it for recognition, collects the card details,
 * location and opening branch, and passes the card on according to the ids scene. Tapping the card
 * area offers camera or album. Once permissions are granted, pickSource picks the source and the
 * result is cropped into cropPath for onCropSuccess to upload. Upload and submit results return
 * through handleStateMessage as message codes. doNext checks the form and builds a BankCard, then
 * either adds it at once, stores it in the registration and moves to LocationActivity, or submits
 * the rejected-info change.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.BankCard;
import com.selrilia.customer.bean.BankCardFileUpload;
import com.selrilia.customer.bean.CustomerRegister;
import com.selrilia.customer.bean.OpenBank;

import app.customer.view.CustomerView;
import app.customer.view.FileView;
import app.listener.BankCardAddressPickerListener;
import app.listener.BankCardAlbumCallback;
import app.listener.BankCardTakePhotoCallback;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import app.main.customer.util.FileUtils;
import app.module.base.image.ImageLoader;
import app.module.customer.util.PhotoPicker;
import app.permission.PermissionBaseActivity;
import base.picker.AddressPicker;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import core.app.base.ui.widget.dialog.popup.DialogButton;

import java.io.File;

/**
 * 绑定银行卡：注册流程（ids 缺省）、驳回修改（ids=1）、我的银行卡中添加（ids=2）.
 */
public class BankCardActivity extends PermissionBaseActivity {
    private static final String TAG = "BankCardActivity";

    /** 选择开户行 */
    private static final int REQUEST_OPEN_BANK = 259;

    public FileView uploadLogic;

    public CustomerView cardLogic;

    public PhotoPicker photoPicker = new PhotoPicker(this, this);

    public CustomerRegister register;

    /**
     * Becomes -1 when the ids extra is missing, and that value follows the registration path in
     * init and doNext.
     */
    public int scene;

    /**
     * In scene 1 this is replaced by the modify_reason extra, which may be null; doNext then stops
     * at its isEmpty check.
     */
    public String rejectReason = "";

    /** 0：拍照，1：相册 */
    public int pickSource = 0;

    public String photoPath;

    public String cropPath;

    /**
     * Set true only when an upload result carrying a BankCardFileUpload arrives, and reset at
     * every crop, so a new photo must finish uploading before doNext goes on.
     */
    public boolean uploaded = false;

    /** 银行卡照片及识别结果 */
    public BankCardFileUpload cardUpload;

    /**
     * Read by selectOpenBank and doNext but not assigned in this class; doNext requires
     * selectedCity to be non-empty.
     */
    public String selectedProvince;

    public String selectedCity;

    public OpenBank openBank;

    public ImageView cardImage;

    public TextView cardHint;

    public EditText cardNoEdit;

    public EditText holderEdit;

    public TextView addressView;

    public TextView openBankView;

    /**
     * One listener serves the card area, the city row, the open-bank row and the next button,
     * choosing by view ID.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_bank_card) {
                getPicture();
            } else if (id == R.id.ll_city) {
                // The address data is parsed again on each tap and delivered to
                // BankCardAddressPickerListener.
                AddressPicker.load(BankCardActivity.this, new BankCardAddressPickerListener(BankCardActivity.this));
            } else if (id == R.id.ll_open_bank) {
                selectOpenBank();
            } else if (id == R.id.btn_next) {
                doNext();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void initLogics() {
        // Both logics come from the shared builder; initLogics runs before init, so they are ready
        // for the click handlers.
        uploadLogic = (FileView) getLogicByInterfaceClass(FileView.class);
        cardLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        scene = intent.getIntExtra("ids", -1);
        register = (CustomerRegister) intent.getSerializableExtra("customer_register");
        if (scene == 1) {
            rejectReason = intent.getStringExtra("modify_reason");
            Logger.info(TAG, "enter_scene_rejected, rejectedReason:" + rejectReason);
            // Scene 1 may start without a registration and gets an empty one; scene 2 never uses
            // register, so it may stay null.
            if (register == null) {
                register = new CustomerRegister();
            }
        } else if (scene != 2 && register == null) {
            Logger.error(TAG, "get data from intent null.");
            finish();
            return;
        }

        ActionBarCommon actionBar = findViewById(R.id.action_bar);
        actionBar.setTitleText(R.string.add_bank_card);
        actionBar.setOnLeftClickBack(this);

        cardImage = findViewById(R.id.iv_bank_card);
        cardHint = findViewById(R.id.tv_bank_card_hint);
        cardNoEdit = findViewById(R.id.et_bank_card_no);
        holderEdit = findViewById(R.id.et_bank_user_name);
        addressView = findViewById(R.id.et_bank_location);
        openBankView = findViewById(R.id.et_bank_open_name);
        findViewById(R.id.rl_bank_card).setOnClickListener(clickListener);
        findViewById(R.id.ll_city).setOnClickListener(clickListener);
        findViewById(R.id.ll_open_bank).setOnClickListener(clickListener);
        TextView nextButton = findViewById(R.id.btn_next);
        // Scene 2 ends on this screen, so the button reads confirm; the other scenes show next.
        nextButton.setText(scene == 2 ? R.string.confirm : R.string.btn_next);
        nextButton.setOnClickListener(clickListener);
    }

    @Override
    public void handleStateMessage(Message msg) {
        // Any result ends the wait, so the loading dialog is closed before dispatch, even for
        // codes ignored below.
        closeLoading();
        switch (msg.what) {
            case 501009:
                if (msg.obj instanceof BankCardFileUpload) {
                    Logger.info(TAG, "upload bank card success.");
                    cardUpload = (BankCardFileUpload) msg.obj;
                    uploaded = true;
                    // The recognized number replaces the field only when non-empty, so a blank
                    // result keeps what the user typed.
                    if (!TextUtils.isEmpty(cardUpload.getCardNO())) {
                        cardNoEdit.setText(cardUpload.getCardNO());
                    }
                    break;
                }
                // 没有上传结果时按失败处理
            case 501010:
                Logger.info(TAG, "upload bank card fail.");
                uploaded = false;
                cardHint.setVisibility(View.VISIBLE);
                ToastUtil.show(this, getString(R.string.bank_card_upload_error), Toast.LENGTH_LONG);
                break;
            case 301025:
                Logger.info(TAG, "add bank card success.");
                ToastUtil.show(this, getString(R.string.add_bank_card_success), Toast.LENGTH_SHORT);
                // 回到银行卡列表并重新加载
                Intent intent = new Intent(this, MineBankCardActivity.class);
                // CLEAR_TOP brings an existing MineBankCardActivity forward and finishes the
                // screens above it in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case 301005:
                Logger.info(TAG, "modify_rejected_success.");
                startActivity(new Intent(this, InfoInReviewActivity.class));
                finish();
                break;
            case 301006:
            case 301026:
                Logger.info(TAG, "process fail");
                // A String payload is shown as the error text; any other payload falls back to the
                // generic network message.
                if (msg.obj instanceof String) {
                    ToastUtil.show(this, String.valueOf(msg.obj), Toast.LENGTH_LONG);
                } else {
                    ToastUtil.show(this, getString(R.string.network_error), Toast.LENGTH_LONG);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 256:
                Logger.info(TAG, "photo return.");
                createCropFile();
                // Crops the photoPath image into cropPath and passes 0.63f through; the crop
                // result comes back under code 258.
                photoPicker.crop(photoPath, cropPath, 0.63f, 258);
                break;
            case 257:
                Logger.info(TAG, "album return.");
                if (data == null || data.getData() == null) {
                    return;
                }
                createCropFile();
                // FileUtils.getPath turns the returned Uri into a file path that the crop can
                // read.
                photoPicker.crop(FileUtils.getPath(this, data.getData()), cropPath, 0.63f, 258);
                break;
            case 258:
                Logger.info(TAG, "crop return.");
                onCropSuccess();
                break;
            case REQUEST_OPEN_BANK:
                // The chosen branch comes back in the selected_data extra, and its name is shown.
                openBank = (OpenBank) data.getSerializableExtra("selected_data");
                if (openBank != null) {
                    openBankView.setText(openBank.getBankName());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void allPermissionsGranted(boolean permissionGranted) {
        if (permissionGranted) {
            if (pickSource == 0) {
                // photoPath must already be set here, since the camera result is written to that
                // file.
                photoPicker.takePhoto(this, new File(photoPath), 256);
            } else {
                photoPicker.pickFromAlbum(257);
            }
        }
    }

    /**
     * 拍照/相册选择对话框
     */
    private void getPicture() {
        Logger.info(TAG, "getPicture.");
        FileUtils.hideSoftInput(this);
        PopupDialog.Builder builder = new PopupDialog.Builder(this);
        builder.style = PopupDialog.Style.PopUp;
        builder.addButton(new DialogButton(getText(R.string.btn_take_photo), DialogButton.Type.Normal,
                new BankCardTakePhotoCallback(this)));
        builder.addButton(new DialogButton(getText(R.string.btn_from_album), DialogButton.Type.Normal,
                new BankCardAlbumCallback(this)));
        builder.addButton(new DialogButton(getText(R.string.cancel), DialogButton.Type.Cancel));
        builder.build().show();
    }

    /**
     * 显示裁剪后的照片并上传识别.
     */
    private void onCropSuccess() {
        // Cleared first so doNext refuses the form until this photo's upload succeeds.
        uploaded = false;
        File uploadFile = new File(cropPath);
        Logger.info(TAG, "upload file exists:" + uploadFile.exists());
        // Without a crop file, the previous image stays shown and no upload starts.
        if (uploadFile.exists()) {
            cardHint.setVisibility(View.GONE);
            ImageLoader.getInstance().load(this, Uri.fromFile(uploadFile), cardImage);
            showLoadingDialog();
            uploadLogic.uploadBankCard(uploadFile);
        }
    }

    private void createCropFile() {
        // Uses a fixed name under the app files directory, e.g. <filesDir>/bank_card_.jpg, so each
        // crop overwrites the last.
        cropPath = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "bank_card_" + ".jpg";
    }

    /**
     * 选择开户行：按输入的名称和所选省市查询.
     */
    private void selectOpenBank() {
        // Reuses and changes the earlier choice as the query; without one, a new query starts from
        // the bank name recognized in the photo.
        OpenBank query = openBank != null ? openBank : new OpenBank();
        if (openBank == null && cardUpload != null) {
            query.setBankName(cardUpload.getBankName());
        }
        // Province and city are always overwritten with the current selection, even when null.
        query.setProvinceName(selectedProvince);
        query.setCityName(selectedCity);
        Intent intent = new Intent(this, SelectOpenBankActivity.class);
        intent.putExtra("data", query);
        startActivityForResult(intent, REQUEST_OPEN_BANK);
    }

    private void doNext() {
        Logger.info(TAG, "doNext().");
        // Removes spaces, e.g. "1234 5678" becomes "12345678"; the holder name is only trimmed.
        String cardNO = cardNoEdit.getText().toString().replace(" ", "");
        String holder = holderEdit.getText().toString().trim();
        // Checks photo, card number, holder, location and bank in that order, and reports only the
        // first that fails.
        if (!uploaded) {
            ToastUtil.show(this, getString(R.string.register_prompt, getString(R.string.bank_card_photo)), Toast.LENGTH_LONG);
            return;
        }
        if (TextUtils.isEmpty(cardNO) || TextUtils.isEmpty(holder)) {
            ToastUtil.show(this, getString(R.string.input_prompt,
                    getString(TextUtils.isEmpty(cardNO) ? R.string.bank_card_no : R.string.bank_card_holder)), Toast.LENGTH_LONG);
            return;
        }
        if (TextUtils.isEmpty(selectedCity) || openBank == null) {
            ToastUtil.show(this, getString(R.string.select_prompt,
                    getString(TextUtils.isEmpty(selectedCity) ? R.string.bank_location : R.string.open_bank)), Toast.LENGTH_LONG);
            return;
        }

        BankCard card = new BankCard();
        card.setBank(openBank.getBankName());
        card.setBrdnbr(openBank.getBrdnbr());
        card.setProvinceName(selectedProvince);
        card.setCityName(selectedCity);
        card.setCardNO(cardNO);
        // cardUpload is non-null here, because uploaded becomes true only when it is assigned.
        card.setCardType(cardUpload.getCardType());
        card.setAccountName(holder);
        card.setBankCardFileId(cardUpload.getFileId());

        // Scene 2 adds the card directly; the reply is handled in handleStateMessage.
        if (scene == 2) {
            showLoadingDialog();
            cardLogic.addBankCard(card);
            return;
        }
        // The registration carries just this one card, replacing any earlier array.
        register.setCards(new BankCard[]{card});
        if (scene == 1) {
            if (TextUtils.isEmpty(rejectReason)) {
                // Scene 1 without a reject reason does nothing further.
                return;
            }
            // If the location was also rejected, the user fixes it next with the reason passed
            // along; otherwise the change is submitted from here.
            if (rejectReason.contains("LOCATION")) {
                Intent intent = new Intent(this, LocationActivity.class);
                intent.putExtra("ids", 1);
                intent.putExtra("customer_register", register);
                intent.putExtra("modify_reason", rejectReason);
                startActivity(intent);
            } else {
                showLoadingDialog();
                cardLogic.modifyRejected(register);
            }
        } else {
            // The registration path continues to the location step with ids 0 and the updated
            // registration.
            Intent intent = new Intent(this, LocationActivity.class);
            intent.putExtra("ids", 0);
            intent.putExtra("customer_register", register);
            startActivity(intent);
        }
    }
}
