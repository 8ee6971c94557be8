/*
 * Drives onboarding and profile-edit flows through the real screens against the CustomerServer
 * from Backend.fresh(), with camera and storage permissions granted before each test. Image steps
 * use pickFromAlbum, which taps a row, picks the album in the dialog and returns a generated JPEG
 * as the pick result, and crop, which runs ClipPictureActivity on the started intent and feeds its
 * result back. Tests then wait for an upload flag and compare the uploaded bytes with the cropped
 * file. type fills the five ID-card fields and presses next, after which the started intent or
 * latest toast is checked. Other tests follow the welcome screen, review rejection, face
 * verification and editing from Mine.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.aliyunface.api.ZIMFacade;
import com.selrilia.customer.bean.Customer;
import com.selrilia.customer.bean.CustomerRegister;
import com.selrilia.customer.ui.BankCardActivity;
import com.selrilia.customer.ui.ClipPictureActivity;
import com.selrilia.customer.ui.HomeActivity;
import com.selrilia.customer.ui.IdCardActivity;
import com.selrilia.customer.ui.InfoInReviewActivity;
import com.selrilia.customer.ui.InfoRejectOrUpdateActivity;
import com.selrilia.customer.ui.PersonalPhotoActivity;
import com.selrilia.customer.ui.BusinessLicenceActivity;
import com.selrilia.customer.ui.LoginActivity;
import com.selrilia.customer.ui.MineIdCardActivity;
import com.selrilia.customer.ui.WelcomeRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import app.mine.MineFragment;
import lib.common.util.AppUtil;

import stubs.server.CustomerServer;

/** Onboarding documents picked, cropped and uploaded; review states; face verification. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private CustomerServer server;
    private String phone;

    @Before
    public void setUp() {
        server = Backend.fresh();
        server.addAccount(phone = Backend.newPhone(), "secret1", "张三");
        // Permissions are granted to the application up front, so the photo rows run with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs the new account in through the login screen; returns the intent it starts (Home). */
    private Intent signIn() {
        // getNextStartedActivity removes the Home intent from the login screen's queue; callers
        // that ignore the result are still signed in.
        return shadowOf(Backend.signIn(phone, "secret1")).getNextStartedActivity();
    }

    @Test
    public void welcomeStartsOnboardingOrLogsOut() {
        HomeActivity home = open(HomeActivity.class, signIn());
        // For this new account, Home's next start is the welcome screen.
        WelcomeRegisterActivity welcome = open(WelcomeRegisterActivity.class, shadowOf(home).getNextStartedActivity());
        welcome.findViewById(R.id.btn_ok).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(IdCardActivity.class.getName(), next.getComponent().getClassName());
        // Welcome starts the ID-card step with ids 0 and a register object whose property is "1".
        assertEquals(0, next.getIntExtra("ids", -1));
        assertEquals("1", ((CustomerRegister) next.getSerializableExtra("customer_register")).getProperty());

        welcome.findViewById(R.id.btn_logout).performClick();
        // Logout asks for confirmation; the dialog's OK button is tapped by its text.
        tapInLatestDialog(welcome.getText(R.string.button_ok));
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The privacy consent flag is cleared asynchronously, so the test waits until it reads
        // false.
        Backend.await(() -> !AppUtil.getBoolean(welcome, "agree_privacy_agreement"));
        assertTrue(home.isFinishing()); // only Login stays, started once
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Runs the full setup on the given intent and returns the typed activity.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Carries the same register property, "1", that welcome passes on.
     */
    private static Intent registerIntent() {
        CustomerRegister register = new CustomerRegister();
        register.setProperty("1");
        return new Intent().putExtra("customer_register", register);
    }

    /**
     * Throws NullPointerException when no dialog has been shown yet.
     */
    private static void tapInLatestDialog(CharSequence text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches text that contains the label, so the loop below clicks only
        // views whose text is exactly equal.
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (text.toString().equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
    }

    /** Taps the chooser row, picks "album" in the sheet and answers with a fresh image file. */
    private static void pickFromAlbum(Activity activity, int row, int albumText) throws Exception {
        activity.findViewById(row).performClick();
        tapInLatestDialog(activity.getText(albumText));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // 257 is the request code the pick must use; crop's result is matched by 258 and the
        // camera's by 256.
        assertEquals(257, pick.requestCode);
        // nanoTime makes each picked file name different, so two picks in one test never share a
        // file.
        File image = new File(activity.getCacheDir(), "album_" + System.nanoTime() + ".jpg");
        // A 400 by 300 blue bitmap saved as JPEG at quality 90 gives the crop screen a real image
        // to decode.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult delivers the answer under the pick intent, the way the system returns a
        // picked image.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /** Runs the crop screen the activity started and hands its result back; returns the cropped file. */
    private static File crop(Activity activity, float ratio) {
        // The picked image leads the activity to start the crop screen for a result.
        ShadowActivity.IntentForResult clip = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(258, clip.requestCode);
        // The ratio asserted is 1.45 for the licence and 1 for the portrait.
        assertEquals(ratio, clip.intent.getFloatExtra("file_ratio", 0), 0.001f);
        ClipPictureActivity cropper = Robolectric.buildActivity(ClipPictureActivity.class, clip.intent).setup().get();
        // The source image is loaded asynchronously; confirming before it shows would crop
        // nothing.
        Backend.await(() -> ((ImageView) cropper.findViewById(R.id.img_src)).getDrawable() != null);
        cropper.findViewById(R.id.txt_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // file_des is the path the crop screen writes its output to.
        File cropped = new File(clip.intent.getStringExtra("file_des"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size, which must equal the clip view's width and
        // height.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), bounds);
        assertEquals(cropper.clipView.getClipWidth(), bounds.outWidth);
        assertEquals(cropper.clipView.getClipHeight(), bounds.outHeight);
        // Only the result code is handed back; the cropped output is the file at file_des.
        shadowOf(activity).receiveResult(clip.intent, Activity.RESULT_OK, null);
        return cropped;
    }

    @Test
    public void licenceIsPickedCroppedAndUploaded() throws Exception {
        signIn();
        BusinessLicenceActivity licence = open(BusinessLicenceActivity.class, registerIntent());
        pickFromAlbum(licence, R.id.rl_upload, R.string.btn_from_album);
        File cropped = crop(licence, 1.45f);
        Backend.await(() -> licence.licenseUploaded);
        assertEquals(View.VISIBLE, licence.findViewById(R.id.tv_uploaded_hint).getVisibility());
        // The uploaded data must equal the cropped file byte for byte.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.fileData(licence.businessLicenseFileId));

        licence.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(licence).getNextStartedActivity();
        assertEquals(IdCardActivity.class.getName(), next.getComponent().getClassName());
        CustomerRegister register = (CustomerRegister) next.getSerializableExtra("customer_register");
        // The register passed to the ID-card step carries the licence's file id.
        assertEquals(licence.businessLicenseFileId, register.getBusinessLicenseFileId());
    }

    /**
     * Each side waits for its flag before the next pick, since both picks use the latest dialog
     * and the next result intent.
     */
    private static void uploadBothSides(IdCardActivity idCard) throws Exception {
        pickFromAlbum(idCard, R.id.rl_select_face, R.string.album);
        Backend.await(() -> idCard.faceInfoReady);
        pickFromAlbum(idCard, R.id.rl_select_reverse, R.string.album);
        Backend.await(() -> idCard.backInfoReady);
    }

    private static void type(Activity activity, String name, String number, String address, String from, String to) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_id_card_number)).setText(number);
        ((EditText) activity.findViewById(R.id.et_address)).setText(address);
        ((EditText) activity.findViewById(R.id.et_valid_from)).setText(from);
        ((EditText) activity.findViewById(R.id.et_valid_to)).setText(to);
        // Pressing next runs all field checks; on success a screen is started, otherwise a toast
        // is shown.
        activity.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void idCardSidesAreUploadedWithTheTypedIdentity() throws Exception {
        signIn();
        IdCardActivity idCard = open(IdCardActivity.class, registerIntent().putExtra("ids", 0));
        uploadBothSides(idCard);
        assertNotNull(server.fileData(idCard.faceIdCardFileId));
        assertNotNull(server.fileData(idCard.reverseIdCardFileId));

        // A number ending in X and an end date of 长期 are accepted here.
        type(idCard, "张三", "11010519491231002X", "北京市朝阳区", "20200101", "长期");
        Intent next = shadowOf(idCard).getNextStartedActivity();
        assertEquals(PersonalPhotoActivity.class.getName(), next.getComponent().getClassName());
        CustomerRegister register = (CustomerRegister) next.getSerializableExtra("customer_register");
        assertEquals("11010519491231002X", register.getIdCardNO());
        assertEquals("长期", register.getIdCardValidToDate());
        assertEquals(idCard.faceIdCardFileId, register.getFaceIdCardFileId());
        assertEquals(idCard.reverseIdCardFileId, register.getReverseIdCardFileId());
    }

    @Test
    public void idCardChecksShowTheirMessages() throws Exception {
        signIn();
        IdCardActivity idCard = open(IdCardActivity.class, registerIntent());
        // Nothing uploaded yet, so the first check reports the ID card as not ready.
        idCard.findViewById(R.id.btn_next).performClick();
        assertEquals(idCard.getString(R.string.card_info_not_ready, idCard.getString(R.string.upload_id_card)),
                ShadowToast.getTextOfLatestToast());

        uploadBothSides(idCard);
        String badNumber = idCard.getString(R.string.card_info_format_error, idCard.getString(R.string.id_card));
        String badDate = idCard.getString(R.string.card_info_format_error, idCard.getString(R.string.id_card_validity));
        // Each case breaks one field of a valid set; the last column is the expected toast: empty
        // name, one-character name, a 10-digit number, empty address, a dashed date and 永久 as end
        // date.
        String[][] cases = {
                {"", "110105194912310021", "北京", "20200101", "20400101", idCard.getString(R.string.name_not_empty)},
                {"张", "110105194912310021", "北京", "20200101", "20400101", idCard.getString(R.string.name_format_error)},
                {"张三", "1101051949", "北京", "20200101", "20400101", badNumber},
                {"张三", "110105194912310021", "", "20200101", "20400101", idCard.getString(R.string.address_not_empty)},
                {"张三", "110105194912310021", "北京", "2020-01-01", "20400101", badDate},
                {"张三", "110105194912310021", "北京", "20200101", "永久", badDate}};
        // Every case fails a check, so the same screen stays open for the next case.
        for (String[] c : cases) {
            type(idCard, c[0], c[1], c[2], c[3], c[4]);
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void personalPhotoIsPickedCroppedAndUploaded() throws Exception {
        signIn();
        PersonalPhotoActivity photo = open(PersonalPhotoActivity.class, registerIntent());
        // Without a photo next only shows the prompt.
        photo.findViewById(R.id.btn_next).performClick();
        assertEquals(photo.getString(R.string.register_prompt, photo.getString(R.string.personal_photo)),
                ShadowToast.getTextOfLatestToast());

        photo.findViewById(R.id.portrait_selector).performClick();
        tapInLatestDialog(photo.getText(R.string.take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(256, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets an output URI from the app's FileProvider; no camera result is fed back
        // and the album is used instead.
        assertEquals("com.selrilia.customer.fileProvider", output.getAuthority());

        pickFromAlbum(photo, R.id.portrait_selector, R.string.album);
        File cropped = crop(photo, 1f);
        Backend.await(() -> photo.uploaded);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.preview_layout).getVisibility());
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.fileData(photo.imageFileId));

        photo.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(photo).getNextStartedActivity();
        assertEquals(BankCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo.imageFileId,
                ((CustomerRegister) next.getSerializableExtra("customer_register")).getPersonalImgFileId());
    }

    /**
     * peek leaves the intent queued, so a wait can poll repeatedly; returns null when nothing was
     * started or the intent has no component.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Signs in and opens Home on the Mine tab once it shows the profile. */
    private HomeActivity openMine() {
        HomeActivity home = open(HomeActivity.class, signIn());
        MineFragment mine = (MineFragment) home.fragments[HomeActivity.TAB_MINE];
        home.findViewById(R.id.tab_mine).performClick();
        // The Mine tab sets supplier once the profile has loaded.
        Backend.await(() -> mine.supplier != null);
        return home;
    }

    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Null when the latest dialog has no message view.
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void faceVerificationIsCancelledByDefaultAndMarksTheProfileOnSuccess() {
        HomeActivity home = openMine();
        View faceVerify = home.findViewById(R.id.face_verify_btn);
        TextView status = faceVerify.findViewById(R.id.login_item_des);
        // Before any attempt the row shows no_visit.
        assertEquals(home.getString(R.string.no_visit), status.getText().toString());

        faceVerify.performClick();
        // With no outcome set on ZIMFacade the attempt ends as a cancel: the cancel message shows
        // and the server records F.
        Backend.await(() -> home.getString(R.string.ui_face_verify_cancel).equals(dialogMessage()));
        assertEquals("F", server.supplier(phone).getJSONObject("supplier").getString("faceVerifyStatus"));

        // The success outcome is set before the second attempt, which marks the row visited and
        // the server T.
        ZIMFacade.setNextOutcome(ZIMFacade.CODE_SUCCESS);
        faceVerify.performClick();
        Backend.await(() -> home.getString(R.string.visited).equals(status.getText().toString()));
        assertEquals(home.getString(R.string.ui_face_verify_success), dialogMessage());
        assertEquals("T", server.supplier(phone).getJSONObject("supplier").getString("faceVerifyStatus"));
    }

    @Test
    public void rejectedIdCardIsFixedAndGoesBackToReview() throws Exception {
        server.setVerifyStatus(phone, CustomerServer.VERIFY_REJECTED, "IDCARD");
        HomeActivity home = openMine();
        assertEquals(View.VISIBLE, home.findViewById(R.id.modify_info_btn).getVisibility());
        home.findViewById(R.id.modify_info_btn).performClick();
        IdCardActivity idCard = open(IdCardActivity.class, shadowOf(home).getNextStartedActivity());
        // The rejection reason reaches the ID-card screen from the modify button.
        assertEquals("IDCARD", idCard.rejectReason);
        uploadBothSides(idCard);
        type(idCard, "李四", "110105194912310021", "上海市嘉定区", "20200101", "20400101");
        // The upload and save finish asynchronously; polling with peek waits until the review
        // screen starts.
        Backend.await(() -> InfoInReviewActivity.class.getName().equals(started(idCard)));
        assertTrue(idCard.isFinishing());
        JSONObject profile = server.supplier(phone).getJSONObject("supplier");
        // Saving sends the profile back to review with the typed fields and the new file ids.
        assertEquals(CustomerServer.VERIFY_REVIEWING, profile.getIntValue("verifyStatus"));
        assertEquals("李四", profile.getString("name"));
        assertEquals("110105194912310021", profile.getString("idCardNO"));
        assertEquals("20400101", profile.getString("idCardValidToDate"));
        assertEquals(idCard.faceIdCardFileId, profile.getString("faceIdCardFileId"));
        assertEquals(idCard.reverseIdCardFileId, profile.getString("reverseIdCardFileId"));
    }

    @Test
    public void idCardAndPortraitAreEditedFromMineAndShownOnReturn() throws Exception {
        server.setVerifyStatus(phone, CustomerServer.VERIFY_PASSED, null);
        signIn();
        // The controller is kept so the screen can be paused and resumed later to show the saved
        // images.
        ActivityController<MineIdCardActivity> mine = Robolectric.buildActivity(MineIdCardActivity.class).setup();
        mine.get().faceIdCardImage.performClick();
        Intent edit = shadowOf(mine.get()).getNextStartedActivity();
        // Editing from Mine starts the ID-card screen with ids 2.
        assertEquals(2, edit.getIntExtra("ids", -1));
        IdCardActivity idCard = open(IdCardActivity.class, edit);
        uploadBothSides(idCard);
        type(idCard, "张三", "110105194912310021", "北京市朝阳区", "20200101", "20400101");
        Backend.await(() -> InfoInReviewActivity.class.getName().equals(started(idCard)));
        assertEquals(idCard.faceIdCardFileId, server.supplier(phone).getJSONObject("supplier").getString("faceIdCardFileId"));
        // Resuming makes the screen show the new reverse image, checked by its URL.
        mine.pause().resume();
        assertEquals(server.fileUrl(idCard.reverseIdCardFileId), MineFragmentTest.glideUrl(mine.get().reverseIdCardImage));

        mine.get().personalImage.performClick();
        PersonalPhotoActivity photo = open(PersonalPhotoActivity.class, shadowOf(mine.get()).getNextStartedActivity());
        pickFromAlbum(photo, R.id.portrait_selector, R.string.album);
        crop(photo, 1f);
        Backend.await(() -> photo.uploaded);
        photo.findViewById(R.id.btn_next).performClick();
        // Saving the new portrait also leads to the review screen.
        Backend.await(() -> InfoInReviewActivity.class.getName().equals(started(photo)));
        assertEquals(photo.imageFileId, server.supplier(phone).getJSONObject("supplier").getString("personalImgFileId"));
        mine.pause().resume();
        assertEquals(server.fileUrl(photo.imageFileId), MineFragmentTest.glideUrl(mine.get().personalImage));
    }

    @Test
    public void rejectNoticeScreenReadsTheProfileAndRoutesByReason() {
        server.setVerifyStatus(phone, CustomerServer.VERIFY_REJECTED, "PERSONAL");
        signIn();
        Customer stale = new Customer();
        // The stale Customer says reviewing while the server says rejected; the wait below needs
        // the screen to replace it.
        stale.setVerifyStatus(CustomerServer.VERIFY_REVIEWING);
        InfoRejectOrUpdateActivity reject = open(InfoRejectOrUpdateActivity.class,
                new Intent().putExtra("data", stale).putExtra("ids", 1));
        Backend.await(() -> reject.customer != stale);
        reject.findViewById(R.id.btn_modify).performClick();
        Intent next = shadowOf(reject).getNextStartedActivity();
        assertEquals(PersonalPhotoActivity.class.getName(), next.getComponent().getClassName());
        // The PERSONAL reason routes to the portrait step with ids 1 and the reason as
        // modify_reason.
        assertEquals(1, next.getIntExtra("ids", -1));
        assertEquals("PERSONAL", next.getStringExtra("modify_reason"));
    }

    @Test
    public void idCardEditedFromMineKeepsTheSavedAddressAndSaves() {
        server.setVerifyStatus(phone, CustomerServer.VERIFY_PASSED, null);
        // The saved ID-card fields and home address are what the edit screen must fill in.
        server.setSupplierField(phone, "idCardNO", "110105194912310021");
        server.setSupplierField(phone, "idCardValidFromDate", "20200101");
        server.setSupplierField(phone, "idCardValidToDate", "长期");
        server.setSupplierField(phone, "homeAddress", "北京市朝阳区");
        openMine();
        MineIdCardActivity mine = Robolectric.buildActivity(MineIdCardActivity.class).setup().get();
        mine.faceIdCardImage.performClick();
        IdCardActivity idCard = open(IdCardActivity.class, shadowOf(mine).getNextStartedActivity());
        // The saved data is shown already, with the address prefilled.
        assertEquals(View.VISIBLE, idCard.faceDetailLayout.getVisibility());
        assertEquals("北京市朝阳区", ((EditText) idCard.findViewById(R.id.et_address)).getText().toString());
        // Next succeeds without new uploads or typing, since the saved values pass the checks.
        idCard.findViewById(R.id.btn_next).performClick();
        Backend.await(() -> InfoInReviewActivity.class.getName().equals(started(idCard)));
    }
}
