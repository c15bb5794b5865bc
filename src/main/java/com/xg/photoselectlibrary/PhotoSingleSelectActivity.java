/*
 * Lets the user browse photos album by album for a single pick, and hands the result of the crop
 * screen back to the caller as photoPath. The grid is refilled through a local "change_album"
 * broadcast: onCreate sends one synchronously after loading the albums, and AlbumItemClickListener
 * sends another after a choice in the title popup. The package-visible fields are state that the
 * grid's adapter, the receiver and the popup listeners share with this screen.
 */
package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xg.photoselectlibrary.inner.AlbumBean;
import com.xg.photoselectlibrary.inner.AlbumManager;
import com.xg.photoselectlibrary.inner.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选照片：按相册浏览，点标题切换相册。选中后返回 photoPath；needClip 为 true 时先进入裁剪，
 * 再把裁剪结果作为 photoPath 返回。
 *
 */
public class PhotoSingleSelectActivity extends Activity implements View.OnClickListener
{

	/**
	 * Request code of the crop screen that SinglePhotoClickListener starts.
	 */
	private static final int REQUEST_CLIP = 100;

	/**
	 * needClip travels in the intent and is read in onCreate; the caller gets the pick in its
	 * onActivityResult under requestCode.
	 */
	public static void start(Activity activity, int requestCode, boolean needClip)
	{
		Intent intent = new Intent(activity, PhotoSingleSelectActivity.class);
		intent.putExtra("needClip", needClip);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(AnimRes.pop_window_in, AnimRes.empty_anim);
	}

	Activity context;
	boolean needClip;
	TextView titleView;
	View shadeView;
	List<PhotoBean> photoList = new ArrayList<PhotoBean>();
	SinglePhotoAdapter photoAdapter;
	AlbumBean currentAlbum;
	PopupWindow albumPopup;
	private AlbumChangeReceiver albumReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_photo_select);
		context = this;
		needClip = getIntent().getBooleanExtra("needClip", false);

		findViewById(IdRes.img_back).setOnClickListener(this);
		titleView = (TextView) findViewById(IdRes.tv_title);
		titleView.setOnClickListener(this);
		shadeView = findViewById(IdRes.view_bg);
		GridView photoGrid = (GridView) findViewById(IdRes.gv_photo);
		photoAdapter = new SinglePhotoAdapter(this);
		photoGrid.setAdapter(photoAdapter);

		// The receiver fills the grid from the selected album, both now and after every album
		// switch from the popup.
		albumReceiver = new AlbumChangeReceiver(this);
		// Registration comes first, because the sendBroadcastSync below reaches only receivers
		// that are already registered.
		LocalBroadcastManager.getInstance(this).registerReceiver(albumReceiver, new IntentFilter("change_album"));
		// Loading resets the selection to index 0, so every opening starts on "all photos" before
		// the broadcast below.
		AlbumManager.loadAlbums(this);
		// The synchronous send delivers before onCreate returns, so the grid has its content for
		// the first draw.
		LocalBroadcastManager.getInstance(this).sendBroadcastSync(new Intent("change_album"));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// LocalBroadcastManager is process-wide, so a receiver left registered would keep this
		// screen reachable and would still hear later album switches.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(albumReceiver);
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		if (v.getId() == IdRes.img_back)
		{
			finish();
			overridePendingTransition(AnimRes.empty_anim, AnimRes.pop_window_out);
		}
		else if (v.getId() == IdRes.tv_title)
		{
			showAlbumPopup();
		}
	}

	/**
	 * 相册列表弹窗，关闭时由 PopupDismissListener 收起遮罩并恢复标题箭头
	 */
	private void showAlbumPopup()
	{
		View content = LayoutInflater.from(this).inflate(LayoutRes.album_list_pop, null);
		ListView albumList = (ListView) content.findViewById(IdRes.lv_album_list);
		// The popup lists AlbumManager's current list, so a row's position is the index that
		// AlbumItemClickListener stores.
		albumList.setAdapter(new AlbumListAdapter(this, AlbumManager.getAlbums()));
		albumList.setOnItemClickListener(new AlbumItemClickListener(this));

		// Each tap on the title builds a new popup, which replaces the one in the field that
		// AlbumItemClickListener dismisses.
		albumPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is what lets a touch outside the popup close it.
		albumPopup.setBackgroundDrawable(new ColorDrawable(0));
		albumPopup.setOutsideTouchable(true);
		albumPopup.setOnDismissListener(new PopupDismissListener(this));
		// Anchored under the title, full width and as tall as its rows.
		albumPopup.showAsDropDown(titleView);

		shadeView.setVisibility(View.VISIBLE);
		titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(DrawableRes.icon_toplist_up), null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Other request codes, and a crop that is cancelled or has no data, change nothing and
		// leave the grid open for another pick.
		super.onActivityResult(requestCode, resultCode, data);
		// The crop result goes back to the caller under the same key as an unclipped pick.
		if (requestCode == REQUEST_CLIP && resultCode == RESULT_OK && data != null)
		{
			Intent intent = new Intent();
			intent.putExtra("photoPath", data.getStringExtra("clip_result"));
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(AnimRes.empty_anim, AnimRes.pop_window_out);
		}
	}

	int getScreenWidth()
	{
		return getResources().getDisplayMetrics().widthPixels;
	}

	int dp2px(Context context, int dp)
	{
		// For example, 48 dp at density 3 gives 144.5, truncated to 144.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
