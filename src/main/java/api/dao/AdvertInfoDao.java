/*
 * Typed data access for AdvertInfoMessage records keyed by Integer, built on BaseDao.
 */
package api.dao;

import android.content.Context;

public class AdvertInfoDao extends BaseDao<AdvertInfoMessage, Integer> {
    public AdvertInfoDao(Context context) {
        super(context, AdvertInfoMessage.class);
    }
}
