package com.mimemex.qihuiot.lib.cloud;

import com.mimemex.qihuiot.lib.cloud.http.response.ApplyTokenResponse;
import com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse.MimemexApplyTokenResponse;
import com.mimemex.qihuiot.lib.cloud.http.service.qihuiot.QihuIOTLoader;
import com.mimemex.qihuiot.lib.core.QihuIObserverWapper;

import java.util.List;
import java.util.Map;

/**
 * Runs the token requests of QihuIOTLoader and hands each result to the given observer (the
 * loader already moves work to io and delivery to the main thread).
 */
public class ApiServiceImpl {

    private final QihuIOTLoader loader = new QihuIOTLoader();

    /**
     * 申请360免登token for the device named dn.
     */
    public void apply360Token(String dn, QihuIObserverWapper<ApplyTokenResponse> observer) {
        loader.apply360Token(dn).subscribe(observer);
    }

    /**
     * 申请免登token from the maker's cloud for the given devices (channel, did, model each).
     */
    public void applyMimemexToken(String mimemexAuthToken, List<Map<String, String>> deviceIds,
                                  QihuIObserverWapper<List<MimemexApplyTokenResponse>> observer) {
        loader.applyMimemexToken(mimemexAuthToken, deviceIds).subscribe(observer);
    }
}
