/*
 * Supplies the dashboard banner slider with one slide per banner entry. The slide's position
 * decides where its image comes from, and the images are then loaded by the slider's
 * ImageLoadingService.
 */
package com.zalreFen.adapter;

import com.zalreFen.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Dashboard banners: the first two slides are bundled drawables (their id), the rest are server
 * images.
 */
public class MainSliderAdapter extends SliderAdapter {

    private static final String BANNER_BASE_URL = "https://www.service-portal.example/";

    private ArrayList<GetDashboardResponseBean.DataBean.BannerArrayBean> bannerList;

    public MainSliderAdapter(ArrayList<GetDashboardResponseBean.DataBean.BannerArrayBean> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        GetDashboardResponseBean.DataBean.BannerArrayBean bean = bannerList.get(position);
        // Positions 0 and 1 pass getId() to the slider as a drawable resource id. Position 2 and
        // every later one pass the base address followed by the banner's image path. A null id in
        // either of the first two entries throws NullPointerException when it is unboxed.
        if (position > 1) {
            imageSlideViewHolder.bindImageSlide(BANNER_BASE_URL + bean.getBannerImage());
        } else {
            imageSlideViewHolder.bindImageSlide(bean.getId().intValue());
        }
    }
}
