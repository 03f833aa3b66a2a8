/*
 * Shows the signed-in user's account screen: avatar, phone number, nickname and a password row,
 * filled from AppContext.currentUser in initData and read from the view fields that findViews
 * assigns. Clicks go through onClick: the avatar opens a bottom choice dialog, the nickname and
 * password rows start other screens for a result, and the phone row opens number binding only when
 * no number is stored. onActivityResult handles every return by request code from 1 to 7. Codes 5
 * and 6 both lead to startCrop, and code 7 receives the cropped bitmap, saves it to the image
 * cache and passes it to ServerDataManager.modifyUser. The back key always leaves with
 * RESULT_CANCELED.
 */
package com.nornenix.pp.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CircleView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.ItemUserInfoView;
import com.nornenix.pp.manager.BabyListManager;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.util.FileUtil;
import com.nornenix.util.Logger;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 *
 * 拍拍瞬间：帐户
 *
 */
public class UserInfoAccountActivity extends BaseActivity {
    private CommonTopView topView;
    // 头像
    CircleView avatarView;
    /**
     * Absolute path of the last cropped avatar in the cache directory; it is set only after the
     * bitmap has been written successfully in onActivityResult.
     */
    private String photoPath;
    // 手机号
    private ItemUserInfoView phoneItem;
    // 昵称
    private ItemUserInfoView nameItem;
    // 修改密码
    private ItemUserInfoView passwordItem;
    Context context = this;
    String head = "";
    // 更新头像
    Handler handler = new UserAvatarHandler(this);

    /**
     * 各个部件初始化
     */
    private void initViews() {
        // Each step only styles views, so this relies on findViews having assigned the fields
        // first.
        initTopView();
        initPhoneItem();
        initNameItem();
        initPasswordItem();
    }

    /**
     * 顶部部件初始化
     */
    private void initTopView() {
        topView.setNextTextVisibility(View.INVISIBLE);
        topView.setTitleText(R.string.str_user_account);
        topView.setNextTextVisibility(View.INVISIBLE);
        // Top-bar clicks are handled by UserInfoActionListener, which is built with this activity;
        // goBack is package-visible and final, so code in this package can call it.
        topView.setIClickListener(new UserInfoActionListener(this));
    }

