/*
 * Shows one order's read-only details: supplier, factory, plates, dates, address and up to four
 * photos. The order arrives as a presenter message in handleMessage, which stores it and calls
 * initData, and initData does nothing while order is null. Each photo that has a path is loaded
 * from fileBaseUrl plus that path, and its layout then becomes tappable. A tap opens
 * PreviewActivity with the same full URL.
 */
package app.mine;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import support.text.StringUtils;

import lib.common.util.AppUtil;

import com.selrilia.customer.R;
import com.selrilia.customer.bean.Order;
import com.selrilia.customer.ui.PreviewActivity;

import app.module.base.image.ImageLoader;
import app.AppConfig;
import app.permission.PermissionBaseFragment;

public class OrderDetailFragment extends PermissionBaseFragment {
    /**
     * Null until the order message arrives. Both initData and photoClickListener read it.
     */
    public Order order;

    public TextView supplierNameText;
    public TextView factoryNameText;
    public TextView licensePlateText;
    public TextView tailPlateText;
    public TextView orderDateText;
    public TextView receiveTimeText;
    public TextView sendAddressText;
    public ImageView frontPhotoView;
    public ImageView behindPhotoView;
    public ImageView driveLicensePhotoView;
    public ImageView drivingLicensePhotoView;
    public LinearLayout tailPlateLayout;
    public LinearLayout frontPhotoLayout;
    public LinearLayout behindPhotoLayout;
    public LinearLayout driveLicenseLayout;
    public LinearLayout drivingLicenseLayout;

    public OrderDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(View v) {
        supplierNameText = v.findViewById(R.id.supplier_name_text);
        factoryNameText = v.findViewById(R.id.factory_name_text);
        licensePlateText = v.findViewById(R.id.license_plate_text);
        tailPlateText = v.findViewById(R.id.tail_plate_text);
        orderDateText = v.findViewById(R.id.order_date_text);
        receiveTimeText = v.findViewById(R.id.receive_time_text);
        sendAddressText = v.findViewById(R.id.send_address_text);

        frontPhotoView = v.findViewById(R.id.front_photo_view);
        behindPhotoView = v.findViewById(R.id.behind_photo_view);
        driveLicensePhotoView = v.findViewById(R.id.drive_license_photo);
        drivingLicensePhotoView = v.findViewById(R.id.driving_license_photo);

        tailPlateLayout = v.findViewById(R.id.tail_plate_layout);
        frontPhotoLayout = v.findViewById(R.id.front_photo_layout);
        behindPhotoLayout = v.findViewById(R.id.behind_photo_layout);
        driveLicenseLayout = v.findViewById(R.id.drive_license_layout);
        drivingLicenseLayout = v.findViewById(R.id.driving_license_layout);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A non-null order is stored and rendered at once, and a null obj leaves the current
            // order in place.
            case 701007:
                if (msg.obj != null) {
                    order = (Order) msg.obj;
                    initData();
                }
                break;
        }
    }

    @Override
    public void initData() {
        // Returns early, so a lifecycle call to initData before the order arrives does nothing.
        if (order == null) {
            return;
        }
        supplierNameText.setText(order.getSupplierName());
        factoryNameText.setText(order.getFactoryName());
        licensePlateText.setText(order.getLicensePlate());
        sendAddressText.setText(order.getSendAddress());
        // The tail-plate row is shown only when a tail plate exists. Otherwise the row keeps its
        // layout default.
        if (order.getTailPlate() != null) {
            tailPlateLayout.setVisibility(View.VISIBLE);
            tailPlateText.setText(order.getTailPlate());
        }
        // The formatted date is preferred. If formatOrderDate returns a blank result, the raw
        // order date string is shown as is.
        String formatTime = AppUtil.formatOrderDate(order.getOrderDate());
        if (!StringUtils.isBlank(formatTime)) {
            orderDateText.setText(formatTime);
        } else {
            orderDateText.setText(order.getOrderDate());
        }
        // The receive time is left unset when it is null or formats to a blank string.
        if (order.getReceiveTime() != null) {
            String receiveTime = AppUtil.formatDate(order.getReceiveTime());
            if (!StringUtils.isBlank(receiveTime)) {
                receiveTimeText.setText(receiveTime);
            }
        }
        // Each photo loads only when its path is not blank, and only then does its layout get the
        // click listener, so missing photos cannot be tapped.
        if (!StringUtils.isBlank(order.getVehiclePhotosFrontFile())) {
            ImageLoader.getInstance().load(getContext(), AppConfig.fileBaseUrl + order.getVehiclePhotosFrontFile(), frontPhotoView);
            frontPhotoLayout.setOnClickListener(photoClickListener);
        }
        if (!StringUtils.isBlank(order.getVehiclePhotosBehindFile())) {
            ImageLoader.getInstance().load(getContext(), AppConfig.fileBaseUrl + order.getVehiclePhotosBehindFile(), behindPhotoView);
            behindPhotoLayout.setOnClickListener(photoClickListener);
        }
        if (!StringUtils.isBlank(order.getDriveLicenseFile())) {
            ImageLoader.getInstance().load(getContext(), AppConfig.fileBaseUrl + order.getDriveLicenseFile(), driveLicensePhotoView);
            driveLicenseLayout.setOnClickListener(photoClickListener);
        }
        if (!StringUtils.isBlank(order.getDrivingLicenseFile())) {
            ImageLoader.getInstance().load(getContext(), AppConfig.fileBaseUrl + order.getDrivingLicenseFile(), drivingLicensePhotoView);
            drivingLicenseLayout.setOnClickListener(photoClickListener);
        }
    }

    /**
     * Chooses the photo path by the id of the tapped layout. A tap on any other view id does
     * nothing.
     */
    public View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.front_photo_layout) {
                OrderDetailFragment.openPreview(OrderDetailFragment.this, order.getVehiclePhotosFrontFile());
            } else if (v.getId() == R.id.behind_photo_layout) {
                OrderDetailFragment.openPreview(OrderDetailFragment.this, order.getVehiclePhotosBehindFile());
            } else if (v.getId() == R.id.drive_license_layout) {
                OrderDetailFragment.openPreview(OrderDetailFragment.this, order.getDriveLicenseFile());
            } else if (v.getId() == R.id.driving_license_layout) {
                OrderDetailFragment.openPreview(OrderDetailFragment.this, order.getDrivingLicenseFile());
            }
        }
    };

    /**
     * Prefixes fileBaseUrl to the stored path, the same way initData does when loading the
     * thumbnail.
     */
    public static void openPreview(OrderDetailFragment frag, String url) {
        Intent intent = new Intent(frag.getContext(), PreviewActivity.class);
        intent.putExtra("preview_url", AppConfig.fileBaseUrl + url);
        frag.startActivity(intent);
    }

    @Override
    public void onMessage(Message msg) {}
}
