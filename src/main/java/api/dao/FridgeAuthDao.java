/*
 * Typed data access for FridgeAuthMessage records keyed by Integer, built on BaseDao.
 */
package api.dao;

import android.content.Context;

public class FridgeAuthDao extends BaseDao<FridgeAuthMessage, Integer> {

    public FridgeAuthDao(Context context) {
        super(context, FridgeAuthMessage.class);
    }
}
