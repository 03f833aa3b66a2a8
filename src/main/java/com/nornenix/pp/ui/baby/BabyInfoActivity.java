/*
 * Shows one baby's profile, passed in the "baby" extra, and allows editing and deletion only when
 * that baby's bid is in AppContext.recordList. Edits go to BabyInfoModifyActivity under request
 * code 1, and a result flagged "modify" replaces babyInfo and refreshes the views. Deletion goes
 * through ServerDataManager, which removes the whole family when this is its only baby. The
 * deleted and modified flags decide what finishWithResult reports back, and on deletion it may
 * also change AppContext.currentBaby or restart at AddBabyStep1Activity.
 */
package com.nornenix.pp.ui.baby;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommonItemView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.TopBarListener;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.manager.BabyListManager;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.FamilyInfo;
import com.nornenix.pp.ui.user.SingleMediaViewActivity;
import com.nornenix.util.DateUtil;
import com.nornenix.util.ToastUtil;

public class BabyInfoActivity extends BaseActivity {

	private CommonTopView topView;
	private CircleView iconView;
	private CommonItemView nameItem;
	private CommonItemView sexItem;
	private CommonItemView birthdayItem;
	private CommonItemView zodiacItem;
	private CommonItemView signItem;
	private TextView deleteView;

	LoadingDialog progressDialog;
	Context context = this;
	Handler handler = new BabyInfoHandler(this);
	BabyInfo babyInfo;
	/**
	 * True only when the baby's bid appears in recordList; it controls the edit action and the
	 * delete view.
	 */
	private boolean editable = false;
	/**
	 * Read by finishWithResult to choose the deletion path.
	 */
	boolean deleted = false;
	/**
	 * Set from the edit screen's "modify" extra in onActivityResult and read by finishWithResult.
	 */
	private boolean modified = false;
	private ImageLoader imageLoader;

