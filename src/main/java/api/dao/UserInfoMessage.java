package api.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the user_info table created by {@link DataHelper}.
 */
@DatabaseTable(tableName = "user_info")
public class UserInfoMessage {
    @DatabaseField(generatedId = true)
    private int id;
}
