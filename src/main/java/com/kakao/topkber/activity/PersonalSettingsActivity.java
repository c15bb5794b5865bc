/*
 * Shows the signed-in user's profile from UserManager and lets the user change name, gender and
 * avatar, then sends the changes to the server. Pending values live in the userName, gender,
 * headerImageUrl and photoFile fields. A new name arrives as the result of ChangeNameActivity, and
 * an avatar goes camera, crop, upload or album, upload. An upload reply stores the image URL and
 * chains into saveUserInfo, which checks the values and sends them in one request. A successful
 * save writes the values into the cached user info, persists it, redraws the screen and posts an
 * event on the default EventBus.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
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

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 个人信息
 * 
 */
public class PersonalSettingsActivity extends BaseActivity {
	private HeadTitle headTitle;
	private RelativeLayout enterpriseLayout;
	private TextView enterpriseText;
	private LinearLayout avatarLayout, nameLayout, genderLayout, pickerLayout;
	private RoundImageView avatarImage;
	private TextView avatarText, nameText, genderText, phoneText;
	private ImageView nameArrow, genderArrow;
	private IntervalButton cameraButton, albumButton, cancelButton;
	private String userName, headerImageUrl;
	/**
	 * Labels for the gender wheel, male at index 0 and female at index 1, filled in initData.
	 */
	private List<String> genderOptions = new ArrayList<String>();
	private SingleWheelLayout wheelLayout;
	private WheelView wheelView;
	private RelativeLayout phoneLayout;
	/**
	 * Gender code. saveUserInfo accepts only 1 or 2, and the screen treats an empty codeToGender
	 * label as unset.
	 */
	int gender;
	private NewUserInfo userInfo;
	/**
	 * Image for the current avatar change: takePhoto sets it before the camera starts so the
	 * result handler can find the shot, and the album or crop result replaces it before uploading.
	 */
	public File photoFile;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mine_setting_person);
	}

	@Override
	protected void initView() {
		this.headTitle = (HeadTitle) findViewById(R.id.headtitle);
		avatarLayout = (LinearLayout) findViewById(R.id.ll_mine_person_avatar);
		avatarImage = (RoundImageView) findViewById(R.id.img_mine_person);
		avatarText = (TextView) findViewById(R.id.tv_mine_person_avatar);
		nameLayout = (LinearLayout) findViewById(R.id.ll_mine_person_name);
		nameText = (TextView) findViewById(R.id.tv_mine_person_name);
		nameArrow = (ImageView) findViewById(R.id.img_mine_person_name);
		genderLayout = (LinearLayout) findViewById(R.id.rl_mine_person_gender);
		genderText = (TextView) findViewById(R.id.tv_mine_person_gender);
		genderArrow = (ImageView) findViewById(R.id.img_mine_person_gender);
		phoneLayout = (RelativeLayout) findViewById(R.id.rl_mine_person_phone);
		phoneText = (TextView) findViewById(R.id.tv_mine_person_phone);
		pickerLayout = (LinearLayout) findViewById(R.id.ll_person_avatar_picker);
		cameraButton = (IntervalButton) findViewById(R.id.camera);
		albumButton = (IntervalButton) findViewById(R.id.album);
		cancelButton = (IntervalButton) findViewById(R.id.cancel);
		wheelLayout = (SingleWheelLayout) findViewById(R.id.singlewheel);
		enterpriseLayout = (RelativeLayout) findViewById(R.id.mine_person_enterprise_rl);
		enterpriseText = (TextView) findViewById(R.id.mine_person_enterprise_tv);
		wheelView = wheelLayout.getWheelView();
		wheelView.setCyclic(false);
		wheelView.setVisibleItems(3);
	}

	@Override
	protected void initData() {
		headTitle.setTitleTvString(R.string.mine_person_personal);
		userInfo = UserManager.getInstance().getUserInfo();
		genderOptions
				.add(getResources().getString(R.string.register_perfect_male));
		genderOptions.add(getResources().getString(
				R.string.register_perfect_female));
		refreshUserInfo();
	}

	/**
	 * Copies name, gender and avatar URL from userInfo back into the fields, discarding pending
	 * edits, and redraws the rows; nothing happens when no user info is stored.
	 */
	private void refreshUserInfo() {
		if (userInfo != null) {
			userName = userInfo.getUserName();
			gender = userInfo.getUserGenders();
			headerImageUrl = userInfo.getUserHeaderImage();
			// With no avatar URL, the first character of the name is shown over an image picked
			// for that character; for the name "Li" the text is "L" and the image comes from
			// avatarResourceFor('L'). An empty name leaves both unchanged.
			if (StringUtils.isEmpty(headerImageUrl)) {
				avatarImage.setVisibility(View.VISIBLE);
				avatarText.setVisibility(View.VISIBLE);
				if (userName != null && userName.length() > 0) {
					avatarText.setText(userName.substring(0, 1));
					avatarImage
							.setImageResource(UserSessionUtils
									.avatarResourceFor(userName.charAt(0)));
				}
			} else {
				avatarImage.setVisibility(View.VISIBLE);
				avatarText.setVisibility(View.GONE);
				ImageLoader.loadPeopleImage(headerImageUrl, avatarImage);
			}
			nameText.setText(StringUtils.safeString(userName));
			genderText.setText(UserSessionUtils.codeToGender(gender));
			phoneText.setText(StringUtils.safeString(userInfo.getUserPhone()));
			// A type 2 user with an enterprise gets the enterprise row, and name and gender each
			// stay editable only while empty. Every other user, including type 2 without an
			// enterprise, can edit both.
			if (userInfo.getUserType() == 2 && userInfo.getEnterprise() != null) {
				enterpriseLayout.setVisibility(View.VISIBLE);
				enterpriseText.setText(StringUtils.safeString(userInfo.getEnterprise().getEnterpriseName()));
				nameText.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(userName)) {
					nameLayout.setEnabled(true);
					nameArrow.setVisibility(View.VISIBLE);
					nameText.setText("请输入");
				} else {
					nameLayout.setEnabled(false);
					nameArrow.setVisibility(View.GONE);
					nameText.setText(userName);
				}
				if (TextUtils.isEmpty(UserSessionUtils
						.codeToGender(gender))) {
					genderText.setText("请选择");
					genderLayout.setEnabled(true);
					genderArrow.setVisibility(View.VISIBLE);
				} else {
					genderText.setText(UserSessionUtils
							.codeToGender(gender));
					genderArrow.setVisibility(View.GONE);
					genderLayout.setEnabled(false);
				}
			}else{
				enterpriseLayout.setVisibility(View.GONE);
				nameArrow.setVisibility(View.VISIBLE);
				genderArrow.setVisibility(View.VISIBLE);
				nameText.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(userName)) {
					nameText.setText("请输入");
				} else {
					nameText.setText(userName);
				}
				if (TextUtils.isEmpty(UserSessionUtils.codeToGender(gender))) {
					genderText.setText("请选择");
				} else {
					genderText.setText(UserSessionUtils.codeToGender(gender));
				}
			}
		}
	}

	@Override
	protected void setListener() {
		nameLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		pickerLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		wheelLayout.setClickCallBack(new PersonalSettingsWheelListener(this));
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
		switch (v.getId()) {
		case R.id.ll_mine_person_avatar:
			// The avatar row opens the picker overlay; tapping the overlay itself, cancel, camera
			// or album hides it again.
			pickerLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_mine_person_name:
			// Request code 301 is what onActivityResult matches to read the new name back.
			Intent intent = new Intent(this, ChangeNameActivity.class);
			intent.putExtra("name", StringUtils.safeString(userName));
			ActivityNavigator.getInstance().startForResult(this, intent,
					301);
			break;
		case R.id.rl_mine_person_gender:
			// A fresh adapter is set and the wheel reset to index 0 on each open, so it starts on
			// male whatever the current gender is.
			wheelView.setAdapter(new WheelAdapter<String>(genderOptions));
			wheelView.setCurrentItem(0);
			wheelLayout.toggle();
			break;
		case R.id.ll_person_avatar_picker:
			pickerLayout.setVisibility(View.GONE);
			break;
		case R.id.camera:
			takePhoto();
			pickerLayout.setVisibility(View.GONE);
			break;
		case R.id.album:
			selectPhoto();
			pickerLayout.setVisibility(View.GONE);
			break;
		case R.id.cancel:
			pickerLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 拍照
	 */
	protected void takePhoto() {
		// The file is named from the current time plus ".png" in image storage, and the camera is
		// told through EXTRA_OUTPUT to write there, so the camera result intent is not read for
		// the image.
		String photoUrl = StoragePathBuilder.buildPath(DateUtils.getCurrentTime() + ".png",
				StorageType.TYPE_IMAGE);
		photoFile = StorageFiles.getFile(photoUrl);
		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent,
				RequestCodes.REQUEST_CODE_GETIMAGE_BYCAMERA);
	}

	/**
	 * 裁切照片
	 * 
	 * @param path
	 */
	private void startClipImage(String path) {
		// The path goes in under "photoPath"; onActivityResult reads the cropped file's path under
		// "clip_result".
		Intent intent = new Intent(this, ClipImageActivity.class);
		intent.putExtra("photoPath", path);
		ActivityNavigator.getInstance().startForResult(this, intent,
				RequestCodes.REQUEST_CODE_GETIMAGE_BYCROP);
	}

	/**
	 * 选择照片
	 */
	private void selectPhoto() {
		PhotoSingleSelectActivity.start(this,
				RequestCodes.REQUEST_CODE_GETIMAGE_BYSDCARD, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks do nothing. Camera photos are cropped before upload, while album picks
		// are uploaded directly.
		if (resultCode == RESULT_OK) {
			if (requestCode == RequestCodes.REQUEST_CODE_GETIMAGE_BYCAMERA) {
				if (photoFile != null) {
					startClipImage(photoFile.getPath());
				} else {
					ToastUtils.show("获取拍照信息失败，请重新拍照");
				}
			} else if (requestCode == RequestCodes.REQUEST_CODE_GETIMAGE_BYSDCARD) {
				if (data != null) {
					String path = data
							.getStringExtra("photoPath");
					if (path != null) {
						photoFile = StorageFiles.getFile(path);
						uploadPhoto();
					}
				}
			} else if (requestCode == RequestCodes.REQUEST_CODE_GETIMAGE_BYCROP) {
				if (data != null) {
					String filePath = data
							.getStringExtra("clip_result");
					if (filePath != null) {
						photoFile = StorageFiles.getFile(filePath);
						uploadPhoto();
					}
				}
			} else if (requestCode == 301) {
				// A result without the "change_name" extra is ignored.
				if (data != null && data.hasExtra("change_name")) {
					String name = data.getStringExtra("change_name");
					// Names with restricted characters are rejected here, leaving the saved name in
					// userName, before saveUserInfo runs its own checks.
					if (!StringHelper.containsLimitChars(name)) {
						userName = name;
						saveUserInfo();
					} else {
						ToastUtils.show("不能包含特殊字符");
					}
				}

			}
		}
	}

	/**
	 * Sends the file as an image/png body only if it exists on disk; the reply carries the upload
	 * tag that onResponse checks.
	 */
	public void uploadPhoto() {
		if (photoFile != null && photoFile.exists()) {
			RequestBody requestBody = RequestBody.create(MediaType
					.parse("image/png"), photoFile);
			Call call = ApiClient
					.getInstance().getKberApi().uploadFile(requestBody);
			ApiRequest request = new ApiRequest<>(
					call, 2131558509, this);
			request.execute();
			showDialog();
		}
	}

	final void saveUserInfo() {
		Map<String, Object> param = new HashMap<String, Object>();
		// With a gender other than 1 or 2 nothing is sent, so a freshly uploaded avatar URL or a
		// new name stays only in the fields until a later save.
		if (gender != 1 && gender != 2) {
			ToastUtils.showRes(R.string.dialog_personal_info_gender_null);
		} else {
			param.put("userSex", gender);
			if (userInfo.getUserType() != 2) {// B端用户昵称不能编辑
				if (TextUtils.isEmpty(userName)) {
					ToastUtils.showRes(R.string.dialog_personal_info_name_null);
					return;
				}
				if (StringHelper.containsLimitChars(userName)) {
					ToastUtils.showRes(R.string.dialog_personal_info_name_contain_char);
					return;
				}
				// "A" (1 character) and any name of 17 or more are rejected; 2 to 16 characters
				// pass. Type 2 users skip all three name checks, and their name is sent as held.
				if (userName.length() < 2 || userName.length() > 16) {
					ToastUtils.showRes(R.string.dialog_personal_info_name_length);
					return;
				}
			}
			param.put("userName", userName);
			// An empty avatar URL is left out of the request rather than sent.
			if (!TextUtils.isEmpty(headerImageUrl)) {
				param.put("userHeaderImage", headerImageUrl);
			}
			Call call = ApiClient
					.getInstance().getKberApi().editPersonalInfo(param);
			ApiRequest request = new ApiRequest<>(
					call, 2131558505, this);
			showDialog();
			request.execute();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(BaseResponse response) {
		// The result is cast before the tag is checked, and the dialog closes on every reply,
		// including an upload reply whose saveUserInfo opens it again.
		KResponseResult responseResult = (KResponseResult) response.getData();
		dismissDialog();
		if (response.getStatus() == 2131558509) {
			if (responseResult.getCode() == 0) {
				if (responseResult.getData() instanceof FileUpload) {
					FileUpload upload = (FileUpload) responseResult.getData();
					if (upload != null) {
						headerImageUrl = upload.getImageUrl();
						saveUserInfo();
					}
				}
			}
		} else if (response.getStatus() == 2131558505) {
			if (responseResult.getCode() == 0) {
				if (userInfo != null) {
					if ((gender == 1 || gender == 2)) {
						userInfo.setUserGenders(gender);
					}
					// Type 2 users keep a stored name; others, or a type 2 user without one, get
					// the edited name.
					if (userInfo.getUserType() != 2 || TextUtils.isEmpty(userInfo.getUserName())) {
						//如果是B端用户且已有昵称则不重新赋值昵称
						userInfo.setUserName(userName);
					}
					userInfo.setUserHeaderImage(headerImageUrl);
					UserManager.getInstance().saveUserInfo(userInfo);
					refreshUserInfo();
				}
				// Posted after each successful save, even without cached user info, so subscribers
				// outside this screen learn of the change.
				BaseResponse baseResponse = new BaseResponse<>();
				baseResponse.setStatus(14);
				EventBus.getDefault().post(baseResponse);
			}
		}

	}
}
