/*
 * Lists to-do tasks as rows with a title and a check box. Each item is a task id, and GuideDao
 * supplies that task's title and done flag. A non-zero flag shows the box checked with the common
 * manager's checked drawable; zero shows it unchecked with the normal drawable.
 */
package com.nornenix.pp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.db.GuideDao;

import java.util.List;

/**
 * 资讯待办事项Adapter
 */
public class InfoTipsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Integer task ids, one per row; must not be null, because getCount calls size() directly.
     */
    private List items;
    /**
     * These two fields are overwritten on each getView call, so they only hold the values of the
     * last row drawn.
     */
    private String label;
    private int itemValue;
    private GuideDao dataHelper;
    
    public InfoTipsAdapter(Context context, GuideDao dataHelper, List items){
        this.context = context;
        this.dataHelper = dataHelper;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row, so nothing carries over from a previously shown row.
        View view = LayoutInflater.from(context).inflate(R.layout.information_tips_item, null);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        itemValue = (Integer)items.get(position);
        label = dataHelper.getTaskTitle(itemValue);
        textView.setText(label);
        // The check state is read from the database every time the row is drawn, not kept in the
        // CheckBox between draws.
        final int done = dataHelper.getTaskDone(itemValue);
        if(done == 0){
            checkBox.setChecked(false);
            checkBox.setButtonDrawable(R.drawable.release_choice_normal);
        } else {
            checkBox.setChecked(true);
            checkBox.setButtonDrawable(AppContext.commonManager.getCheckedDrawable());
        }
        return view;
    }
}
