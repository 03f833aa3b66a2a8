/*
 * Shows one food's recipe screen. initData reads the food id from the launching intent and asks
 * GuideDao for the name, picture path, preparation time, tips and step indexes. It loads the
 * picture through BitmapUtils and fills a step list and a material grid for that id. initLayout
 * creates the helpers and the context, and findViews looks up the views, so both must have run
 * before initData. setListViewHeight stretches the step list to the full height of its rows, so
 * the list sits inside a ScrollView and shows every step without scrolling on its own.
 */
package com.nornenix.pp.ui.found;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.FoodStepAdapter;
import com.nornenix.pp.adapter.NumberTextAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.MyGridView;
import com.nornenix.pp.db.GuideDao;

import java.util.List;

public class FoodStepActivity extends BaseActivity {

	private ImageView foodImage;

	private TextView nameText;

	private TextView prepareText;

	private ListView stepList;

	private BitmapUtils bitmapUtils;

	private GuideDao dataHelper;

	private FoodStepAdapter stepAdapter;

	private int foodId;
	
	private MyGridView materialGrid;
	
	private List materials;
	
	private TextView tipsText;
	
	private Context context;
	
	private CommonTopView topView; 

	private ScrollView scrollView;

	// 动态计算listView高度
	public static void setListViewHeight(ListView listView) { 
		// 获取listview的adapter  
		if (listView == null) {
			return;
		}
		ListAdapter listAdapter = listView.getAdapter();   
		if (listAdapter == null) {  
		return;  
		}  
		// Adds the measured height of a freshly built view for every adapter row, then one divider
		// between each pair of rows. For example, three rows of 100 px with 2 px dividers give 300
		// + 2 × 2 = 304.
		int totalHeight = 0;   
		for (int i = 0; i < listAdapter.getCount(); i++) 
		{   
			// listAdapter.getCount()返回数据项的数目  
			View listItem  = listAdapter.getView(i, null, listView);  
			// A measure spec of 0 means unspecified, so each row reports the height it wants
			// rather than one bounded by the list.
			listItem.measure(0, 0);  // 计算子项View 的宽高  
			totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度  
		}    
		ViewGroup.LayoutParams params = listView.getLayoutParams();  
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
		// listView.getDividerHeight()获取子项间分隔符占用的高度  
		// params.height最后得到整个ListView完整显示需要的高度  
		listView.setLayoutParams(params);  
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.food_step_layout);
		bitmapUtils = new BitmapUtils(this);
		dataHelper = new GuideDao(this);
		context = this;
	}

	@Override
	public void findViews() {
		foodImage = (ImageView) findViewById(R.id.imageView_pic);
		nameText = (TextView) findViewById(R.id.textView_name);
		prepareText = (TextView) findViewById(R.id.textView_prepare);
		stepList = (ListView) findViewById(R.id.listView_foodstep);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		tipsText = (TextView) findViewById(R.id.textView_tipsdes);
		materialGrid = (MyGridView) findViewById(R.id.food_meterial);
		topView = (CommonTopView) findViewById(R.id.food_step_top);
		tipsText.setBackgroundColor(getResources().getColor(AppContext.commonManager.getThemeColor()));
	}

	@Override
	public void initData() {
		topView.setTitleText("步骤");
		// The launching intent must carry extras, and getInt returns 0 when the "foodid" key is
		// absent.
		foodId = getIntent().getExtras().getInt("foodid");
		materials = dataHelper.getStepIndexes(foodId);
		nameText.setText(dataHelper.getFoodName(foodId));
		bitmapUtils.display(foodImage, "http://babyphoto.example/appimg/"  + dataHelper.getFoodPicUrl(foodId));
		prepareText.setText(dataHelper.getFoodTime(foodId));
		tipsText.setText(dataHelper.getFoodTips(foodId));
		// With no steps the list keeps no adapter, and setListViewHeight then returns without
		// resizing it.
		if (materials != null && materials.size() > 0) {
			stepAdapter = new FoodStepAdapter(context, foodId, materials);
			stepList.setAdapter(stepAdapter);
		}
		setListViewHeight(stepList);
		scrollView.smoothScrollBy(0, 0);
		// 加载食材
		materialGrid.setAdapter(new NumberTextAdapter(foodId, context));
		// Top bar clicks go to a listener built with this activity.
		topView.setIClickListener(new FoodStepTopListener(this));
	}

	@Override
	public void bindListeners() {
		// 不需要
	}

	@Override
	public void onClick(View v) {
		// 不需要
	}
}
