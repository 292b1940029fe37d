package com.mimemex.module_device.widget.category.model;

import java.io.Serializable;

/**
 * Serializable type with no fields except its serialization version id.
 */
public class CategoryDeviceBottomModel implements Serializable {
    private static final long serialVersionUID = -240423684240372164L;
}
