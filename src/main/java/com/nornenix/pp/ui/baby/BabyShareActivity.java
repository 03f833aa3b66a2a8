/*
 * Invites another family member to join, picks which relation to invite, and offers WeChat, QQ and
 * SMS as channels. initData reads the current user and baby from AppContext and settles toReltype,
 * either from the intent or from the user's gender and the family members already present. It then
 * fills the title and prompt with that relation's name. Each channel builds an invitation from the
 * baby's nickname, the relation name and the user's number. SMS first opens the contacts picker
 * and finishes in onActivityResult, which reads a phone number and opens an SMS composer.
 */
package com.nornenix.pp.ui.baby;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.model.FamilyMemberInfo;

import java.util.List;

/***
 * 邀请朋友分享界面
 */
public class BabyShareActivity extends BaseActivity {
	Context context = this;
	private CommonTopView topView;
	private TextView paipaiNumText;
	private TextView promptText;
	private TextView weixinButton;
	private TextView smsButton;
	private TextView qqButton;
	/**
	 * Set from the intent in initData; when true the back key finishes the screen, otherwise
	 * onKeyDown swallows it.
	 */
	boolean fromInviteFriendList = false;
	/**
	 * Relation to invite, turned into a label by LabelText.getRelationName; initData counts
	 * relation 1 as father and 2 as mother when checking the family.
	 */
	private int toReltype = 0;

