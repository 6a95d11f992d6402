/*
 * Shows the signed-in user's profile and SMS counts from the AppConfig session and binds each
 * action on the screen to one UserInfoClickListener. The avatar flow runs through activity
 * results: a picked image is copied into avatarFile and cropped, and a finished crop uploads the
 * file. Sharing fetches the share body first, with the prepared intent going to
 * ShareIntentListener.
 */
package com.calnovex.smsmarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnovex.base.AppConfig;
import com.calnovex.base.Logger;
import com.calnovex.base.http.ApiClient;
import com.calnovex.base.storage.BitmapFile;
import com.calnovex.base.storage.UserInfo;
import com.calnovex.base.util.StorageUtils;
import com.calnovex.base.util.UriUtils;
import com.calnovex.baseapp.utils.PhotoUtils;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.UserAccount;
import com.calnovex.smsmarket.util.SharedPrefs;

public class UserInfoFragment extends BaseLayoutFragment {

	/**
	 * The one listener bound to each clickable view in initData.
	 */
	View.OnClickListener clickListener;
	/**
	 * Session user info, set in initData and passed to getUserInfo on each load.
	 */
	com.calnovex.base.storage.UserInfo userInfo;
	/**
	 * Account data for sharing; while it is null, a share click loads the account first.
	 */
	UserAccount shareInfo;
	/**
	 * File for the picked and cropped avatar; when it is non-null, onResume uploads it.
	 */
	com.calnovex.base.storage.BitmapFile avatarFile;

	private void uploadAvatar() {
		// Uploads only when the file has a non-empty path, and UserInfoLoadCallback handles the
		// reply.
		if (!TextUtils.isEmpty(this.avatarFile.getAbsolutePath())) {
			ApiClient.getInstance().uploadAvatar(this.context, true, "",
					this.avatarFile.getAbsolutePath(),
					new UserInfoLoadCallback(this));
		}
	}

	final void openShareDialog() {
		// Does nothing until shareInfo is set. The intent carries the amount plus the session's
		// ranking and total, and goes to requestShare rather than being started here.
		if (this.shareInfo != null) {
			Intent intent = new Intent(this.context, ShareDialogActivity.class);
			intent.putExtra("amount", this.shareInfo.amount);
			UserInfo session = AppConfig.getInstance().getSession();
			intent.putExtra("smsSendRanking", (session.smsSendRanking));
			intent.putExtra("smsTotalSend", (session.smsTotalSend));
			requestShare(intent);
		}

	}

	/**
	 * Each count may be null and then shows as an empty string; smsMonthSend 12 with smsTotalSend
	 * 300 shows "12/300条", the total shows "300条" and ranking 5 shows "No.5".
	 */
	void fillUserInfo(com.calnovex.base.storage.UserInfo userInfo) {
		ImageLoader.getInstance().displayImage(userInfo.getAvatar(),
				(ImageView) this.rootView.findViewById(R.id.avatar),
				UiUtils.getImageOptions());
		((TextView) this.rootView.findViewById(R.id.tv_nickname))
				.setText(userInfo.getMobile());
		((TextView) this.rootView.findViewById(R.id.smsMonthSend))
				.setText(userInfo.smsMonthSend == null || userInfo.smsTotalSend == null ? ""
						: new StringBuilder(String
								.valueOf(userInfo.smsMonthSend.toString()))
								.append("/")
								.append(userInfo.smsTotalSend.toString())
								.append("条").toString());
		((TextView) this.rootView.findViewById(R.id.smsTotalSend))
				.setText(userInfo.smsTotalSend == null ? ""
						: new StringBuilder(String
								.valueOf(userInfo.smsTotalSend.toString()))
								.append("条").toString());
		((TextView) this.rootView.findViewById(R.id.smsSendRanking))
				.setText(userInfo.smsSendRanking == null ? ""
						: "No." + userInfo.smsSendRanking.toString());
		((TextView) this.rootView.findViewById(R.id.smsNumPkg))
				.setText(userInfo.smsNumPkg == null ? "" : userInfo.smsNumPkg
						.toString());

		((TextView) this.rootView.findViewById(R.id.smsNumPkg))
				.setText(userInfo.smsNumPkg == null ? "" : userInfo.smsNumPkg
						.toString());

	}

	/**
	 * 加载用户信息
	 */
	void loadUserInfo(boolean refresh) {
		// Passes refresh through to getUserInfo, and UserInfoUpdateListener receives the reply.
		ApiClient.getInstance().getUserInfo(this.context, refresh, "", 0L,
				this.userInfo, new UserInfoUpdateListener(this));

	}

