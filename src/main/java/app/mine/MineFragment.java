/*
 * Runs the account page: initView builds each menu row, points most of them at one shared click
 * listener, and asks the CustomerView presenter for the current supplier. Results come back as
 * coded messages in handleMessage; the supplier-success message stores the supplier and calls
 * updateViews, which fills the header, verification badges, face-verify row, avatar and icon
 * visibility from it. The notice row asks the NoticeView presenter for signed agreements, and that
 * reply either opens an image preview or an empty-sign screen. Face verification takes two steps:
 * a click sends SDK meta info to the presenter, and the returned certify id starts the SDK's
 * verify flow.
 */
package app.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import lib.common.util.AppUtil;

import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.AgreementSign;
import com.selrilia.customer.bean.Supplier;
import com.selrilia.customer.ui.AgreementNoDataSignActivity;
import com.selrilia.customer.ui.BankCardActivity;
import com.selrilia.customer.ui.HomeActivity;
import com.selrilia.customer.ui.IdCardActivity;
import com.selrilia.customer.ui.LocationActivity;
import com.selrilia.customer.ui.MineAddressActivity;
import com.selrilia.customer.ui.MineBankCardActivity;
import com.selrilia.customer.ui.MineIdCardActivity;
import com.selrilia.customer.ui.PersonalPhotoActivity;
import com.selrilia.customer.ui.SettingActivity;
import com.selrilia.customer.ui.WebViewActivity;
import com.selrilia.customer.ui.h5.H5Activity;
import com.selrilia.previewlib.view.ImagePreviewActivity;

import app.AppConfig;
import app.customer.view.CustomerView;
import app.customer.view.NoticeView;
import app.permission.PermissionBaseFragment;

import app.module.base.image.ImageLoader;
import app.main.base.ui.widget.DialogBuilder;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import previewlib.ImagePreview;
import previewlib.bean.SignImageInfo;

import java.io.File;
import java.net.MalformedURLException;
import java.util.HashMap;

public class MineFragment extends PermissionBaseFragment {
    /**
     * Both presenters are filled in initPresenter; if it has not run, presenter stays null and
     * every presenter-guarded call here, including the first supplier request in initView, is
     * skipped.
     */
    public CustomerView presenter;
    public NoticeView signPresenter;

    /**
     * Header widgets are filled by updateViews; avatarText holds the first letter of the login
     * name and avatarView the photo, and setAvatarVisible shows exactly one of the two.
     */
    public TextView avatarText;
    public ImageView avatarView;
    public TextView nameText;
    public TextView companyText;
    public TextView verifyStatusText;
    public TextView faceVerifyStatusText;
    /**
     * Unlike the other rows, this row gets its click listener only in updateViews, so it does
     * nothing until a supplier has been loaded.
     */
    public View faceVerifyView;
    /**
     * Which of these two is visible is chosen in updateViews from the stored verify status.
     */
    public View notVerifiedView;
    public View rejectedView;
    public View jointNameCardView;
    public View billView;

    public TextView rejectReasonText;
    /**
     * Set only by the supplier-success branch of handleMessage; updateViews and the modify-info
     * click both read it, and onHiddenChanged refreshes only after it is set.
     */
    public Supplier supplier;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initPresenter() {
        presenter = (CustomerView) getPresenter(CustomerView.class);
        signPresenter = (NoticeView) getPresenter(NoticeView.class);
    }

