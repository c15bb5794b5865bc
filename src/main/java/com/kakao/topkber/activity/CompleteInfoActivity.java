/*
 * Lets a signed-in user complete a profile with an avatar, a name and a gender, then saves it and
 * moves to the home screen. initData loads the cached user from UserManager, and showUserInfo
 * fills the form and decides which rows stay editable. onClick routes taps to a name editor, a
 * gender wheel or an avatar picker. Chosen images come back through onActivityResult and are
 * uploaded, and onResponse stores the returned URL in headerImageUrl, which saveUserInfo later
 * sends with the name and gender. The back key is swallowed, so the form cannot be dismissed with
 * it.
 */
package com.kakao.topkber.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.DateUtils;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.common.input.ImageLoader;
import com.kakao.common.widget.wheel.SingleWheelLayout;
import com.kakao.common.widget.wheel.WheelAdapter;
import com.kakao.common.widget.wheel.WheelView;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.constant.RequestCodes;
import com.kakao.topkber.application.KKApplication;
import com.kakao.topkber.model.bean.FileUpload;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.StringHelper;
import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.utils.UserSessionUtils;
import com.kakao.topkber.utils.storage.StorageFiles;
import com.kakao.topkber.utils.storage.StoragePathBuilder;
import com.kakao.topkber.utils.storage.StorageType;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.widget.IntervalButton;
import com.kakao.widget.RoundImageView;
import com.xg.photoselectlibrary.ClipImageActivity;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public class CompleteInfoActivity extends BaseActivity {

	private HeadTitle headTitle;
	private LinearLayout avatarLayout;
	private RoundImageView avatarImage;
	private TextView avatarHint;
	
	private LinearLayout nameLayout;
	private TextView nameText;
	private ImageView nameArrow;
	private LinearLayout genderLayout;
	TextView genderText;
	private ImageView genderArrow;
	private RelativeLayout phoneLayout;
	private TextView phoneText;
	private RelativeLayout enterpriseLayout;
	private TextView enterpriseText;
	private IntervalButton saveButton;
	
	private LinearLayout wheelContainer;
	private IntervalButton cameraButton;
	private IntervalButton galleryButton;
	private IntervalButton cancelButton;
	
	private SingleWheelLayout wheelLayout;
	private WheelView wheelView;
	
	/**
	 * Avatar URL: seeded from the stored profile, replaced by a successful upload, and sent on
	 * save only when non-empty.
	 */
	private String headerImageUrl;
	/**
	 * Current name, taken from the profile or from the ChangeNameActivity result and checked in
	 * saveUserInfo before sending.
	 */
	private String userName;
	/**
	 * Gender code; saveUserInfo accepts only 1 or 2, so any other value, including the default 0,
	 * blocks saving.
	 */
	int gender;
	/**
	 * Labels for the gender wheel, filled in initData with the male label first and the female
	 * label second.
	 */
	private List<String> genderOptions = new ArrayList<String>();
	/**
	 * Cached profile; when null, showUserInfo leaves the form untouched and a successful save logs
	 * out instead of opening home.
	 */
	private NewUserInfo userInfo;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_complete_info);
	}

	@Override
	protected void initView() {
		headTitle = (HeadTitle) findViewById(R.id.head);
		avatarLayout = (LinearLayout) findViewById(R.id.avatar_layout);
		avatarImage = (RoundImageView) findViewById(R.id.avatar_image);
		avatarHint = (TextView) findViewById(R.id.avatar_hint);
		nameLayout = (LinearLayout) findViewById(R.id.name_layout);
		nameText = (TextView) findViewById(R.id.name_text);
		nameArrow=(ImageView)findViewById(R.id.others_arrow_image_name);
		
		genderLayout = (LinearLayout) findViewById(R.id.gender_layout);
		genderText = (TextView) findViewById(R.id.gender_text);
		genderArrow = (ImageView) findViewById(R.id.others_arrow_image_gender);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
		phoneText = (TextView) findViewById(R.id.phone_text);
		enterpriseLayout = (RelativeLayout) findViewById(R.id.enterprise_layout);
		enterpriseText = (TextView) findViewById(R.id.enterprise_text);
		saveButton = (IntervalButton) findViewById(R.id.next_step_button);
		wheelContainer=(LinearLayout) findViewById(R.id.layout_wheel_bottom);
		
		cameraButton=(IntervalButton) findViewById(R.id.camera_btn);
		galleryButton=(IntervalButton) findViewById(R.id.gallery_btn);
		cancelButton=(IntervalButton) findViewById(R.id.btn_cancel);
		
		wheelLayout = (SingleWheelLayout) findViewById(R.id.wheel_layout);
		wheelView = wheelLayout.getWheelView();
		// A non-cyclic wheel with three visible rows keeps the two gender labels from repeating.
		wheelView.setCyclic(false);
		wheelView.setVisibleItems(3);
	}

	@Override
	protected void initData() {
		headTitle.setTitleTvString("完善资料");
		// Must run before showUserInfo, which reads userInfo to fill the form.
		userInfo=UserManager .getInstance().getUserInfo();
		genderOptions.add(getResources().getString(R.string.label_male));
		genderOptions.add(getResources().getString(R.string.label_female));
		showUserInfo();
	}

	@Override
	protected void setListener() {
		nameLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		wheelContainer.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// Wheel selections go to this separate listener, not to onClick.
		wheelLayout.setClickCallBack(new CompleteInfoWheelListener(this));
		headTitle.setBackBtnBg(false);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	public void onReceive(BaseResponse response) {
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int id=v.getId();
		switch (id) {
		case R.id.name_layout:
			// Opens the name editor with the current name (empty instead of null) under request
			// code 301, which onActivityResult matches to read back change_name.
			Intent intent=new Intent(CompleteInfoActivity.this,ChangeNameActivity.class);
			intent.putExtra("name", StringUtils.nullToEmpty(userName));
			ActivityNavigator.getInstance().startForResult(this, intent, 301);
			break;
		case R.id.gender_layout:
			// The adapter is rebuilt on every tap and the wheel reset to the first label before it
			// is toggled.
			wheelView.setAdapter(new WheelAdapter<>(genderOptions));
			wheelView.setCurrentItem(0);
			wheelLayout.toggle();
			break;
		case R.id.avatar_layout://显示dialog 选择方式
			// Shows the bottom sheet with camera, gallery and cancel buttons; each of these and a
			// tap on the sheet itself hide it again.
			wheelContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.camera_btn://拍照
			openCamera();
			wheelContainer.setVisibility(View.GONE);
			break;
		case R.id.gallery_btn://gallery
			openGallery();
			wheelContainer.setVisibility(View.GONE);
			break;
		case R.id.btn_cancel://cancel
			wheelContainer.setVisibility(View.GONE);
			break;
		case R.id.layout_wheel_bottom:
			wheelContainer.setVisibility(View.GONE);
			break;
			
		case R.id.next_step_button:
			saveUserInfo();
			break;
		}
	}
	
	/**
	 * For user type 2 with an enterprise, the enterprise row is shown and name and gender are
	 * locked once they have values, so only empty fields stay editable; other users keep both rows
	 * editable with arrows. Empty values show a red prompt. Example: a type 2 user with a name and
	 * a gender code that codeToGender maps to empty text gets a fixed name and an editable red
	 * gender prompt.
	 */
	private void showUserInfo() {
		if(userInfo!=null){
		   userName=userInfo.getUserName();
		   headerImageUrl=userInfo.getUserHeaderImage();
		   gender=userInfo.getUserGenders() ;
		   saveButton.setVisibility(View.VISIBLE);
		   // Without a stored image the default head picture is shown and the hint stays visible.
		   if(StringUtils.isEmpty(userInfo.getUserHeaderImage())){
			   avatarImage.setVisibility( View.VISIBLE);
			   avatarImage.setImageResource(R.mipmap.him_head_img);
		   }else {//头像图标显示
			   avatarImage.setVisibility( View.VISIBLE);
			   avatarHint.setVisibility(View.GONE);
			   ImageLoader.loadPeopleImage(headerImageUrl, avatarImage);
		   }
		   phoneText.setText( StringUtils.nullToEmpty(userInfo.getUserPhone()));
		   if(userInfo.getUserType()==2&&userInfo.getEnterprise()!=null){
	    		enterpriseLayout.setVisibility( View.VISIBLE);
	    		enterpriseText.setText(StringUtils.nullToEmpty(userInfo.getEnterprise().getEnterpriseName()));
	    		nameText.setVisibility( View.VISIBLE);
	    		if (TextUtils.isEmpty(userName)) {
	    			 nameLayout.setEnabled(true);
	    			 nameArrow.setVisibility(View.VISIBLE);
					 nameText .setText("请输入");
	    			 nameText.setTextColor(getResources().getColor(R.color.header_color_red));
				} else {
					 nameLayout.setEnabled(false);
					 nameArrow.setVisibility(View.GONE);
					 nameText.setText(userName);
				}
	    		if (TextUtils.isEmpty(UserSessionUtils.codeToGender(gender))) {
	    			genderText .setText("请选择");
					genderText.setTextColor(getResources().getColor(R.color.header_color_red));
					genderLayout.setEnabled(true);
					genderArrow.setVisibility(View.VISIBLE);
				} else {
					genderText.setText(UserSessionUtils.codeToGender(gender));
					genderArrow.setVisibility(View.GONE);
					genderLayout.setEnabled(false);
				}
	    		
	    	}else {
	    		enterpriseLayout.setVisibility( View.GONE);
				nameArrow.setVisibility(View.VISIBLE);
				nameArrow.setVisibility(View.VISIBLE);
				genderArrow.setVisibility(View.VISIBLE);
				nameText.setVisibility( View.VISIBLE);
	    		if (TextUtils.isEmpty(userName)) {
					nameText.setText("请输入");
	    			nameText.setTextColor(getResources().getColor(R.color.header_color_red));
				} else {
					nameText.setText(userName);
				}
	    		if (TextUtils.isEmpty(UserSessionUtils.codeToGender(gender))) {
		    		genderText.setText("请选择");
					genderText.setTextColor(getResources().getColor(R.color.header_color_red));
				}else {
					genderText.setText(UserSessionUtils.codeToGender(gender));
				}
	    	}
		}
	}
	
	/**
	 * File for the current image flow: set before the camera starts so the capture is written
	 * there, then replaced by the gallery or crop path before upload.
	 */
	public File photoFile;
	protected void openCamera() {
		// A timestamp name gives each capture its own PNG file in image storage.
		photoFile = StorageFiles.getFile(StoragePathBuilder.buildPath(DateUtils.getTimestamp() + ".png", StorageType.TYPE_IMAGE));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, RequestCodes.REQUEST_CODE_GETIMAGE_BYCAMERA);
	}
	// 剪切图片
	private void clipImage(String url) {
		Intent intent=new Intent(CompleteInfoActivity.this,ClipImageActivity.class);
		intent.putExtra("photoPath", url);
		ActivityNavigator.getInstance().startForResult(this, intent, RequestCodes.REQUEST_CODE_GETIMAGE_BYCROP);
	}
	private void openGallery() {
		PhotoSingleSelectActivity.start(this, RequestCodes.REQUEST_CODE_GETIMAGE_BYSDCARD, true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == RequestCodes.REQUEST_CODE_GETIMAGE_BYCAMERA) {// 拍照返回
				// Without the file set by openCamera there is nothing to crop, so the user is
				// asked to take the photo again.
				if (photoFile != null) {
					clipImage(photoFile.getPath());// 从相机返回，裁剪图片
				} else {
					ToastUtils.show("获取拍照信息失败，请重新拍照");
				}
			} else if (requestCode == RequestCodes.REQUEST_CODE_GETIMAGE_BYSDCARD) {// 图库选择
				if (data != null) {
					String photoPath = data.getStringExtra("photoPath");
					if (photoPath != null) {
						photoFile = StorageFiles.getFile(photoPath);
						uploadAvatar();
					}
				}
			}else if(requestCode==RequestCodes.REQUEST_CODE_GETIMAGE_BYCROP){
				if (data != null) {
					String clip_result = data.getStringExtra("clip_result");
					if (clip_result != null) {
						photoFile = StorageFiles.getFile(clip_result);
						uploadAvatar();
					}
				}
			}
			else if (requestCode == 301) {//处理修改名字
				if (data!=null&& data.hasExtra("change_name")) {
					userName=data.getStringExtra("change_name");
					nameText .setText(userName);
					// Gray text replaces the red prompt once a name has been entered.
					nameText.setTextColor(getResources().getColor(R.color.header_color_gray));
				}
			}

		}
}

	/**
	 * Uploads photoFile as image/png only if it exists; the reply reaches onResponse under
	 * request_upload_image, which dismisses the dialog shown here.
	 */
	public void uploadAvatar() {
		if (photoFile != null && photoFile.exists()) {
			RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), photoFile);
			Call<KResponseResult<FileUpload>>call=ApiClient.getInstance().getKberApi().uploadFile(requestBody);
			new ApiRequest<KResponseResult<FileUpload>>(call,R.id.request_upload_image, this).execute();
			showDialog();
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: empty name, restricted
	 * characters, length outside 2 to 16, gender not 1 or 2. Example: a one-character name passes
	 * the first two checks and fails on length. The avatar URL is added only when one exists.
	 */
	private void saveUserInfo() {
		Map<String, Object> map = new HashMap<String, Object>();
		if (TextUtils.isEmpty(userName)) {
			ToastUtils.showRes(R.string.error_user_name_null);
			return;
		} 
		if(StringHelper.containsLimitChars(userName)){//是否包含特殊字符
        	ToastUtils.showRes(R.string.user_name_no);
        	return;
        }
		if(userName.length()<2||userName.length()>16){//姓名最多16个字符
			ToastUtils.showRes(R.string.user_name_length);
			return;
        }
		if (gender != 1 && gender != 2) {
			ToastUtils.showRes(R.string.error_user_sex_null);
			return;
		}
		map.put("userName", userName);
		map.put("userSex", gender);
		if (!TextUtils.isEmpty(headerImageUrl)) {
			map.put("userHeaderImage", headerImageUrl);
		}
		Call<KResponseResult>call= ApiClient.getInstance().getKberApi().editPersonalInfo(map);
		ApiRequest<KResponseResult> apiRequest= new ApiRequest<KResponseResult>(call,R.id.request_perfect_info,this) ;
		showDialog();
		apiRequest.execute();
	}
	@Override
	public void onResponse(BaseResponse response) {
		KResponseResult dataResponse=(KResponseResult) response.getData();
		dismissDialog();
		if(response.getStatus()==R.id.request_upload_image){
			if(dataResponse.getCode()==0&&dataResponse.getData() instanceof FileUpload){
				 FileUpload fileInfo=(FileUpload) dataResponse.getData();
				if(fileInfo!=null){
					headerImageUrl=fileInfo.getImageUrl();
					avatarImage.setVisibility( View.VISIBLE);
					avatarHint.setVisibility(View.GONE);
					ImageLoader.loadPeopleImage(headerImageUrl, avatarImage);
				}
			}
		}else if(response.getStatus()==R.id.request_perfect_info){
			if(dataResponse.getCode()==0){//修改成功，判断该用户是否有相对应的身份，若没有继续去注册
				if(userInfo!=null){
					if(gender ==1||gender==2){
						userInfo.setUserGenders(gender );//保存性别
					}
					if(userInfo.getUserType()!=2){//如果是普通用户，，才做本地用户名更新
						userInfo.setUserName(userName);
					}
					userInfo.setUserHeaderImage(headerImageUrl);
					UserManager.getInstance().saveUserInfo(userInfo);//保存用户信息
					KKApplication.getInstance().finishAllActivity();
					ActivityNavigator.getInstance().open(this,HomeActivity.class);
					finish();
				}else {//还没身份，，去注册
					UserSessionUtils.logout(this);
					ActivityNavigator.getInstance().open(this,GuideActivity.class);
				}
			}
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
