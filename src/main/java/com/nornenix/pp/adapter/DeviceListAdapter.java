/*
 * Lists DeviceInfo entries as CommonItemView rows, each with the entry's user name and a fixed
 * computer icon; a null list counts as empty.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nornenix.pp.R;
import com.nornenix.pp.common.view.CommonItemView;
import com.nornenix.pp.model.DeviceInfo;

import java.util.List;

/**
 * 用户设备列表的适配器类
 */
public class DeviceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Elements are cast to DeviceInfo in getView; may be null, which makes getCount return 0.
     */
    private List devices;

    public DeviceListAdapter(Context context, List devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices == null ? null : devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonItemView pcView = null;
        if(convertView == null){
            // The row is built in code rather than inflated, and a recycled row is reused by
            // casting convertView directly.
            pcView = new CommonItemView(context, null);
        } else {
            pcView = (CommonItemView)convertView;
        }
        DeviceInfo deviceInfo = (DeviceInfo)devices.get(position);
        pcView.setNameText(deviceInfo.mUserName);
        pcView.setNameDrawableLeft(R.drawable.pc_icon); 
        // A split line is shown under every row except the last, so the list has no trailing
        // divider; INVISIBLE keeps the row's height unchanged.
        if(position != devices.size() - 1){
            pcView.setSplitVisibility(View.VISIBLE);
        } else {
            pcView.setSplitVisibility(View.INVISIBLE);
        }
        
        return pcView;
    }
}
