package api.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the advert_info table created by {@link DataHelper}.
 */
@DatabaseTable(tableName = "advert_info")
public class AdvertInfoMessage {
    @DatabaseField(generatedId = true)
    private int id;
}
