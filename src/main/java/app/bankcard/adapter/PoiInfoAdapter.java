/*
 * Backs a list of map points of interest with rows that show each point's name and, in a second
 * line, its distance from a fixed centre plus its address. Rows are recycled through a ViewHolder
 * kept in each view's tag. Only the row whose position equals selectedPosition shows its icon.
 */
package app.bankcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.DecimalFormat;
import java.util.List;

public class PoiInfoAdapter extends BaseAdapter{

    public List<PoiInfo> pois;
    public LatLng center;
    public Context context;
    public LayoutInflater inflater;

    /**
     * Index of the row whose icon is visible; it starts at 0, so the first row is marked, and a
     * new value shows only when rows are redrawn.
     */
    public int selectedPosition = 0;

    public PoiInfoAdapter(List<PoiInfo> pois, Context context, LatLng center) {
        this.pois = pois;
        this.context = context;
        this.center = center;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view is inflated and its child lookups cached once; a recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(2131427454, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(2131231011);
            holder.nameView = convertView.findViewById(2131231423);
            holder.addressView = convertView.findViewById(2131231355);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        PoiInfo info = pois.get(position);
        LatLng point = info.getLocation();

        double distance = DistanceUtil.getDistance(center, point);
        holder.nameView.setText(info.name);

        String distanceFormat = "";
        // At 1000 or more the value is divided by 1000 and kept to two decimals (1234.5 gives
        // "1.23"); below that it is rounded to a whole number (456.7 gives "457"), each with its
        // own unit suffix.
        if (distance >= 1000.0) {
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            double f = distance / 1000;
            distanceFormat = decimalFormat.format(f)  + "\u5343\u7c73";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("######0");
            distanceFormat = decimalFormat.format(distance) + "\u7c73";
        }

        // The string resource takes two arguments: the formatted distance, then the address.
        holder.addressView.setText(context.getString(2131689623, distanceFormat, info.address));

        // Both branches set visibility, because a recycled view keeps whatever state its previous
        // row left.
        if (position == selectedPosition) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the three child views so a reused row skips repeated findViewById calls.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView addressView;
    }
}
