// Stand-in for the ObreVo one-key login SDK (com.obrevo.ocau_mobile_verification_android, not served):
// the builder of the operator page theme.
package com.obrevo.ocau_mobile_verification_android.theme;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

public class AuthThemeConfigBuilder {

    public GenAuthThemeConfig build() {
        return new GenAuthThemeConfig();
    }
}
