package api.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the device_info table created by {@link DataHelper}.
 */
@DatabaseTable(tableName = "device_info")
public class DeviceInfoMessage {
    @DatabaseField(generatedId = true)
    private int id;
}
