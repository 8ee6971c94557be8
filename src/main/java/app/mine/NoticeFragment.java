/*
 * Shows a paged list of notices with a pull-to-refresh header, an ad banner and a network-error
 * banner, and the list is driven by presenter results that arrive in handleMessage as Message
 * codes. initView wires the RecyclerView, adapter and refresh layout, then initData resets the
 * list and calls loadMore. loadMore pages by the publish time of the last loaded notice, 20 at a
 * time, and asks for banners too. The needLoadMore flag gates paging: loadMore and refresh clear
 * it before each request, and every list result, empty result or failure sets it back. Tapping a
 * notice sets clickLocked and queries its agreement signs. The agreement result, the agreement
 * error or the error-dialog message clears the lock again.
 */
package app.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selrilia.baselib.ui.view.actionbar.ActionBarCommon;
import com.selrilia.customer.R;
import com.selrilia.customer.bean.AgreementSign;
import com.selrilia.customer.bean.Customer;
import com.selrilia.customer.bean.Notice;
import com.selrilia.customer.bean.Supplier;
import com.selrilia.customer.ui.WebViewActivity;
import com.selrilia.customer.ui.h5.H5Activity;
import com.selrilia.customer.ui.view.AdBanner;
import com.selrilia.framework.ui.view.autoLoadRecyclerView.AutoLoadRecyclerView;
import com.selrilia.previewlib.view.ImagePreviewActivity;

import app.main.base.ui.widget.DialogBuilder;
import app.AppConfig;
import app.bankcard.adapter.NoticeAdapter;
import app.permission.PermissionBaseFragment;
import app.main.customer.util.FileUtils;
import app.customer.view.CustomerView;
import app.customer.view.NoticeDetailView;
import app.customer.view.NoticeView;
import app.update.UpdateAction;
import app.modules.framework.ui.view.loadmore.LoadMoreHelper;
import app.main.common.util.Logger;
import app.main.common.util.ToastUtil;
import previewlib.ImagePreview;
import previewlib.bean.SignImageInfo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import lib.app.customer.ui.mine.MineLogic.BannerClickHandler;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 提醒列表界面
 */

public class NoticeFragment extends PermissionBaseFragment {

    private static final String TAG = "customer_NoticeFragment" ;

    public ActionBarCommon actionBar;
    public RefreshLayout refreshLayout;
    public NoticeAdapter noticeAdapter;
    public AutoLoadRecyclerView recyclerView;
    /**
     * Backing list that is handed to the adapter through setNotices. onDestroy sets it to null and
     * initData rebuilds or clears it.
     */
    public List<Notice> notices = new ArrayList<>();
    /**
     * True only while no list request is in flight. loadMore and onRefresh set it to false before
     * sending a request, and every list outcome in handleMessage or showNoData sets it back to
     * true.
     */
    public boolean needLoadMore;
    public TextView emptyView;
    public TextView networkErrorView;

    public NoticeDetailView noticePresenter;
    public CustomerView supplierPresenter;
    public NoticeView agreementPresenter;
    public UpdateAction updatePresenter;
    public Customer supplier;
    /**
     * Set by onNoticeClick and cleared by the agreement, agreement-error and error-dialog
     * messages, so a second tap while a query is pending is ignored.
     */
    public boolean clickLocked = false;
    public AdBanner mAdBanner;

