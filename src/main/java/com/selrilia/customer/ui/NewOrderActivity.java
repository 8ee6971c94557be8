/*
 * Lets a customer build and submit a new order. init seeds an Order with the stored yard address
 * and coordinates, then asks CustomerView for the server time and system parameters; those
 * replies, and every later logic result, come back through handleStateMessage keyed by message
 * code. Four photo slots share one busy flag, pendingUploadType, which holds the slot code 257–260
 * while a pick or upload runs and -1 when idle; showChosenPhoto and the upload replies both branch
 * on it, so it must hold the slot code before an image returns. The front photo goes through plate
 * recognition and the others through a plain file upload, and each reply stores the returned file
 * id on the Order. The submit click validates the Order and hands it to OrderView.addNewOrder;
 * success closes the screen and failure offers a retry dialog.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import support.text.StringUtils;

import lib.common.util.AppUtil;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.BaiduLocation;
import com.selrilia.customer.bean.FactoryData;
import com.selrilia.customer.bean.FileUpload;
import com.selrilia.customer.bean.Order;
import com.selrilia.customer.bean.SysParam;
import com.selrilia.customer.bean.VehiclePlateUpload;

import app.customer.view.CustomerView;
import app.customer.view.FileView;
import app.customer.view.OrderView;
import app.listener.NewOrderEmptyCallback;
import app.listener.NewOrderSubmitCallback;
import app.listener.OrderAlbumClickListener;
import app.listener.OrderTakePhotoClickListener;
import app.permission.PermissionBaseActivity;

import app.main.base.ui.widget.DialogBuilder;
import core.app.base.ui.widget.dialog.popup.PopupDialog;
import core.app.base.ui.widget.dialog.popup.DialogButton;
import base.ui.BaseLogicActivity;
import app.main.base.util.ActivityHelper;
import app.main.base.util.DateCallback;
import app.module.base.image.ImageLoader;
import app.main.customer.util.FileUtils;
import app.module.customer.util.PhotoPicker;
import app.customer.common.async.task.Task;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewOrderActivity extends PermissionBaseActivity {
    public ActionBarCommon actionBar;

    /**
     * Camera and album helper. allPermissionsGranted calls takePhoto with request code 256 and
     * pickFromAlbum with 257, and onActivityResult matches those same codes.
     */
    public PhotoPicker photoHelper = new PhotoPicker(this, this);
    /**
     * -1 means no slot is busy; 257 is front, 258 behind, 259 drive license and 260 driving
     * license, as showChosenPhoto maps them. Submit and slot clicks return early while it is not
     * -1, and the failure, cancel and denial paths set it back to -1 so the slots unlock.
     */
    public int pendingUploadType = -1;
    public CustomerView sysParamLogic;
    public OrderView orderSubmitLogic;
    public FileView uploadLogic;
    public TextView addressView;
    public LinearLayout addressLayout;
    public TextView factoryNameView;
    public EditText tailPlateEdit;
    public LinearLayout tailPlateLayout;

    public RelativeLayout frontPhotoLayout;
    public ImageView frontPhotoView;
    public RelativeLayout behindPhotoLayout;
    public ImageView behindPhotoView;
    public RelativeLayout driveLicenseLayout;
    public ImageView driveLicenseView;
    public RelativeLayout drivingLicenseLayout;
    public ImageView drivingLicenseView;
    public TextView deliveryDateView;
    public TextView receiveDateView;
    public EditText plateEdit;

    /**
     * Set only from the factory picker result. Submit refuses to go on while it is null, and its
     * needTailPlate decides whether the tail plate row is shown.
     */
    public FactoryData selectedFactory;

    /**
     * Created in init and filled in place by the pickers and upload replies. A failed submit may
     * replace it with the Order carried back in the reply Bundle.
     */
    public Order order;
    /**
     * Text of the last receive date picked, passed back to showDatePickerFromText on the next
     * open; null until the first pick.
     */
    public String receiveDateText;
    /**
     * Order date sent with the order, in yyyy-MM-dd HH:mm:ss. It is first set from the server time
     * and then from the delivery picker.
     */
    public String orderDate;
    public String photoPath;
    public String sendAddress;

    /**
     * Delivery date currently shown, passed as the picker's initial date; null until the server
     * time arrives.
     */
    public Calendar deliveryCalendar;
    /**
     * Server clock in epoch milliseconds. While it is null the delivery date picker does not open.
     */
    public Long serverTime;
    public List<SysParam> sysParams;
    /**
     * Set once the front photo is handed to plate recognition. Plate replies are ignored while it
     * is false.
     */
    public boolean plateUploading = false;
    /**
     * Picks the permission-gated action that allPermissionsGranted runs: 0 camera, 1 album, 2
     * address map. The address click sets 2.
     */
    public int pendingPermissionAction = -1;

    @Override
    public int getLayoutId() {
        return R.layout.new_order_activity;
    }

    @Override
    public void initLogics() {
        // init calls sysParamLogic directly, so these lookups must already be done when it runs.
        sysParamLogic = (CustomerView) getLogicByInterfaceClass(CustomerView.class);
        orderSubmitLogic = (OrderView) getLogicByInterfaceClass(OrderView.class);
        uploadLogic = (FileView) getLogicByInterfaceClass(FileView.class);
    }

    @Override
    public void init() {
        actionBar = findViewById(R.id.new_order_action_bar);
        actionBar.setTitleText(R.string.title_activity_new_order);
        actionBar.setOnLeftClickBack(this);
        factoryNameView = findViewById(R.id.tv_name);
        plateEdit = findViewById(R.id.et_plate);
        // Plate text is capped at 8 characters, and spaceFilter drops single typed spaces.
        plateEdit.setFilters(new InputFilter[]{spaceFilter, new InputFilter.LengthFilter(8)});
        deliveryDateView = findViewById(R.id.tv_delivery_date);
        receiveDateView = findViewById(R.id.tv_receive_date);

        tailPlateLayout = findViewById(R.id.tail_layout);
        tailPlateEdit = findViewById(R.id.et_tail_plate);
        tailPlateEdit.setFilters(new InputFilter[]{spaceFilter, new InputFilter.LengthFilter(8)});
        addressLayout = findViewById(R.id.address_layout);
        addressView = findViewById(R.id.tv_address);
        // The stored yard address is the default send address until the map picker replaces it.
        sendAddress = AppUtil.readString(this, "yardsAddress");
        addressView.setText(sendAddress);
        addressLayout.setOnClickListener(clickListener);

        frontPhotoLayout = findViewById(R.id.upload_front_layout);
        frontPhotoView = findViewById(R.id.front_img);
        behindPhotoLayout = findViewById(R.id.upload_behind_layout);
        behindPhotoView = findViewById(R.id.behind_img);
        driveLicenseLayout = findViewById(R.id.upload_drive_layout);
        driveLicenseView = findViewById(R.id.drive_img);
        drivingLicenseLayout = findViewById(R.id.upload_driving_layout);
        drivingLicenseView = findViewById(R.id.driving_img);

        findViewById(R.id.ll_select_date).setOnClickListener(clickListener);
        findViewById(R.id.factory_layout).setOnClickListener(clickListener);
        findViewById(R.id.submit_btn).setOnClickListener(clickListener);
        findViewById(R.id.ll_receive_date).setOnClickListener(clickListener);
        frontPhotoLayout.setOnClickListener(clickListener);
        behindPhotoLayout.setOnClickListener(clickListener);
        driveLicenseLayout.setOnClickListener(clickListener);
        drivingLicenseLayout.setOnClickListener(clickListener);

        order = new Order();
        order.setSendAddress(sendAddress);
        // Blank stored coordinates are skipped, so the Order keeps a null latitude or longitude; a
        // non-numeric value makes BigDecimal throw NumberFormatException.
        String lat = AppUtil.readString(this, "yardsLat");
        if (!StringUtils.isBlank(lat)) {
            order.setSendLatitude(new BigDecimal(lat));
        }
        String lng = AppUtil.readString(this, "yardsLng");
        if (!StringUtils.isBlank(lng)) {
            order.setSendLongitude(new BigDecimal(lng));
        }

        // Both requests answer through handleStateMessage, and the views those replies update are
        // bound above.
        sysParamLogic.getCurrentTime();
        sysParamLogic.getSysParam();
        new ActivityHelper(this);
    }

    @Override
    public void handleStateMessage(Message message) {
        switch (message.what) {
            // System parameter list; a null payload keeps the previous list. The delivery picker
            // reads appOrderDateRange from it.
            case 301030: {
                Object obj = message.obj;
                if (obj != null) {
                    sysParams = (List<SysParam>) obj;
                }
            }
            break;
            // A Long payload sets the default order date, the displayed delivery date and the
            // picker's start calendar together; other payload types are ignored.
            case 301013: {
                Object obj = message.obj;
                if (obj instanceof Long) {
                    serverTime = (Long) obj;
                    if (deliveryDateView != null) {
                        Date date = new Date(serverTime);
                        // A fixed locale keeps the numeric formatting independent of the device
                        // setting.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        orderDate = format.format(date);
                        deliveryDateView.setText(AppUtil.formatDisplayDate(serverTime));
                        deliveryCalendar = Calendar.getInstance();
                        deliveryCalendar.setTimeInMillis(serverTime);
                    }
                }
            }
            break;
            // Submit succeeded, so the screen confirms and closes.
            case 701013: {
                ToastUtil.show(this, getString(R.string.toast_new_order_success), Toast.LENGTH_SHORT);
                finish();
            }
            break;
            // Submit rejected with a message; a null payload shows nothing.
            case 701014: {
                Object obj = message.obj;
                if (obj != null) {
                    ToastUtil.show(this, (String) obj, Toast.LENGTH_SHORT);
                }
            }
            break;
            // Submit failed, and the dialog offers retry with the current Order or cancel. When
            // the payload is a Bundle, its "msg" text and "order" replace the default message and
            // the field, so retry resends the Order the logic returned.
            case 701015: {
                Object obj = message.obj;
                String content = getString(R.string.toast_new_order_but_fail);
                if (obj instanceof Bundle) {
                    Bundle bundle = (Bundle) obj;
                    content = bundle.getString("msg");
                    order = (Order) bundle.getSerializable("order");
                }

                // The dialog is built on the top activity rather than on this one, so it appears
                // on whichever screen is in front.
                DialogBuilder builder = new DialogBuilder(BaseLogicActivity.getTopActivity(), R.style.my_dialog_dark_enabled);
                builder.setMode(5);
                builder.addButton(R.string.btn_retry, new NewOrderSubmitCallback(this, order));
                builder.addButton(R.string.btn_cancel, new NewOrderEmptyCallback(this));
                builder.setMessage(content);
                builder.setGravity(Gravity.CENTER, getResources().getDimensionPixelSize(R.dimen.dialog_content_text_size));
                builder.show(false);
            }
            break;
            // Plain upload reply. The file id goes into the Order field chosen by
            // pendingUploadType; for example, 258 stores it as the behind photo. A payload that is
            // not a FileUpload counts as a failure.
            case 501001: {
                Object item = message.obj;
                if (item instanceof FileUpload) {
                    FileUpload data = (FileUpload) item;
                    Logger.info("customer_NewOrderActivity", "onUploadSuccess()");
                    String fileId = data.getFileId();
                    switch (pendingUploadType) {
                        case 257: {
                            order.setVehiclePhotosFrontFile(fileId);
                        }
                        break;
                        case 258: {
                            order.setVehiclePhotosBehindFile(fileId);
                        }
                        break;
                        case 259: {
                            order.setDriveLicenseFile(fileId);
                        }
                        break;
                        case 260: {
                            order.setDrivingLicenseFile(fileId);
                        }
                        break;
                        default:
                            break;
                    }
                } else {
                    // resetUploadIcons reads pendingUploadType, so it must run before the flag is
                    // cleared below.
                    resetUploadIcons();
                    ToastUtil.show(this, getString(R.string.toast_file_upload_fail), Toast.LENGTH_LONG);
                }
                // Clearing the flag unlocks the slot clicks and submit.
                pendingUploadType = -1;
            }
            break;
            // Upload error: the slot icon is restored and the slots unlock.
            case 501002: {
                resetUploadIcons();
                ToastUtil.show(this, getString(R.string.toast_file_upload_fail), Toast.LENGTH_LONG);
                pendingUploadType = -1;
            }
            break;
            // Plate-recognition reply. The file id always goes to the front photo, and non-blank
            // recognised text overwrites the plate field.
            case 501013: {
                // While plateUploading is false the reply is dropped and pendingUploadType keeps
                // its value.
                if (plateUploading) {
                    Object item = message.obj;
                    if (item instanceof VehiclePlateUpload) {
                        VehiclePlateUpload data = (VehiclePlateUpload) item;
                        String fileId = data.getFileId();
                        order.setVehiclePhotosFrontFile(fileId);
                        String txt = data.getTxt();
                        if (!StringUtils.isBlank(txt)) {
                            plateEdit.setText(txt);
                        }
                    } else {
                        frontPhotoView.setBackgroundResource(R.drawable.order_upload_bg);
                        ToastUtil.show(this, getString(R.string.toast_file_upload_fail), Toast.LENGTH_LONG);
                    }
                    pendingUploadType = -1;
                }
            }
            break;
            // A plate-recognition error affects only the front slot, so only its icon is restored.
            case 501014: {
                frontPhotoView.setBackgroundResource(R.drawable.order_upload_bg);
                ToastUtil.show(this, getString(R.string.toast_file_upload_fail), Toast.LENGTH_LONG);
                pendingUploadType = -1;
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, a cancel included, unlocks the slots.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result. The image was written to photoPath and is exposed through the
                // FileProvider authority package name + ".fileProvider" for loading.
                case 256: {
                    Logger.info("customer_NewOrderActivity", "photo return.");
                    File file = new File(photoPath);
                    Uri uri = FileProvider.getUriForFile(this,
                            getPackageName() + ".fileProvider", file);
                    showChosenPhoto(uri, photoPath);
                }
                break;
                // Album result for every slot. The slot that receives the image comes from
                // pendingUploadType, not from this request code.
                case 257: {
                    Logger.info("customer_NewOrderActivity", "album front return.");
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(this, uri);
                    showChosenPhoto(uri, path);
                }
                break;
                // Factory picker result. The tail plate row is shown only for factories that need
                // it; while the row is hidden, submit skips its text.
                case 515: {
                    if (data != null) {
                        Serializable object = data.getSerializableExtra("selected_data");
                        if (object instanceof FactoryData) {
                            selectedFactory = (FactoryData) object;
                            Logger.debug("customer_NewOrderActivity", "REQ_CODE_SELECT_FACTORY = " + selectedFactory.getName());
                            factoryNameView.setText(selectedFactory.getName());
                            if (selectedFactory.needTailPlate()) {
                                tailPlateLayout.setVisibility(View.VISIBLE);
                            } else {
                                tailPlateLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
                // Address map result. Leading province, city and district text is stripped from
                // the address before the parts are joined again.
                case 518: {
                    Logger.info("customer_NewOrderActivity", "map return.");
                    if (data != null) {
                        BaiduLocation baiduLocation = (BaiduLocation) data.getSerializableExtra("selected_address_data");
                        if (null != addressView && null != baiduLocation) {
                            String province = baiduLocation.getProvince();
                            String city = baiduLocation.getCity();
                            String district = baiduLocation.getDistrict();
                            String address = baiduLocation.getAddress();
                            // Each prefix is removed at most once, in the order province, city,
                            // district, so the district is checked only against what remains.
                            if (!StringUtils.isBlank(province)) {
                                if (address.startsWith(province)) {
                                    address = address.substring(province.length());
                                }
                            }
                            if (!StringUtils.isBlank(city)) {
                                if (address.startsWith(city)) {
                                    address = address.substring(city.length());
                                }
                            }
                            if (!StringUtils.isBlank(district)) {
                                if (address.startsWith(district)) {
                                    address = address.substring(district.length());
                                }
                            }

                            // Example: province X, city X, district Y and address XY5. Stripping X
                            // leaves Y5, city X no longer matches, and stripping Y leaves 5. The
                            // join gives X + "" + Y + 5 = XY5, with the city left out because it
                            // equals the province.
                            String result = (StringUtils.isBlank(province) ? "" : province)
                                    + ((StringUtils.isBlank(city) || city.equals(province)) ? "" : city)
                                    + (StringUtils.isBlank(district) ? "" : district)
                                    + (StringUtils.isBlank(address) ? "" : address);
                            addressView.setText(result);

                            // Province, city and the joined text go on the Order. The coordinates
                            // change only when both are present; otherwise the stored yard
                            // coordinates stay.
                            if (null != order) {
                                order.setSendProvince(province);
                                order.setSendCity(city);
                                order.setSendAddress(result);
                                if (baiduLocation.getLongitude() != null && baiduLocation.getLatitude() != null) {
                                    order.setSendLongitude(new BigDecimal(baiduLocation.getLongitude()));
                                    order.setSendLatitude(new BigDecimal(baiduLocation.getLatitude()));
                                }
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        } else {
            pendingUploadType = -1;
        }
    }

    @Override
    public void allPermissionsGranted(boolean grant) {
        if (grant) {
            // Values other than 0, 1 and 2 do nothing.
            switch (pendingPermissionAction) {
                case 0: {
                    // photoPath must be set before this runs, because the camera writes there and
                    // onActivityResult reads it back under request 256.
                    photoHelper.takePhoto(this, new File(photoPath), 256);
                }
                break;
                case 1: {
                    photoHelper.pickFromAlbum(257);
                }
                break;
                case 2: {
                    // The current Order goes along as the "data" extra, and the chosen location
                    // returns under request 518.
                    Intent mapIntent = new Intent(this, SelectAddressMapActivity.class);
                    mapIntent.putExtra("data", order);
                    startActivityForResult(mapIntent, 518);
                }
                break;
            }
        } else {
            // A denial unlocks the slots, while pendingPermissionAction keeps its value.
            pendingUploadType = -1;
        }
    }

    // Rejects spaces typed into the plate fields
    public InputFilter spaceFilter = new InputFilter() {
        public CharSequence filter(CharSequence src,
                                   int start, int end, Spanned dst, int dstart, int dend) {
            // Only an insertion that is exactly one space is replaced with nothing. Returning null
            // keeps the input as typed, so pasted text that contains spaces passes.
            if (src.equals(" ")) {
                return "";
            }
            return null;
        }
    };

    /**
     * One listener dispatches every clickable row by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.factory_layout) {
                Intent intent = new Intent(NewOrderActivity.this, SelectFactoryActivity.class);
                startActivityForResult(intent, 515);
            } else if (view.getId() == R.id.submit_btn) {
                Logger.debug("customer_NewOrderActivity", "click add btn");
                // Blocked while any photo is still being picked or uploaded, so the Order is never
                // sent while a file id is pending.
                if (pendingUploadType != -1) {
                    return;
                }
                if (selectedFactory == null) {
                    Logger.info("customer_NewOrderActivity", "select no factory");
                    ToastUtil.show(NewOrderActivity.this,
                            getString(R.string.toast_order_factory_not_exists), Toast.LENGTH_SHORT);
                    return;
                }
                String plate = plateEdit.getText().toString().trim();
                // The trimmed plate needs at least 4 characters; with the 8-character filter,
                // accepted lengths run from 4 to 8.
                if (StringUtils.isBlank(plate) || plate.length() < 4) {
                    ToastUtil.show(NewOrderActivity.this,
                            getString(R.string.toast_vehicle_plate_not_exist), Toast.LENGTH_SHORT);
                    return;
                }
                String tailPlate = tailPlateEdit.getText().toString().trim();
                // A tail plate is checked and stored only when its row is visible and the text is
                // non-blank. A blank one is allowed and leaves the Order's tail plate untouched.
                if ((tailPlateLayout.getVisibility() == View.VISIBLE) && !StringUtils.isBlank(tailPlate)) {
                    if (!StringUtils.isBlank(tailPlate) && tailPlate.length() < 4) {
                        ToastUtil.show(NewOrderActivity.this,
                                getString(R.string.toast_tail_plate_not_exist), Toast.LENGTH_SHORT);
                        return;
                    }
                    order.setTailPlate(tailPlate);
                }
                // Of the four photo file ids, only the front one is required here.
                String frontPhoto = order.getVehiclePhotosFrontFile();
                if (TextUtils.isEmpty(frontPhoto)) {
                    ToastUtil.show(NewOrderActivity.this,
                            getString(R.string.toast_vehicle_photos_not_exist), Toast.LENGTH_SHORT);
                    return;
                }
                // The receive time comes only from the receive-date picker.
                Long receiveTime = order.getReceiveTime();
                if (receiveTime == null) {
                    ToastUtil.show(NewOrderActivity.this,
                            getString(R.string.toast_receive_time_not_exist), Toast.LENGTH_SHORT);
                    return;
                }
                // Factory, plate and order date are written only after every check has passed, so
                // a rejected submit leaves them unchanged.
                order.setFactoryId(selectedFactory.getId());
                order.setLicensePlate(plate);
                order.setOrderDate(orderDate);

                // The outcome comes back to handleStateMessage as a success, message or failure
                // code.
                orderSubmitLogic.addNewOrder(order, 0);
            } else if (view.getId() == R.id.upload_front_layout) {
                Logger.debug("customer_NewOrderActivity", "click upload front");
                // Same lock as submit. The popup's listeners get slot code 257 for the front
                // photo.
                if (pendingUploadType != -1) {
                    return;
                }
                showPictureOptions(NewOrderActivity.this, 257);
            } else if (view.getId() == R.id.upload_behind_layout) {
                Logger.debug("customer_NewOrderActivity", "click upload behind");
                if (pendingUploadType != -1) {
                    return;
                }
                showPictureOptions(NewOrderActivity.this, 258);
            } else if (view.getId() == R.id.upload_drive_layout) {
                Logger.debug("customer_NewOrderActivity", "click upload drive");
                if (pendingUploadType != -1) {
                    return;
                }
                showPictureOptions(NewOrderActivity.this, 259);
            } else if (view.getId() == R.id.upload_driving_layout) {
                Logger.debug("customer_NewOrderActivity", "click upload driving");
                if (pendingUploadType != -1) {
                    return;
                }
                showPictureOptions(NewOrderActivity.this, 260);
            } else if (view.getId() == R.id.address_layout) {
                Logger.debug("customer_NewOrderActivity", "click select address");
                // The map opens from allPermissionsGranted once the location permission is
                // granted.
                pendingPermissionAction = 2;
                checkSelfPermission(mPermissionModelsLocation);
            } else if (view.getId() == R.id.ll_receive_date) {
                Logger.debug("customer_NewOrderActivity", "click select receive date");
                FileUtils.hideSoftInput(NewOrderActivity.this);
                // The chosen day is stored as the Order's receive time in epoch milliseconds, and
                // its text is kept for the next open.
                AppUtil.showDatePickerFromText(NewOrderActivity.this, receiveDateText, new DateCallback() {
                    @Override
                    public void onDateSelected(String date, Calendar calendar) {
                        order.setReceiveTime(calendar.getTimeInMillis());
                        receiveDateText = date;
                        receiveDateView.setText(AppUtil.formatDisplayDate(calendar.getTimeInMillis()));
                    }
                }, null, null);
            } else if (view.getId() == R.id.ll_select_date) {
                Logger.debug("customer_NewOrderActivity", "click select delivery date");
                FileUtils.hideSoftInput(NewOrderActivity.this);
                // Nothing opens until the server time reply has arrived.
                if (serverTime == null) {
                    return;
                }
                Calendar maxDate = Calendar.getInstance();
                maxDate.setTimeInMillis(serverTime);
                Calendar minDate = Calendar.getInstance();
                minDate.setTimeInMillis(serverTime);

                // minDate moves back appOrderDateRange days from the server time, while maxDate
                // stays at the server time; a value of 7 gives a seven-day span. Each matching
                // entry subtracts again, and a non-numeric value throws NumberFormatException.
                if (sysParams != null && sysParams.size() > 0) {
                    for (SysParam sysParam : sysParams) {
                        if ("appOrderDateRange".equalsIgnoreCase(sysParam.getParamKey())) {
                            minDate.add(Calendar.DATE, -Integer.parseInt(sysParam.getParamValue()));
                        }
                    }
                }

                AppUtil.showDatePicker(NewOrderActivity.this, deliveryCalendar,
                        new DateCallback() {
                            @Override
                            public void onDateSelected(String date, Calendar calendar) {
                                deliveryDateView.setText(AppUtil.formatDisplayDate(calendar.getTimeInMillis()));
                                // Picker text comes as yyyy/MM/dd, the order wants a full timestamp
                                String formatted = "";
                                // An empty or unparsable date leaves orderDate empty. A valid
                                // yyyy/MM/dd value becomes that day at 00:00:00, so any time of
                                // day from the picker is dropped.
                                if (TextUtils.isEmpty(date)) {
                                    Logger.error("DateUtil", "formatDateString2 srcDate null.");
                                } else {
                                    try {
                                        Date parsed = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).parse(date);
                                        if (parsed != null) {
                                            formatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(parsed);
                                        }
                                    } catch (ParseException e) {
                                        Logger.exception("DateUtil", "formatDateString2:", e);
                                    }
                                }
                                orderDate = formatted;
                                deliveryCalendar = calendar;
                            }
                        }, minDate, maxDate);
            }
        }
    };

    public final void showChosenPhoto(final Uri uri, final String path) {
        // Shows the picked image in the slot named by pendingUploadType, then compresses and
        // uploads it. An unknown value skips the display but still uploads.
        switch (pendingUploadType) {
            case 257: {
                // The old file id is cleared first, so a stale id cannot be submitted for a
                // replaced photo.
                order.setVehiclePhotosFrontFile(null);
                frontPhotoLayout.setBackground(null);
                findViewById(R.id.front_snap_flag).setVisibility(View.GONE);
                ImageLoader.getInstance().load(NewOrderActivity.this, uri, frontPhotoView);
                frontPhotoView.setVisibility(View.VISIBLE);
                // The front photo goes to plate recognition instead of the plain upload below
                final File file = new File(path);
                if (file.exists()) {
                    FileUtils.execute(new Task() {
                        @Override
                        public void run() {
                            // Compression writes to one fixed file in the app's files directory,
                            // so each upload overwrites the previous temp image.
                            String tmp = getApplicationContext().getFilesDir().getAbsolutePath()
                                    + File.separator + "tmp_" + ".jpg";
                            File out = AppUtil.compressImage(path, tmp);
                            Logger.info("customer_NewOrderActivity", "upload VehiclePhotosFront file exists:" + file.exists());
                            if (out != null) {
                                // This must be true before the reply arrives, or
                                // handleStateMessage drops the plate result.
                                if (!plateUploading) {
                                    plateUploading = true;
                                }
                                uploadLogic.uploadVehiclePlate(out);
                            } else {
                                pendingUploadType = -1;
                            }
                        }
                    });
                } else {
                    pendingUploadType = -1;
                }
                // Returning skips the plain upload below, so the front photo is sent only once.
                return;
            }
            case 258: {
                order.setVehiclePhotosBehindFile(null);
                behindPhotoLayout.setBackground(null);
                findViewById(R.id.behind_snap_flag).setVisibility(View.GONE);
                ImageLoader.getInstance().load(NewOrderActivity.this, uri, behindPhotoView);
                behindPhotoView.setVisibility(View.VISIBLE);
            }
            break;
            case 259: {
                order.setDriveLicenseFile(null);
                driveLicenseLayout.setBackground(null);
                findViewById(R.id.drive_snap_flag).setVisibility(View.GONE);
                ImageLoader.getInstance().load(NewOrderActivity.this, uri, driveLicenseView);
                driveLicenseView.setVisibility(View.VISIBLE);
            }
            break;
            case 260: {
                order.setDrivingLicenseFile(null);
                drivingLicenseLayout.setBackground(null);
                findViewById(R.id.driving_snap_flag).setVisibility(View.GONE);
                ImageLoader.getInstance().load(NewOrderActivity.this, uri, drivingLicenseView);
                drivingLicenseView.setVisibility(View.VISIBLE);
            }
            break;
            default:
                break;
        }

        // A missing file or a failed compression unlocks the slot without showing any toast.
        final File file = new File(path);
        if (file.exists()) {
            Logger.info("customer_NewOrderActivity", "upload file exists:" + file.exists());
            FileUtils.execute(new Task() {
                @Override
                public void run() {
                    String tmp = getApplicationContext().getFilesDir().getAbsolutePath()
                            + File.separator + "tmp_" + ".jpg";
                    File out = AppUtil.compressImage(path, tmp);
                    if (out != null) {
                        // 501001 is the same code that handleStateMessage treats as this upload's
                        // success.
                        uploadLogic.uploadFile(out, 501001);
                    } else {
                        pendingUploadType = -1;
                    }
                }
            });
        } else {
            pendingUploadType = -1;
        }
    }

    public final void resetUploadIcons() {
        Logger.info("customer_NewOrderActivity", "onUploadFail");
        // Restores the default upload background on the image view of the slot in
        // pendingUploadType; -1 or any other value changes nothing.
        switch (pendingUploadType) {
            case 257: {
                frontPhotoView.setBackgroundResource(R.drawable.order_upload_bg);
            }
            break;
            case 258: {
                behindPhotoView.setBackgroundResource(R.drawable.order_upload_bg);
            }
            break;
            case 259: {
                driveLicenseView.setBackgroundResource(R.drawable.order_upload_bg);
            }
            break;
            case 260: {
                drivingLicenseView.setBackgroundResource(R.drawable.order_upload_bg);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Static, so it takes the activity explicitly. The camera and album listeners receive pickCode
     * so the choice stays tied to its slot, and the cancel button has no listener.
     */
    public static void showPictureOptions(NewOrderActivity activity, final int pickCode) {
        Logger.info("customer_NewOrderActivity", "getPicture.");
        FileUtils.hideSoftInput(activity);
        PopupDialog.Builder builder = new PopupDialog.Builder(activity);
        builder.style = PopupDialog.Style.PopUp;
        builder.addButton(new DialogButton(activity.getText(R.string.text_take_photo), DialogButton.Type.Normal, new OrderTakePhotoClickListener(activity, pickCode)));
        builder.addButton(new DialogButton(activity.getText(R.string.text_album), DialogButton.Type.Normal, new OrderAlbumClickListener(activity, pickCode)));
        builder.addButton(new DialogButton(activity.getText(R.string.btn_cancel), DialogButton.Type.Cancel));
        builder.build().show();
    }
}