	private void requestShare(Intent intent) {
		RequestParams param = new RequestParams();
		// Posts to /common/share.do with no parameters; ShareBodyResponseHandler parses the reply,
		// and ShareIntentListener is built with the prepared intent.
		ApiClient.getInstance().requestAsync(this.context, true, "",
				"/common/share.do", param, new ShareBodyResponseHandler(this),
				new ShareIntentListener(this, intent));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On success, request 0 means the crop finished, 2 means an image was
		// picked, and 10 means the SMS package was updated.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 图片裁剪
			case 0:
				uploadAvatar();
				break;
			case 2:
				if (data != null) {
					String pickFilePath = UriUtils.getPath(data.getData());
					// An empty path skips both steps; otherwise the image is copied into
					// avatarFile and cropped with aspect values 640 and 640 under request 0, so
					// the crop's result returns as case 0 and uploads.
					if (!TextUtils.isEmpty(pickFilePath)) {
						// 如果取出的路径有效，直接拷贝到头像文件路径
						StorageUtils.copyFile(pickFilePath, this.avatarFile.getAbsolutePath());
						// do crop
						cropAvatar(data.getData(), this.avatarFile,
								0, 640, 640);
					}
				}
				break;
			// SmsNumPkgSaveCallback has already written the new size into the session, so
			// redrawing from it shows the saved value.
			case 10:
				fillUserInfo(AppConfig.getInstance().getSession());
				break;
			}
		} else if ((resultCode == Activity.RESULT_CANCELED)
				&& ((requestCode == 4102)
						|| (requestCode == 2) || (requestCode == 0))) {
			// Cancelling request 0, 2 or 4102 discards the attached file and clears avatarFile, so
			// onResume makes no upload.
			this.avatarFile.removeFileAttached();
			this.avatarFile = null;
		}
	}

	/**
	 * Builds the crop intent that writes to output's path; its result returns through
	 * onActivityResult under requestCode.
	 */
	void cropAvatar(Uri uri, BitmapFile output, int requestCode, int aspectX,
			int aspectY) {
		Intent intent = PhotoUtils.getCropIntent(uri,
				output.getAbsolutePath(), aspectX, aspectY);

		startActivityForResult(intent, requestCode);
	}

	void pickPhoto(BitmapFile output, int requestCode) {
		Intent intent = null;
		// Failures to build or start the pick are logged, not thrown.
		try {
			intent = PhotoUtils.getPickImageIntent();
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Logger.logError(e.getMessage(), e);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_userinfo;
	}

	@Override
	protected void initData() {
		// Read first because fillUserInfo and the click listener's package case both use userInfo.
		this.userInfo = AppConfig.getInstance().getSession();
		fillUserInfo(this.userInfo);
		initViews();
		this.clickListener = new UserInfoClickListener(this);
		this.rootView.findViewById(R.id.btn_exit).setOnClickListener(
				this.clickListener);
		this.rootView.findViewById(R.id.tv_myaccount).setOnClickListener(
				this.clickListener);
		this.rootView.findViewById(R.id.tv_updatepwd).setOnClickListener(
				this.clickListener);
		this.rootView.findViewById(R.id.tv_smsNumPkg).setOnClickListener(
				this.clickListener);
		this.rootView.findViewById(R.id.tv_refresh).setOnClickListener(
				this.clickListener);

		this.rootView.findViewById(R.id.ll_smsMonthSend).setOnClickListener(
				this.clickListener);
		this.rootView.findViewById(R.id.ll_smsTotalSend).setOnClickListener(
				this.clickListener);
		this.rootView.findViewById(R.id.ll_smsSendRanking).setOnClickListener(
				this.clickListener);

		TextView tv = (TextView) this.rootView.findViewById(R.id.shareQQ);
		tv.setText(Html
				.fromHtml("告诉伙伴<font color='red'><b>(有钱)</b></font>"));
		tv.setOnClickListener(this.clickListener);
		this.rootView.findViewById(R.id.btnBlack).setOnClickListener(
				this.clickListener);
		// The checkbox is restored from the ignoreContacts preference and is checked only when
		// that value is 1, the value the click handler stores.
		this.rootView.findViewById(R.id.btn_ignoreContacts)
				.setOnClickListener(this.clickListener);

		((CheckBox) this.rootView.findViewById(R.id.btn_ignoreContacts))
				.setChecked(1 == SharedPrefs.getInt("ignoreContacts") ? true
						: false);
		AvatarPickClickListener listener = new AvatarPickClickListener(this);
		this.rootView.findViewById(R.id.avatar).setOnClickListener(listener);
		// The first load passes false; the refresh view and the next button pass true.
		loadUserInfo(false);
	}

	protected void initViews() {
		this.nextListener = new UserInfoRefreshListener(this);
		bindViews(this.rootView);

		// Tips show until the UserInfoFragmentTips preference holds "hint", and showTip receives
		// that same key.
		if ((!SharedPrefs.getString("UserInfoFragmentTips").equals("hint"))) {
			int[] tipsResid = { R.drawable.userinfo1, R.drawable.userinfo2,
					R.drawable.userinfo3, R.drawable.userinfo4,
					R.drawable.userinfo5 };
			if (tipsResid != null) {
				showTip(tipsResid, "UserInfoFragmentTips");
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-null avatarFile on resume means an edited avatar is present, so returning to the
		// fragment uploads it.
		if (this.avatarFile != null)
			uploadAvatar();
	}
}
