/*
 * Lets the user pick a family for a new baby. If a user is present, initData sets up the title bar
 * and builds familyList from the cached AppContext.cityList, appending one fixed extra entry with
 * its own constant id, and then signals the handler with message 0. Without a cached list, it asks
 * the server through FamilyLoadCallback instead. currentFid keeps the current baby's family id.
 * The back key closes the page.
 */
package com.nornenix.pp.ui.baby;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.BabyAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.BaseFamilyInfo;
import com.nornenix.pp.model.FamilyInfo;

import java.util.ArrayList;
import java.util.List;

public class AddBabyFamilyChoiceActivity extends BaseActivity 
{
	public AddBabyFamilyChoiceActivity()
	{
	}
	
	Context context = this;
	ListView listView;
	List<BaseFamilyInfo> familyList;
	BabyAdapter adapter;
	String currentFid;
	private CommonTopView topView;
	Handler handler = new FamilyChoiceHandler(this);

	    final void exitPage()
	    {
	        finish();
	    }

	    private void initViews()
	    {
	        initTopView();
	    }

	    private void initTopView()
	    {
	        topView.setTitleText("\u9009\u62E9\u5BB6\u5EAD");
	        topView.setNextText("\u4E0B\u4E00\u6B65");
	        topView.setIClickListener(new AddBabyFamilyChoiceTitleBarListener(this));
	    }

	    private void loadFamilies()
	    {
	        // currentFid stays null when no baby is selected.
	        if(AppContext.currentBaby != null)
	            currentFid = AppContext.currentBaby.getFid();
	        if(AppContext.cityList != null && AppContext.cityList.size() > 0)
	        {
	            // Each cached FamilyInfo is reduced to a name and id pair. The list is complete
	            // before message 0 is queued, so the handler never sees it half built.
	            familyList = new ArrayList();
	            int i = 0;
	            for(int max = AppContext.cityList.size(); i < max; i++)
	                familyList.add(new BaseFamilyInfo(((FamilyInfo)AppContext.cityList.get(i)).getFname(), ((FamilyInfo)AppContext.cityList.get(i)).getFid()));

	            // The extra entry is added after all cached families, so it is always last.
	            familyList.add(new BaseFamilyInfo("\u6DFB\u52A0\u5230\u65B0\u5EFA\u5BB6\u5EAD", "0000000000000000000000000000001"));
	            handler.sendEmptyMessage(0);
	        } else
	        {
	            // In this branch familyList is not built here; the request is given a callback
	            // holding this activity.
	            ServerDataManager.getInstance(context).getFamily(AppContext.currentUser, new FamilyLoadCallback(this));
	        }
	    }

	    @Override
	    public void initLayout()
	    {
	        setContentView(R.layout.common_choice_list);
	    }

	    @Override
	    public void findViews()
	    {
	        topView = (CommonTopView)findViewById(R.id.common_choice_list_top);
	        listView = (ListView)findViewById(R.id.common_choice_list_lv);
	    }

	    @Override
	    public void initData()
	    {
	        // Without a logged-in user the page closes and loads nothing.
	        if(AppContext.currentUser == null)
	        {
	            finish();
	        } else
	        {
	            initViews();
	            loadFamilies();
	        }
	    }

	    @Override
	    public void bindListeners()
	    {
	    }

	    protected void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	    }

	    protected void onPause()
	    {
	        super.onPause();
	    }

	    protected void onResume()
	    {
	        super.onResume();
	    }

	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        // Key code 4 is KEYCODE_BACK. It is consumed here and goes to exitPage instead of the
	        // default handling.
	        if(keyCode == 4)
	        {
	            exitPage();
	            return true;
	        } else
	        {
	            return super.onKeyDown(keyCode, event);
	        }
	    }

	    public void onClick(View v)
	    {
	    }
}
