/*
 * Shows agreements still to be signed, one per row, with the company name, today's date, and
 * either a permanent label or a begin-to-end date range. Tapping a row opens the signing screen
 * for that agreement. The adapter copies the given list at construction, and no method here
 * changes it afterwards. The click path does not read that list. It casts the listener to
 * AgreementToSignListener and takes the agreement from that object's own signs array at the same
 * position, so both must hold the same items in the same order.
 */
package app.bankcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.common.util.AppUtil;

import com.selrilia.customer.bean.AgreementSign;
import com.selrilia.customer.ui.SignAgreementActivity;

import app.listener.AgreementToSignListener;

import java.util.ArrayList;
import java.util.List;

public class SignAgreementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * Filled from the constructor argument, which must not be null because addAll is called on it.
     */
    public List<AgreementSign> signs = new ArrayList<>(8);

    public SignAgreementListener listener;

    public SignAgreementAdapter(Context context, List<AgreementSign> signs, SignAgreementListener listener) {
        this.context = context;
        this.signs.addAll(signs);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return signs != null ? signs.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        AgreementSign sign = signs.get(position);

        if (sign.getCompany() != null) {
            viewHolder.companyName.setText(sign.getCompany().getName());
        }

        // Each row shows the current date from AppUtil, not a date taken from the agreement.
        viewHolder.currentDateView.setText(AppUtil.getCurrentDate(context));

        // getIsPermanent() is unboxed, so it must be non-null. A value of 1 shows the permanent
        // label and hides the range; any other value shows the formatted begin and end dates.
        if (sign.getIsPermanent().intValue() == 1) {
            viewHolder.permanentView.setVisibility(View.VISIBLE);
            viewHolder.dateRangeLayout.setVisibility(View.GONE);
        } else {
            viewHolder.dateRangeLayout.setVisibility(View.VISIBLE);
            viewHolder.permanentView.setVisibility(View.GONE);

            viewHolder.beginDateView.setText(AppUtil.formatDate(sign.getBeginDate()));
            viewHolder.endDateView.setText(AppUtil.formatDate(sign.getEndDate()));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    // open the signing screen for the clicked agreement
                    AgreementToSignListener handler = (AgreementToSignListener) listener;
                    // position is the value captured when this row was bound. The chosen agreement
                    // is wrapped in a one-element array and sent as the data extra.
                    AgreementSign[] selected = {handler.signs[position]};
                    Intent intent = new Intent(handler.activity, SignAgreementActivity.class);
                    intent.putExtra("data", selected);
                    handler.activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427447, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the six row views once per inflated row, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView companyName;
        public TextView currentDateView;
        public TextView permanentView;
        public RelativeLayout dateRangeLayout;
        public TextView beginDateView;
        public TextView endDateView;

        public ViewHolder(View itemView) {
            super(itemView);

            companyName = itemView.findViewById(2131231384);
            currentDateView = itemView.findViewById(2131231390);
            permanentView = itemView.findViewById(2131231366);
            dateRangeLayout = itemView.findViewById(2131231217);
            beginDateView = itemView.findViewById(2131231454);
            endDateView = itemView.findViewById(2131231403);
        }
    }

    public interface SignAgreementListener {
    }

}
