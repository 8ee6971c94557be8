/*
 * Image carousel for banner entries. Once setAdBannerClickListener has run, it binds each
 * BannerData to an image loaded from AppConfig.fileBaseUrl plus the entry's image id. It shows a
 * circle indicator styled from resources and forwards clicks on banners of page type H5 to the
 * stored listener. The adapter is built from the banners list, and destroy clears that list.
 */
package com.selrilia.customer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selrilia.customer.R;
import com.selrilia.customer.bean.BannerData;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.module.base.image.ImageLoader;
import app.AppConfig;
import lib.app.customer.ui.mine.MineLogic.BannerClickHandler;

import java.util.ArrayList;
import java.util.List;

public class AdBanner extends Banner implements OnBannerListener {

    public interface AdClickListener {
    }

    public List<BannerData> banners = new ArrayList<BannerData>();

    public AdClickListener adClickListener;

    public void destroy() {
        super.destroy();
        banners.clear();
    }

    /**
     * Performs all setup in one call, including the adapter, the indicator and the click listener,
     * so it must run before the banner can show items or report clicks.
     */
    public void setAdBannerClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;

        final BannerImageAdapter bannerImageAdapter = new BannerImageAdapter<BannerData>(this.banners) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerData data, int position, int size) {
                ImageView imageView = holder.imageView;
                // FIT_XY stretches each image to fill the slide, ignoring its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                ImageLoader.getInstance().load(getContext(), AppConfig.fileBaseUrl + data.getImageId(), imageView);
            }
        };
        this.setAdapter(bannerImageAdapter);

        this.setIndicator(new CircleIndicator(getContext()));
        this.setIndicatorNormalColorRes(R.color.banner_indicator_n_color);
        this.setIndicatorSelectedColorRes(R.color.banner_indicator_s_color);
        // The same dimension is passed for both the normal and the selected indicator width, so
        // the selected dot does not grow.
        int width = getResources().getDimensionPixelOffset(R.dimen.banner_indicator_width);
        this.setIndicatorWidth(width, width);
        this.setIndicatorSpace(getResources().getDimensionPixelOffset(R.dimen.banner_indicator_space));

        IndicatorConfig.Margins margins = new IndicatorConfig.Margins();
        margins.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.banner_indicator_bottom);

        this.setIndicatorMargins(margins);
        this.setOnBannerListener(this);
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // Only banners whose page type equals H5, ignoring case, are forwarded. The stored
        // listener must have been set and must be a BannerClickHandler, since it is cast to one.
        BannerData bannerData = (BannerData) data;
        if ("H5".equalsIgnoreCase(bannerData.getPageType())) {
            ((BannerClickHandler) adClickListener).click(bannerData);
        }
    }


    public AdBanner(Context context) {
        super(context);
    }

    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
