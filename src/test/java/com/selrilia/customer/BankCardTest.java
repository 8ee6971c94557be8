/*
 * Tests the bank card screens against the shared server from Backend. They cover listing a
 * signed-in account's cards, adding one through the full form, deleting one, a delete the server
 * refuses, and handing a filled card on in the registration flow. signIn runs before each test: it
 * resets the app's static state through Backend.fresh, creates a new account on the server and
 * logs in through the real login screen. Helpers drive the UI as a user would: fill walks through
 * photo, crop, number, holder, city and bank search, delete taps a row and opens its confirmation,
 * and rows lays the list out and reads what it shows. A screen started by another is not launched
 * on its own, so each test builds the next activity from the intent the previous one recorded.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selrilia.customer.bean.CustomerRegister;
import com.selrilia.customer.ui.BankCardActivity;
import com.selrilia.customer.ui.LocationActivity;
import com.selrilia.customer.ui.LoginActivity;
import com.selrilia.customer.ui.MineBankCardActivity;
import com.selrilia.customer.ui.SelectOpenBankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.CustomerServer;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Counts accounts across all tests in this JVM so each test gets a phone number the shared
     * server has not seen; the first test uses 13970000001.
     */
    private static int accounts;
    private CustomerServer server;
    private String phone;

    @Before
    public void signIn() {
        // Backend.fresh comes before any activity is built, so the login below does not pick up
        // logic objects or file-provider roots left by the previous test.
        server = Backend.fresh();
        phone = "1397000" + String.format("%04d", ++accounts);
        server.addAccount(phone, "pwd123", "王五");
        // Logs in inline instead of through Backend.signIn, and waits for the login screen to
        // start its next activity instead of waiting for it to finish or show a toast.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_input)).setText(phone);
        ((EditText) login.findViewById(R.id.password_input)).setText("pwd123");
        login.findViewById(R.id.agree_checkbox).performClick();
        login.findViewById(R.id.login_btn).performClick();
        // If the login fails, no activity is started and Backend.await throws an AssertionError
        // after 10 s.
        Backend.await(() -> shadowOf(login).getNextStartedActivity() != null);
    }

    @Test
    public void mineListsTheServersCards() {
        // The cards are put on the server before the screen opens, so its first query returns
        // them; the expected rows show the bank name and only the last four digits of each number.
        server.addBankCard(phone, "招商银行", "6214830000001234");
        server.addBankCard(phone, "中国银行", "6217000000005678");
        assertEquals(Arrays.asList("招商银行 1234", "中国银行 5678"), rows(openMine()));
    }

    @Test
    public void anEmptyListShowsQueryFail() {
        MineBankCardActivity mine = openMine();
        // The query answer arrives through the main looper, so the toast only appears once await
        // has idled it.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mine.getString(R.string.bank_card_query_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAddedCardShowsInTheListAndOnTheServer() {
        MineBankCardActivity mine = openMine();
        // Tapping the add row only records an intent, so the form is built from that intent here.
        mine.findViewById(R.id.add_bank_card_layout).performClick();
        BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        fill(card);
        card.findViewById(R.id.btn_next).performClick();
        // The form finishes once the server has accepted the card.
        Backend.await(card::isFinishing);
        assertEquals(card.getString(R.string.add_bank_card_success), ShadowToast.getTextOfLatestToast());
        JSONObject saved = server.bankCards(phone).get(0);
        // The saved fields are joined with single spaces so one assertion checks number, branch,
        // province, city and holder together.
        assertEquals("6225880000004321 招商银行苏州分行 江苏省 苏州市 赵六", saved.getString("cardNO") + " "
                + saved.getString("bank") + " " + saved.getString("provinceName") + " "
                + saved.getString("cityName") + " " + saved.getString("accountName"));
        // After saving, the form started the list screen; it should show the branch picked in the
        // search, not the bank's short name.
        MineBankCardActivity list = Robolectric.buildActivity(MineBankCardActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("招商银行苏州分行 4321"), rows(list));
    }

    @Test
    public void deletingACardRemovesItFromTheListAndTheServer() {
        server.addBankCard(phone, "招商银行", "6214830000001234");
        server.addBankCard(phone, "中国银行", "6217000000005678");
        MineBankCardActivity mine = openMine();
        // rows waits for the adapter and lays the list out, which delete needs before it can click
        // a row.
        rows(mine);
        Dialog confirm = delete(mine, 0);
        // The confirmation text embeds the full number of the tapped card.
        assertEquals(mine.getString(R.string.delete_bank_card_tips, "6214830000001234"),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button.
        confirm.findViewById(android.R.id.button1).performClick();
        // Waits until the delete reply has reached the adapter and left one row.
        Backend.await(() -> mine.cardAdapter.getItemCount() == 1);
        assertEquals(Arrays.asList("中国银行 5678"), rows(mine));
        // The card left on the server is the second one added.
        assertEquals("6217000000005678", server.bankCards(phone).get(0).getString("cardNO"));
        assertEquals(1, server.bankCards(phone).size());
    }

    @Test
    public void deletingACardGoneFromTheServerShowsTheServersMessage() {
        // addBankCard returns the server's id for the card, used below to delete it without going
        // through the screen.
        int id = server.addBankCard(phone, "招商银行", "6214830000001234");
        MineBankCardActivity mine = openMine();
        rows(mine);
        // The card is removed on the server only after the list has loaded, so the screen still
        // shows it and its delete request fails.
        server.removeBankCard(phone, id);
        delete(mine, 0).findViewById(android.R.id.button1).performClick();
        // The toast shows the server's own message text, not a string resource.
        Backend.await(() -> "银行卡不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A failed delete leaves the row in place.
        assertEquals(Arrays.asList("招商银行 1234"), rows(mine));
    }

    @Test
    public void theRegisterFlowsCardStepHandsOnToTheLocationStep() {
        // A CustomerRegister extra puts the form into the registration flow.
        Intent intent = new Intent().putExtra("customer_register", new CustomerRegister());
        BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        fill(card);
        card.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        // The next step opens the location screen in scene 0.
        assertEquals(0, next.getIntExtra("ids", -1));
        CustomerRegister register = (CustomerRegister) next.getSerializableExtra("customer_register");
        // The typed number travels on as the first card of the register object.
        assertEquals("6225880000004321", register.getCards()[0].getCardNO());
        // In this flow nothing is sent to the server.
        assertTrue(server.bankCards(phone).isEmpty());
    }

    private MineBankCardActivity openMine() {
        // setup runs create, start and resume, and this starts the card query.
        return Robolectric.buildActivity(MineBankCardActivity.class).setup().get();
    }

    /** Photo from the album (cropped), number, holder, province and city, then the bank searched by name. */
    private void fill(BankCardActivity card) {
        shadowOf(card.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.rl_bank_card).performClick();
        // The photo source sheet is a dialog, so click searches its view tree for the album
        // option's text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), card.getString(R.string.btn_from_album));
        // The album pick is started for a result, and the recorded request is reused to send the
        // answer back.
        ShadowActivity.IntentForResult album = shadowOf(card).getNextStartedActivityForResult();
        File photo = new File(card.getCacheDir(), "card.jpg");
        jpeg(photo);
        // A small JPEG in the cache folder is returned as a file URI, as an album would return it.
        shadowOf(card).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(card).getNextStartedActivity();
        // For a file URI the crop screen gets the picked file's own path as file_src.
        assertEquals(photo.getPath(), crop.getStringExtra("file_src"));
        // Cropping does not run here, so its output file at file_des is written before success is
        // reported.
        jpeg(new File(crop.getStringExtra("file_des")));
        shadowOf(card).receiveResult(crop, Activity.RESULT_OK, null);
        // Waits for the form's uploaded flag, which is set by background work after the crop.
        Backend.await(() -> card.uploaded);

        ((EditText) card.findViewById(R.id.et_bank_card_no)).setText("6225880000004321");
        ((EditText) card.findViewById(R.id.et_bank_user_name)).setText("赵六");
        card.findViewById(R.id.ll_city).performClick();
        // Another dialog may be the latest for a moment, so the wait also checks that the latest
        // one holds the province list.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.address_picker_province) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The province is picked first; pick throws an AssertionError if the city list then lacks
        // the city.
        pick(picker.findViewById(R.id.address_picker_province), "江苏省");
        pick(picker.findViewById(R.id.address_picker_city), "苏州市");
        picker.findViewById(R.id.address_picker_confirm).performClick();
        // Confirming writes province and city, joined by one space, into the location field.
        assertEquals("江苏省 苏州市", ((TextView) card.findViewById(R.id.et_bank_location)).getText().toString());

        card.findViewById(R.id.ll_open_bank).performClick();
        ShadowActivity.IntentForResult search = shadowOf(card).getNextStartedActivityForResult();
        // The bank search is built from the request recorded for a result.
        SelectOpenBankActivity select = Robolectric.buildActivity(SelectOpenBankActivity.class, search.intent).setup().get();
        RecyclerView banks = select.findViewById(R.id.recycler_view);
        // The unfiltered list from the server holds two banks; typing part of a name filters it to
        // one.
        Backend.await(() -> banks.getAdapter().getItemCount() == 2);
        ((EditText) select.findViewById(R.id.ev_bankname)).setText("招商");
        Backend.await(() -> banks.getAdapter().getItemCount() == 1);
        // layout must run before the click, because the RecyclerView has no child rows until it is
        // laid out.
        layout(banks).getChildAt(0).performClick();
        select.findViewById(R.id.actionbarex_common_ll_right).performClick();
        // The title bar's right action confirms the choice and sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The search screen's result intent is passed back to the form by hand.
        shadowOf(card).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("招商银行苏州分行", ((TextView) card.findViewById(R.id.et_bank_open_name)).getText().toString());
    }

    /** Taps row `row`, picks Delete in the sheet and returns the confirmation dialog. */
    private Dialog delete(MineBankCardActivity mine, int row) {
        // Laying out first gives the list child views that can be clicked.
        layout(mine.cardListView).getChildAt(row).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mine.getString(R.string.delete));
        // After the tap on Delete, the latest dialog is the confirmation.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits for an adapter, lays the list out and joins each row's name and number views with a
     * space; only rows that fit in 1080 by 1920 px are read.
     */
    private List<String> rows(MineBankCardActivity mine) {
        Backend.await(() -> mine.cardListView.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        RecyclerView list = layout(mine.cardListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.bank_card_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.bank_card_number)).getText());
        }
        return rows;
    }

    private static RecyclerView layout(RecyclerView list) {
        // An exact measure and layout pass at 1080 by 1920 pixels makes the RecyclerView create
        // its row views before they are read or clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Clicks the first adapter item equal to name, passing no row view and the index as both
     * position and id.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Throws when no item matches, naming the missing entry.
        throw new AssertionError("no " + name);
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals text and clicks it,
     * returning performClick's result.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // A match without a click listener makes performClick return false, so the search goes
            // on to later views.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void jpeg(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a blank 86 by 54 pixel bitmap as a JPEG at quality 90; an IOException becomes
            // an AssertionError.
            Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anAlbumPhotoNamedWithAFolderIsCopiedForCropping() throws Exception {
        // Scene 2 with no register data.
        BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class, new Intent().putExtra("ids", 2)).setup().get();
        shadowOf(card.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.rl_bank_card).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), card.getString(R.string.btn_from_album));
        ShadowActivity.IntentForResult album = shadowOf(card).getNextStartedActivityForResult();
        // A content URI this time, not a file, and its display name below includes a folder.
        Uri photo = Uri.parse("content://media.example/images/7");
        RoboCursor names = new RoboCursor();
        names.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME));
        names.setResults(new Object[][]{{"Camera/card.jpg"}});
        // The resolver's name query returns one row whose display name is Camera/card.jpg.
        shadowOf(card.getContentResolver()).setCursor(photo, names);
        // The content of the picked photo is three bytes.
        shadowOf(card.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(card).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        File copy = new File(card.getCacheDir(), "card.jpg");
        // The copy lands in the cache folder under the name's last part, and its path goes to the
        // crop screen as file_src.
        assertEquals(copy.getPath(), shadowOf(card).getNextStartedActivity().getStringExtra("file_src"));
        // The copy holds exactly the three bytes served for the URI.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
    }
}