    public NoticeFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice;
    }

    @Override
    public void initPresenter() {
        noticePresenter = (NoticeDetailView) getPresenter(NoticeDetailView.class);
        supplierPresenter = (CustomerView) getPresenter(CustomerView.class);
        agreementPresenter = (NoticeView) getPresenter(NoticeView.class);
        updatePresenter = (UpdateAction) getPresenter(UpdateAction.class);
    }

    @Override
    public void initView(View v) {
        Logger.d(TAG, "initView");

        actionBar = v.findViewById(R.id.action_bar_common);
        actionBar.setTitleText(R.string.notice);

        recyclerView = v.findViewById(R.id.rv_notice_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.linearLayoutManager = manager;
        recyclerView.setLayoutManager(manager);

        // The adapter gets the item tap listener and the loadMoreListener, so reaching the end of
        // the list calls loadMore.
        noticeAdapter = new NoticeAdapter(getContext(), noticeItemListener);
        noticeAdapter.loadMoreListener = loadMoreListener;
        recyclerView.setLoadMoreAdapter(noticeAdapter);

        refreshLayout = v.findViewById(R.id.notice_refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Pull-to-refresh stays off until the first list outcome turns it on. The refresh layout's
        // own load-more stays off because paging goes through the adapter callback.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        emptyView = v.findViewById(R.id.tv_notice_empty_list);
        networkErrorView = v.findViewById(R.id.tv_network_error);

        // This is only the initial state. Later changes come from the network messages handled in
        // handleMessage.
        if (FileUtils.isNetworkAvailable()) {
            networkErrorView.setVisibility(View.GONE);
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
        }
        // Tapping the error banner opens the system settings screen so the user can turn on a
        // connection.
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS); // 打开系统设置界面
                startActivity(intent);
            }
        });

        // 广告栏
        mAdBanner = v.findViewById(R.id.adBanner);
        mAdBanner.setAdBannerClickListener(new BannerClickHandler(this));
    }

    @Override
    public void handleMessage(Message msg) {
        // Dispatches on presenter result codes, and the log label in each case names the result.
        switch (msg.what) {
            case 101002:
                Logger.d(TAG, "HAS_NETWORK");
                networkErrorView.setVisibility(View.GONE);
                break;
            case 101001:
                Logger.d(TAG, "NO_NETWORK");
                networkErrorView.setVisibility(View.VISIBLE);
                break;
            case 601007:
                Logger.d(TAG, "UPDATE_NOTICE_READ_STATE_SUCCESS");
                if (msg.obj != null) {
                    Notice newItem = (Notice) msg.obj;
                    // 更新适配器中对应提醒的已读状态
                    NoticeAdapter adapter = this.noticeAdapter;
                    // If the adapter has no list, count is 0 and nothing changes. Otherwise the
                    // first notice whose id matches (ignoring case) takes the new read flag, and
                    // only that position is notified, with the item as payload.
                    int count = adapter.notices != null ? adapter.notices.size() : 0;
                    for (int i = 0; i < count; i++) {
                        Notice oldItem = adapter.notices.get(i);
                        if (oldItem.getId().equalsIgnoreCase(newItem.getId())) {
                            oldItem.setIsRead(newItem.getIsRead());
                            adapter.notifyItemChanged(i, oldItem);
                            break;
                        }
                    }
                }
                break;
            case 601011:
                Logger.d(TAG, "UPDATE_NOTICE_READ_STATE_SUCCESS");
                if (msg.obj != null) {
                    Notice newItem = (Notice) msg.obj;
                    // A business-status change can touch several type-2 notices that share extras,
                    // so the whole adapter is refreshed rather than one row.
                    updateNoticeStatus(newItem);
                    noticeAdapter.notifyDataSetChanged();
                }
                break;
            case 601016:
                Logger.d(TAG, "GET_BANNER_LIST SUCCESS");
                if (msg.obj != null) {
                    List bannerRoutes = (List) msg.obj;
                    // An empty banner list hides the banner. A null obj leaves the banner as it
                    // was.
                    if (bannerRoutes != null && bannerRoutes.size() > 0) {
                        mAdBanner.setVisibility(View.VISIBLE);
                        // The banners are cleared before addAll, so each result replaces the
                        // previous set instead of appending to it, and the banner then restarts.
                        mAdBanner.banners.clear();
                        mAdBanner.banners.addAll(bannerRoutes);
                        mAdBanner.setDatas(mAdBanner.banners);
                        mAdBanner.start();
                    } else {
                        mAdBanner.setVisibility(View.GONE);
                    }
                }
                break;
            case 601001:
                Logger.d(TAG, "GET_NOTICE_LIST_SUCCESS");
                if (msg.obj == null) {
                    Logger.w(TAG, "getListSuccess NoData");
                    showNoData();
                } else {
                    List<Notice> newData = (List<Notice>) msg.obj;
                    Logger.i(TAG, "getListSuccess size = " + newData.size());
                    if (newData.size() <= 0) {
                        showNoData();
                    } else {
                        // Results are appended because loadMore pages from the last item. A page
                        // of 20 or more shows the loading-more footer, and a shorter page gets a
                        // blank footer. For example, 20 items give the loading text and 7 give "".
                        notices.addAll(newData);
                        if (newData.size() >= 20) {
                            noticeAdapter.setFooter(getString(R.string.footer_loading_more), false);
                        } else {
                            noticeAdapter.setFooter("", false);
                        }
                        noticeAdapter.setNotices(this.notices);

                        // Turns refresh on and reopens paging, so the next scroll or pull can send
                        // a request.
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.finishRefresh();
                        needLoadMore = true;
                        emptyView.setVisibility(View.GONE);
                    }
                }
                break;
            case 601002:
                if (msg.obj != null) {  // 获取提醒数据失败
                    String error = (String) msg.obj;
                    Logger.d(TAG, "getListError.： " + error);

                    // With items already shown, the error is toasted and the list stays. With
                    // none, the empty view is shown instead and no toast appears. Both branches
                    // reopen paging.
                    if (notices.size() > 0) {
                        ToastUtil.show(getContext(), error, Toast.LENGTH_SHORT);
                        noticeAdapter.setFooter("", true);

                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.finishRefresh();
                        needLoadMore = true;
                        emptyView.setVisibility(View.GONE);
                    } else {
                        noticeAdapter.setFooter("", true);

                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.finishRefresh();
                        needLoadMore = true;
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 601005: { // 撤回成功
                Logger.d(TAG, "CANCEL_NOTICE");
                if (msg.obj != null) {
                    String id = (String) msg.obj;
                    // Removes the first notice whose id matches the withdrawn id, ignoring case.
                    // The return leaves handleMessage at once, so at most one item is removed. If
                    // nothing matches, control falls through to break.
                    Iterator<Notice> iterator = notices.iterator();
                    while (iterator.hasNext()) {
                        Notice notice = iterator.next();
                        if (notice.getId().equalsIgnoreCase(id)) {
                            iterator.remove();
                            noticeAdapter.setNotices(notices);
                            if(notices.size() <= 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                    }
                }
            }
            break;
            case 601006: { // 新增提醒
                if (msg.obj != null) {
                    //更新list界面
                    List<Notice> newNotices = (List<Notice>) msg.obj;
                    // Walks the new notices from last to first and inserts each at index 0, so
                    // they sit at the top in their delivered order. For example, [A, B] inserts B
                    // and then A, giving A, B, followed by the old items. A notice whose id is
                    // already present is not added again. A type-2 item still copies its business
                    // status onto matching existing notices.
                    for (int i = newNotices.size() - 1; i >= 0; i--) {
                        //如果消息已经在列表中，则不新增，直接刷新
                        Notice item = newNotices.get(i);
                        boolean alreadyExist = false;
                        for (Notice notice : notices) {
                            if (notice.getId().equalsIgnoreCase(item.getId())) {
                                alreadyExist = true;
                                break;
                            }
                        }
                        if(!alreadyExist) {
                            notices.add(0, item);
                        }
                        if (item.getNoticeType().intValue() == 2) {
                            updateNoticeStatus(item);
                        }
                    }
                    if (notices.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    }
                    noticeAdapter.setNotices(notices);
                }
            }
            break;
            case 601009:
                // 显示协议
                if (clickLocked) { // 获取协议列表完成，解除点击锁定
                    clickLocked = false;
                    if (msg.obj instanceof Intent) {
                        Intent intent = (Intent) msg.obj;
                        // The presenter's Intent carries the signs under "data". The same Intent
                        // is redirected to H5Activity, so its extras travel with it.
                        AgreementSign[] bodyPara = (AgreementSign[]) intent.getSerializableExtra("data");
                        intent.setClass(getContext(), H5Activity.class);
                        // agreementList中只有一个协议正常跳转，有多个协议跳转到协议列表
                        String orderUrl;
                        // Exactly one sign opens the protocol page with that sign's signId. Zero
                        // signs, several signs or a null array open the plain protocol list.
                        if (bodyPara != null && bodyPara.length == 1) {
                            orderUrl = "https://portal.example" + "/oacust/index.html#/protocol/protocolList?signId=" + bodyPara[0].getId();
                        } else {
                            orderUrl = "https://portal.example" + "/oacust/index.html#/protocol/protocolList";
                        }
                        intent.putExtra("web_url", orderUrl);
                        startActivity(intent);
                    }
                }
                break;
            case 601010:
                // 签章图片预览
                if (clickLocked) {
                    clickLocked = false;
                    if (msg.obj instanceof Intent) {
                        AgreementSign[] signs = (AgreementSign[]) ((Intent) msg.obj).getSerializableExtra("data");
                        HashMap<String, SignImageInfo> imageInfoMap = new HashMap<>();
                        // Builds a map keyed by fileBaseUrl plus signImages, so signs with the
                        // same images collapse into one entry. PDF signs keep type "pdf" and show
                        // AppConfig.pdfUrl. Other signs show their image URL directly.
                        if (signs != null) {
                            for (AgreementSign sign : signs) {
                                String companyName = sign.getCompany() != null ? sign.getCompany().getName() : "";
                                SignImageInfo info = new SignImageInfo();
                                if ("pdf".equalsIgnoreCase(sign.getSignImagesType())) {
                                    info.signType = sign.getSignImagesType();
                                    info.url = AppConfig.pdfUrl;
                                } else {
                                    info.signType = "";
                                    info.url = AppConfig.fileBaseUrl + sign.getSignImages();
                                }
                                info.signImages = sign.getSignImages();
                                Logger.d(TAG, "initList sign.getSignImages():" + info.signImages);
                                info.companyName = companyName;
                                info.key = AppConfig.fileBaseUrl + info.signImages;
                                imageInfoMap.put(info.key, info);
                            }
                            if (imageInfoMap.size() > 0) {
                                // On Android 10 and later the base is the Pictures directory name,
                                // and on earlier versions it is the absolute external storage
                                // path. Either way "/signs/pdf/" is appended.
                                String pdfDir = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                        ? (Object) Environment.DIRECTORY_PICTURES
                                        : (Object) Environment.getExternalStorageDirectory()) + "/signs/pdf/";
                                Logger.d(TAG, "initList imageInfo: " + pdfDir + "tmp.pdf");
                                ImagePreview previewer = ImagePreview.Holder.INSTANCE;
                                previewer.downloadEnabled = false;
                                // 点击PDF类型的签章时下载文件并用网页打开
                                previewer.onItemClickListener = (activity, view, position, imageInfo) -> {
                                    Logger.d(TAG, "initList imageInfo: " + imageInfo);
                                    if ("pdf".equalsIgnoreCase(imageInfo.signType)) {
                                        String pdfPath = pdfDir + "tmp.pdf";
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            pdfPath = Environment.getExternalStorageDirectory() + File.separator + pdfPath + ".png";
                                        }
                                        File file = new File(pdfPath);
                                        if (file.exists()) {
                                            Logger.d(TAG, "initList delete file");
                                            file.delete();
                                        }
                                        ((ImagePreviewActivity) activity).downloadFile(AppConfig.fileBaseUrl + imageInfo.signImages, pdfDir, "tmp.pdf");
                                        String loadUrl;
                                        try {
                                            // If the path cannot form a URL, the error is logged
                                            // and nothing opens.
                                            loadUrl = "file:///android_asset/pdf.html?" + file.toURI().toURL();
                                        } catch (MalformedURLException e) {
                                            Logger.i(TAG, "initList get loadUrl error:", e);
                                            return;
                                        }
                                        Intent pdfIntent = new Intent(activity, WebViewActivity.class);
                                        pdfIntent.putExtra("web_url", loadUrl);
                                        pdfIntent.putExtra("web_type", 2);
                                        pdfIntent.putExtra("data", pdfPath);
                                        Logger.d(TAG, "initList pdf loadUrl:" + loadUrl);
                                        startActivity(pdfIntent);
                                    }
                                };
                                previewer.setContext(getContext());
                                previewer.setImages(imageInfoMap);
                                previewer.show();
                            }
                        }
                    }
                }
                break;
            case 601008:
                // An agreement query failure unlocks taps and shows a data-error toast.
                if (clickLocked) { // 获取协议列表发生错误时，解除点击锁定
                    clickLocked = false;
                    ToastUtil.show(getContext(), R.string.data_error);
                }
                break;

            case 401008:
                // 显示错误信息对话框
                if (msg.obj instanceof String) {
                    // Concatenating with "" turns the object into its String form.
                    String errorMessage = "" + msg.obj;
                    DialogBuilder builder = new DialogBuilder(getContext(), R.style.ColorDialogTheme);
                    builder.setMode(5);
                    builder.addButton(R.string.ok, new NoOpDialogListener(this));
                    TextView contentText = builder.messageView;
                    if (null != contentText) {
                        contentText.setText(errorMessage);
                        contentText.setVisibility(View.VISIBLE);
                    }
                    builder.setGravity(Gravity.CENTER, getResources().getDimensionPixelSize(R.dimen.dialog_without_title_height));
                    builder.show(false);
                }
                // The error dialog also clears the lock, so the next notice tap is accepted.
                if (clickLocked) {
                    clickLocked = false;
                }
                break;
            case 301019:
                Logger.d(TAG, "get_current_supplier_success");
                // Keeps the current supplier from the result, and expects a non-null Supplier in
                // obj.
                supplier = ((Supplier) msg.obj).getSupplier();
                break;
            case 301005:
                Logger.d(TAG, "modify_rejected_success.");
                // 将未读的驳回提醒设置成已读
                if (notices != null) {
                    int size = notices.size();
                    for(int i = 0; i < size; i++) {
                        Notice item = notices.get(i);
                        if (item.getNoticeType().intValue() == 4
                                && "false".equalsIgnoreCase(item.getIsRead())) {
                            if(item.isInfoPass() == false) {
                                item.setIsRead("true");
                                noticePresenter.updateReadState(item);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Copies the business status and its display text from item onto every type-2 notice whose
     * extras equal item's, ignoring case. Notices with null extras are skipped. Callers notify the
     * adapter themselves.
     */
    public final void updateNoticeStatus(Notice item) {
        for (Notice notice : notices) {
            if (notice.getNoticeType().intValue() == 2 && notice.getExtras() != null && notice.getExtras().equalsIgnoreCase(item.getExtras())) {
                notice.setBusinessStatus(item.getBusinessStatus());
                notice.setBusinessStatusShow(item.getBusinessStatusShow());
            }
        }
    }

    /**
     * The cursor is the last notice's publish time. For example, a last publishTime of T sends
     * getNoticeList(T, 20), and an empty list sends -1L, the same value refresh uses for the first
     * page. Banners are fetched again with every page.
     */
    public final void loadMore() {
        if(!needLoadMore) {
            Logger.i(TAG, "[getDataList] needLoadingMore : " + needLoadMore);
            return;
        }
        needLoadMore = false;
        int size = notices.size();
        if (size > 0) {
            noticePresenter.getNoticeList(this.notices.get(size - 1).getPublishTime(), 20);
        } else {
            noticePresenter.getNoticeList(-1L, 20);
        }
        noticePresenter.getBanners();
    }

    /**
     * Runs when a list result is null or empty. Existing items stay with a blank footer. With no
     * items, the empty list is pushed to the adapter and the empty view is shown. Both branches
     * reopen paging.
     */
    public final void showNoData() {
        Logger.d(TAG, "updateNoData.");
        if (notices.size() > 0) {
            noticeAdapter.setFooter("", true);

            refreshLayout.setEnableRefresh(true);
            refreshLayout.finishRefresh();
            needLoadMore = true;
            emptyView.setVisibility(View.GONE);
        } else {
            noticeAdapter.setNotices(notices);
            noticeAdapter.setFooter("", true);

            refreshLayout.setEnableRefresh(true);
            refreshLayout.finishRefresh();
            needLoadMore = true;
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The list is released before super.onDestroy, and initData recreates it when it finds
        // null.
        this.notices = null;
        super.onDestroy();
    }

    @Override
    public void initData() {
        // needLoadMore is forced to true first, so loadMore is not blocked by an earlier request.
        // The loading footer is set before the first request goes out.
        needLoadMore = true;
        if (notices == null) {
            notices = new ArrayList<>();
        } else {
            notices.clear();
        }
        noticeAdapter.setFooter(getString(R.string.footer_loading_more), true);
        loadMore();
    }

    public OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // A pull while a request is in flight is ignored. Otherwise the local list is cleared
            // and the first page (-1L) and the banners are fetched.
            if(!needLoadMore) {
                return;
            }
            needLoadMore = false;
            notices.clear();
            noticePresenter.getNoticeList(-1L, 20);
            noticePresenter.getBanners();
        }
    };

    public NoticeAdapter.NoticeListener noticeItemListener = new InfoNoticeListener(this);

    /**
     * 列表项点击监听, 适配器经 fragment 取得本界面
     */
    public static class InfoNoticeListener implements NoticeAdapter.NoticeListener {

        /**
         * Static listener that holds the fragment explicitly and forwards each adapter tap to
         * onNoticeClick.
         */
        public final NoticeFragment fragment;

        public InfoNoticeListener(NoticeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNoticeClick(Notice noticeItem) {
            fragment.onNoticeClick(noticeItem);
        }
    }

    /**
     * synchronized together with clickLocked lets only one agreement query run per tap until a
     * result message clears the lock.
     */
    public final synchronized void onNoticeClick(Notice noticeItem) {
        if (clickLocked) {
            Logger.d(TAG, "isClick, return.");
            return;
        }
        clickLocked = true;
        queryAgreement(noticeItem);
    }

    /**
     * Each sign id must be a decimal string for Integer.parseInt. The comma-joined string is used
     * only for logging. A notice with no ids clears the lock at once, so the next tap still works.
     */
    public final void queryAgreement(Notice item) {
        Logger.d(TAG, "queryAgreement");
        StringBuilder signIdsStr = new StringBuilder();  // 拼接签字id，用于日志输出

        String[] signIds = item.getSignIds();
        if(signIds != null && signIds.length > 0) {
            Integer[] list = new Integer[signIds.length];
            for (int i = 0; i < signIds.length; i++) {
                signIdsStr.append(signIds[i]).append(",");
                list[i] = Integer.parseInt(signIds[i]);
            }
            Logger.d(TAG, "signIds:" + signIdsStr.toString());
            // 获取协议列表
            agreementPresenter.queryAgreementSignByIds(item, list);

        } else {
            Logger.d(TAG, "queryAgreement item.getSignIds() = null");
            clickLocked = false;
        }
    }

    /**
     * The adapter's load-more callback goes through loadMore, so the needLoadMore guard applies
     * there as well.
     */
    public LoadMoreHelper.OnLoadMoreListener loadMoreListener = new LoadMoreHelper.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            loadMore();
        }
    };

    @Override
    public void onMessage(Message msg) {}
}