    @Override
    public void initView(View contentView) {
        // Each menu row reuses the same child ids (login_item_img, login_item_text,
        // login_item_des), so every child lookup is done on its own row view rather than on
        // contentView.
        View loginHeaderView = contentView.findViewById(R.id.login_header);
        View changePasswordView = loginHeaderView.findViewById(R.id.change_password_btn);
        changePasswordView.setOnClickListener(clickListener);

        avatarText = loginHeaderView.findViewById(R.id.mine_avatar_text);
        avatarView = loginHeaderView.findViewById(R.id.login_item_img);
        nameText = loginHeaderView.findViewById(R.id.mine_name_text);
        companyText = loginHeaderView.findViewById(R.id.mine_company_text);
        verifyStatusText = loginHeaderView.findViewById(R.id.mine_verify_status);

        // 品牌卡签约
        View brandedSignView = contentView.findViewById(R.id.branded_sign_btn);
        brandedSignView.setOnClickListener(clickListener);
        ImageView brandedSignImg = brandedSignView.findViewById(R.id.login_item_img);
        brandedSignImg.setImageResource(R.mipmap.ic_question_on);
        TextView brandedSignText = brandedSignView.findViewById(R.id.login_item_text);
        brandedSignText.setText(R.string.ui_mine_name_card);

        // 人脸验证，点击事件在刷新视图时按验证状态设置
        faceVerifyView = contentView.findViewById(R.id.face_verify_btn);
        ImageView faceVerifyImg = faceVerifyView.findViewById(R.id.login_item_img);
        faceVerifyImg.setImageResource(R.mipmap.ic_warning);
        faceVerifyStatusText = faceVerifyView.findViewById(R.id.login_item_des);
        // Starts as not visited; updateViews later replaces the text and colour from the
        // supplier's face status.
        faceVerifyStatusText.setText(R.string.no_visit);
        TextView faceVerifyTextView = faceVerifyView.findViewById(R.id.login_item_text);
        faceVerifyTextView.setText(R.string.face_verify);

        // 身份证照片
        View idCardView = contentView.findViewById(R.id.id_card_btn);
        idCardView.setOnClickListener(clickListener);
        ImageView idCardImg = idCardView.findViewById(R.id.login_item_img);
        idCardImg.setImageResource(R.mipmap.ic_question_off);
        TextView idCardText = idCardView.findViewById(R.id.login_item_text);
        idCardText.setText(R.string.mine_id_card);

        // 持卡人储蓄卡
        View bankCardView = contentView.findViewById(R.id.bank_card_btn);
        bankCardView.setOnClickListener(clickListener);
        ImageView bankCardImg = bankCardView.findViewById(R.id.login_item_img);
        bankCardImg.setImageResource(R.mipmap.ic_phone_on);
        TextView bankCardText = bankCardView.findViewById(R.id.login_item_text);
        bankCardText.setText(R.string.mine_bank_card);

        // 消息通知
        View noticeView = contentView.findViewById(R.id.notice_btn);
        noticeView.setOnClickListener(clickListener);
        ImageView noticeImg = noticeView.findViewById(R.id.login_item_img);
        noticeImg.setImageResource(R.mipmap.ic_text);
        TextView noticeText = noticeView.findViewById(R.id.login_item_text);
        noticeText.setText(R.string.mine_notice);

        // 合同协议
        View protocolView = contentView.findViewById(R.id.protocol_btn);
        protocolView.setOnClickListener(clickListener);
        ImageView protocolImg = protocolView.findViewById(R.id.login_item_img);
        protocolImg.setImageResource(R.mipmap.ic_state);
        TextView protocolText = protocolView.findViewById(R.id.login_item_text);
        protocolText.setText(R.string.mine_protocol);

        // 收货地址
        View addressView = contentView.findViewById(R.id.address_btn);
        addressView.setOnClickListener(clickListener);
        ImageView addressImg = addressView.findViewById(R.id.login_item_img);
        addressImg.setImageResource(R.mipmap.ic_whiteboard);
        TextView addressText = addressView.findViewById(R.id.login_item_text);
        addressText.setText(R.string.mine_address);

        // 信用账单查询
        View billListView = contentView.findViewById(R.id.bill_btn);
        billListView.setOnClickListener(clickListener);
        ImageView billListImg = billListView.findViewById(R.id.login_item_img);
        billListImg.setImageResource(R.mipmap.ic_bill_on);
        TextView billListText = billListView.findViewById(R.id.login_item_text);
        billListText.setText(R.string.mine_bill);

        View settingView = contentView.findViewById(R.id.setting_btn);
        settingView.setOnClickListener(clickListener);
        ImageView modifyImg = settingView.findViewById(R.id.login_item_img);
        modifyImg.setImageResource(R.mipmap.ic_price_on);
        TextView settingText = settingView.findViewById(R.id.login_item_text);
        settingText.setText(R.string.mine_setting);

        // 未通过审核或待审核信息
        rejectedView = contentView.findViewById(R.id.modify_info_btn);
        rejectedView.setOnClickListener(clickListener);
        ImageView rejectImg = rejectedView.findViewById(R.id.login_item_img);
        rejectImg.setImageResource(R.mipmap.ic_question_off);
        TextView rejectText = rejectedView.findViewById(R.id.login_item_text);
        rejectText.setText(R.string.mine_modify_info);
        rejectReasonText = rejectedView.findViewById(R.id.login_item_des);
        // The reason text is only coloured here; updateViews gives it text when the verify status
        // is 3.
        rejectReasonText.setTextColor(getResources().getColor(R.color.errorTip));

        // 未通过验证标志显示
        notVerifiedView = contentView.findViewById(R.id.not_verified_icon_view);
        rejectedView = contentView.findViewById(R.id.modify_info_btn);
        jointNameCardView = contentView.findViewById(R.id.sign_branded_icon_view);
        billView = contentView.findViewById(R.id.bill_icon_view);

        // First supplier request; its reply arrives as the supplier-success or supplier-fail
        // message in handleMessage.
        if (presenter != null) {
            presenter.getCurrentSupplier();
        }
    }