	@Override
	public void initLayout() {
		setContentView(R.layout.babyinfo);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.babyinfo_top);
		iconView = (CircleView) findViewById(R.id.babyinfo_icon);
		nameItem = (CommonItemView) findViewById(R.id.babyinfo_name);
		sexItem = (CommonItemView) findViewById(R.id.babyinfo_sex);
		birthdayItem = (CommonItemView) findViewById(R.id.babyinfo_birthday);
		zodiacItem = (CommonItemView) findViewById(R.id.babyinfo_zodiac);
		signItem = (CommonItemView) findViewById(R.id.babyinfo_sign);
		deleteView = (TextView) findViewById(R.id.babyinfo_delete);
	}

	@Override
	public void initData() {
		if (AppContext.currentUser == null) {
			finish();
			return;
		}

		progressDialog = new LoadingDialog();
		imageLoader = ImageLoader.getInstance(context);

		Intent prevIntent = getIntent();
		// A failed read or cast is logged and leaves babyInfo null, which closes the screen just
		// below.
		try {
			babyInfo = (BabyInfo) prevIntent.getSerializableExtra("baby");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (babyInfo == null) {
			ToastUtil.showToast(context, "宝宝为空");
			finish();
		} else {
			if (AppContext.recordList != null) {
				// The loop has no break, but it only ever sets editable to true, so matches after
				// the first change nothing.
				for (int i = 0; i < AppContext.recordList.size(); i++) {
					BabyInfo baby = AppContext.recordList.get(i);
					if (babyInfo.getBid().equals(baby.getBid())) {
						editable = true;
					}
				}
			}

			init();
		}
	}

	@Override
	public void bindListeners() {
		deleteView.setOnClickListener(this);
		iconView.setOnClickListener(this);
	}


	private void init() {
		initTopView();
		fillViews();
	}

	private void initTopView() {
		if (editable) {
			topView.setNextText(R.string.edit);
		} else {
			topView.setNextTextVisibility(View.INVISIBLE);
		}
		topView.setIClickListener(new TopBarListener() {

			@Override
			public void onTopClick() {
				finishWithResult();
			}

			@Override
			public void onActionTextClick() {
				Intent intent = new Intent();
				intent.setClass(context, BabyInfoModifyActivity.class);
				intent.putExtra("baby", babyInfo);
				// Forwards the caller's reltype when one was given, otherwise the baby's own.
				intent.putExtra("reltype", getIntent().getIntExtra("reltype", babyInfo.getReltype()));
				startActivityForResult(intent, 1);
			}
		});
	}

	/**
	 * Rewrites every item from babyInfo, which is why onActivityResult can call it again after an
	 * edit. Values go through LabelText and DateUtil to become display text.
	 */
	private void fillViews() {
		imageLoader.displayHeadWithPlaceholder(iconView, babyInfo.getHead(), R.drawable.icon_head_baby);
		topView.setTitleText(babyInfo.getNickName());
		nameItem.setNameText("小名");
		nameItem.setNextText(babyInfo.getNickName());
		nameItem.setNameTextColor(context.getResources().getColor(
				R.color.color_5c5c5c));
		nameItem.setNextDrawableRight(0);
		sexItem.setNameText("性别");
		sexItem.setNameTextColor(context.getResources().getColor(
				R.color.color_5c5c5c));
		sexItem.setNextText(LabelText.getBabyTypeName(babyInfo.getGender()));
		sexItem.setNextDrawableRight(0);
		birthdayItem.setNameText("生日");
		birthdayItem.setNameTextColor(context.getResources().getColor(
				R.color.color_5c5c5c));
		birthdayItem.setNextText(DateUtil.formatChineseDate(babyInfo
				.getBirthday()));
		birthdayItem.setNextDrawableRight(0);
		zodiacItem.setNameText("生肖");
		zodiacItem.setNameTextColor(context.getResources().getColor(
				R.color.color_5c5c5c));
		zodiacItem.setNextText(LabelText.getZodiacAnimal(babyInfo.getZodiac()));
		zodiacItem.setNextDrawableRight(0);
		signItem.setNameText("星座");
		signItem.setNameTextColor(context.getResources().getColor(
				R.color.color_5c5c5c));
		signItem.setNextText(LabelText.getConstellation(babyInfo
				.getConstellation()));

		signItem.setNextDrawableRight(0);
		// This only hides the delete view; editable does not change after initData, so nothing
		// needs to show it again.
		if (!editable) {
			deleteView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 1 && intent != null) {
			try {
				modified = intent.getBooleanExtra("modify", false);
				// Only a result flagged as modified with a baby attached replaces babyInfo;
				// otherwise the shown data stays as it was.
				if (modified && intent.getSerializableExtra("baby") != null) {
					babyInfo = (BabyInfo) intent.getSerializableExtra("baby");
					// If the edited baby is the app's current baby, the global copy is replaced as
					// well.
					if (AppContext.currentBaby.getBid()
							.equals(babyInfo.getBid())) {
						AppContext.currentBaby = babyInfo;
					}
					fillViews();
				}
			} catch (Exception e) {
				// Any failure while reading the result is logged, and the screen keeps its
				// previous data.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		// The icon opens a full view of the head image URL, with the baby placeholder drawable as
		// fallback.
		switch (view.getId()) {
		case R.id.babyinfo_icon:
			Intent intent = new Intent();
			intent.setClass(context, SingleMediaViewActivity.class);
			intent.putExtra("url", babyInfo.getHead());
			intent.putExtra("defaultDrawable", R.drawable.icon_head_baby);
			startActivity(intent);
			break;
		case R.id.babyinfo_delete:
			confirmDelete();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back goes through finishWithResult so the caller learns of an edit or a deletion.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void confirmDelete() {
		// Both listener objects are built around this activity, and the button pressed decides
		// which one runs.
		ConfirmDialog.show(context, "提示", "确定要删除该宝宝？删除后将无法恢复", "退出", "确定",
				new BabyInfoNoopClickListener(this),
				new BabyInfoEditClickListener(this));
	}

	final void deleteBaby() {
		progressDialog.show(context, "正在删除");

		// count is the number of babies in this baby's family. It comes from the matching
		// FamilyInfo in cityList when that list exists, otherwise from the size of recordList; if
		// cityList holds no family with this fid, count stays 0.
		int count = 0;
		if (AppContext.cityList != null) {
			for (int i = 0; i < AppContext.cityList.size(); i++) {
				FamilyInfo family = AppContext.cityList.get(i);
				if (family.getFid().equals(babyInfo.getFid())) {
					count = family.getBabyList().size();
				}
			}
		} else {
			count = AppContext.recordList.size();
		}
		// With one baby or fewer, for example a family holding only this baby (count 1), the whole
		// family is removed by fid; otherwise only this baby is removed by bid and fid.
		if (count <= 1) {
			ServerDataManager.getInstance(context).removeFamily(
					AppContext.currentUser, babyInfo.getFid(),
					new BabyInfoLoadListener(this));
		} else {
			ServerDataManager.getInstance(context).removeBaby(
					AppContext.currentUser, babyInfo.getBid(),
					babyInfo.getFid(), new BabyInfoSaveListener(this));
		}
	}

	final void finishWithResult() {
		// Every exit dismisses the loading dialog first, whether or not it was shown.
		progressDialog.dismiss();

		Intent intent = new Intent();
		if (deleted) {
			// The baby is removed through BabyListManager, and recordList is checked only after
			// that.
			BabyListManager.getInstance().removeBaby(babyInfo);

			// When no babies remain, the globals are cleared and a fresh task starts at
			// AddBabyStep1Activity. This path returns early, so no result is set.
			if (AppContext.recordList == null
					|| AppContext.recordList.size() == 0) {
				AppContext.recordList = null;
				AppContext.currentBaby = null;

				intent.setClass(context, AddBabyStep1Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				((BaseActivity) context).repeat(10);
				return;
			} else {
				intent.putExtra("delete", true);
				// Otherwise the first remaining baby becomes current and the caller gets "delete"
				// set to true.
				AppContext.currentBaby = (BabyInfo) AppContext.recordList.get(0);
			}
		} else if (modified) {
			BabyListManager.getInstance().updateBaby(babyInfo);
			intent.putExtra("modify", true);
		}
		// Every exit that does not restart returns the current babyInfo with result code 0, plus a
		// "delete" or "modify" flag when one applies.
		intent.putExtra("baby", babyInfo);
		setResult(0, intent);
		finish();
	}
}
