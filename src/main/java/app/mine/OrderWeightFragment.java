/*
 * Shows the weighing part of an order in ten text fields and a scale photo. initView binds the
 * views, and initData fills them from order.getWeighing() and, when a photo file id exists, loads
 * the image and lets its container open PreviewActivity. Message 701007 with an Order replaces
 * order and fills everything again. The image and the preview both build their address as
 * AppConfig.fileBaseUrl followed by the file id.
 */
package app.mine;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.customer.R;
import com.selrilia.customer.bean.Order;
import com.selrilia.customer.ui.PreviewActivity;

import app.AppConfig;
import app.permission.PermissionBaseFragment;
import app.module.base.image.ImageLoader;
import app.main.common.util.Logger;

public class OrderWeightFragment extends PermissionBaseFragment {

    private static final String TAG = "OrderWeightFragment";

    /**
     * Null until assigned from outside or by message 701007; initData does nothing while it or its
     * weighing part is missing.
     */
    public Order order;

    public TextView materielView, levelView, weightView, grossWeightView, tareWeightView,
            suttleWeightView, deductWaterView, deductForeignView, deductForeignSubstanceView, deductWeightView;
    public ImageView pictureView;
    public LinearLayout previewContainer;

    @Override
    public int getLayoutId() { return R.layout.fragment_order_weight2; }

    @Override
    public void initPresenter() {}

    @Override
    public void initView(View rootView) {
        materielView = rootView.findViewById(R.id.tv_materiel_name);
        levelView = rootView.findViewById(R.id.tv_level);
        grossWeightView = rootView.findViewById(R.id.tv_gross_weight);
        tareWeightView = rootView.findViewById(R.id.tv_tare_weight);
        deductWaterView = rootView.findViewById(R.id.tv_deduct_water);
        deductForeignView = rootView.findViewById(R.id.tv_deduct_foreign);
        deductForeignSubstanceView = rootView.findViewById(R.id.tv_deduct_foreign_substance);
        deductWeightView = rootView.findViewById(R.id.tv_deduct_weight);
        // The tv_weight view shows the suttle weight; weightView, bound by a numeric id on the
        // next line, shows getWeight() instead.
        suttleWeightView = rootView.findViewById(R.id.tv_weight);
        weightView = rootView.findViewById(2131231446);
        pictureView = rootView.findViewById(R.id.iv_picture);
        previewContainer = rootView.findViewById(R.id.preview_container);
    }

    @Override
    public void initData() {
        if(order != null && order.getWeighing() != null) {
            Logger.info(TAG, "initData.： " + order.getPayState());
            materielView.setText(order.getWeighing().getMateriel());
            levelView.setText(order.getWeighing().getLevel());
            grossWeightView.setText(order.getWeighing().getGrossWeight());
            tareWeightView.setText(order.getWeighing().getTareWeight());
            suttleWeightView.setText(order.getWeighing().getSuttleWeight());
            weightView.setText(order.getWeighing().getWeight());
            deductWaterView.setText(order.getWeighing().getDeductWater());
            deductForeignView.setText(order.getWeighing().getDeductForeign());
            deductForeignSubstanceView.setText(order.getWeighing().getDeductForeignSubstance());
            deductWeightView.setText(order.getWeighing().getDeductWeight());
            // Without a photo file id no image is loaded and no click listener is attached by this
            // call.
            if(!TextUtils.isEmpty(order.getWeighing().getPoundYardFileId())){
                ImageLoader.getInstance().load(getContext(), AppConfig.fileBaseUrl + order.getWeighing().getPoundYardFileId(), pictureView);
                previewContainer.setOnClickListener(previewClickListener);
            }
        }
    }

    /**
     * Reacts only to clicks on preview_container and reads the file id from order at click time,
     * so after a 701007 refresh it previews the new order's photo.
     */
    public View.OnClickListener previewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id){
                case R.id.preview_container:
                    startPreview(order.getWeighing().getPoundYardFileId());
                    break;
            }
        }
    };

    /**
     * Opens PreviewActivity with the full image address in the preview_url extra, the same address
     * the thumbnail was loaded from.
     */
    private void startPreview(String fileId) {
        Intent intent = new Intent(getContext(), PreviewActivity.class);
        intent.putExtra("preview_url", AppConfig.fileBaseUrl + fileId);
        startActivity(intent);
    }

    @Override
    public void handleOtherMessage(Message msg) {

    }

    @Override
    public void handleMessage(Message msg) {
        // Other codes are ignored, and so is 701007 without an object.
        if(msg.what == 701007){
            if(msg.obj != null){
                order = (Order) msg.obj;
                initData();
            }
        }
    }
}
