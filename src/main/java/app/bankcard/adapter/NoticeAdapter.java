/*
 * Binds a list of Notice records to recycler rows. Each row gets an icon chosen by notice type, a
 * publish time formatted relative to the device clock, and a click handler that opens screens or
 * calls presenters held by the hosting fragment. setNotices replaces the data and redraws. The
 * base adapter then calls getDataCount, createItemViewHolder and bindItemViewHolder for each row,
 * and uses the loading, error and footer ids returned at the end. Clicks reach the fragment only
 * through the constructor's listener, which must be a NoticeFragment.InfoNoticeListener. Clicking
 * an unread notice also marks it read and asks the fragment's notice presenter to store that.
 */
package app.bankcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import lib.common.util.AppUtil;

import com.selrilia.customer.R;
import com.selrilia.customer.bean.Notice;
import com.selrilia.customer.ui.FeedBackDetailActivity;
import com.selrilia.customer.ui.InfoRejectOrUpdateActivity;
import com.selrilia.customer.ui.InfoReviewDoneActivity;
import com.selrilia.customer.ui.NoticeDetailActivity;
import com.selrilia.customer.ui.h5.H5Activity;

import app.AppConfig;
import app.core.common.view.BaseViewHolder;
import app.core.common.view.recycler.base.BaseRecyclerAdapter;
import app.main.common.util.Logger;

