/*
 * Shows factory names in a RecyclerView with at most one row checked, and tracks that row as a
 * position in selectedPosition. setDataForAdapter replaces the list and clears the selection. Each
 * bind draws a row from the list and that field, and a row click changes the field and redraws
 * every row.
 */
package app.bankcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrilia.customer.R;
import com.selrilia.customer.bean.FactoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of factories; tapping the selected item clears the selection.
 */
public class FactoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public List<FactoryData> factories;
    /**
     * -1 means nothing is checked; any other value is an index into factories.
     */
    public int selectedPosition = -1;

    public Context context;

    public FactoryAdapter(Context context) {
        this.context = context;
        factories = new ArrayList<>();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to newData do not reach the
     * adapter, and null gives an empty list. The selection is cleared because old positions may
     * now name other items.
     */
    public void setDataForAdapter(List<FactoryData> newData) {
        factories.clear();
        if (newData != null) {
            factories.addAll(newData);
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return factories!=null?factories.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FactoryViewHolder factoryViewHolder = (FactoryViewHolder) holder;
        factoryViewHolder.itemView.setTag(position);
        FactoryData factoryData = factories.get(position);

        //hide divider for the last one
        if (position == factories.size() - 1){
            factoryViewHolder.divider.setVisibility(View.GONE);
        }else {
            factoryViewHolder.divider.setVisibility(View.VISIBLE);
        }

        factoryViewHolder.nameText.setText(factoryData.getName());
        // Both branches are needed because views are recycled: without the reset, a reused row
        // would keep the check from the row it showed before.
        if (position == selectedPosition){
            factoryViewHolder.checkIcon.setSelected(true);
        }else {
            factoryViewHolder.checkIcon.setSelected(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427448, parent, false);
        FactoryViewHolder holder = new FactoryViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the icon, which binding keeps in step with selectedPosition: with row
                // 0 checked, tapping row 0 sets -1 and tapping row 2 sets 2.
                if (holder.checkIcon.isSelected()){
                    selectedPosition = -1;
                }else {
                    selectedPosition = holder.getAdapterPosition();
                }
                // Refreshes every row so the row that was checked before is also redrawn
                // unchecked.
                notifyDataSetChanged();
            }
        });

        return holder;
    }

    public class FactoryViewHolder extends RecyclerView.ViewHolder{

        public View   divider;
        public ImageView checkIcon;
        public TextView  nameText;

        public FactoryViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.factory_data_item_check_icon);
            nameText = itemView.findViewById(R.id.factory_data_item_name);
            divider = itemView.findViewById(R.id.factory_data_item_divider);
        }

    }

}
