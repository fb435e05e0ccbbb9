/*
 * Plain mutable settings record for splash and banner ads, with public fields and all three ad
 * flags starting false.
 */
package com.telnerex.calculator.gp.viewmodel;

public class SplashBanner {
    public String platform,appId,asId;
    public int  percent,displayTime,bannerType;
    public boolean showBannerAd=false,showDownBannerAd=false,showNewsBannerAd=false;

    @Override
    public String toString() {
        // The log text uses its own labels: displayTime prints as ctime, and appId and asId print
        // as appid and asid.
        return "SplashBannerBean{" +
                "platfrom='" + platform + '\'' +
                ", appid='" + appId + '\'' +
                ", asid='" + asId + '\'' +
                ", percent=" + percent +
                ", ctime=" + displayTime +
                ", bannerType=" + bannerType +
                ", showBannerAd=" + showBannerAd +
                ", showDownBannerAd=" + showDownBannerAd +
                ", showNewsBannerAd=" + showNewsBannerAd +
                '}';
    }
}
