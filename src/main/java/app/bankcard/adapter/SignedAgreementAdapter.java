/*
 * Shows signed agreements read-only. Each row shows the company name and either a permanent label
 * or the formatted begin and end dates, and rows have no click handling.
 */
package app.bankcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.common.util.AppUtil;

import com.selrilia.customer.bean.AgreementSign;
import com.selrilia.customer.bean.Company;

import java.util.List;

public class SignedAgreementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * Every onCreateViewHolder call overwrites this, so it holds only the most recently inflated
     * row view.
     */
    public View currentView;

    /**
     * Holds the caller's list itself, not a copy, so the caller's changes show once the adapter is
     * notified.
     */
    public List<AgreementSign> signs;

    public SignedAgreementAdapter(Context context, List<AgreementSign> signs) {
        this.context = context;
        this.signs = signs;
    }

    @Override
    public int getItemCount() {
        return signs != null ? signs.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        AgreementSign sign = signs.get(position);
        Company company = sign.getCompany();
        // A null company leaves the name text as it was.
        if (company != null) {
            viewHolder.companyName.setText(company.getName());
        }
        // Unboxing getIsPermanent() needs a non-null value. A value of 1 shows the permanent
        // label; anything else fills in the dates and shows the range layout.
        if (sign.getIsPermanent().intValue() == 1) {
            viewHolder.permanentView.setVisibility(View.VISIBLE);
            viewHolder.dateRangeLayout.setVisibility(View.GONE);
        } else {
            viewHolder.beginDateView.setText(AppUtil.formatDate(sign.getBeginDate()));
            viewHolder.endDateView.setText(AppUtil.formatDate(sign.getEndDate()));

            viewHolder.permanentView.setVisibility(View.GONE);
            viewHolder.dateRangeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427446, parent, false);
        currentView = view;
        return new ViewHolder(view);
    }

    /**
     * Uses a different layout and view ids from SignAgreementAdapter, with a LinearLayout for the
     * date range and no current-date view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView companyName;
        public TextView permanentView;
        public LinearLayout dateRangeLayout;
        public TextView beginDateView;
        public TextView endDateView;

        public ViewHolder(View itemView) {
            super(itemView);

            companyName = itemView.findViewById(2131231384);
            permanentView = itemView.findViewById(2131231362);
            dateRangeLayout = itemView.findViewById(2131231038);
            beginDateView = itemView.findViewById(2131231360);
            endDateView = itemView.findViewById(2131231357);
        }
    }

}