	/***
	 * 使用微信分享
	 */
	private void shareByWeixin() {
		// The share dialog is built only when the WeChat package is installed; otherwise a toast
		// asks the user to install it.
		boolean installed = ShareDialog.isAppInstalled(context, "com.tencent.mm");
		if (!installed) {
			ToastUtil.showToast(context, "请先安装微信");
			return;
		} else {
			ShareDialog sd=new ShareDialog(context);
			sd.setShowQQ(false);
			sd.setMimeType("image/*");
			// A failure decoding the logo is only logged, and the share goes ahead without a
			// thumbnail being set.
			try {
				sd.setThumbnail(BitmapFactory.decodeResource(getResources(),
						R.drawable.logo));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String name = AppContext.currentBaby.getNickName();
			String text = name+LabelText.getRelationName(toReltype)+"，我正在使用“亲子拍拍”" + "记录"+name+
					"的成长历程，私密好用的成长记录，育儿应用，" +"你也安装一个，输入拍拍号:"+
					AppContext.currentUser.getNid()+"，就可以一起记录了，没安装过的话，"+"这里下载";
			sd.setShareTitle(getResources().getString(R.string.paipai_share_describe));
			sd.setDescription(text);
	        sd.setTargetUrl("http://share.example/index/vcode");
			sd.shareToWeChat(0);
			
		}
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.babyshare);
	}

	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.babyshare_top);
		paipaiNumText = (TextView) findViewById(R.id.babyshare_paipainum);
		promptText = (TextView) findViewById(R.id.babyshare_prompt);
		weixinButton = (TextView) findViewById(R.id.babyshare_weixin);
		smsButton = (TextView) findViewById(R.id.babyshare_sms);
		qqButton = (TextView) findViewById(R.id.babyshare_qq);
		// Button backgrounds follow commonManager when it exists; otherwise the layout's own
		// backgrounds stay.
		if (AppContext.commonManager != null) {
			weixinButton.setBackgroundResource(AppContext.commonManager.getPrimaryButtonBackground());
			smsButton.setBackgroundResource(AppContext.commonManager.getSecondaryButtonBackground());
			qqButton.setBackgroundResource(AppContext.commonManager.getSecondaryButtonBackground());
		}
	}

	@Override
	public void initData() {
		if (AppContext.currentUser == null) {
			ToastUtil.showToast(context, "用户为空");
			finish();
			return;
		}
		if (AppContext.currentBaby == null) {
			ToastUtil.showToast(context, "宝宝为空");
			finish();
			return;
		}
		fromInviteFriendList = getIntent().getBooleanExtra(
				"isFromInviteFriendList", false);
		// Screens opened from the invite friend list take the relation from the intent, defaulting
		// to 0, and skip the family scan below.
		if (fromInviteFriendList) {
			toReltype = getIntent().getIntExtra("toReltype",
					0);
			topView.setBackText("");
		} else {
			topView.setBackTextVisibility(View.INVISIBLE);
			if (AppContext.currentUser.getGender() == 1) {
				// 当前用户是爸爸,邀请妈妈
				toReltype = 2;
			} else if (AppContext.currentUser.getGender() == 0) {
				// A user with gender 0 invites relation 1; any gender other than 0 or 1 falls back
				// to 0.
				toReltype = 1;
			} else {
				toReltype = 0;
			}

			boolean existFather = false;
			boolean existMother = false;
			// Scans every cached family whose fid matches the current baby's and records whether
			// any member holds relation 1 or 2; a family with a null member list is skipped.
			if(AppContext.cityList!=null){
				for (int i = 0; i < AppContext.cityList.size(); i++) {
					if (AppContext.cityList.get(i).getFid().equals(AppContext.currentBaby.getFid())){
						List<FamilyMemberInfo> memlist = AppContext.cityList
								.get(i).getFamilyMemberList();
						if(memlist==null)
							continue;
						for(int j=0;j<memlist.size();j++){
							if(memlist.get(j).getReltype()==1){
								existFather = true;
							}else if(memlist.get(j).getReltype()==2){
								existMother = true;								
							}} }}}
			// 家庭中已有妈妈，则切换为邀请爸爸
			// 家庭中已有爸爸，则切换为邀请妈妈
			if (existMother && existFather) {
				toReltype = 0;
			} else if (existMother && !existFather) {
				toReltype = 1;
			} else if (!existMother && existFather) {
				toReltype = 2;
			}
			
		}
		String relName = LabelText.getRelationName(toReltype);
		paipaiNumText.setText("拍拍号："
				+ AppContext.currentUser.getNid());
		weixinButton.setText("微信邀请");
		smsButton.setText("短信邀请");
		qqButton.setText("QQ邀请");
		topView.setTitleText("邀请" + relName);
		promptText.setText(relName + "在接受邀请后：\n可以把照片放在一起,共同记录宝宝成长过程");
		topView.setNextText("完成");
		topView.setIClickListener(new BabyShareTitleBarListener(this));
	}

	@Override
	public void bindListeners() {
		weixinButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the contact chosen in the picker that the SMS button opens.
		if (requestCode == 1) {
			if (data != null) {
				// Everything runs in one try, so a failing query or an empty cursor is only logged
				// and no SMS composer opens.
				try {
					ContentResolver reContentResolverol = getContentResolver();
					Uri contactData = data.getData();
					Cursor cursor = managedQuery(contactData, null, null, null,
							null);
					cursor.moveToFirst();
					cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					// The contact's _ID keys the follow-up query for its phone numbers.
					String contactId = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts._ID));
					Cursor phone = reContentResolverol.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { contactId }, null);
					String usernumber = "";
					// Each row overwrites usernumber, so a contact with several numbers gets the
					// last one returned.
					while (phone.moveToNext()) {
						usernumber = phone
								.getString(phone
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					}

					if (StringUtils.isEmpty(usernumber)) {
						ToastUtil.showToast(context, "手机号为空");
						return;
					}
					// The smsto: Uri opens a composer addressed to that number with the invitation
					// in sms_body.
					Uri uri = Uri.parse("smsto:" + usernumber);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(
							"sms_body",
							"亲爱的，我正在使用“亲子拍拍”，我的拍拍号是："
									+ AppContext.currentUser.getNid()
									+ ",快来加入“亲子拍拍”，把你的手机中的照片和我的 汇集在一起，让宝宝的成长记录更加完整吧，安卓手机下载地址：http://share.example/index/vcode");
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.babyshare_weixin:
			shareByWeixin();
			break;
		case R.id.babyshare_qq:
			try {
				
				// The QQ share proceeds only if that app's package is installed.
				boolean installed = ShareDialog.isAppInstalled(context, "com.tencent.mobileqq");
				if (!installed) {
					ToastUtil.showToast(context, "请先安装QQ");
					return;
				}
				String name = AppContext.currentBaby.getNickName();
				String text = name+LabelText.getRelationName(toReltype)+"，我正在使用“亲子拍拍”" + "记录"+name+
						"的成长历程，私密好用的成长记录，育儿应用，" +"你也安装一个，输入拍拍号:"+
						AppContext.currentUser.getNid()+"，就可以一起记录了，没安装过的话，"+"这里下载";
				ShareDialog sd=new ShareDialog(context);
				sd.shareToQQ(context,"", getResources().getString(R.string.paipai_share_describe), text, "http://share.example/index/vcode");
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.babyshare_sms:
			try {
				String name = AppContext.currentBaby.getNickName();
				String text = name+LabelText.getRelationName(toReltype)+"，我正在使用“亲子拍拍”" + "记录"+name+
						"的成长历程，私密好用的成长记录，育儿应用，" +"你也安装一个，输入拍拍号:"+
						AppContext.currentUser.getNid()+"，就可以一起记录了，没安装过的话，"+"这里下载";
				
				Intent smsIntent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				smsIntent.putExtra("sms_body", text);
				// The picked contact comes back to onActivityResult under request code 1, where
				// the phone number is read and the SMS is composed.
				startActivityForResult(
						new Intent(Intent.ACTION_PICK,
								ContactsContract.Contacts.CONTENT_URI), 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only screens opened from the invite friend list close on back; otherwise the key is
			// consumed and nothing happens.
			if (fromInviteFriendList) {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
