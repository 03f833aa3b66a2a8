/*
 * Edits an existing baby's nickname, birthday, gender and head photo, then saves the change or
 * deletes the baby through ServerDataManager. initData fills the fields and views from the
 * BabyInfo passed in the intent. Clicks routed through onClick open the photo chooser, the
 * birthday picker, the save, or the delete confirmation. A new head photo goes from the camera or
 * gallery to the crop activity and then to onActivityResult, which saves it to a cache file whose
 * path saveBaby sends as MediaInfo. saveBaby writes the edited values into the same baby object
 * that returnResult hands back to the caller.
 */
package com.nornenix.pp.ui.baby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.util.DateUtil;
import com.nornenix.util.FileUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.BirthdayPickerDialog;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.MediaInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;

/***
 * 编辑宝宝信息
 */
public class BabyInfoModifyActivity extends BaseActivity {
	Context context = this;
	private CommonTopView topView;
	private EditText nameEdit;
	private RelativeLayout birthdayLayout;
	TextView birthdayText;
	private RadioGroup sexGroup;
	private RadioButton boyButton;
	private RadioButton girlButton;
	TextView okButton;
	private TextView deleteButton;
	CircleView headView;
	LoadingDialog loadingDialog;
	BabyInfo baby;
	private ServerDataManager babyService;
	private int relType;
	private String nickName = null;
	/**
	 * Packed date value that DateUtil splits into year, month and day; saveBaby skips setBirthday
	 * while it is 0, so the baby keeps its stored birthday.
	 */
	int birthday = 0;
	/**
	 * Path of the cropped head image saved in onActivityResult; it stays null until a crop is
	 * saved, and saveBaby passes it in the MediaInfo either way.
	 */
	private String localPath = null;
	/**
	 * In initData(), 1 checks the boy button and every other value checks the girl button.
	 */
	int gender = 0;

	Handler handler = new BabyInfoModifyHandler(this);

	/***
	 * 返回调用方结果
	 */
	final void returnResult(boolean delete) {
		// The caller tells the two outcomes apart by which boolean extra is present; the baby
		// object, with any edits saveBaby wrote into it, is returned in both cases.
		Intent intent = new Intent();
		if (delete) {
			intent.putExtra("delete", true);
		} else {
			intent.putExtra("modify", true);
		}
		intent.putExtra("baby", baby);
		setResult(0, intent);
		finish();
	}

	/***
	 * 初始化视图
	 */
	private void initPanel() {
		loadingDialog = new LoadingDialog();
		/***
		 * 设置topView
		 */
		setupTopView();

		/***
		 * 设置昵称和性别属性
		 */
		setupNameAndSex();
	}

	/***
	 * 设置顶部标题栏
	 */
	private void setupTopView() {
		topView.setNextText("完成");
		topView.setTitleText(R.string.edit);
		topView.setIClickListener(new BabyInfoModifyTitleBarListener(this));
	}

