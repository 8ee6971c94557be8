/*
 * Shows the user's ID card front and back images and a personal photo, each loaded in onResume
 * from AppConfig.fileBaseUrl joined with a stored file id, so an id stored while away is shown on
 * return. Tapping either card image opens IdCardActivity, and tapping the photo opens
 * PersonalPhotoActivity, all with ids set to 2.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import lib.common.util.AppUtil;

import app.permission.PermissionBaseActivity;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;

import app.module.base.image.ImageLoader;
import app.AppConfig;

/**
 * 身份证信息
 */
public class MineIdCardActivity extends PermissionBaseActivity {
    public ImageView faceIdCardImage;
    public ImageView reverseIdCardImage;
    public ImageView personalImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_id_card_layout;
    }

    @Override
    public void init() {
        ActionBarCommon mineIdCardBar = findViewById(R.id.mine_id_card_bar);
        mineIdCardBar.setTitleText(R.string.mine_id_card);
        mineIdCardBar.setOnLeftClickBack(this);

        faceIdCardImage = findViewById(R.id.face_id_card_image);
        reverseIdCardImage = findViewById(R.id.reverse_id_card_image);
        personalImage = findViewById(R.id.personal_image);
        // 点击图片进入修改(从"我的"进入)
        faceIdCardImage.setOnClickListener(v -> startActivity(new Intent(this, IdCardActivity.class).putExtra("ids", 2)));
        // Front and back both open the same IdCardActivity screen with the same extra.
        reverseIdCardImage.setOnClickListener(v -> startActivity(new Intent(this, IdCardActivity.class).putExtra("ids", 2)));
        personalImage.setOnClickListener(v -> startActivity(new Intent(this, PersonalPhotoActivity.class).putExtra("ids", 2)));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each image is reloaded on every resume, and each null check skips a view not yet bound.
        // The URL is the base plus the file id read from storage under that image's own key.
        if (faceIdCardImage != null){
            ImageLoader.getInstance().load(this, AppConfig.fileBaseUrl + AppUtil.readString(this,"face_id_card_file_id"), faceIdCardImage);
        }
        if (reverseIdCardImage != null) {
            ImageLoader.getInstance().load(this, AppConfig.fileBaseUrl + AppUtil.readString(this,"reverse_id_card_file_id"), reverseIdCardImage);
        }

	    if (personalImage != null){
            ImageLoader.getInstance().load(this, AppConfig.fileBaseUrl + AppUtil.readString(this,"personalImgFileId"), personalImage);
        }
    }
}
