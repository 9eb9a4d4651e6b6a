/*
 * Builds the JSON body of a header-bidding request for the Facebook ads SDK. The constructor
 * stores the app and unit ids and a bidder token, fillBannerData may add a banner height, and
 * toRequestJSONObject returns that same object.
 */
package com.talraro.network.facebook;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.BidderTokenProvider;
import com.talraro.core.api.HBBidRequestInfo;

import java.util.Map;

import org.json.JSONObject;

public class FacebookBidRequestInfo extends HBBidRequestInfo {
    String bidderToken;
    JSONObject requestJson = new JSONObject();

    /**
     * A missing app_id or unit_id key aborts before the token fetch, leaving bidderToken null so
     * isValid reports false.
     */
    FacebookBidRequestInfo(Context context, Map<String, Object> extMap) {
        try {
            String appId = extMap.get("app_id").toString();
            String placementId = extMap.get("unit_id").toString();
            bidderToken = BidderTokenProvider.getBidderToken(context);
            requestJson.put("app_id", appId);
            requestJson.put("unit_id", placementId);
            requestJson.put("buyeruid", bidderToken);
        } catch (Throwable t) {

        }
    }

    public void fillBannerData(Map<String, Object> extMap) {
        try {
            String size = extMap.get("size").toString();
            if (!TextUtils.isEmpty(size)) {
                // "320x50" splits into two parts; strings without exactly one "x" add nothing.
                String[] sizeArray = size.split("x");
                if (sizeArray.length == 2) {
                    int w = 0;
                    int h = 0;
                    try {
                        w = Integer.parseInt(sizeArray[0]);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    try {
                        h = Integer.parseInt(sizeArray[1]);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    // For "320x50" this stores ad_height 50; an unparsable height part stays 0.
                    requestJson.put("ad_height", h);
                }
            }
        } catch (Throwable t) {

        }
    }


    public boolean isValid() {
        return !TextUtils.isEmpty(bidderToken);
    }

    @Override
    public JSONObject toRequestJSONObject() {
        return requestJson;
    }
}
