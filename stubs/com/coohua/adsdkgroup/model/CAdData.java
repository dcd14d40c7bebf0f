// Stand-in for the ad SDK's ad (com.coohua.adsdkgroup, not to be had here): the slot it came from
// and what it shows.
package com.coohua.adsdkgroup.model;

public class CAdData<T> {
    private final String adId;
    private final T ad;

    public CAdData(String adId, T ad) {
        this.adId = adId;
        this.ad = ad;
    }

    public String getAdId() {
        return adId;
    }

    public T getAd() {
        return ad;
    }
}
