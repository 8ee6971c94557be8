/*
 * Works like FactoryAdapter but shows bank names, and it inflates the same item layout and looks
 * up the same view ids. It differs in setDataForAdapter, which keeps the caller's list object
 * instead of copying it. The adapter then reads whatever that list holds each time it counts or
 * binds.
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
import com.selrilia.customer.bean.OpenBank;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of banks; tapping the selected item clears the selection.
 */
public class OpenBankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public List<OpenBank> banks;
    /**
     * -1 means no bank is checked; any other value is an index into banks.
     */
    public int selectedPosition = -1;

    public Context context;

    public OpenBankAdapter(Context context) {
        this.context = context;
        banks = new ArrayList<>();
    }

    public void setDataForAdapter(List<OpenBank> banks) {
        // Null is replaced with an empty list, so counting and binding never meet null here. The
        // selection resets because positions from the old list mean nothing in the new one.
        this.banks = banks != null ? banks : new ArrayList<OpenBank>();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return banks!=null?banks.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OpenBankViewHolder openBankViewHolder = (OpenBankViewHolder) holder;
        openBankViewHolder.itemView.setTag(position);
        OpenBank bank = banks.get(position);

        //hide divider for the last one
        if (position == banks.size() - 1){
            openBankViewHolder.divider.setVisibility(View.GONE);
        }else {
            openBankViewHolder.divider.setVisibility(View.VISIBLE);
        }

        openBankViewHolder.nameText.setText(bank.getBankName());
        // Sets the icon both ways on every bind, so a recycled row drops a check left over from
        // another position.
        if (position == selectedPosition){
            openBankViewHolder.checkIcon.setSelected(true);
        }else {
            openBankViewHolder.checkIcon.setSelected(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427448, parent, false);
        OpenBankViewHolder holder = new OpenBankViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the checked row clears the selection to -1, and a tap elsewhere moves
                // it, for example from row 1 to row 4. The full refresh below then unchecks the
                // old row.
                if (holder.checkIcon.isSelected()){
                    selectedPosition = -1;
                }else {
                    selectedPosition = holder.getAdapterPosition();
                }
                notifyDataSetChanged();
            }
        });

        return holder;
    }

    public class OpenBankViewHolder extends RecyclerView.ViewHolder{

        public View   divider;
        public ImageView checkIcon;
        public TextView  nameText;

        public OpenBankViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.factory_data_item_check_icon);
            nameText = itemView.findViewById(R.id.factory_data_item_name);
            divider = itemView.findViewById(R.id.factory_data_item_divider);
        }

    }

}
