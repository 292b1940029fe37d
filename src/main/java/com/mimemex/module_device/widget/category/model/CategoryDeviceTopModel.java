package com.mimemex.module_device.widget.category.model;

import java.io.Serializable;

/**
 * Serializable type with no fields except its serialization version id.
 */
public class CategoryDeviceTopModel implements Serializable {
    private static final long serialVersionUID = 5141008102469308692L;
}
