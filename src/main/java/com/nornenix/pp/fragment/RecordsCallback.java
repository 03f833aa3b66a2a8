/*
 * Appends one page of parsed activity records to ActivityListFragment.records and posts 100 to its
 * handler. A network failure or a server error posts 101 instead, and the handler then gives back
 * the page number of a later page.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ActivityRecordInfo;
import com.nornenix.pp.model.ParserActivityRecordInfo;
import com.nornenix.pp.model.ParserResult;

import java.util.List;

class RecordsCallback implements ResultCallback
{

    @Override
    public void onFailure()
    {
        fragment.handler.sendEmptyMessage(101);
    }

    @Override
    public void onServerError(int serviceCode, String errorMessage)
    {
        fragment.handler.sendEmptyMessage(101);
    }

    @Override
    public void onSuccess(ParserResult result)
    {
        try
        {
            List itemInfoList = null;
            ParserActivityRecordInfo parseResult = (ParserActivityRecordInfo)result;
            itemInfoList = parseResult.getItemInfoList();
            // An empty page adds nothing but still posts 100, so the tab callback runs.
            if(itemInfoList != null && itemInfoList.size() > 0)
            {
                int count = itemInfoList.size();
                for(int index = 0; index < count; index++)
                    fragment.records.add((ActivityRecordInfo)itemInfoList.get(index));

            }
            fragment.handler.sendEmptyMessage(100);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    RecordsCallback(ActivityListFragment fragment)
    {
        this.fragment = fragment;
    }

    final ActivityListFragment fragment;
}
