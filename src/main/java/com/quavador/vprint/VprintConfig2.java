/*
 * Holds voiceprint settings, a resource bin path, a dictionary and an extra string, built through
 * a fluent Builder whose setters each return the builder. build passes the builder to the
 * constructor, which copies all three fields and rejects a config with no resource bin.
 */
package com.quavador.vprint;

import android.text.TextUtils;

public class VprintConfig2 {
    public String vprintResBin;
    public String vprintDict;
    public String extra = "";

    public VprintConfig2(Builder builder) {
        vprintResBin = builder.vprintResBin;
        vprintDict = builder.vprintDict;
        extra = builder.extra;
        // Null or empty vprintResBin throws. vprintDict is not checked and may stay null, and
        // extra is null only if setExtra(null) was called.
        if (TextUtils.isEmpty(vprintResBin)) {
            throw new IllegalArgumentException("Vprint config is invalid, lost vprintResBin");
        }
    }

    public static class Builder {
        public String vprintResBin;
        public String vprintDict;
        public String extra = "";

        public Builder setVprintDict(String vprintDict) {
            this.vprintDict = vprintDict;
            return this;
        }

        public Builder setVprintResBin(String vprintResBin) {
            this.vprintResBin = vprintResBin;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public VprintConfig2 build() {
            return new VprintConfig2(this);
        }
    }

    public String getVprintDict() {
        return vprintDict;
    }

    public String getVprintResBin() {
        return vprintResBin;
    }

    public String getExtra() {
        return extra;
    }
}
