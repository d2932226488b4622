package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the GDT ad SDK's native ad data: the ad's texts and images, given by the host, and
 * a record of the exposures and clicks reported on it.
 */
public class NativeADDataRef {
    private final String title;
    private final String desc;
    private final String imgUrl;
    private final List<String> imgList;
    private int exposures;
    private int clicks;

    public NativeADDataRef(String title, String desc, String imgUrl, List<String> imgList) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.imgList = imgList;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void onExposured(View view) {
        exposures++;
    }

    public void onClicked(View view) {
        clicks++;
    }

    public int getExposureCount() {
        return exposures;
    }

    public int getClickCount() {
        return clicks;
    }
}