    /**
     * 按钮动作：返回
     */
    final void goBack() {
        // The caller always gets RESULT_CANCELED and an Intent with no extras, whatever was
        // changed on this screen.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * 手机号设置初始化
     */
    private void initPhoneItem() {
        phoneItem.setIconVisibility(View.GONE);
        phoneItem.setTitle(R.string.str_user_account_phone_num);
        phoneItem.setTitleTextColor(R.color.color_black_light);
        phoneItem.setNextTextColor(R.color.color_gray_bg);
        // The arrow is hidden because onClick only acts on this row when no phone number is
        // stored.
        phoneItem.setNextIconVisibility(View.INVISIBLE);
        phoneItem.setTitleTextGravity(Gravity.CENTER_VERTICAL);
        phoneItem.setMiddleLLMagrin(ScreenUtil.dpToPx(20.0F));
        phoneItem.setSubTitleVisibility(View.GONE);
    }

    /**
     * 昵称设置初始化
     */
    private void initNameItem() {
        nameItem.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
        nameItem.setIconVisibility(View.GONE);
        nameItem.setTitle(R.string.str_user_account_name);
        nameItem.setTitleTextColor(R.color.color_black_light);
        nameItem.setTitleTextGravity(Gravity.CENTER_VERTICAL);
        nameItem.setMiddleLLMagrin(ScreenUtil.dpToPx(20.0F));
        nameItem.setSubTitleVisibility(View.GONE);
    }

    /**
     * 修改密码初始化
     */
    private void initPasswordItem() {
        passwordItem.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
        passwordItem.setIconVisibility(View.GONE);
        passwordItem.setTitle(R.string.str_user_account_modify_password);
        passwordItem.setTitleTextGravity(Gravity.CENTER_VERTICAL);
        passwordItem.setMiddleLLMagrin(ScreenUtil.dpToPx(20.0F));
        passwordItem.setSubTitleVisibility(View.GONE);
        // The row is styled like the name row but kept INVISIBLE, so it still takes up its layout
        // space.
        passwordItem.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示拍照或是从相册中进行选择
     */
    private void showPhotoChoiceDialog() {

        // A new dialog is built on every avatar click, and each option's listener is given this
        // activity and the dialog instance.
        final Dialog dlg = new Dialog(context, R.style.dialog_no_frame);
        View view = LayoutInflater.from(context).inflate(R.layout.add_baby_photo_choice, null);
        // 照片选项选择
        TextView cameraTV = (TextView) view.findViewById(R.id.add_baby_choice_camera);
        TextView galleryTV = (TextView) view.findViewById(R.id.add_baby_choice_gallery);
        TextView cancleTV = (TextView) view.findViewById(R.id.add_baby_choice_cancle);
        cameraTV.setOnClickListener(new CameraChoiceListener(this,dlg));
        galleryTV.setOnClickListener(new GalleryChoiceListener(this,dlg));
        cancleTV.setOnClickListener(new DialogDismissListener(this, dlg));

        dlg.setContentView(view);
        Window window = dlg.getWindow();
        // Gravity.BOTTOM anchors the choice sheet to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        dlg.show();
    }


    /**
     * 初始化视图
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.user_info_account);
    }

    /**
     * Sends the image at uri to the system crop action, asking for a 1:1 square scaled to 100 by
     * 100 pixels. return-data makes the result come back as a bitmap in the "data" extra, and
     * request code 7 routes it to onActivityResult.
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
        startActivityForResult(intent, 7);
    }

    /**
     * 获得指定的部件
     */
    @Override
    public void findViews() {
        // 顶部菜单
        topView = (CommonTopView) findViewById(R.id.user_info_account_top);
        // 头像
        avatarView = (CircleView) findViewById(R.id.user_info_account_icon);
        // 手机号
        phoneItem = (ItemUserInfoView) findViewById(R.id.user_info_account_phone);
        // 昵称
        nameItem = (ItemUserInfoView) findViewById(R.id.user_info_account_name);
        // 修改密码
        passwordItem = (ItemUserInfoView) findViewById(R.id.user_info_account_modify_password);
    }

    /**
     * 将当前登录用户信息显示到窗口
     */
    @Override
    public void initData() {
        // 没有用户登录
        if (AppContext.currentUser == null) {
            // Without a signed-in user the screen closes at once and no view is filled.
            finish();
        } else {
            head = AppContext.currentUser.getHead();
            // 各个部件默认设置
            initViews();
            // 昵称
            nameItem.setNextText(AppContext.currentUser.getNickName());
            // 手机号
            phoneItem.setNextText(AppContext.currentUser.getPhoneNum());
            // 头像
            if (AppContext.currentUser.getGender() == 1) {
                // For gender 1 or 0 the stored head URL is loaded as a thumbnail with a
                // gender-specific placeholder.
                ImageLoader.getInstance(context).displayThumbnail(avatarView, AppContext.currentUser.getHead(), R.drawable.icon_head_father);
            } else if (AppContext.currentUser.getGender() == 0) {
                ImageLoader.getInstance(context).displayThumbnail(avatarView, AppContext.currentUser.getHead(), R.drawable.icon_head_mother);
            } else {
                // Any other gender value skips the head URL; gender 2, for example, always shows
                // icon_head_default.
                avatarView.setImageResource(R.drawable.icon_head_default);
            }
            // 修改密码
            passwordItem.setNextText("");
        }

    }

    /**
     * 为可以点击的部件设置动作监听
     */
    @Override
    public void bindListeners() {
        avatarView.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        nameItem.setOnClickListener(this);
        passwordItem.setOnClickListener(this);
    }

    /**
     * 从其它Activity回调，需要根据不同的请求进行相关部分更新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 phone, 2 nickname, 3 and 4 password, 5 and 6 image sources, 7 crop
        // output. resultCode is not read, so each branch runs the same way after a cancelled
        // return.
        super.onActivityResult(requestCode, resultCode, data);
        // 修改手机号
        if (requestCode == 1) {
            // 更新本地用户信息及界面中手机号显示
            phoneItem.setNextText(AppContext.currentUser.getPhoneNum());
            // Nothing is read from data here: the called screen is expected to have changed
            // currentUser already, and that same object is then passed to
            // BabyListManager.updateUser.
            BabyListManager.getInstance().updateUser(AppContext.currentUser);
            // 修改昵称
        } else if (requestCode == 2) {
            // 更新本地用户信息及界面中昵称显示
            nameItem.setNextText(AppContext.currentUser.getNickName());
            BabyListManager.getInstance().updateUser(AppContext.currentUser);
            // 修改密码
        } else if (requestCode == 3 || requestCode == 4) {
            // 密码修改后此处不做处理
        } else if(requestCode == 5){
            // Code 5 looks for temp.jpg in the external storage root and crops it only if the file
            // exists; a missing file ends the flow without a message.
            File temp = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");

            if(temp.exists()){
                startCrop(Uri.fromFile(temp));
            }

        }else if (requestCode == 6) {
            if(data!=null){
                // Code 6 crops the Uri carried in the returned Intent; a null Intent does nothing.
                startCrop(data.getData());
            }
        }else if(requestCode == 7){
            if(data != null) {
                Bundle extras = data.getExtras();
                // A null extras Bundle or a missing "data" bitmap ends the flow without a message.
                if(extras != null && extras.getParcelable("data") != null) {
                    Bitmap photo = extras.getParcelable("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                    // When the cache image directory is unavailable, nothing is saved and no
                    // message is shown.
                    if (FileUtil.getCacheImageDir() != null) {
                        // The file is named after the current time in milliseconds, so each crop
                        // gets its own file instead of overwriting the previous one.
                        File f = new File(FileUtil.getCacheImageDir(), "" + System.currentTimeMillis() + ".jpg");

                        if (FileUtil.saveBitmap(photo, f.getAbsolutePath())) {
                            // The path, the preview and the upload only happen after saveBitmap
                            // reports success, so a failed write leaves the old avatar on screen.
                            photoPath = f.getAbsolutePath();
                            avatarView.setImageBitmap(photo);
                            MediaInfo mediaInfo = new MediaInfo();
                            mediaInfo.setLocalPath(photoPath);
                            // The MD5 is computed from the file just written and sent together
                            // with its local path in MediaInfo.
                            mediaInfo.setMd5(FileUtil.getFileMd5(photoPath));
                            ToastUtil.showToast(context,"截图成功");
                            // The upload goes through modifyUser with the current user and the new
                            // MediaInfo, and the two callbacks receive the outcome; head is not
                            // changed in this class.
                            ServerDataManager.getInstance(context).modifyUser(AppContext.currentUser, "86", mediaInfo, "", 0, new AvatarUploadCallback(this), new UserInfoSaveCallback(this));

                        } else {
                            ToastUtil.showToast(context, R.string.str_save_bitmap_failed);
                        }
                    }

                }


            }
        }
    }

    /**
     * 按钮点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 头像
            case R.id.user_info_account_icon:
                showPhotoChoiceDialog();
                break;
            // 手机号
            case R.id.user_info_account_phone:
                Logger.logVerbose(tag,"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<AppContext.mUser.getPhoneNum()="+AppContext.currentUser.getPhoneNum()+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

                // Only an empty phone number opens BindPhoneNumberActivity, and it is started
                // without a request code, so it never returns through the code-1 branch. When a
                // number is stored, the click does nothing but log.
                if (StringUtils.isEmpty(AppContext.currentUser.getPhoneNum())) {
                    startActivity(new Intent(UserInfoAccountActivity.this, BindPhoneNumberActivity.class));
                }
                break;
            // 昵称
            case R.id.user_info_account_name:
                Intent intent = new Intent();
                intent.setClass(context, UserInfoModifyNameActivity.class);
                // Request code 2 makes onActivityResult refresh the nickname row when
                // UserInfoModifyNameActivity returns.
                startActivityForResult(intent, 2);
                break;
            // 修改密码
            case R.id.user_info_account_modify_password:
                Intent intent2 = new Intent();
                intent2.setClass(context, ValidCodeObtainActivity.class);
                // Request code 3 lands in the branch that ignores password results.
                startActivityForResult(intent2, 3);
                break;
            default:
                break;
        }

    }

    /**
     * 创建时调用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is consumed and routed through goBack, so the result is always RESULT_CANCELED; all
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
