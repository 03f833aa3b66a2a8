/*
 * Called back by DbUtils with the stored and new versions. On an increase it logs the event and
 * calls DbUtils.create again with the same name and version. It changes no tables itself.
 */
package com.nornenix.pp.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.nornenix.util.Logger;

class UpgradeHandler implements DbUtils.DbUpgradeListener {
    final BaseDao dao;
    private final Context context;
    
    UpgradeHandler(BaseDao dao, Context context) {
        this.dao = dao;
        this.context = context;
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            Logger.logInfo("DbManager", "onUpgrade");
            DbUtils.create(context, "paipai", 13, null);
        }
    }
}
