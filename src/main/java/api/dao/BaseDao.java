/*
 * Wraps one ORMLite Dao, taken from DataHelper's helper in the constructor, so callers can query
 * and write without handling SQLException. Each failure is logged through Vlog and turns into null
 * for queries or into nothing for writes.
 */
package api.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.mimemex.vlog.Vlog;

import java.sql.SQLException;
import java.util.List;

/**
 * Common ORMLite DAO over one table of {@link DataHelper}'s database.
 */
public class BaseDao<T, ID> {
    private static final String TAG = BaseDao.class.getSimpleName();

    protected Dao<T, ID> dao;

    @SuppressWarnings("unchecked")
    public BaseDao(Context context, Class<T> clazz) {
        try {
            // If the lookup throws, dao stays null and the failure is only logged.
            dao = DataHelper.getHelper(context).getDao(clazz);
        } catch (SQLException e) {
            Vlog.e(TAG, "getDao fail", e);
        }
    }

    public Dao<T, ID> getDao() {
        return dao;
    }

    public List<T> list() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            Vlog.e(TAG, "list fail", e);
            return null;
        }
    }

    public List<T> findAllByField(String fieldName, Object value) {
        try {
            return dao.queryForEq(fieldName, value);
        } catch (SQLException e) {
            Vlog.e(TAG, "findAllByField fail", e);
            return null;
        }
    }

    public void createOrUpdate(T t) {
        try {
            dao.createOrUpdate(t);
        } catch (SQLException e) {
            Vlog.e(TAG, "createOrUpdate fail", e);
        }
    }

    public void deleteList(List<T> list) {
        // Null or empty lists return before the DAO is touched, so list()'s null on failure can be
        // passed straight in.
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            dao.delete(list);
        } catch (SQLException e) {
            Vlog.e(TAG, "deleteList fail", e);
        }
    }
}