	/***
	 * 设置昵称和性别属性
	 */
	private void setupNameAndSex() {
		// Caps the nickname at 12 characters as it is entered, so saveBaby never reads a longer
		// name from this field.
		nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				12) });
		sexGroup.setOnCheckedChangeListener(new BabyModifySexChangeListener(
				this));
	}

	/***
	 * 显示删除确认框
	 */
	private void showDeleteConfirm() {
		ConfirmDialog.show(context, "提示", "确定要删除该宝宝？删除后将无法恢复", "退出", "确定",
				new BabyInfoModifyNoopClickListener(this),
				new BabyInfoModifySaveClickListener(this));
	}

	/***
	 * 显示拍照选项
	 */
	private void showPhotoChoice() {
		final Dialog dialog = new Dialog(context, R.style.dialog_no_frame);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.add_baby_photo_choice, null);
		TextView takePhotoText = (TextView) mView
				.findViewById(R.id.add_baby_choice_camera);
		TextView choiceText = (TextView) mView
				.findViewById(R.id.add_baby_choice_gallery);
		TextView canelText = (TextView) mView
				.findViewById(R.id.add_baby_choice_cancle);

		takePhotoText
				.setOnClickListener(new PhotoCameraClickListener(this, dialog));

		choiceText
				.setOnClickListener(new PhotoGalleryClickListener(this, dialog));

		canelText.setOnClickListener(new DialogDismissClickListener(this,
				dialog));

		dialog.setContentView(mView);

		Window gameWindow = dialog.getWindow();

		// Anchors the camera/gallery/cancel sheet to the bottom of the screen.
		gameWindow.setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	/***
	 * 出生日期选择器
	 */
	private void showBirthdayPicker() {
		int year = DateUtil.getYear(birthday);
		int month = DateUtil.getMonth(birthday);
		int day = DateUtil.getDay(birthday);
		// When the packed birthday yields all zeros, the picker opens on today instead; Calendar
		// months run 0 to 11, so in March Calendar.MONTH is 2 and month becomes 3.
		if (year == 0 && month == 0 && day == 0) {
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DATE);
		}
		BirthdayPickerDialog datePicker = new BirthdayPickerDialog(this,
				3,
				new BabyBirthdayPickerListener(this), year, month, day, true,
				true);
		datePicker.show();
	}

	/***
	 * 保存宝宝信息
	 */
	final void saveBaby() {
		nickName = nameEdit.getText().toString().trim();
		// An empty trimmed name only shows a toast; baby is left untouched and no request is sent.
		if (StringUtils.isEmpty(nickName)) {
			ToastUtil.showToast(context, R.string.str_add_baby2_name_empty);
			return;
		}
		baby.setNickName(nickName);
		if (birthday != 0) {
			baby.setBirthday(birthday);
		}
		baby.setGender(gender);
		// The OK button is disabled before the request so further taps cannot start a second
		// update while this one is running.
		okButton.setEnabled(false);
		MediaInfo media = new MediaInfo();
		media.setLocalPath(localPath);
		loadingDialog.show(context, "正在修改...");
		// The edited baby, the relation type chosen in initData and the media holding localPath
		// (null if no new photo was cropped) are sent together.
		babyService.updateBaby(AppContext.currentUser, baby, relType, media,
				new BabyModifyUploadCallback(this, media),
				new BabyModifyLoadCallback(this));
	}

	/***
	 * 删除宝宝
	 */
	final void deleteBaby() {
		// The baby is identified to the server by its bid together with its family fid.
		babyService.removeBaby(AppContext.currentUser, baby.getBid(),
				baby.getFid(), new BabyModifyDeleteCallback(this));
	}

	/***
	 * 弹出确认框退出
	 */
	final void confirmExit() {
		loadingDialog.dismiss();
		// Spaces are removed anywhere in the name before comparing, so " Tom " and "To m" both
		// match a stored "Tom" and exit without asking; only a name change triggers the prompt,
		// not birthday, gender or photo edits.
		String newName = nameEdit.getText().toString().replace(" ", "").trim();
		if (!newName.equals(baby.getNickName())) {
			ConfirmDialog.show(context, "提示", "未保存修改，确定要退出吗", "否", "是", null,
					new BabyInfoModifyCloseListener(this));
		} else {
			// 直接退出
			finish();
		}
	}

	@Override
	public void initLayout() {
		// First setup step: attaches the layout, which must exist before findViews() looks up views.
		setContentView(R.layout.babyinfo_modify);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.modify_baby_top);
		nameEdit = (EditText) findViewById(R.id.modify_baby_name_et);
		birthdayLayout = (RelativeLayout) findViewById(R.id.modify_baby_birthday_rl);
		birthdayText = (TextView) findViewById(R.id.modify_baby_birthday_value_tv);
		headView = (CircleView) findViewById(R.id.modify_baby_icon);
		sexGroup = (RadioGroup) findViewById(R.id.modify_baby_sex_rg);
		boyButton = (RadioButton) findViewById(R.id.modify_baby_sex_boy);
		girlButton = (RadioButton) findViewById(R.id.modify_baby_sex_girl);
		deleteButton = (TextView) findViewById(R.id.modify_baby_delete);
		okButton = (TextView) findViewById(R.id.modify_baby_ok);
	}

	@Override
	public void initData() {
		// Without a logged-in user the screen closes before touching any view.
		if (AppContext.currentUser == null) {
			finish();
			return;
		}

		Intent intent = getIntent();
		// A failed cast or missing extra leaves baby null, which the next check turns into a toast
		// and finish.
		try {
			baby = (BabyInfo) intent.getSerializableExtra("baby");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (baby == null) {
			ToastUtil.showToast(context, "宝宝为空");
			finish();
			return;
		}
		// Defaults to the baby's own relation for this user when the caller passes no relation type.
		relType = intent.getIntExtra("reltype", baby.getReltype());

		// initPanel runs before a radio button is checked below, so the sex listener is already
		// attached when setChecked raises the group's change event.
		initPanel();
		nickName = baby.getNickName();
		birthday = baby.getBirthday();
		nameEdit.setText(nickName);
		gender = baby.getGender();
		birthdayText.setText(DateUtil.formatChineseDate(birthday));
		// 加载头像
		ImageLoader.getInstance(context).displayHeadWithPlaceholder(headView,
				baby.getHead(), R.drawable.icon_head_baby);
		if (baby.getGender() == 1) {
			boyButton.setChecked(true);
		} else {
			girlButton.setChecked(true);
		}
		// The service is fetched last; saveBaby and deleteBaby need it, and both can only be
		// reached by clicks wired later in bindListeners().
		babyService = ServerDataManager.getInstance(context);
	}

	@Override
	public void bindListeners() {
		headView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Cancelled results are ignored. Request 1 is the camera, which leaves its picture in
		// temp.jpg on external storage instead of the intent, so it is handled even when intent is
		// null.
		if (resultCode != Activity.RESULT_CANCELED) {
			if (requestCode == 1) {
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/temp.jpg");
				if (temp.exists()) {
					cropPhoto(Uri.fromFile(temp));
				}
			}
			if (intent != null) {
				// Request 2 is a gallery pick whose content Uri goes straight to cropping; request
				// 3 is the result of cropPhoto.
				if (requestCode == 2) {
					Uri uri = intent.getData();
					cropPhoto(uri);
				}
				if (requestCode == 3) {
					Bundle bundle = intent.getExtras();
					// The crop returns the bitmap inline under "data" because cropPhoto asks for
					// return-data.
					if (bundle != null && bundle.getParcelable("data") != null) {
						Bitmap head = (Bitmap) bundle.getParcelable("data");
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						head.compress(Bitmap.CompressFormat.JPEG, 75, baos);
						// Each crop is saved under a new name built from the current time in
						// milliseconds; if there is no cache dir, the crop is dropped and
						// localPath keeps its earlier value.
						if (FileUtil.getCacheImageDir() != null) {
							File imageFile = new File(FileUtil.getCacheImageDir(),
									System.currentTimeMillis() + ".jpg");
							if (FileUtil.saveBitmap(head,
									imageFile.getAbsolutePath())) {
								// Only a successful save updates localPath and the preview, so
								// saveBaby never sends a path that failed to write.
								localPath = imageFile.getAbsolutePath();
								headView.setImageBitmap(head);
								ToastUtil.showToast(context, "截图成功");
							} else {
								ToastUtil.showToast(context,
										R.string.str_save_bitmap_failed);
							}
						}
					}
				}
				super.onActivityResult(requestCode, resultCode, intent);
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.modify_baby_icon:
			showPhotoChoice();
			break;
		case R.id.modify_baby_birthday_rl:
			showBirthdayPicker();
			break;
		case R.id.modify_baby_ok:
			saveBaby();
			break;
		case R.id.modify_baby_delete:
			showDeleteConfirm();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void cropPhoto(Uri uri) {
		// Requests a square 100x100 crop returned inline; the result arrives in onActivityResult
		// under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through confirmExit, so an unsaved name change gets a prompt
		// instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};
}
