// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: a set of device field values.
package com.lanvirel.common.field;

import com.lanvirel.common.device.DeviceDefinition;

import java.util.LinkedHashMap;
import java.util.Map;

public class FieldList {
    private final Map<DeviceDefinition, Object> fields = new LinkedHashMap<>();

    public boolean initField(DeviceDefinition definition, Object value) {
        fields.put(definition, value);
        return true;
    }

    public Object getValue(DeviceDefinition definition) {
        return fields.get(definition);
    }
}
