/*
 * Reloads the photo list from photoDao and pads it with empty PhotoInfo entries up to six. If any
 * loaded local path is missing from the activity's current list, it replaces that list and
 * refreshes the adapter.
 */
package com.nornenix.pp.ui.camera;

import com.nornenix.pp.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

class RefreshRunnable implements Runnable{
    final ListRefreshTask task;

    RefreshRunnable(ListRefreshTask task)
    {
        this.task = task;
    }

    public void run()
    {
        List<PhotoInfo> photoInfos = task.activity.photoDao.initConfig(task.activity);
        // For example, two loaded records gain four blank ones; six or more gain none.
        for(int i = photoInfos.size(); i < 6; i++)
        {
            photoInfos.add(new PhotoInfo());
        }
        List<String> localPaths = new ArrayList<String>();
        for(int i = 0; i < task.activity.photoInfos.size(); i++)
            localPaths.add(((PhotoInfo) task.activity.photoInfos.get(i)).getLocalPath());
        for(int i = 0; i < photoInfos.size(); i++)
            if(!localPaths.contains(photoInfos.get(i).getLocalPath())) {
                task.activity.photoInfos.clear();
                task.activity.photoInfos.addAll(photoInfos);
                task.activity.photoAdapter.notifyDataSetChanged();
            }

    }
}
