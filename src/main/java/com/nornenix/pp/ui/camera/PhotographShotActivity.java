/*
 * Runs a full-screen camera screen on the legacy android.hardware.Camera API that takes single
 * photos, timed bursts or video, and keeps a grid of recent shots. onCreate calls initWindow,
 * releaseCamera, bindViews, initData and bindListeners in that order. initData reads saved
 * settings, fills the grid from the photo database, opens the camera into a CameraPreviewSurface
 * and starts location updates; the latest location is stored in fields that savePhotoInfo copies
 * into each PhotoInfo. Three mode labels swap a mode number (0 photo, 1 burst, 2 video) into the
 * middle slot, and takePhoto branches on that middle mode. Timer tasks, camera callbacks and
 * receivers are built with this activity, and the lifecycle methods release the camera, recorder,
 * timers and receiver and save the flash mode and sound index.
 */
package com.nornenix.pp.ui.camera;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.nornenix.config.FileStorage;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.PhotoPreviewAdapter;
import com.nornenix.pp.adapter.SoundSelectAdapter;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.db.PhotoDbManager;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;
import com.nornenix.pp.ui.gallery.PhotoVideoReleaseActivity;
import com.nornenix.util.FileUtil;
import com.nornenix.util.Logger;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.PrefsUtil;
import com.nornenix.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class PhotographShotActivity extends FragmentActivity
        implements View.OnClickListener, View.OnTouchListener,AMapLocationListener {
    final String TAG = getClass().getSimpleName();
    private View settingView;
    private PopupWindow settingPopup,flashPopup;
    private int displayWidth = 0, displayHeight = 0;
    private TextView postponeTv,shotClickTv,frameLineTv;
    int shotCount = 0;
    /**
     * Replaced with a fresh counter at the start of each burst in takePhoto; that method's catch
     * block compares it against 15.
     */
    AtomicInteger shotCounter = new AtomicInteger(0);
    public int cameraFacing;
    private boolean flashOn = false;
    /**
     * postponeDelay is the delay in milliseconds before a single shot runs: 3000 while the
     * 3-second option is on, otherwise 0.
     */
    private int postponeDelay=0 ,cancelCount = 0;
    /**
     * One Timer is shared by every burst. onDestroy cancels it, and a cancelled java.util.Timer
     * rejects any later schedule call.
     */
    private Timer shotTimer = new Timer();
    private RelativeLayout cameraRootLayout;
    RelativeLayout cameraContainer;
    private CameraPreviewSurface cameraPreview;
    SurfaceHolder surfaceHolder;
    private MediaPlayer player;
    boolean shotClickPressed;
    private boolean showLines;
    private boolean postponeEnabled = false;
    FaceDetectListener motionSensor;
    private ImageView returnIv, albumIv, settingIv, changeIv, shotIv;
    LinearLayout previewPromptLayout = null;
    private LinearLayout soundLayout;
    private RelativeLayout soundContainer;
    /**
     * focusX and focusY hold the last touch point moved up and left by 100 pixels. soundIndex
     * selects both the sound in cameraSoundRes and its label in soundTypes.
     */
    int focusX = 0, focusY = 0, screenWidth = 0, screenHeight = 0, soundIndex = 0;
    private int photoHeight, photoWidth;
    FaceView faceView;
    private TextView leftTv, middleTv, rightTv;
    TextView recordingTimeTv,soundTv;
    private GridView  previewGrid;
    /**
     * The three slots always hold 0, 1 and 2 in some order, because the switch methods only swap
     * values between slots. middleMode is the active mode.
     */
    private int leftMode, rightMode;
    int middleMode;
    private Configuration configuration;
    private PhotoPreviewAdapter cachedAdapter = null;
    private List photoList = new ArrayList();
    TimerTask shotTimerTask;
    int recordSeconds = 0;
    private File videoFile;
    /**
     * savePhotoInfo reads photoPath and fileName from these fields, so they must be set before it
     * runs.
     */
    String videoPath, photoPath, fileName, pendingDesc;
    private String thumbnailPath;
    ArrayList shotPaths = new ArrayList();
    ArrayList shotNames = new ArrayList();
    private ArrayList videoPaths = new ArrayList();// 记录视频文件路径，便于发布界面显示视频文件
    private ArrayList photoPaths = new ArrayList();
    private int flashMode = 0;//1表示打开闪光灯，2表示关闭闪光灯，0表示自动闪光灯
    /**
     * savePhotoInfo takes year, month and day from this instance. It is created with the activity
     * and nothing in this class moves it to a later time.
     */
    private Calendar calendar = Calendar.getInstance();
    private FaceDetectHandler orientationListener = null;
    List<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();
    ArrayList pendingInfos = new ArrayList();
    PhotoDbManager photoDao = null ;
    SharedPreferences appPrefs = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    PhotoPreviewAdapter photoAdapter = null;
    private int soundWindowHeight, soundWindowMargin, soundWindowYOffset;
    /**
     * Kept in step with startPreview and stopPreview calls so other code can tell whether frames
     * are flowing.
     */
    boolean previewRunning = true, shutterSoundOn = true;
    String[] soundTypes;
    Camera camera;
    int cameraState = 1, burstCount = 0;  //camera state: 1空闲，2占用
    private boolean recording = false;
    MotionSensor sensorHelper;
    private MediaRecorder mediaRecorder;
    private double latitude,longitude,altitude;
    private TimerTask previewTimerTask;
    private Timer previewTimer;
    FocusRectView focusView;
    private ImageLoader appCache;
    private LocationManagerProxy locationManager;
    private String address,country,province,city,district,street;
    private Dispatcher eventManager;
    private TimerTask videoTimerTask;
    private Timer videoTimer;
    private TempImageView tempImage;
    private PaipaiBroadCastReceiver screenReceiver;
    private ImageView soundView;
    private View videoZoneLines;
    private RelativeLayout headBar;
    private TextView flashlightTv;
    private TextView albumNumTv;
    private double ratio ;
    private int maxPictureWidth = 1280;
    private final int maxPhotoCount = 5;
    PopupWindow soundPopup;
    boolean soundSelecting = false;
    boolean saveFlag = false;
    String releaseDesc;
    private ArrayAdapter soundAdapter;
    Handler uiHandler = new Handler();
    /**
     * Nine sound resources. playShutterSound indexes them with soundIndex, which must therefore be
     * between 0 and 8.
     */
    public int[] cameraSoundRes = {R.raw.cam_sound1,R.raw.cam_sound2,
            R.raw.cam_sound3, R.raw.cam_sound4, R.raw.cam_sound5, R.raw.cam_sound6,
            R.raw.cam_sound7, R.raw.cam_sound8, R.raw.cam_sound9};
    /**
     * The picture, grid-click and shutter callbacks are created when the activity is constructed
     * and each one holds a reference to it.
     */
    Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);
    private AdapterView.OnItemClickListener soundItemClick=new PhotoGridClickListener(this);
    Camera.ShutterCallback shutterCallback = new ShutterListener(this); //快门按下的响应事件

    public PhotographShotActivity() {
    }

    /**
     * Returns a new bitmap rotated by the given degrees with filtering on; for example, 90 turns a
     * 640x480 bitmap into a 480x640 one. If createBitmap throws, the original bitmap is returned
     * as it is, so a caller may get its own input back.
     */
    public static Bitmap rotateBitmap(int orientationDegree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) orientationDegree);
        try {
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return resizedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }

    }

    /**
     * Finds the size with the largest width times height, starting from the first entry; on a tie
     * the earlier entry is kept. Example: from 640x480 (307200) and 1280x720 (921600) it returns
     * 1280x720. The list must not be empty, or get(0) throws.
     */
    private Camera.Size chooseLargestSize(List sizeList) {
        Camera.Size resultSize = (Camera.Size) sizeList.get(0);
        int maxArea = ((Camera.Size) sizeList.get(0)).height;
        maxArea = maxArea * ((Camera.Size) sizeList.get(0)).width;
        Iterator iterator = sizeList.iterator();
        while (iterator.hasNext()) {
            Camera.Size sz = (Camera.Size) iterator.next();
            int area = sz.width * sz.height;
            if (area > maxArea) {
                resultSize = sz;
                maxArea = area;
            }
        }
        return resultSize;
    }

    /**
     * True only when the list is not null and holds an element equal to targetStr by equals.
     */
    static boolean containsString(String targetStr, List list) {
        return list != null && list.indexOf(targetStr) >= 0 ? true : false;
    }

    /**
     * Maps mode 0, 1 and 2 to their label strings; any other value gives an empty string.
     */
    private String getModeLabel(int mode) {
        String modeStr = "";
        switch (mode) {
            case 0:
                modeStr = getResources().getString(R.string.str_take_picture);
                break;

            case 1:
                modeStr = getResources().getString(R.string.str_continuous_shot);
                break;

            case 2:
                modeStr = getResources().getString(R.string.str_video);
                break;
        }
        return modeStr;
    }
    /**
     * Loads the saved photo records and pads the list with empty PhotoInfo objects until it holds
     * six, so the grid shows at least six cells. With 2 saved records it adds 4 blanks; with 8 it
     * adds none and all 8 are shown. A new adapter is built and set on each call.
     */
    private void refreshPhotoGrid(){
        List infos = photoDao.initConfig(PhotographShotActivity.this);
        int i=infos.size(),j=6;
        while(i<j){
            PhotoInfo info = new PhotoInfo() ;
            infos.add(info);
            Log.e("xs",""+info.getLocalPath());
            i++;
        }
        this.photoInfos=infos;
        photoAdapter = new PhotoPreviewAdapter(this, photoInfos, appCache, screenWidth);
        previewGrid.setAdapter(photoAdapter);
    }

    /**
     * Initial layout: burst on the left, single photo in the middle, video on the right.
     */
    private void resetModes() {
        leftMode = 1;
        middleMode = 0;
        rightMode = 2;
        leftTv.setText(getModeLabel(leftMode));
        middleTv.setText(getModeLabel(middleMode));
        rightTv.setText(getModeLabel(rightMode));
    }
    /**
     * Swaps the left and middle modes and relabels both. When video becomes the middle mode, the
     * preview is sized to screenWidth by 1.5 times screenWidth (720 wide gives 1080 tall) and the
     * grid, sound bar and head bar are hidden. Otherwise the preview fills its parent and those
     * bars return. The camera must be open.
     */
    private void switchLeftMode() {
        int tmpMode = middleMode;
        middleMode = leftMode;
        leftMode = tmpMode;
        leftTv.setText(getModeLabel(leftMode));
        middleTv.setText(getModeLabel(middleMode));
        if (middleMode == 2) {
            // The preview is stopped before the layout change and started again after it, and
            // previewRunning follows each step.
            this.camera.stopPreview();
            previewRunning = false;
            LayoutParams tmpLp = this.cameraPreview.getLayoutParams();
            tmpLp.width = this.screenWidth;
            tmpLp.height = (int) (this.screenWidth * 1.5);
            this.cameraPreview.setLayoutParams(tmpLp);
            this.cameraPreview.requestLayout();
            this.camera.startPreview();
            previewRunning = true;
            previewGrid.setVisibility(View.GONE);
            soundContainer.setVisibility(View.GONE);
            headBar.setVisibility(View.GONE);
        } else {
            this.camera.stopPreview();
            previewRunning = false;
            LayoutParams tmpLp = this.cameraPreview.getLayoutParams();
            tmpLp.width = LayoutParams.MATCH_PARENT;
            tmpLp.height = LayoutParams.MATCH_PARENT;
            this.cameraPreview.setLayoutParams(tmpLp);
            this.cameraPreview.requestLayout();
            this.camera.startPreview();
            previewRunning = true;
            previewGrid.setVisibility(View.VISIBLE);
            soundContainer.setVisibility(View.VISIBLE);
            headBar.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same as switchLeftMode but swaps with the right slot; the left label is not touched.
     */
    private void switchRightMode() {
        int tmpMode = middleMode;
        middleMode = rightMode;
        rightMode = tmpMode;
        middleTv.setText(getModeLabel(middleMode));
        rightTv.setText(getModeLabel(rightMode));
        if (middleMode == 2) {
            this.camera.stopPreview();
            previewRunning = false;
            LayoutParams tmpLp = this.cameraPreview.getLayoutParams();
            tmpLp.width = this.screenWidth;
            tmpLp.height = (int) (this.screenWidth * 1.5);
            this.cameraPreview.setLayoutParams(tmpLp);
            this.cameraPreview.requestLayout();
            this.camera.startPreview();
            previewRunning = true;
            previewGrid.setVisibility(View.GONE);
            soundContainer.setVisibility(View.GONE);
            headBar.setVisibility(View.GONE);
        } else {
            this.camera.stopPreview();
            previewRunning = false;
            LayoutParams tmpLp = cameraPreview.getLayoutParams();
            tmpLp.width = LayoutParams.MATCH_PARENT;
            tmpLp.height = LayoutParams.MATCH_PARENT;
            cameraPreview.setLayoutParams(tmpLp);
            cameraPreview.requestLayout();
            this.camera.startPreview();
            previewRunning = true;
            previewGrid.setVisibility(View.VISIBLE);
            soundContainer.setVisibility(View.VISIBLE);
            headBar.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Releases any camera still held before opening a new one, so only one Camera instance is open
     * at a time. It then replaces the container's child with a new preview surface bound to that
     * camera. If openCamera failed, camera is null and the activity is already finishing.
     */
    private void initCameraPreview() {
        releaseCamera();
        openCamera(cameraFacing);
        cameraContainer.removeAllViews();
        cameraPreview = new CameraPreviewSurface(this, this, camera);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        cameraContainer.addView(cameraPreview, params);
    }
    private void startLocation(){
        //高德定位服务
        locationManager = LocationManagerProxy.getInstance(this);
        // GPS is turned off, so fixes come from the network provider. Results arrive in
        // onLocationChanged(AMapLocation).
        locationManager.setGpsEnable(false);
        // 参数：定位方式，位置变化最小间隔时间，位置变化最小距离，位置监听器
        locationManager.requestLocationData(
                "lbs", 60*1000L, 15.0F, this);
    }
    //设置选取的预览/图片尺寸及闪光灯模式
    final void applyCameraParameters(){
        // Requires an open camera. Picture and preview sizes come from CameraSizeChooser, JPEG
        // quality is set to 100, and the flash button background is changed to match flashMode. A
        // flashMode other than 0, 1 or 2 leaves the flash setting as it was.
        Camera.Parameters tmpParams=this.camera.getParameters();
        Size aSize=CameraSizeChooser.getInstance().chooseDefaultSize(tmpParams.getSupportedPictureSizes(),0);
        tmpParams.setPictureSize(aSize.width,aSize.height);
        Size previewSize=CameraSizeChooser.getInstance().chooseSize(tmpParams.getSupportedPreviewSizes(),0);
        tmpParams.setPreviewSize(previewSize.width,previewSize.height);
        tmpParams.setPictureFormat(ImageFormat.JPEG);
        tmpParams.setJpegQuality(100);
        if(flashMode==0){
            tmpParams.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            flashlightTv.setBackgroundResource(R.drawable.flash_auto_mode);
        }else if(flashMode==1){
            tmpParams.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            flashlightTv.setBackgroundResource(R.drawable.flashlight_open);
        }else if(flashMode==2){
            tmpParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            flashlightTv.setBackgroundResource(R.drawable.flashlight_close);
        }
        this.camera.setParameters(tmpParams);
    }
    /**
     * Detaches the preview callback, stops the preview, releases the camera and clears the field.
     * With camera already null it does nothing. Any exception is printed and swallowed, so callers
     * go on either way.
     */
    final void releaseCamera(){
        try{
            if(this.camera!=null){
                this.camera.setPreviewCallback(null);
                this.camera.stopPreview();
                previewRunning=false;
                this.camera.release();
                this.camera=null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates a new Timer that runs ListRefreshTask at once and then every 2000 ms; onDestroy
     * cancels it through previewTimer.
     */
    final void startShotTimer(){
        this.previewTimer=new Timer();
        this.previewTimerTask=new ListRefreshTask(this);
        this.previewTimer.schedule(this.previewTimerTask, 0, 2000);
    }

    /**
     * Free space is available blocks times block size, in long, divided by 1024 twice with
     * truncation. Example: 5120 blocks of 4096 bytes is 20971520 bytes, which gives 20 MB.
     */
    private long getAvailableSdMb(){
        File sdFolder = Environment.getExternalStorageDirectory();
        StatFs state = new StatFs(sdFolder.getPath());
        long sizeBlk = state.getBlockSize();// 每一block 占用字节数
        long freeBlk = state.getAvailableBlocks();// 可使用的Block 的个数
        long sizeTotal = freeBlk * sizeBlk / 1024L / 1024L;
        return sizeTotal;
    }

    public void initWindow(){
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(1);
        setContentView(R.layout.camera_main);
        DisplayMetrics dm = getResources().getDisplayMetrics();  //得到窗口大小
        displayWidth=dm.widthPixels  ;//得到屏幕的宽度
        displayHeight= dm.heightPixels ;//得到屏幕的高度
        // An OrientationTracker is built with this activity and enabled for the life of the
        // screen.
        OrientationTracker orientationTracker = new OrientationTracker(this,this);
        orientationTracker.enable();
    }
    /**
     * On any open failure it shows a toast and calls finish. The camera field keeps its earlier
     * value, which is null after releaseCamera, and the caller goes on running.
     */
    public void openCamera(int cameraFacing) {
        try{
            this.camera=Camera.open(cameraFacing);
        }catch(Exception e){
            ToastUtil.showToast(getBaseContext(),"\u670d\u52a1\u88ab\u7981\u7528\uff0c\u8bf7\u4ece\u6743\u9650\u7ba1\u7406\u5f00\u542f");
            this.finish();
        }
    }
    /**
     * Returns without sound when the volume of audio stream 5 is zero. A single MediaPlayer is
     * created on first use with the current soundIndex and loop flag and is reused after that. A
     * later call with a different isLoop or soundIndex has no effect until stopShutterSound drops
     * the player.
     */
    public void playShutterSound(boolean isLoop) {
        AudioManager tmpMgr = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        int mSoundVolume = tmpMgr.getStreamVolume(5);
        if(mSoundVolume==0) return ;

        if (this.player == null) {
            this.player = MediaPlayer.create(this,cameraSoundRes[soundIndex]);
            this.player.setLooping(isLoop);
        }
        if (this.player != null) {
            this.player.start();
        }
    }
    /**
     * Combines the display rotation in degrees with the sensor orientation. Front camera (facing
     * 1), display 0, sensor 270: (360 - 270 % 360) % 360 = 90. Back camera, display 90, sensor 90:
     * (360 + 0) % 360 = 0.
     */
    public int getDisplayOrientation(int paramInt) {
        CameraInfo localCameraInfo = new CameraInfo();
        Camera.getCameraInfo(paramInt, localCameraInfo);
        int i = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case 0:
                i = 0;
                break;
            case 1:
                i = 90;
                break;
            case 2:
                i = 180;
                break;
            case 3:
                i = 270;
                break;
        }
        if (localCameraInfo.facing == 1) {
            i = (360 - (i + localCameraInfo.orientation) % 360) % 360;
        } else {
            i = (360 + (localCameraInfo.orientation - i)  ) % 360;
        }
        return i;
    }
    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        // Only calls the base class; nothing here lays the preview out again.
        super.onConfigurationChanged(paramConfiguration);
    }
    /**
     * Must run after initWindow has set the content view, or every findViewById returns null. It
     * also reads the screen size into screenWidth and screenHeight. The three settings views come
     * from an inflated layout that is not shown until updateOptionIcons wraps it in a popup.
     */
    public void bindViews() {
        this.appCache=ImageLoader.getInstance(this);
        tempImage = (TempImageView) findViewById(R.id.tempImageView);
        cameraContainer = (RelativeLayout) findViewById(R.id.camera_container);
        cameraRootLayout=(RelativeLayout)findViewById(R.id.camera_root_lin) ;
        returnIv = (ImageView) findViewById(R.id.photograph_return_iv);
        soundContainer = (RelativeLayout) findViewById(R.id.sound_container);
        headBar = (RelativeLayout) findViewById(R.id.head_bar);
        recordingTimeTv=(TextView)findViewById(R.id.recording_time);
        shotIv = (ImageView) findViewById(R.id.camera_shot_iv);
        previewPromptLayout =(LinearLayout)findViewById(R.id.camera_record_preview_prompt_lin);
        albumIv = (ImageView) findViewById(R.id.camera_album_iv);
        albumNumTv = (TextView) findViewById(R.id.albums_shot_num_tv);
        flashlightTv = (TextView) findViewById(R.id.camera_flashlight_tv);
        settingIv = (ImageView) findViewById(R.id.camera_setting_iv);
        changeIv = (ImageView) findViewById(R.id.camera_change_iv);
        this.videoZoneLines=(View)findViewById(R.id.camera_video_zone_lines);
        this.soundLayout=(LinearLayout)findViewById(R.id.camera_sound_lin);
        this.soundTv = (TextView)findViewById(R.id.camera_sound_tv);
        this.soundView = (ImageView)findViewById(R.id.camera_select_volume_iv);
        faceView = (FaceView) findViewById(R.id.face_view);
        previewGrid=(GridView)findViewById(R.id.camera_record_preview_gridview);
        leftTv = (TextView) findViewById(R.id.camera_left_tv);
        middleTv = (TextView) findViewById(R.id.camera_middle_tv);
        rightTv = (TextView) findViewById(R.id.camera_right_tv);
        DisplayMetrics resolution = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(resolution);
        this.appPrefs=AppContext.getPreferences();
        screenWidth = resolution.widthPixels;
        screenHeight = resolution.heightPixels;
        ratio = screenHeight / screenWidth;

        settingView= getLayoutInflater().inflate(R.layout.camera_setting, null);
        postponeTv = (TextView) settingView.findViewById(R.id.tv_camera_shot_postpone);
        shotClickTv = (TextView) settingView.findViewById(R.id.tv_camera_shot_click);
        frameLineTv = (TextView) settingView.findViewById(R.id.tv_camera_shot_frameline);
    }
    public void initData() {
        // photoDao has to be set before refreshPhotoGrid, which queries it. appPrefs, read here
        // for flashMode, was set in bindViews.
        this.photoDao=AppContext.getDbHelper().getPhotoDbManager() ;
        this.flashMode = this.appPrefs.getInt("flashMode"  ,  0);
        this.refreshPhotoGrid();

        orientationListener = new FaceDetectHandler(this) ;
        this.motionSensor = new FaceDetectListener(this.getApplicationContext(),  orientationListener);

        // 消息管理
        eventManager = Dispatcher.getInstance();
        // The dispatcher registers ids 1401 and 1402 for this activity only when NetworkUtil
        // reports a network type other than 0.
        if (NetworkUtil.getNetworkType(this) != 0) {
            if(eventManager != null){
                eventManager.init(1401, this);
                eventManager.init(1402, this);
            }
        }
        soundTypes = getResources().getStringArray(R.array.camera_sound_type);
        this.soundIndex = PrefsUtil.getInt(this,"paipai","camera_sound_index");
        // getInt returns -1 when no index was saved. In that case the default sound 0 is used and
        // the label text is left unchanged.
        if(soundIndex!=-1){
            this.soundTv.setText(soundTypes[this.soundIndex]);
        }else{
            this.soundIndex=0;
        }
        // The three setting toggles live in the default shared preferences. flashMode lives in
        // appPrefs, and the sound index in the "paipai" store through PrefsUtil.
        prefs= PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor=prefs.edit();
        //获取保存的布尔类型的状态值
        shotClickPressed = prefs.getBoolean("isShotClickIconPressed", false);
        showLines= prefs.getBoolean("showLinesState", false);
        postponeEnabled = prefs.getBoolean("isPostponeIconPressed", false);
        if(showLines){
            videoZoneLines.setVisibility(View.VISIBLE);
        }else {
            videoZoneLines.setVisibility(View.GONE);
        }
        String[] audioTypes = this.getResources().getStringArray(R.array.camera_sound_type);
        soundAdapter = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, audioTypes);
        this.configuration=this.getResources().getConfiguration();
        // Modes are reset and the back camera (facing 0) is chosen before the preview is built, so
        // the preview always starts on the back camera in photo mode.
        this.resetModes();
        this.cameraFacing= 0;
        this.initCameraPreview();
        //开始计时
        long startTime=System.currentTimeMillis();
        this.startLocation();
        long endTime=System.currentTimeMillis();
        Logger.logInfo(TAG,"<<<<<<<<<<<<<<<<<<<<<<\u521d\u59cb\u5316\u8017\u65f6="+(endTime-startTime)+"\u6beb\u79d2>>>>>>>>>>>>>>>>>>>>>>");
        // These pixel sizes later set the sound popup's height, side margin and upward offset.
        soundWindowHeight = (int) getResources().getDimension(
                R.dimen.width_210);
        soundWindowMargin = (int) getResources().getDimension(
                R.dimen.width_50);
        soundWindowYOffset = (int) getResources().getDimension(
                R.dimen.width_20);
        Logger.logInfo(TAG,"<<<<<<<<<<<<<<<<<<<<<<mSoundWindowHeight\u5927\u5c0f\uff1a"+soundWindowHeight+">>>>>>>>>>>>>>>>>>>>>>");

        // Runs last so the settings icons and postponeDelay match the toggles just read; it also
        // builds settingPopup.
        updateOptionIcons();
        Logger.logError("save","\u521d\u59cb\u5316\u6a21\u5f0f" + this.flashMode);
    }

    public void bindListeners() {
        // Every view listed here sends clicks to onClick. Grid item clicks go to soundItemClick,
        // and touches on the camera container go to onTouch.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        returnIv.setOnClickListener(this);
        flashlightTv.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        changeIv.setOnClickListener(this);
        albumIv.setOnClickListener(this);
        previewGrid.setOnItemClickListener(this.soundItemClick);
        leftTv.setOnClickListener(this);
        middleTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        shotIv.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        soundView.setOnClickListener(this);
        cameraContainer.setOnTouchListener(this);
    }

    /**
     * Stops, releases and clears the player, so the next playShutterSound builds a new one with
     * the current sound and loop flag.
     */
    public void stopShutterSound() {
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }

    /**
     * Does nothing if the popup has not been built by updateOptionIcons yet or is already showing.
     */
    public void showSettingWindow() {
        if(settingPopup!=null &&  !settingPopup.isShowing()){
            settingPopup.showAsDropDown(settingIv);
        }
    }

    /**
     * Sets each settings icon to match its toggle and sets postponeDelay to 3000 or 0. Each call
     * builds a new settingPopup over the same settings view. The popup is focusable and touchable
     * outside and gets a background drawable, so a touch outside it can dismiss it.
     */
    public void updateOptionIcons(){
        if(shotClickPressed){
            Drawable checkedIcon=getResources().getDrawable(R.drawable.camera_click_pressed);
            shotClickTv.setCompoundDrawablesWithIntrinsicBounds(null, checkedIcon, null,null);
        }else{
            Drawable normalIcon=getResources().getDrawable(R.drawable.camera_click_normal);
            shotClickTv.setCompoundDrawablesWithIntrinsicBounds(null, normalIcon, null,null);
        }
        if(showLines){
            Drawable checkedIcon=getResources().getDrawable(R.drawable.camera_frame_pressed);
            frameLineTv.setCompoundDrawablesWithIntrinsicBounds(null,checkedIcon,null,null);
        }else{
            Drawable normalIcon=getResources().getDrawable(R.drawable.camera_frame_normal);
            frameLineTv.setCompoundDrawablesWithIntrinsicBounds(null, normalIcon, null,null);
        }
        if(postponeEnabled){
            Drawable checkedIcon=getResources().getDrawable(R.drawable.camera_3second_pressed);
            if(checkedIcon!=null){
                postponeTv.setCompoundDrawablesWithIntrinsicBounds(null,checkedIcon,null,null);
            }
            postponeDelay=3000;
        }else{
            Drawable normalIcon = getResources().getDrawable(R.drawable.camera_3second_nromal);
            if (normalIcon!=null) {
                postponeTv.setCompoundDrawablesWithIntrinsicBounds(null, normalIcon, null,null);
            }
            postponeDelay=0;
        }
        postponeTv.setOnClickListener(this);
        shotClickTv.setOnClickListener(this);
        frameLineTv.setOnClickListener(this);
        settingPopup = new PopupWindow(settingView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) ;
        settingPopup.setFocusable(true);
        settingPopup.setOutsideTouchable(true);
        settingPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Builds a PhotoInfo from the current path, size and location fields, runs a media scan, saves
     * the record to the database and clears the cached lists. If any step throws, the exception is
     * printed and later steps, including the database save, are skipped.
     */
    public void savePhotoInfo(){
        try{
        PhotoInfo info = new PhotoInfo();
        info.setUserId(0);
        info.setLocalPath(this.photoPath);
        info.setThumbnailPath(this.thumbnailPath);
        info.setMimeType("0"
        );
        info.setFileName(this.fileName);
        File file=new File(this.photoPath);
        // File.length gives 0 when the file does not exist.
        long size=file.length();
        info.setSize(size);
        String md5= FileUtil.getFileMd5(photoPath);
        info.setMd5(md5);
        info.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so 1 is added to store January as 1.
        info.setMonth(calendar.get(Calendar.MONTH)+1);
        info.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // The time of day and the three full timestamps come from separate Date objects, so they
        // can differ if a second passes between the calls.
        SimpleDateFormat dateFormat=new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        String time=dateFormat.format(new Date());
        info.setTime(time);
        info.setWidth(this.photoWidth);
        info.setHeight(this.photoHeight);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String takenTime = dateFormat.format(new Date());
        info.setTakenTime(takenTime);
        String modifyTime = dateFormat.format(new Date());
        info.setModifyTime(modifyTime);
        String createTime = dateFormat.format(new Date());
        info.setCreateTime(createTime);
        info.setUploadTime(null);
        // These are the values from the most recent successful location callback; before any fix
        // they are 0 or null.
        info.setLongitude(this.longitude);
        info.setLatitude(this.latitude);
        info.setAltitude(this.altitude);
        info.setAddress(this.address);
        info.setCountry(this.country);
        info.setProvince(this.province);
        info.setCity(this.city);
        info.setArea(this.district);
        info.setStreet(this.street);
        info.setCompress((short) 0);
        info.setSyncStatus((byte) 0);

        String[] arrayOfString = new String[]{info.getLocalPath()};
        // Adds the file to the media store; MediaScanListener gets the scan-completed callback.
        MediaScannerConnection.scanFile(this, arrayOfString, null, new MediaScanListener(this));

        AppContext.getDbHelper().getPhotoDbManager().saveInfo(info);
        //清除应用程序缓存数据
        clearAppCache() ;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //拍摄照片
    public void takePhoto() {
        // SD卡可用容量不超过10M时提示清理，不进行拍摄
        if(getAvailableSdMb()<=10){
            ToastUtil.showToast(this,"SD\u5361\u5269\u4f59\u7a7a\u95f4\u4e0d\u8db3\uff0c\u8bf7\u6e05\u7406\uff01");
            return ;
        }

        // The motion sensor is unregistered before every capture attempt, including attempts that
        // are ignored because the camera is busy.
        if(sensorHelper!=null)
            sensorHelper.unregister();
        // Mode 0 takes one delayed shot, mode 1 starts a burst, and mode 2 starts recording. Any
        // other middleMode value does nothing.
        switch(this.middleMode){
        case 0:
            // A single shot is ignored while a previous one has marked the camera busy (state 2).
            if(this.cameraState==2){
                Logger.logVerbose(TAG,"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u76f8\u673a\u662f\u5426\u6b63\u5728\u4f7f\u7528\uff0c\u4e0d\u5f80\u4e0b\u6267\u884c>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                break;
            }
            Logger.logVerbose(TAG,"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u5f53\u524d\u5904\u4e8e\u62cd\u7167\u72b6\u6001>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            // The busy flag is set before the shot is scheduled, so taps during the delay are
            // ignored.
            this.cameraState=2 ;
            if(this.shutterSoundOn){
                try{
                    Timer captureTimer=new Timer() ;
                    // TakePictureTask runs on its own Timer after postponeDelay, for example 3000
                    // ms with the 3-second option on. It is scheduled only while shutterSoundOn is
                    // true.
                    captureTimer.schedule(new TakePictureTask(this), this.postponeDelay);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            break;
        case 1: //连拍
            Logger.logVerbose(TAG,"****************************************************\u5f53\u524d\u5904\u4e8e\u8fde\u62cd\u72b6\u6001****************************************************");
              try{
                  // A fresh counter starts at 0, and any earlier burst task is cancelled before
                  // the new one is scheduled on the shared shotTimer.
                  this.shotCounter=new AtomicInteger(0);
                if(shotTimerTask!=null)
                shotTimerTask.cancel() ;
                this.middleMode=1 ;
                shotTimerTask=new CaptureCountdownTask(this);
                // CaptureCountdownTask runs at once and then every 1500 ms.
                shotTimer.schedule(shotTimerTask,0,1500);
            }catch(Exception e){
                e.printStackTrace();
                if(this.shotCounter.get()>15){
                    shotTimerTask.cancel();
                }
            }
            break;
        case 2:
            // The camera switch button is hidden while recording; abortVideoRecording and
            // stopVideoRecording show it again.
            changeIv.setVisibility(View.GONE);
            startVideoRecording();
            break;
        }
    }

    public void startVideoRecording() {
        // Nothing happens unless both the camera and the surface holder are set. Without mounted
        // external storage, only a toast is shown.
        if (camera != null && surfaceHolder != null) {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // Each recording gets a random UUID file name under FileStorage.videoPath. An
                // existing recorder is reset and reused.
                videoPath = FileStorage.videoPath+"/"+UUID.randomUUID().toString()+".mp4";
                videoFile = new File(videoPath);
                if (this.mediaRecorder == null){
                    this.mediaRecorder = new MediaRecorder();
                } else
                    this.mediaRecorder.reset();
                if (this.camera != null) {
                    // The camera must be unlocked before MediaRecorder can take it over;
                    // abortVideoRecording locks it again.
                    this.camera.unlock();
                    this.mediaRecorder.setCamera(this.camera);
                }
                /* 从麦克风源录音*/
                this.mediaRecorder.setAudioSource(android.media.MediaRecorder.AudioSource.CAMCORDER);
                // 从相机拍摄视频
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                int osVersion=Build.VERSION.SDK_INT;
                Logger.logVerbose(TAG,"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u5f53\u524d\u7cfb\u7edf\u7248\u672c="+osVersion+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                // 设置视频文件输出格式
                this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                // MediaRecorder requires the sources first, then the output format, then the
                // encoders; this order must be kept.
                this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                this.mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
                // 480x320 at 30 frames per second, at 700 * 1024 = 716800 bits per second.
                this.mediaRecorder.setVideoSize(480, 320);
                this.mediaRecorder.setVideoFrameRate(30);
                this.mediaRecorder.setVideoEncodingBitRate(700 * 1024);

                this.mediaRecorder.setOutputFile(videoFile.getAbsolutePath());

                if (this.surfaceHolder != null)
                    this.mediaRecorder.setPreviewDisplay(this.surfaceHolder.getSurface());
                // The 90-degree hint is stored in the file so players rotate the video.
                this.mediaRecorder.setOrientationHint(90);
                // prepare must succeed before start. On either failure the recorder is released,
                // the camera is relocked and the method returns before recording is set.
                try {
                    this.mediaRecorder.prepare();
                    this.mediaRecorder.start();
                }catch (IllegalStateException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getBaseContext(),"\u5f55\u50cf\u670d\u52a1\u88ab\u5360\u7528\uff0c\u8bf7\u91cd\u542f\u624b\u673a\uff01");
                    abortVideoRecording();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    abortVideoRecording();
                    return;
                }
                // These steps run only after prepare and start succeeded, so the path is recorded
                // and recording is set to true.
                videoPaths.add(videoPath);
                ToastUtil.showToast(this, "\u5f00\u59cb\u5f55\u5236\u89c6\u9891");
                this.recording=true;
                recordingTimeTv.setVisibility(View.VISIBLE);
                Long curTime=System.currentTimeMillis();
                this.videoTimer = new Timer();
                this.videoTimerTask=new TimerUpdateTask(this) ;
                // TimerUpdateTask runs at once and then every second; recordSeconds is reset when
                // recording stops.
                this.videoTimer.schedule(this.videoTimerTask, 0, 1000);
            } else {
                ToastUtil.showToast(this, "SD\u5361\u6ca1\u6709\u51c6\u5907\u597d\uff0c\u8bf7\u63d2\u5165SD\u5361\uff01");
            }
        }
    }
    /**
     * Releases and clears the recorder, relocks the camera so the preview can use it again, and
     * shows the camera switch button. The recorder must not be null.
     */
    private void abortVideoRecording() {
        this.mediaRecorder.release();
        this.mediaRecorder = null;
        if (this.camera != null) {
            this.camera.lock();
        }
        changeIv.setVisibility(View.VISIBLE);
    }
    /**
     * Stops and releases the recorder, hides and clears the timer label and cancels the one-second
     * timer. If a video path is set, it then opens the release screen. The camera switch button is
     * shown again in every case.
     */
    public void stopVideoRecording() {
        Logger.logVerbose(TAG,"****************************************************\u5f55\u5236\u89c6\u9891\u7ed3\u675f****************************************************");
        if (this.mediaRecorder != null) {
            this.mediaRecorder.setOnErrorListener(null);
            this.mediaRecorder.setPreviewDisplay(null);
            this.mediaRecorder.stop();
            this.mediaRecorder.release();
            this.mediaRecorder = null;
            recordingTimeTv.setVisibility(View.GONE);
            recordingTimeTv.setText("");
            recordSeconds = 0;
            this.videoTimer.cancel();
            if (videoPath != null) {
                // A micro-kind thumbnail, requested at 50x50, replaces the album button image.
                Bitmap videoThumbnail = FileUtil.getVideoThumbnail(videoPath,50,50, MediaStore.Images.Thumbnails.MICRO_KIND);
                albumIv.setImageBitmap(videoThumbnail);
                this.middleMode=2;
                 Intent intent = new Intent(this, PhotoVideoReleaseActivity.class);
                // The release screen is started with request code 0 and receives every video path
                // recorded so far in this activity, because videoPaths is never cleared here.
                intent.putExtra("fromPage", 3);
                intent.putExtra("mediaType", 1);
                intent.putStringArrayListExtra("videoPathLists", videoPaths);
                startActivityForResult(intent, 0);

                this.recording=false ;
            }
        }
        changeIv.setVisibility(View.VISIBLE);
    }
    public void showSoundSelectWindow() {
        // Builds a new popup on each call. Its width is screenWidth minus soundWindowMargin (for
        // example 1080 - 150 = 930) and it is shown centered, shifted up by soundWindowYOffset.
        // Item taps go to SoundItemClickListener, and the confirm button goes to onClick, which
        // dismisses it.
        LayoutInflater inflater=LayoutInflater.from(this);
        View  soundSelectView=inflater.inflate(R.layout.sound_select_window,null);
        GridView soundGridView = (GridView)soundSelectView.findViewById(R.id.sound_select_gv);
        soundGridView.setAdapter(new SoundSelectAdapter(this,soundTypes));
        soundGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        TextView confirmTv=(TextView) soundSelectView.findViewById(R.id.sound_select_confirm_tv);
        confirmTv.setOnClickListener(this);
        soundGridView.setOnItemClickListener(new SoundItemClickListener(this));
        this.soundPopup=new PopupWindow(soundSelectView,this.screenWidth-this.soundWindowMargin,this.soundWindowHeight);
        this.soundPopup.setFocusable(true);
        this.soundPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.popupwindow_shape));

        this.soundPopup.showAtLocation(this.cameraRootLayout,Gravity.CENTER,0,-this.soundWindowYOffset);

        soundSelectView.setOnKeyListener(new BackKeyListener(this)) ;

    }

    public void clearAppCache() {
        // Clears three lists cached in AppContext.
        AppContext.setMessageList(null);
        AppContext.setNoticeList((List) null);
        AppContext.setHistoryList(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code, and expects data to be non-null. Code
        // 1 keeps the returned photo paths and description and resets the sound button. Code 9
        // copies extras from data into a new PhotoVideoReleaseActivity intent, started without
        // waiting for a result.
        switch (resultCode) {
            case 1:
                photoPaths = data.getStringArrayListExtra("photoPathLists");
                releaseDesc = data.getStringExtra("releaseDescStr");
                this.soundSelecting=false;
                this.soundView.setImageResource(R.drawable.camera_volume_normal);
                break;
            case 9:
                int resultMediaType = (Integer) data.getExtras().get(
                        "mediaType");
                int resultfromPage = (Integer) data.getExtras().get(
                        "mediaType");
                String resulttakePicureDate = (String) data.getExtras().get(
                        "takePicureDate");
                String resultreleaseDescStr = (String) data.getExtras().get(
                        "releaseDescStr");

                Intent postDetailIntent = new Intent(this, PhotoVideoReleaseActivity.class);
                postDetailIntent.putExtra("mediaType", resultMediaType);
                postDetailIntent.putExtra("fromPage", resultfromPage);
                postDetailIntent.putExtra("takePicureDate", resulttakePicureDate);
                postDetailIntent.putExtra("releaseDescStr", resultreleaseDescStr);
                startActivity(postDetailIntent);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops an active recording and finishes. That recording is not passed to the release
        // screen, unlike the stop in stopVideoRecording.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(this.recording&&this.mediaRecorder!=null){
                this.mediaRecorder.setOnErrorListener(null);
                this.mediaRecorder.setPreviewDisplay(null);
                this.mediaRecorder.stop();
                this.mediaRecorder.release();
                this.mediaRecorder = null;
                this.recording=false ;
            }
            finish() ;
        }
        // Returns false for every key, so the event is not marked as handled.
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWindow must come before bindViews, which needs the content view. releaseCamera does
        // nothing here because no camera has been opened yet. initData uses the bound views, and
        // bindListeners comes last.
        super.onCreate(savedInstanceState);
        initWindow();
        this.releaseCamera();
        bindViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancels all three timers and releases the shutter player. It saves soundIndex to the
        // "paipai" store, which initData reads on the next launch, then unregisters the receiver
        // and releases the camera.
        super.onDestroy();
        if (previewTimer != null) {
            previewTimer.cancel();
        }
        shotTimer.cancel();
        if (videoTimer != null) {
            videoTimer.cancel();
        }
        stopShutterSound();
        PrefsUtil.putInt(this,"paipai","camera_sound_index",soundIndex);

        if(this.screenReceiver!=null){
            this.unregisterReceiver(screenReceiver);
            this.screenReceiver=null ;
        }
        this.releaseCamera();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Logger.logVerbose(TAG,"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u5b9a\u4f4d\u6210\u529f\u56de\u8c03\u65b9\u6cd5>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        // Only a result with error code 0 updates the fields. On failure they keep the last good
        // fix, so savePhotoInfo always uses the most recent successful location.
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {
            this.longitude=amapLocation.getLongitude() ;
            this.latitude=amapLocation.getLatitude() ;
            this.altitude=amapLocation.getAltitude() ;
            this.address=amapLocation.getAddress() ;
            this.country=amapLocation.getCountry() ;
            this.province=amapLocation.getProvince() ;
            this.city=amapLocation.getCity() ;
            this.district=amapLocation.getDistrict() ;
            this.street=amapLocation.getStreet() ;
        } else {
            Log.e("AmapErr","Location Error:"+amapLocation.getAMapException().getErrorCode());
        }
    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.sensorHelper.registered)
            this.sensorHelper.unregister();
        // Location updates are removed and the proxy destroyed. Only initData starts them, so
        // after a pause the fields keep their last values.
        if(this.locationManager!=null){
             this.locationManager.removeUpdates(this);
            this.locationManager.destroy();
        }

        // An active recording is stopped and its timer cancelled without opening the release
        // screen.
        if(this.recording&&this.mediaRecorder!=null){
            this.mediaRecorder.setOnErrorListener(null);
            this.mediaRecorder.setPreviewDisplay(null);
            this.mediaRecorder.stop();
            this.mediaRecorder.release();
            this.mediaRecorder = null;
            this.recording=false ;
            recordingTimeTv.setVisibility(View.GONE);
            recordingTimeTv.setText("");
            recordSeconds = 0;
            if(this.videoTimer!=null){
                videoTimer.cancel();
            }
        }
        //保存模式配置参数
        SharedPreferences.Editor tmpEditor=this.appPrefs.edit() ;
        tmpEditor.putInt("flashMode",  this.flashMode);
        tmpEditor.commit() ;
        // The preview is hidden while paused; onResume shows it again.
        this.cameraPreview.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        this.releaseCamera();

        this.openCamera(this.cameraFacing);

    }
    @Override
    protected void onResume() {
        super.onResume();
        this.cameraPreview.setVisibility(View.VISIBLE);

        if(this.screenReceiver==null){
            screenReceiver = new ShotCloseReceiver(this) ;
            IntentFilter callFilter = new IntentFilter();
            callFilter.addAction("com.nornenix.pp.recordUpdate");
            callFilter.addAction("com.nornenix.pp.releaseCancel");
            this.registerReceiver(screenReceiver, callFilter);
        }
        this.sensorHelper = new MotionSensor(this);
        if (!this.sensorHelper.registered)
            this.sensorHelper.register();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        if (this.camera != null) {
            if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT&&this.shotClickPressed) {
                takePhoto();
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.focusX = (int) event.getX() - 100;
                this.focusY = (int) event.getY() - 100;
                this.cameraContainer.removeView(focusView);
                Camera.Parameters parameters = this.camera.getParameters();
                List modes = parameters.getSupportedFocusModes();
                if (containsString("auto", modes)) {
                    parameters.setFocusMode("auto");
                    this.previewRunning=true;
                    // Any running autofocus is cancelled before the new parameters are set and a
                    // new autofocus starts with AutoFocusListener.
                    this.camera.cancelAutoFocus();
                    this.camera.setParameters(parameters);
                    this.camera.autoFocus(new AutoFocusListener(this));
                }
            }
        }
        return true;
    }
    @Override
    public void onClick(View v) {
        Drawable normalIcon;
        Drawable checkedIcon;
        switch(v.getId()){
            // The three flash popup items only set flashOn and close the popup; the flash mode
            // itself is changed by the camera_flashlight_tv case.
            case R.id.tv_flashlight_auto:
                flashOn=true;
                if(flashPopup!=null){
                    flashPopup.dismiss();
                }
                break;
            case R.id.tv_flashlight_open:

                flashOn=true;
                if(flashPopup!=null){
                    flashPopup.dismiss();
                }
                break;
            case R.id.tv_flashlight_close:

                flashOn=false;
                if(flashPopup!=null){
                    flashPopup.dismiss();
                }
                break;
            case R.id.camera_sound_lin:
                // Marks sound selection active, shows the pressed volume icon and opens the sound
                // chooser.
                this.soundSelecting=true;
                this.soundView.setImageResource(R.drawable.camera_volume_pressed);
                showSoundSelectWindow();
                break;
            case R.id.camera_select_volume_iv:
                // Toggles a looping preview of the chosen sound; turning it off stops and releases
                // the player.
                if(this.soundSelecting){
                this.soundView.setImageResource(R.drawable.camera_volume_normal);
                this.soundSelecting=false;
                stopShutterSound();
                }else {
                    this.soundView.setImageResource(R.drawable.camera_volume_pressed);
                    this.soundSelecting=true;
                    playShutterSound(true);
                }
                break;
            case R.id.sound_select_confirm_tv:
                if(soundPopup!=null){
                    soundPopup.dismiss();
                }
                break;
            case R.id.photograph_return_iv:
                finish();
                break;
            case R.id.camera_flashlight_tv:
                Logger.logVerbose(TAG,"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u662f\u5426\u5f00\u542f\u95ea\u5149\u706f="+flashOn+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                // The flash mode cycles 0, 1, 2 and back to 0 (auto, on, off). It is applied at
                // once when a camera is open and saved in onPause.
                if(this.flashMode==0){
                    this.flashMode=1;
                }else if(this.flashMode==1){
                    this.flashMode=2;
                }else if(this.flashMode==2){
                    this.flashMode=0;
                }
                Logger.logError("save", "\u6539\u53d8"+this.flashMode);
                if(this.camera!=null){
                    Camera.Parameters parameters = this.camera.getParameters();
                    if(this.flashMode==0){
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        flashlightTv.setBackgroundResource(R.drawable.flash_auto_mode);
                    }else if(this.flashMode==1){
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        flashlightTv.setBackgroundResource(R.drawable.flashlight_open);
                    }else if(this.flashMode==2){
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        flashlightTv.setBackgroundResource(R.drawable.flashlight_close);
                    }
                    this.camera.setParameters(parameters);
                }
                break;
            case R.id.camera_setting_iv:
                showSettingWindow() ;
                break;
            case R.id.camera_change_iv:
                // Switching to the front camera hides the flash button; switching back shows it
                // again.
                if(cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK){
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    flashlightTv.setVisibility(View.GONE);
                }else{
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                    flashlightTv.setVisibility(View.VISIBLE);
                }
                this.releaseCamera();
                // An open failure is handled by openCamera and leaves camera null.
                this.openCamera(cameraFacing);
                if (this.camera == null) {
                    break;
                }
                // The new camera gets the display orientation and the largest supported preview
                // and picture sizes. This path does not use CameraSizeChooser, which
                // applyCameraParameters uses.
                this.camera.setDisplayOrientation(this.getDisplayOrientation(cameraFacing));
                Camera.Parameters parameters = camera.getParameters();
                Size previewSize = chooseLargestSize(parameters.getSupportedPreviewSizes()) ;
                Size pictureSize = chooseLargestSize(parameters.getSupportedPictureSizes()) ;
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setPreviewSize(previewSize.width , previewSize.height);
                parameters.setPictureSize(pictureSize.width , pictureSize.height);
                parameters.setJpegQuality(100);
                camera.setParameters(parameters);
                try {
                    // The existing surface holder is reused. If attaching it throws, the error is
                    // printed and startPreview still runs.
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
                previewRunning = true ;
                break;
            case R.id.camera_middle_tv:
                // A tap on the middle label only clears the recording flag; it does not touch the
                // recorder.
                this.recording=false;
                break;
            case R.id.camera_left_tv:
                this.switchLeftMode();
                break;
            case R.id.camera_right_tv:
                this.switchRightMode();
                break ;
            case R.id.camera_album_iv:
                // The album button stops any active recording and then finishes.
                if(this.recording&&this.mediaRecorder!=null){
                    this.mediaRecorder.setOnErrorListener(null);
                    this.mediaRecorder.setPreviewDisplay(null);
                    this.mediaRecorder.stop();
                    this.mediaRecorder.release();
                    this.mediaRecorder = null;
                    this.recording=false ;
                }
                finish();
                break;
            case R.id.camera_shot_iv:
                // The shutter stops video while recording and otherwise starts a capture in the
                // current middle mode.
                if(this.recording){
                    stopVideoRecording();
                }else {
                        takePhoto();
                }
                break;
            case R.id.tv_camera_shot_postpone:
                // Turning the 3-second delay on sets postponeDelay to 3000 and turns off
                // tap-to-shoot, so at most one of the two is on at a time. Each change is
                // committed to the default preferences.
                if (this.postponeEnabled) {
                    normalIcon = getResources().getDrawable(R.drawable.camera_3second_nromal);
                    postponeTv.setCompoundDrawablesWithIntrinsicBounds(null, normalIcon, null,null);
                    postponeEnabled = false;
                    prefsEditor.putBoolean("isPostponeIconPressed", false);
                    prefsEditor.commit();
                    this.postponeDelay=0;
                } else {
                    checkedIcon = getResources().getDrawable(R.drawable.camera_3second_pressed);
                    postponeTv.setCompoundDrawablesWithIntrinsicBounds(null, checkedIcon, null,null);
                    postponeEnabled = true;
                    this.postponeDelay=3000;
                    prefsEditor.putBoolean("isPostponeIconPressed", true);
                    prefsEditor.commit();
                    checkedIcon = getResources().getDrawable(R.drawable.camera_click_normal);
                    shotClickTv.setCompoundDrawablesWithIntrinsicBounds(null, checkedIcon, null,null);
                    shotClickPressed = false;
                    prefsEditor.putBoolean("isShotClickIconPressed", false);
                    prefsEditor.commit();
                }
                break;
            case R.id.tv_camera_shot_click:
                // Turning tap-to-shoot on also turns off the delay and resets postponeDelay to 0.
                if (this.shotClickPressed) {
                    normalIcon = getResources().getDrawable(R.drawable.camera_click_normal);
                    shotClickTv.setCompoundDrawablesWithIntrinsicBounds(null, normalIcon, null,null);
                    shotClickPressed = false;
                    prefsEditor.putBoolean("isShotClickIconPressed", false);
                    prefsEditor.commit();
                } else {
                    checkedIcon = getResources().getDrawable(R.drawable.camera_click_pressed);
                    shotClickTv.setCompoundDrawablesWithIntrinsicBounds(null, checkedIcon, null,null);
                    shotClickPressed = true;
                    prefsEditor.putBoolean("isShotClickIconPressed", true);
                    prefsEditor.commit();
                    this.postponeEnabled = false;
                    Drawable normalPostponeIcon = getResources().getDrawable(R.drawable.camera_3second_nromal);
                    postponeTv.setCompoundDrawablesWithIntrinsicBounds(null, normalPostponeIcon, null,null);
                    prefsEditor.putBoolean("isPostponeIconPressed", false);
                    prefsEditor.commit();
                    this.postponeDelay=0;
                }
                break;
            case R.id.tv_camera_shot_frameline:
                if (this.showLines) {
                    normalIcon = getResources().getDrawable(R.drawable.camera_frame_normal);
                    frameLineTv.setCompoundDrawablesWithIntrinsicBounds(null, normalIcon, null,null);
                    showLines = false;
                    prefsEditor.putBoolean("showLinesState", false);
                    prefsEditor.commit();
                } else {
                    checkedIcon = getResources().getDrawable(R.drawable.camera_frame_pressed);
                    frameLineTv.setCompoundDrawablesWithIntrinsicBounds(null, checkedIcon, null,null);
                    showLines = true;
                    prefsEditor.putBoolean("showLinesState", true);
                    prefsEditor.commit();
                }
                // Both branches already saved the new value; this writes it again before the frame
                // lines are shown or hidden.
                prefsEditor.putBoolean("showLinesState", showLines);
                prefsEditor.commit();
                if(showLines){
                    videoZoneLines.setVisibility(View.VISIBLE);
                }else{
                    videoZoneLines.setVisibility(View.GONE);
                }
                break;
        }
    }
}