import app.mine.NoticeFragment;
import support.text.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NoticeAdapter extends BaseRecyclerAdapter {

    public Context context;

    /**
     * Created empty in the constructor and refilled in place by setNotices, so the positions
     * passed to bindItemViewHolder index straight into it.
     */
    public List<Notice> notices;

    /**
     * Declared as NoticeListener, but the click handler casts it to
     * NoticeFragment.InfoNoticeListener and reads its fragment, so any other implementation throws
     * ClassCastException on the first row click.
     */
    public NoticeListener listener;

    public NoticeAdapter(Context context, NoticeListener listener) {
        this.context = context;
        this.listener = listener;
        this.notices = new ArrayList<>();
    }

    /**
     * Replaces the whole list: it clears it, copies every element of newData (a null argument
     * leaves it empty), then redraws all rows. The caller's list is not kept, so later edits to it
     * are not seen until the next call.
     */
    public void setNotices(List<Notice> newData) {
        notices.clear();
        if (newData == null) {
            notices.clear();
        } else {
            notices.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /**
     * footer and showFooter are inherited from the base adapter, and the footer is always switched
     * on. Only when refreshing is true is position getItemCount() - 1 notified; otherwise the new
     * text appears on the next rebind.
     */
    public void setFooter(String footer, boolean refreshing) {
        this.footer = footer;
        showFooter = true;
        if (refreshing) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Counts data rows only; the null check covers the public field being reassigned to null.
     */
    @Override
    public int getDataCount() {
        return notices != null ? notices.size() : 0;
    }

    /**
     * Every row uses one layout, whatever viewType is.
     */
    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427451, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * Fills one row with icon, title, relative time, content, marker view and divider, then
     * installs a click handler bound to this position's notice.
     */
    @Override
    public void bindItemViewHolder(final BaseViewHolder holder, int position) {
        holder.itemView.setTag(position);
        final Notice notice = notices.get(position);

        int iconId;

        // getNoticeType() is unboxed here, so a null type throws before anything is drawn. Types 2
        // to 8 each get their own icon, with type 4 choosing between two by isInfoPass(). Any
        // other value, including 1, gets the default icon.
        int type = notice.getNoticeType().intValue();
        switch (type) {
            case 2:
                iconId = 2131492956;
                break;
            case 3:
                iconId = 2131492961;
                break;
            case 4:
                if (notice.isInfoPass()) {
                    iconId = 2131492964;
                } else {
                    iconId = 2131492963;
                }
                break;
            case 5:
                iconId = 2131492958;
                break;
            case 6:
                iconId = 2131492959;
                break;
            case 7:
                iconId = 2131492957;
                break;
            case 8:
                iconId = 2131492962;
                break;
            default:
                iconId = 2131492960;
                break;
        }

        ImageView iconView = (ImageView)holder.getView(2131230995);
        iconView.setImageResource(iconId);

        holder.setText(2131231461, notice.getTitle());

        // The label compares the publish time with now. The same day gives HH:mm, and one day
        // earlier gives the word for yesterday. Two to six days earlier gives the weekday name.
        // Other days of the same month, or other months of the same year, give month and day, and
        // other years add the year. Example: today is day 10 and the notice was published on day 7
        // of the same month, so dayDiff is 3 and the label is day 7's weekday name.
        Long publishTime = notice.getPublishTime();
        String time;
        // Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday 1 through
        // Saturday 7; the array starts with Sunday.
        String[] daysName = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        try {
            Calendar c = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            // A null publishTime fails unboxing here, and the catch below turns that into an empty
            // label.
            c2.setTimeInMillis(publishTime);

            if (c.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
                if (c.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
                    // Only the day-of-month values are compared, and only within the same month. A
                    // publish day later than today gives a negative dayDiff and takes the default
                    // month-and-day format.
                    int dayDiff = c.get(Calendar.DAY_OF_MONTH) - c2.get(Calendar.DAY_OF_MONTH);
                    switch (dayDiff) {
                        case 0:
                            time = AppUtil.formatTime(publishTime, "HH:mm");
                            break;
                        case 1:
                            time = "昨天";
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            int day = c2.get(Calendar.DAY_OF_WEEK);
                            time = daysName[day - 1];
                            break;
                        default:
                            time = AppUtil.formatTime(publishTime, "M月d日");
                    }
                } else {
                    time = AppUtil.formatTime(publishTime, "M月d日");
                }
            } else {
                time = AppUtil.formatTime(publishTime, "yyyy年M月d日");
            }
        } catch (Exception e) {
            // Any failure while building the label is logged and leaves the time empty instead of
            // stopping the bind.
            Logger.error("getTimeString", e.getMessage());
            time = "";
        }

        holder.setText(2131231459, time);
        holder.setText(2131231388, notice.getContent());

        // An unread notice shows the marker view. Type 2 shows it here too, but the type 2 block
        // below overrides that choice.
        if (notice.isRead() == false || notice.getNoticeType().intValue() == 2) {
            holder.setVisible(2131231013, true);
        } else {
            holder.setVisible(2131231013, false);
        }


        // For type 2 the marker follows the business status instead, shown only when it equals
        // AppConfig.businessStatusPassed. The content text is also rebuilt with the status label
        // in front when one exists, replacing the text set just above.
        if (notice.getNoticeType().intValue() == 2) {
            if (AppConfig.businessStatusPassed.equals(notice.getBusinessStatus())) {
                holder.setVisible(2131231013, true);
            } else {
                holder.setVisible(2131231013, false);
            }


            String content = notice.getContent();
            if (!TextUtils.isEmpty(notice.getBusinessStatusShow())) {
                content = notice.getBusinessStatusShow() + content;
            }
            holder.setText(2131231388, content);
        }

        // Hides the divider on the last data row only. Both branches set visibility because
        // holders are reused across positions.
        if (position == notices.size() - 1) {
            holder.setVisible(R.id.divider, false);
        } else {
            holder.setVisible(R.id.divider, true);
        }

        // The handler captures notice, so it acts on the item bound now. Every branch reaches the
        // fragment through the cast listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item clicks are handled through the hosting fragment
                NoticeFragment.InfoNoticeListener noticeListener = (NoticeFragment.InfoNoticeListener) listener;
                switch (notice.getNoticeType()) {
                    // Type 1 opens the notice detail screen with the whole notice as the data
                    // extra.
                    case 1: {
                        Fragment fragment = noticeListener.fragment;
                        Intent intent = new Intent(fragment.getContext(), NoticeDetailActivity.class);
                        intent.putExtra("data", notice);
                        fragment.startActivity(intent);
                        break;
                    }
                    case 2:
                        // Type 2 is handed to the fragment's own onNoticeClick.
                        noticeListener.fragment.onNoticeClick(notice);
                        break;
                    case 3: {
                        Fragment fragment = noticeListener.fragment;
                        String orderId = notice.getOrderId();
                        // With an empty order id nothing opens, but the read-state update after
                        // the switch still runs.
                        if (!TextUtils.isEmpty(orderId)) {
                            Intent intent = new Intent(fragment.getContext(), H5Activity.class);
                            intent.putExtra("web_url",
                                    "https://portal.example/oacust/index.html#/orderDetail?orderId=" + orderId);
                            fragment.startActivity(intent);
                        }
                        break;
                    }
                    case 4: {
                        // Type 4 needs the concrete NoticeFragment for its supplier and presenter.
                        // A passed review opens the done screen with the supplier. Otherwise, if a
                        // supplier is loaded, the reject/update screen opens with ids set to 1.
                        // With no supplier yet, only a load is requested and no screen opens.
                        NoticeFragment fragment = noticeListener.fragment;
                        if (notice.isInfoPass()) {
                            Intent intent = new Intent(fragment.getContext(), InfoReviewDoneActivity.class);
                            intent.putExtra("data", fragment.supplier);
                            fragment.startActivity(intent);
                            break;
                        }
                        if (fragment.supplier != null) {
                            Intent intent = new Intent(fragment.getContext(), InfoRejectOrUpdateActivity.class);
                            intent.putExtra("data", fragment.supplier);
                            intent.putExtra("ids", 1);
                            fragment.startActivity(intent);
                            break;
                        }
                        fragment.supplierPresenter.getCurrentSupplier();
                        break;
                    }
                    case 5: {
                        Fragment fragment = noticeListener.fragment;
                        String replyId = notice.getReplyId();
                        // The feedback detail screen receives only the reply id, and nothing opens
                        // when that id is empty.
                        if (!TextUtils.isEmpty(replyId)) {
                            Intent intent = new Intent(fragment.getContext(), FeedBackDetailActivity.class);
                            intent.putExtra("data", replyId);
                            fragment.startActivity(intent);
                        }
                        break;
                    }
                    case 6:
                        // Type 6 asks the update presenter to check the version, passing false.
                        noticeListener.fragment.updatePresenter.checkVersion(false);
                        break;
                    case 7: {
                        Intent intent = new Intent(noticeListener.fragment.getContext(), H5Activity.class);
                        intent.putExtra("web_url",
                                new StringBuilder().append("https://portal.example")
                                        .append("/oacust/index.html#/signBrandedCard").toString());
                        noticeListener.fragment.startActivity(intent);
                        break;
                    }
                    // Type 8 appends the notice id and its type as query parameters on the web
                    // page route.
                    case 8: {
                        Intent intent = new Intent(noticeListener.fragment.getContext(), H5Activity.class);
                        intent.putExtra("web_url",
                                StringUtils.concat("https://portal.example", "/oacust/index.html#/notice?id=")
                                        .append(notice.getId()).append("&noticeType=").append(notice.getNoticeType())
                                        .toString());
                        noticeListener.fragment.startActivity(intent);
                        break;
                    }
                    // Unknown types open nothing but still reach the read-state update below.
                    default:
                        break;
                }

                // Runs after every type. An unread notice is flagged read in memory first, so the
                // row reflects it on rebind, and then the presenter is asked to store it. Notices
                // already read skip the call.
                if (!notice.isRead()) {
                    notice.setIsRead("true");
                    noticeListener.fragment.noticePresenter.updateReadState(notice);
                }
            }
        });
    }

    /**
     * The loading, error and footer ids below are given to the base adapter for its extra rows;
     * OrderAdapter returns the same three values.
     */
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
     * This adapter never calls onNoticeClick through this interface. It reaches the fragment's own
     * onNoticeClick through the cast instead.
     */
    public interface NoticeListener {
        void onNoticeClick(Notice noticeItem);
    }

}
