/*
 * Collects a new baby's name, birthday, gender, optional photo and, for users whose gender is -1,
 * a relation code, then hands them to ServerDataManager.setBabyInfo. The lifecycle hooks wire up
 * views and listeners. Plain fields (gender, relation, birthday, localPath) hold the current
 * choices, and submit reads them at the end. Photo selection is a chain of activity results: the
 * camera result (request 1) or gallery result (request 2) goes to startCrop, and the crop result
 * (request 3) is saved to a cache file whose path becomes localPath.
 */
package com.nornenix.pp.ui.baby;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.BirthdayPickerDialog;
import com.nornenix.pp.common.view.BirthdayPickerDialog.OnBirthdaySelectedListener;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.TopBarListener;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.ui.friend.SearchPaiPaiActivity;
import com.nornenix.util.DateUtil;
import com.nornenix.util.FileUtil;
import com.nornenix.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;

public class AddBabyStep2Activity extends BaseActivity {

	private CommonTopView topView;
	private EditText nameEdit;
	private RelativeLayout birthdayLayout;
	private RadioGroup sexGroup;
	private RadioButton boyButton;
	private RadioButton girlButton;
	private RelativeLayout relationLayout;
	private RadioGroup relationGroup;
	private TextView alreadyAddView;
	TextView okView;
	private CircleView iconView;
	TextView birthdayText;

	LoadingDialog progressDialog;
	Context context = this;
	private Dispatcher messageCenter;
	BabyInfo babyInfo;

	private ServerDataManager babyService;