    /**
     * One listener serves every row and dispatches on the clicked view's id; ids with no case fall
     * through to the default and do nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 品牌卡签约
                case R.id.branded_sign_btn:
                    Intent intent = new Intent(getContext(), H5Activity.class);

                    // The page address travels in the web_url extra; the bill and protocol rows
                    // use the same extra key.
                    intent.putExtra("web_url",
                            "https://portal.example" + "/oacust/index.html#/signBrandedCard");

                    startActivity(intent);
                    break;

                // 人脸验证
                case R.id.face_verify_btn:
                    Logger.info("MineFragment", "click auth.");
                    // init ZIMKit
                    Context context = getContext();
                    // The SDK is installed before its meta info is read; the JSON goes to the
                    // presenter, and the certify id it returns comes back as the face-init-success
                    // message handled below.
                    ZIMFacade.install(context);
                    String jsonCert = ZIMFacade.getMetaInfos(context);
                    if (presenter != null) {
                        presenter.faceVerifyInit(jsonCert);
                    }
                    break;

                // 持卡人身份证
                case R.id.id_card_btn:
                    intent = new Intent(getContext(), MineIdCardActivity.class);
                    startActivity(intent);
                    break;

                // 持卡人储蓄卡
                case R.id.bank_card_btn:
                    intent = new Intent(getContext(), MineBankCardActivity.class);
                    startActivity(intent);
                    break;


                // 信用账单查询
                case R.id.bill_btn:
                    intent = new Intent(getContext(), H5Activity.class);
                    intent.putExtra("web_url",
                            "https://portal.example" + "/oacust" + "/index.html#/bill/billList");
                    startActivity(intent);
                    break;

                // 消息通知
                case R.id.notice_btn:
                    // Opens nothing itself; the agreements arrive later as the sign-images success
                    // or failure message.
                    signPresenter.querySignedAgreements();
                    break;

                // 合同协议
                case R.id.protocol_btn:
                    intent = new Intent(getContext(), H5Activity.class);
                    intent.putExtra("web_url",
                            "https://portal.example" + "/oacust/index.html#/protocol/protocolList" + "?status=" + AppConfig.protocolStatus);
                    startActivity(intent);
                    break;

                // 收获地址
                case R.id.address_btn:
                    intent = new Intent(getContext(), MineAddressActivity.class);
                    startActivity(intent);
                    break;

                case R.id.modify_info_btn:
                    // A missing inner supplier or an empty reason makes the click do nothing.
                    String modifyReason = supplier.getSupplier() != null ? supplier.getSupplier().getRejectedReason() : null;
                    if (TextUtils.isEmpty(modifyReason)) {
                        break;
                    }

                    Class<?> goToClazz = null;
                    // Checks run in this order and the first keyword found wins; a reason
                    // containing both IDCARD and BANKCARD opens IdCardActivity, and a reason with
                    // none of the four keywords is only logged.
                    if (modifyReason.contains("IDCARD")) {
                        goToClazz = IdCardActivity.class;
                        // 身份证修改原因
                    } else if (modifyReason.contains("PERSONAL")) {
                        goToClazz = PersonalPhotoActivity.class;
                    } else if (modifyReason.contains("BANKCARD")) {
                        goToClazz = BankCardActivity.class;
                    } else if (modifyReason.contains("LOCATION")) {
                        goToClazz = LocationActivity.class;
                    } else {
                        Logger.info("MineFragment", "modify reason no match.");
                        break;
                    }

                    intent = new Intent(getContext(), goToClazz);
                    // The target screen receives ids set to 1 and the full, untrimmed reason
                    // string.
                    intent.putExtra("ids", 1);
                    intent.putExtra("modify_reason", modifyReason);
                    startActivity(intent);
                    break;

                case R.id.setting_btn:
                    intent = new Intent(getContext(), SettingActivity.class);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // 页面回到顶部
            case HomeActivity.FRAGMENT_TO_TOP:
                Logger.info("MineFragment", "FRAGMENT_TO_TOP");
                if (null != presenter) {
                    presenter.getCurrentSupplier();
                }
                break;
            default:
                // nothing to do.
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 资料修改成功
            case 201022:
            // Each of these codes only re-requests the supplier; the views are redrawn when the
            // supplier-success message follows.
            case 301005:
            case 301007:
            case 301009:
            case 301025:
            case 301027:
            case 601012:
            case 601015:
                Logger.info("MineFragment", "modify info success.");
                // 刷新界面视图
                if (null != presenter) {
                    presenter.getCurrentSupplier();
                }
                break;
            // 获取用户资料成功
            case 301019:
                Logger.info("MineFragment", "get_current_supplier_success");
                // The supplier must be stored before updateViews, which reads this field rather
                // than the message.
                supplier = (Supplier) msg.obj;
                updateViews();
                break;
            // 获取用户资料失败
            case 301020:
                Logger.error("MineFragment", "get_current_supplier_fail");
                // The failure payload is assumed to be the text to show.
                ToastUtil.show(getContext(), (String) msg.obj, Toast.LENGTH_SHORT);
                break;
            // 获取协议签约图片成功
            case 401005:
                // instanceof is also false for a null payload, so a missing result shows the
                // failure toast.
                if (!(msg.obj instanceof AgreementSign[])) {
                    ToastUtil.show(getContext(), R.string.tip_sign_images_failed);
                    break;
                }

                AgreementSign[] signs = (AgreementSign[]) msg.obj;
                // Entries are keyed by fileBaseUrl plus the sign's image value, so two signs with
                // the same value collapse into one entry and the later one wins.
                HashMap<String, SignImageInfo> images = new HashMap<>();

                String companyName;
                if (signs != null) {
                    for (AgreementSign sign : signs) {
                        if (sign.getCompany() != null) {
                            companyName = sign.getCompany().getName();
                        }
                        else {
                            companyName = "";
                        }
                        SignImageInfo info = new SignImageInfo();
                        // PDF signs keep their type, which later routes preview clicks, and use
                        // the fixed AppConfig.pdfUrl as the shown image; any other sign gets an
                        // empty type and a URL built from fileBaseUrl plus its image value.
                        if ("pdf".equalsIgnoreCase(sign.getSignImagesType())) {
                            info.signType = sign.getSignImagesType();
                            info.url = AppConfig.pdfUrl;
                        } else {
                            info.signType = "";
                            info.url = AppConfig.fileBaseUrl + sign.getSignImages();
                        }
                        info.signImages = sign.getSignImages();
                        Logger.info("MineFragment", "initList sign.getSignImages():" + info.signImages);
                        info.companyName = companyName;
                        info.key = AppConfig.fileBaseUrl + info.signImages;
                        images.put(info.key, info);
                    }

                    if (images.size() > 0) {
                        // On Android Q and above this is the relative Pictures directory name,
                        // giving Pictures/signs/pdf/; below Q it is the absolute external storage
                        // path followed by /signs/pdf/.
                        Object imageDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                                (Object) Environment.DIRECTORY_PICTURES : (Object) Environment.getExternalStorageDirectory();
                        String localDir = imageDir + "/signs/pdf/";

                        String pdfName = "tmp.pdf";
                        Logger.info("MineFragment", "initList imageInfo: " + localDir + pdfName);

                        // The preview is a shared singleton, so the settings and listener below
                        // stay on it after this call.
                        ImagePreview imageViewer = ImagePreview.Holder.INSTANCE;

                        imageViewer.downloadEnabled = false;
                        // Only items whose type is pdf react to a click; for others the listener
                        // does nothing.
                        imageViewer.onItemClickListener = (activity, view, position, imageInfo) -> {
                            Logger.info("MineFragment", "initList imageInfo: " + imageInfo);
                            if ("pdf".equalsIgnoreCase(imageInfo.signType)) {
                                // 跳转pdf显示页面
                                String pdfFilePath = localDir + pdfName;
                                // On Q and above the relative path is placed under external
                                // storage and given a .png suffix, giving <external
                                // storage>/Pictures/signs/pdf/tmp.pdf.png; below Q the path stays
                                // <external storage>/signs/pdf/tmp.pdf.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // 兼容AndroidQ本地目录
                                    pdfFilePath = Environment.getExternalStorageDirectory() +
                                            File.separator + pdfFilePath + ".png";
                                }

                                // 判断文件是否存在
                                File file = new File(pdfFilePath);
                                // A file left from an earlier view is removed before the new
                                // download.
                                if (file.exists()) {
                                    Logger.info("MineFragment", "initList delete file");
                                    file.delete();
                                }

                                // The click listener's activity is taken to be the preview
                                // activity, which owns the download method; the file is fetched
                                // from fileBaseUrl plus the sign's image value into localDir as
                                // tmp.pdf.
                                ImagePreviewActivity previewActivity = (ImagePreviewActivity) activity;
                                previewActivity.downloadFile(
                                    AppConfig.fileBaseUrl + imageInfo.signImages, localDir, pdfName);

                                String loadUrl;
                                try {
                                    // The local file's URL is appended as the query string of the
                                    // bundled pdf.html asset page; if it cannot be built, the
                                    // click only logs and opens nothing.
                                    loadUrl = "file:///android_asset/pdf.html?" + file.toURI().toURL();
                                } catch (MalformedURLException e) {
                                    Logger.error("MineFragment", "initList get loadUrl error:", e);
                                    return;
                                }
                                Intent pdfIntent = new Intent(activity, WebViewActivity.class);
                                pdfIntent.putExtra("web_url", loadUrl);
                                // The viewer gets web_type 2 and the local file path in the data
                                // extra, next to the asset page URL.
                                pdfIntent.putExtra("web_type", 2);
                                pdfIntent.putExtra("data", pdfFilePath);
                                Logger.info("MineFragment", "initList pdf loadUrl:" + loadUrl);
                                startActivity(pdfIntent);
                            }
                        };
                        imageViewer.setContext(getContext());

                        imageViewer.setImages(images);
                        imageViewer.show();
                    } else {
                        Logger.info("MineFragment", "initList imageMap.size:" + images.size());
                        // With no usable sign at all, an empty-state signing screen opens instead
                        // of the preview.
                        Intent signIntent = new Intent(getContext(), AgreementNoDataSignActivity.class);
                        startActivity(signIntent);
                    }
                }
                break;
            // 获取协议签约图片失败
            case 401006:
                if (msg.obj instanceof String) {
                    // A failure without a text payload is dropped silently.
                    showMessageDialog((String) msg.obj);
                }
                break;
            // 人脸验证初始化成功
            case 201020:
                Logger.info("MineFragment", "FACE_VERIFY_INIT_SUCCESS.");
                // handle init face verify success.
                if (!(msg.obj instanceof String)) {
                    // A non-text or null payload means no certify id, so a request-failed dialog
                    // is shown instead of starting verification.
                    showMessageDialog(getString(R.string.ui_face_verify_request_faile));
                    break;
                }
                Context myContext = getContext();
                String certifyId = (String) msg.obj;
                // The SDK callback gets the certify id from the init step; code 1000 first asks
                // the presenter to describe the result for that id and then shows the success
                // dialog, and codes 1001, 1003, 2002 and 2003 each have their own dialog, while
                // any other code shows the unknown-error dialog.
                ZIMFacadeBuilder.create(myContext).verify(certifyId, true, response -> {
                    if (null != response) {
                        Logger.info("MineFragment", "aliFaceAuthProcess response: "
                                + response.reason + "," + response.msg + "," + response.code);
                        final int code = response.code;
                        switch (code) {
                            case 1000:
                                Logger.info("MineFragment", "aliFaceAuthProcess success. certifyId:" + certifyId);
                                if (null != presenter) {
                                    presenter.faceVerifyDescribe(certifyId);
                                }
                                showMessageDialog(getString(R.string.ui_face_verify_success));
                                break;

                            case 1001:
                                showMessageDialog(getString(R.string.ui_face_verify_failed));
                                break;

                            // 您的操作已取消
                            case 1003:
                                showMessageDialog(getString(R.string.ui_face_verify_cancel));
                                break;

                            // 认证次数超限（用户账号或者身份证无法再次发起该业务）
                            case 2002:
                                showMessageDialog(getString(R.string.ui_face_verify_times_limit));
                                break;

                            // 用户信息错误（用户信息有误，请检查后重新发起该业务
                                case 2003:
                                showMessageDialog(getString(R.string.ui_face_verify_info_error));
                                break;

                            // 未知错误
                            default:
                                showMessageDialog(getString(R.string.ui_face_verify_unknown_error));
                                break;
                        }
                    } else {
                        // A null response only logs and shows no dialog.
                        Logger.error("MineFragment", "aliFaceAuthProcess failed.");
                    }
                    // The callback returns true on every path, including a null response.
                    return true;
                });

                break;
            // 人脸验证初始化失败
            case 201021:
                Logger.info("MineFragment", "FACE_VERIFY_INIT_FAIL.");
                // handle init face verify fail error.
                if (!(msg.obj instanceof String)) {
                    // Without a text payload the init failure is only logged.
                    break;
                }
                showMessageDialog((String) msg.obj);
                break;
            default:
                // nothing to do.
        }
    }

    /**
     * Requires supplier to be set. Name, company and avatar letter are written only when the
     * stored values are non-empty, so older text stays otherwise; a login name of "abc" puts "a"
     * in avatarText.
     */
    public final void updateViews() {
        String loginName = AppUtil.getUserName(getContext());
        if (!TextUtils.isEmpty(loginName)) {
            nameText.setText(loginName);
        }

        String company = AppUtil.getCompanyName(getContext());
        if (!TextUtils.isEmpty(company)) {
            companyText.setText(getString(R.string.mine_company, company));
        }

        if (!TextUtils.isEmpty(loginName)) {
            avatarText.setText(String.valueOf(loginName.charAt(0)));
        }

        // The status comes from AppUtil's stored value, not from the supplier. 2 shows pending
        // text with the not-verified icon and hides the modify row; 3 shows the unpass text, hides
        // the icon and shows the modify row; any other value hides the text and shows the icon.
        int verifyStatus = AppUtil.getVerifyStatus(getContext());
        // Only logged here; the modify row reads the reason again when it is clicked.
        String modifyReason = supplier.getSupplier() != null ? supplier.getSupplier().getRejectedReason() : null;
        Logger.info("MineFragment", "loadData(), verifyStatus:" + verifyStatus);
        Logger.info("MineFragment", "loadData(), modifyReason:" + modifyReason);
        if (verifyStatus == 2) {
            verifyStatusText.setVisibility(View.VISIBLE);
            verifyStatusText.setText(R.string.pending);

            notVerifiedView.setVisibility(View.VISIBLE);
            rejectedView.setVisibility(View.GONE);
        } else if (verifyStatus == 3) {
            verifyStatusText.setVisibility(View.VISIBLE);
            verifyStatusText.setText(R.string.unpass);

            notVerifiedView.setVisibility(View.GONE);
            rejectedView.setVisibility(View.VISIBLE);
            rejectReasonText.setText(R.string.function_not_open);
        } else {
            verifyStatusText.setVisibility(View.GONE);
            notVerifiedView.setVisibility(View.VISIBLE);
            rejectedView.setVisibility(View.GONE);
        }

        // A face status of T in any letter case counts as done, which also removes the row's click
        // listener; a missing inner supplier or any other value re-attaches the shared listener.
        if (supplier.getSupplier() != null && "T".equalsIgnoreCase(supplier.getSupplier().getFaceVerifyStatus())) {
            faceVerifyStatusText.setText(R.string.visited);
            faceVerifyStatusText.setTextColor(getResources().getColor(R.color.defaultTip));
            faceVerifyView.setOnClickListener(null);
        } else {
            faceVerifyStatusText.setText(R.string.no_visit);
            faceVerifyStatusText.setTextColor(getResources().getColor(R.color.auxiliary));
            faceVerifyView.setOnClickListener(clickListener);
        }

        if (null != avatarView) {
            // The avatar is requested only when a stored file id exists and getHeaders returns
            // headers; otherwise avatarView keeps whatever it last showed.
            String personalImg = AppUtil.readString(getContext(), "personalImgFileId");
            if (!TextUtils.isEmpty(personalImg)) {
                Logger.info("MineFragment", "load icon show.");
                ImageLoader imageLoader = ImageLoader.getInstance();
                Context context = getContext();
                String url = AppConfig.fileBaseUrl + personalImg;
                ImageView imageView = avatarView;
                // The same listener instance is given both to getHeaders and to the Glide request.
                MineImageListener listener = new MineImageListener(this);
                // 带请求头加载头像，获取不到请求头时不加载
                com.bumptech.glide.load.model.LazyHeaders headers = imageLoader.getHeaders(context, listener);
                if (headers != null) {
                    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
                    com.bumptech.glide.load.model.GlideUrl glideUrl = new com.bumptech.glide.load.model.GlideUrl(url, headers);
                    com.bumptech.glide.RequestBuilder requestBuilder = requestManager.as(Drawable.class);
                    requestBuilder = requestBuilder.load(glideUrl);
                    // The image is cropped to a circle, and the default picture is used both while
                    // loading and on error.
                    com.bumptech.glide.RequestBuilder optionsBuilder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) requestBuilder
                            .circleCrop())
                            .error(com.selrilia.baselib.R.mipmap.ic_default_pic))
                            .placeholder(com.selrilia.baselib.R.mipmap.ic_default_pic);
                    optionsBuilder.listener(listener);
                    optionsBuilder.into(imageView);
                }
            }
        }

        // A sign status of "0" hides the icon and any other value, null included, shows it; with
        // no joint-name card the icon keeps its current visibility.
        if (supplier.getJointNameCard() != null) {
            if ("0".equals(supplier.getJointNameCard().getSignStatus())) {
                jointNameCardView.setVisibility(View.GONE);
            } else {
                jointNameCardView.setVisibility(View.VISIBLE);
            }
        }

        // Same rule for the bill icon, driven by the inner supplier's isViewBill value.
        if (supplier.getSupplier() != null) {
            if ("0".equals(supplier.getSupplier().getIsViewBill())) {
                billView.setVisibility(View.GONE);
            } else {
                billView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static and taking the fragment explicitly: true shows the photo and hides the letter, false
     * does the reverse.
     */
    public static void setAvatarVisible(MineFragment fragment, boolean isVisible) {
        if (isVisible) {
            fragment.avatarText.setVisibility(View.GONE);
            fragment.avatarView.setVisibility(View.VISIBLE);

        } else {
            fragment.avatarText.setVisibility(View.VISIBLE);
            fragment.avatarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws when the fragment is shown again, but only once a supplier exists, because
        // updateViews reads it.
        if (!hidden && supplier != null) {
            updateViews();
        }
    }

    /**
     * Shows a centred mode-5 dialog, offset by 48dp, whose single OK button has an empty callback;
     * the message is written only when the builder exposes a messageView.
     */
    public final void showMessageDialog(String message) {
        DialogBuilder builder = new DialogBuilder(getContext(), R.style.QhAlertDialogStyle);
        builder.setMode(5);
        builder.addButton(R.string.ok, new DialogBuilder.ButtonListener() {
            @Override
            public void onClick() {
                // dismiss.
            }
        });
        if (builder.messageView != null) {
            builder.messageView.setText(message);
            builder.messageView.setVisibility(View.VISIBLE);
        }
        builder.setGravity(Gravity.CENTER, getResources().getDimensionPixelSize(R.dimen.dimen_48_dp));
        builder.show(false);
    }
}
