/*
 * Shows one article: a title, a remote image and body text, chosen by the "position" and "page"
 * intent extras and read through GuideDao. Page 0 uses position directly as the content key. Any
 * other page treats position as a 1-based index into the list from getCategoryFiveDays and uses
 * the Integer id stored there. The back button closes the screen.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.db.GuideDao;

import java.util.List;

public class InformationDetailActivity extends BaseActivity {
	private int position;
	private RelativeLayout titleBar;
	private ImageView backButton;
	private TextView titleView;
	private ImageView detailImage;
	private TextView detailText;
	private BitmapUtils bitmapUtils;
	private GuideDao dataManager;
	private List dataList;

	private int page;

	@Override
	public void initLayout() {
		setContentView(R.layout.information_detail_layout);

	}

	@Override
	public void findViews() {
		backButton = (ImageView) findViewById(R.id.imageview_back);
		detailImage = (ImageView) findViewById(R.id.imageView_detail);
		titleView = (TextView) findViewById(R.id.title);
		detailText = (TextView) findViewById(R.id.textView_detail);
		titleBar = (RelativeLayout) findViewById(R.id.common_title);
		titleBar.setBackgroundColor(getResources().getColor(
				AppContext.commonManager.getThemeColor()));
	}

	@Override
	public void initData() {
		// dataManager must exist before dataList, because the list is read through it.
		dataManager = new GuideDao(this);
		dataList = dataManager.getCategoryFiveDays();
		bitmapUtils = new BitmapUtils(this);
		// getExtras() is not checked, so the caller has to supply both "position" and "page".
		position = getIntent().getExtras().getInt("position");
		page = getIntent().getExtras().getInt("page");
		// On page 0 the image name comes from position itself, e.g. position 7 loads act_7.jpg.
		if (page == 0) {
			titleView.setText(dataManager.getContentTitle(position));
			bitmapUtils
					.display(detailImage, "http://media.example/appimg/act/act_"
							+ position + ".jpg");
			detailText.setText(dataManager.getCategoryFourContent(position));
		} else {
			// Converts the 1-based position to a list index. Position 3 reads dataList.get(2), and
			// that id keys the title, the nurse_<id>.jpg image and the content.
			position--;
			// A null or empty list leaves all three views unfilled.
			if(dataList!=null&&dataList.size()>0){
				titleView.setText(dataManager.getCategoryFiveTitle((Integer) dataList.get(position)));
				bitmapUtils.display(detailImage, "http://media.example/appimg/nutri/nurse_"
						+ dataList.get(position) + ".jpg");
				detailText.setText(dataManager.getCategoryFiveContent((Integer) dataList.get(position)));
			}
		}
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_back:
			finish();
			break;
		default:
			break;
		}
	}

}