	/**
	 * Set by submit from the trimmed name box and only read there.
	 */
	private String nickName = null;
	/**
	 * Birthday in DateUtil's integer form; initData sets it to today and only the picker callback
	 * changes it afterwards. Zero is treated as unset by both submit and showBirthdayPicker.
	 */
	int birthday = 0;
	/**
	 * Absolute path of the cropped photo saved in onActivityResult; it stays null until a save
	 * succeeds and is sent as-is in the MediaInfo on submit.
	 */
	private String localPath = null;
	/**
	 * Gender code sent to the server: 1 boy, 0 girl; it starts as boy to match the radio button
	 * checked in initData.
	 */
	int gender = 1;
	/**
	 * Relation code chosen in relationGroup; 0 means none, which submit rejects only when the
	 * user's gender is -1.
	 */
	int relation = 0;
	Handler handler = new BabyStep2Handler(this);

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_add_baby_step2);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.add_baby2_top);
		nameEdit = (EditText) findViewById(R.id.add_baby2_name_et);
		birthdayLayout = (RelativeLayout) findViewById(R.id.add_baby2_birthday_rl);
		birthdayText = (TextView) findViewById(R.id.add_baby2_birthday_value_tv);
		alreadyAddView = (TextView) findViewById(R.id.add_baby2_already_add);
		iconView = (CircleView) findViewById(R.id.add_baby2_icon);
		sexGroup = (RadioGroup) findViewById(R.id.add_baby2_sex_rg);
		boyButton = (RadioButton) findViewById(R.id.add_baby2_sex_boy);
		girlButton = (RadioButton) findViewById(R.id.add_baby2_sex_girl);
		relationLayout = (RelativeLayout) findViewById(R.id.add_baby2_relation_rl);
		relationGroup = (RadioGroup) findViewById(R.id.add_baby2_relation_rg);
		okView = (TextView) findViewById(R.id.add_baby2_ok);

		// The themed button background applies only when a common manager exists and reports a
		// custom theme; otherwise the layout's own background stays.
		if (AppContext.commonManager != null
				&& AppContext.commonManager.isCustomTheme()) {
			okView.setBackgroundResource(AppContext.commonManager
					.getThemeButtonBackground());
		}
	}

	@Override
	public void initData() {
		// Without a current user the screen closes at once, since submit and the relation check
		// both read AppContext.currentUser.
		if (AppContext.currentUser == null) {
			finish();
			return;
		}

		init();
		// The relation choice is shown only when the user's gender is -1, and submit requires a
		// relation only in that same case.
		if (AppContext.currentUser.getGender() != -1) {
			relationLayout.setVisibility(View.GONE);
		}
		// init has already installed sexGroup's listener, so checking boy here sets gender to 1,
		// which matches its initial value.
		boyButton.setChecked(true);
		// Defaults to today, so birthday is non-zero even if the picker is never opened.
		birthday = DateUtil.getToday();
		birthdayText.setText(DateUtil.formatChineseDate(birthday));

		babyService = ServerDataManager.getInstance(context);
		babyInfo = new BabyInfo();
		messageCenter = Dispatcher.getInstance();
		if (messageCenter != null) {
			messageCenter.init(1211, this);
		}
	}

	@Override
	public void bindListeners() {
		alreadyAddView.setOnClickListener(this);
		iconView.setOnClickListener(this);
		okView.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
	}

	/**
	 * Must run after findViews, because it configures topView and installs listeners on nameEdit,
	 * sexGroup and relationGroup.
	 */
	private void init() {
		progressDialog = new LoadingDialog();
		initTopView();
		initListeners();
	}

	private void initTopView() {
		topView.setNextTextVisibility(View.INVISIBLE);
		topView.setTitleText(R.string.str_add_baby);
		topView.setBackText("");
		// Back in the top bar just finishes; nothing entered is kept or sent.
		topView.setIClickListener(new TopBarListener() {

			@Override
			public void onTopClick() {
				finish();
			}

			@Override
			public void onActionTextClick() {

			}
		});
	}

	private void initListeners() {
		// Caps the typed name at 12 characters; submit then trims it, so a name made only of
		// spaces is rejected as empty.
		nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				12) });

		sexGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.add_baby2_sex_boy:
					gender = 1;
					break;
				case R.id.add_baby2_sex_girl:
					gender = 0;
					break;
				}
			}
		});
		relationGroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Reset first, so an id outside the four cases leaves relation at 0 rather
						// than at an earlier choice.
						relation = 0;
						switch (checkedId) {
						// Each radio id maps to a fixed code: add_baby2_relation_bb gives 6, mm
						// gives 2, ee gives 5 and gg gives 3.
						case R.id.add_baby2_relation_bb:
							relation = 6;
							break;
						case R.id.add_baby2_relation_mm:
							relation = 2;
							break;
						case R.id.add_baby2_relation_ee:
							relation = 5;
							break;
						case R.id.add_baby2_relation_gg:
							relation = 3;
							break;
						}
					}
				});
	}

	private void showPhotoChoiceDialog() {
		// Bottom-anchored dialog offering camera, gallery and cancel; each choice dismisses it
		// after starting its request.
		final Dialog dialog = new Dialog(context, R.style.dialog_no_frame);
		View view = LayoutInflater.from(context).inflate(
				R.layout.add_baby_photo_choice, null);
		TextView cameraView = (TextView) view
				.findViewById(R.id.add_baby_choice_camera);
		TextView galleryView = (TextView) view
				.findViewById(R.id.add_baby_choice_gallery);
		TextView cancleView = (TextView) view
				.findViewById(R.id.add_baby_choice_cancle);

		cameraView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The camera writes its photo to this fixed temp.jpg through EXTRA_OUTPUT. For
				// request 1, onActivityResult rebuilds the same path instead of reading the result
				// intent.
				File cameraFile = new File(Environment
						.getExternalStorageDirectory(), "temp.jpg");

				Uri takePhotoUri = Uri.fromFile(cameraFile);

				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);

				startActivityForResult(intent, 1);
				dialog.dismiss();
			}

		});

		galleryView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {


				// ACTION_PICK over the external images collection returns the picked image's Uri
				// in the result's data, which request 2 reads.
				Intent intent = new Intent(
						Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, 2);
				dialog.dismiss();
			}
		});
		cancleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	private void showBirthdayPicker() {
		// Splits the stored birthday into parts to use as the picker's starting date.
		int year = DateUtil.getYear(birthday);
		int month = DateUtil.getMonth(birthday);
		int day = DateUtil.getDay(birthday);

		// An all-zero split falls back to today. Calendar.MONTH is zero-based, hence the +1: March
		// reads as 2 and is passed as 3.
		if (year == 0 && month == 0 && day == 0) {
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}

		OnBirthdaySelectedListener listener = new OnBirthdaySelectedListener() {

			@Override
			public void onSelected(int birthday) {
				// The field is qualified because the callback's parameter shadows it.
				AddBabyStep2Activity.this.birthday = birthday;
				birthdayText.setText(DateUtil.formatChineseDate(birthday));
			}
		};
		BirthdayPickerDialog dialog = new BirthdayPickerDialog(this,
				3, listener, year,
				month, day, true, true);
		dialog.show();
	}

	/**
	 * Checks run in a fixed order and only the first failure is toasted: empty name, then a
	 * birthday of 0, then a missing relation for users whose gender is -1.
	 */
	private void submit() {
		nickName = nameEdit.getText().toString().trim();

		if (nickName != null && !"".equals(nickName)) {
			if (birthday == 0) {
				ToastUtil.showToast(context,
						R.string.str_add_baby2_input_birthday);
			} else if (relation == 0 && AppContext.currentUser.getGender() == -1) {
				ToastUtil.showToast(context,
						R.string.str_add_baby2_relation_empty);
			} else {
				// Once the request is under way, the loading dialog shows and the OK button is
				// disabled so further taps do not send it again.
				progressDialog.show(context, "正在提交...");
				okView.setEnabled(false);

				babyInfo.setNickName(nickName);
				babyInfo.setBirthday(birthday);
				babyInfo.setGender(gender);
				MediaInfo mediaInfo = new MediaInfo();
				// localPath is null here when no cropped photo was saved.
				mediaInfo.setLocalPath(localPath);

				// Both callback objects are built around this activity. Relation travels only as
				// its own argument, while birthday goes both inside babyInfo and on its own.
				babyService.setBabyInfo(AppContext.currentUser, babyInfo,
						relation, birthday, mediaInfo, new BabyStep2UploadCallback(this),
						new BabyStep2AddCallback(this));
			}
		} else {
			ToastUtil.showToast(context, R.string.str_add_baby2_name_empty);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	// request codes: 1 camera, 2 gallery, 3 crop
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
		} else if (requestCode == 1) {

			File cameraFile = new File(
					Environment.getExternalStorageDirectory(), "temp.jpg");

			// Cropping starts only if the camera actually wrote the temp file.
			if (cameraFile.exists()) {
				Uri uri = Uri.fromFile(cameraFile);
				startCrop(uri);
			}

		} else if (requestCode == 2) {
			// A null data intent skips cropping and leaves the screen as it was.
			if (data != null) {
				startCrop(data.getData());
			}

		} else if (requestCode == 3) {
			if (data != null) {
				Bundle extras = data.getExtras();
				// The crop hands back the bitmap inline under the "data" extra because startCrop
				// asks for return-data.
				if (extras != null && extras.getParcelable("data") != null) {
					Bitmap photo = extras.getParcelable("data");

					ByteArrayOutputStream photoBAOS = new ByteArrayOutputStream();
					photo.compress(CompressFormat.JPEG, 75, photoBAOS);

					// With no cache image directory nothing is saved, localPath keeps its previous
					// value and no message is shown.
					if (FileUtil.getCacheImageDir() != null) {
						// Naming the file after the current time in milliseconds gives each crop
						// its own file.
						File imgFile = new File(FileUtil.getCacheImageDir(),
								System.currentTimeMillis() + ".jpg");

						boolean saved = FileUtil.saveBitmap(photo,
								imgFile.getAbsolutePath());
						// localPath and the preview change only after a successful save, so the
						// path sent on submit points at a written file.
						if (saved) {
							localPath = imgFile.getAbsolutePath();
							iconView.setImageBitmap(photo);
							ToastUtil.showToast(context, "截图成功");
						} else {
							ToastUtil.showToast(context,
									R.string.str_save_bitmap_failed);
						}
					}
				}
			}
		}
		// super runs for every request code, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Requests a square crop scaled to 100 by 100 pixels, returned inline rather than written to a
	 * file, under request code 3.
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	@Override
	public void onClick(View v) {
		// Handles the four views registered in bindListeners; alreadyAddView opens
		// SearchPaiPaiActivity with no extras.
		switch (v.getId()) {
		case R.id.add_baby2_icon:
			showPhotoChoiceDialog();
			break;
		case R.id.add_baby2_birthday_rl:
			showBirthdayPicker();
			break;
		case R.id.add_baby2_already_add:
			Intent intent = new Intent();
			intent.setClass(context, SearchPaiPaiActivity.class);
			startActivity(intent);
			break;
		case R.id.add_baby2_ok:
			submit();
			break;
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


}
