/*
 * Runs on the background thread that PhotoGridAdapter's constructor starts. It scans each list in
 * the adapter's groups map by index and appends any element that the list's own contains check
 * does not find.
 */
package com.nornenix.pp.adapter;

import com.nornenix.pp.model.PhotoInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

// Walks every group list and re-adds photos missing from it
class PhotoFillTask implements Runnable {
	final PhotoGridAdapter pg;
	
	PhotoFillTask(PhotoGridAdapter r) {
		this.pg = r;
	}
    @Override
    public void run() {
        // Does nothing if no groups map has been set by the time the thread runs; any exception is
        // only printed.
        if(pg.groups!=null){
            try {
                Set<Map.Entry> entrySet = pg.groups.entrySet();
                for(Map.Entry entry:entrySet){
                    List<PhotoInfo>  value = (List)entry.getValue();
                    for(int i=0;i<value.size();i++){
                        if(!value.contains(value.get(i)))
                            value.add((PhotoInfo) value.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
