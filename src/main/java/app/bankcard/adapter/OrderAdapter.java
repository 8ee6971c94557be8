/*
 * Binds Order records to recycler rows showing factory name, licence plate, order date, and pay
 * state in a color chosen by that state. Each row also shows the first available vehicle or
 * licence photo, and tapping it opens the order detail screen with that order. setOrders replaces
 * the data and redraws. The base adapter drives counting, creation and binding, and uses the
 * loading, error and footer ids returned at the end. Clicks reach the hosting fragment by casting
 * the listener to OrderFragment.OrderListListener.
 */
package app.bankcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import lib.common.util.AppUtil;

import com.selrilia.customer.bean.Order;
import com.selrilia.customer.ui.OrderDetailActivity;

import app.module.base.image.ImageLoader;
import app.AppConfig;
import app.core.common.view.BaseViewHolder;
import app.core.common.view.recycler.base.BaseRecyclerAdapter;

import app.core.main.ui.mine.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseRecyclerAdapter {

    public Context context;

    public List<Order> orders;

    public OrderListener listener;

    public OrderAdapter(Context context, OrderListener listener) {
        this.context = context;
        this.listener = listener;
        this.orders = new ArrayList<>();
    }

    /**
     * Clears the list, copies newData into it (null leaves it empty) and redraws every row; the
     * caller's list itself is not kept.
     */
    public void setOrders(List<Order> newData) {
        orders.clear();
        if (newData == null) {
            orders.clear();
        } else {
            orders.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /**
     * Same footer behaviour as NoticeAdapter.setFooter: the footer is always shown, and the last
     * position is notified only when refreshing is true.
     */
    public void setFooter(String footer, boolean refreshing) {
        this.footer = footer;
        showFooter = true;
        if (refreshing) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getDataCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427452, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        holder.itemView.setTag(position);
        final Order order = orders.get(position);
        holder.setText(2131231404, order.getFactoryName());
        holder.setText(2131231374, order.getLicensePlate());

        // When formatting gives an empty result, the raw order date string is shown instead.
        String orderDate = AppUtil.formatOrderDate(order.getOrderDate());
        if (!TextUtils.isEmpty(orderDate)) {
            holder.setText(2131231391, orderDate);
        } else {
            holder.setText(2131231391, order.getOrderDate());
        }

        holder.setText(2131231427, order.getPayStateName());
        // There are three colors: one for paid, one for unpaid, and one for any other state.
        // equals is called on the constants, so a null pay state does not throw and gets the third
        // color.
        if (AppConfig.PayState.PAID.equals(order.getPayState())) {
            holder.setTextColor(2131231427, context.getColor(2131034437));
        } else if (AppConfig.PayState.UNPAID.equals(order.getPayState())) {
            holder.setTextColor(2131231427, context.getColor(2131034434));
        } else {
            holder.setTextColor(2131231427, context.getColor(2131034433));
        }

        ImageView orderImage = (ImageView)holder.getView(2131231001);
        // Uses the first non-empty path in this order: front photo, back photo, drive licence,
        // driving licence. The path is prefixed with AppConfig.fileBaseUrl. With none, a fixed
        // drawable is set, so every branch replaces the picture left by a reused holder.
        if (!TextUtils.isEmpty(order.getVehiclePhotosFrontFile())) {
            ImageLoader.getInstance().load(context, AppConfig.fileBaseUrl + order.getVehiclePhotosFrontFile(), orderImage);
        } else if (!TextUtils.isEmpty(order.getVehiclePhotosBehindFile())) {
            ImageLoader.getInstance().load(context, AppConfig.fileBaseUrl + order.getVehiclePhotosBehindFile(), orderImage);
        } else if (!TextUtils.isEmpty(order.getDriveLicenseFile())) {
            ImageLoader.getInstance().load(context, AppConfig.fileBaseUrl + order.getDriveLicenseFile(), orderImage);
        } else if (!TextUtils.isEmpty(order.getDrivingLicenseFile())) {
            ImageLoader.getInstance().load(context, AppConfig.fileBaseUrl + order.getDrivingLicenseFile(), orderImage);
        } else {
            orderImage.setImageResource(2131492932);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item clicks are handled through the hosting fragment
                OrderFragment.OrderListListener listListener = (OrderFragment.OrderListListener) listener;
                // Any listener other than OrderListListener throws ClassCastException here on
                // click.
                Intent intent = new Intent(listListener.fragment.getContext(), OrderDetailActivity.class);
                intent.putExtra("data", order);
                listListener.fragment.startActivity(intent);
            }
        });
    }

    @Override
    public int getLoadingViewId() {
        return 2131230944;
    }

    @Override
    public int getErrorViewId() {
        return 2131230945;
    }

    @Override
    public int getFooterLayoutId() {
        return 2131427409;
    }

    /**
     * Has no methods; the click handler relies only on the concrete OrderListListener type.
     */
    public interface OrderListener {
    }

}
