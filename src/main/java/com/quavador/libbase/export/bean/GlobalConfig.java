package com.quavador.libbase.export.bean;

import android.text.TextUtils;

/**
 * The product's global config (/local_keys/global_config), parsed by Gson. Pickup holds one
 * block per pickup distance ("far", "near"), each with its enable flag, wakeup setting, VAD and
 * module (mic front-end) settings; pickup.type names the pickup used by default.
 */
public class GlobalConfig {
    public PickupBean pickup;

    public static class PickupBean {
        public String type;
        public FarNearBean far;
        public FarNearBean near;

        public static class FarNearBean {
            public boolean enable;
            public String wakeup;
            public VadBean vad;
            public ModuleBean module;

            public boolean isEnable() {
                return enable;
            }

            public VadBean getVad() {
                return vad;
            }

            public ModuleBean getModule() {
                return module;
            }

            public static class VadBean {
                public boolean enable;

                public boolean isEnable() {
                    return enable;
                }
            }

            public static class ModuleBean {
                public int type;

                public int getType() {
                    return type;
                }
            }
        }
    }

    /** The default pickup: pickup.type when set, else "near". */
    public String getPickupStr() {
        if (pickup != null && !TextUtils.isEmpty(pickup.type)) {
            return pickup.type;
        }
        return "near";
    }

    /** The block of the given pickup ("far" or anything else for "near"), or null. */
    public PickupBean.FarNearBean getFarNearBean(String pickupStr) {
        if (pickup == null) {
            return null;
        }
        return "far".equals(pickupStr) ? pickup.far : pickup.near;
    }

    public boolean isPickupEnable(String pickupStr) {
        PickupBean.FarNearBean bean = getFarNearBean(pickupStr);
        return bean != null && bean.enable;
    }

    /** The mic type of the pickup: its module type, 0 (single raw mic) when not configured. */
    public int getMicType(String pickupStr) {
        PickupBean.FarNearBean bean = getFarNearBean(pickupStr);
        return bean == null || bean.module == null ? 0 : bean.module.type;
    }
}
