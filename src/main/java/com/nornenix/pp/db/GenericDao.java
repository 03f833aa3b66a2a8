/*
 * Makes BaseDao's protected save public and adds nothing else.
 */
package com.nornenix.pp.db;

import android.content.Context;

public class GenericDao extends BaseDao {
    protected GenericDao(Context context) {
        super(context);
    }

    @Override
    public void save(Object info) {
    	super.save(info);
    }
}
