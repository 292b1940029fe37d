/*
 * Typed data access for UserInfoMessage records keyed by Integer, built on BaseDao.
 */
package api.dao;

import android.content.Context;

public class UserInfoDao extends BaseDao<UserInfoMessage, Integer> {
    public UserInfoDao(Context context) {
        super(context, UserInfoMessage.class);
    }
}
