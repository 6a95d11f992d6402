/*
 * Runnable that performs the one share action picked by the id of the view it was built with.
 * Social targets go through the matching share helper with parameters built by
 * ShareDialogActivity. The code target builds a QR code for the current user and shows it in a
 * dialog. The SMS target fetches share text from the config endpoint, which ShareConfigParser and
 * ShareConfigCallback turn into a dialog. codeLayout is filled only in the code branch and is read
 * later by SaveCodeClickListener.
 */
package com.calnovex.smsmarket.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.utils.share.QQShareHelper;
import com.calnovex.baseapp.utils.share.WeChatShareHelper;
import com.calnovex.baseapp.utils.share.WeiboShareHelper;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.util.AppUtils;

class ShareOptionTask implements Runnable {
	final ShareDialogActivity activity;
	private final View anchorView;
	RelativeLayout codeLayout;
	ShareOptionTask(ShareDialogActivity shareDialogActivity, View anchorView) {
		activity = shareDialogActivity;
		this.anchorView = anchorView;
	}
	
	@Override
	public void run() {
		// An id that matches no case does nothing.
		switch (anchorView.getId()) {
		case R.id.ll_weinxin_friends:
			WeChatShareHelper.getInstance(activity.activity).shareToWeChatFriend(activity.buildShareParamsWithLogo());
			break;
		case R.id.ll_weinxin:
			WeChatShareHelper.getInstance(activity.activity).shareToWeChatMoments(activity.buildShareParamsWithLogo());
			break;
		case R.id.ll_repost_qq:
			QQShareHelper.getInstance(activity.activity).shareToQQ(activity, activity.buildShareParams(), activity.qqListener);
			break;
		case R.id.ll_repost_qzone:
			QQShareHelper.getInstance(activity.activity).shareToQzone(activity, activity.buildShareParams(), activity.qqListener);
			break;
		case R.id.ll_repost_sina:
			// This target needs both its client package installed and a successful helper
			// registration; if either check fails, only a toast is shown.
			if (AppUtils.isPackageInstalled(activity.activity,"com.sina.weibo")
					&& WeiboShareHelper.getInstance(activity.activity).registerWeibo()) {
				WeiboShareHelper.getInstance(activity.activity).shareToWeibo(activity.buildShareParamsWithLogo());
			} else {
				activity.showToast("新浪微博未安装");
			}
			
			break;
		case R.id.ll_tcode:
			// The encoded text ends with the current user's id from AppConfig, so each user gets a
			// different code.
			Bitmap qrCode = activity.createQrCode("http://www.app.example/apimock/app/toRegister?friend=" + AppConfig.getInstance().getUserId());
			// A null bitmap means the code could not be built, so a toast replaces the dialog.
			if(qrCode==null){
				activity.showToast("二维码获取失败");
			}else{
				final Dialog dialog = new Dialog(activity.activity,R.style.DialogStyleLight);
				dialog.setContentView(R.layout.dialog_share_code);
				ImageView imgCode = (ImageView)dialog.findViewById(R.id.img_code);
				// Stored in a field so SaveCodeClickListener captures exactly this layout when the
				// save button is pressed.
				codeLayout = (RelativeLayout) dialog.findViewById(R.id.layout);
				Button saveBtn = (Button)dialog.findViewById(R.id.btn_save);
				TextView titleTxt = (TextView)dialog.findViewById(R.id.title);
				titleTxt.setText("示例应用|闲置短信换钱了");
				imgCode.setImageBitmap(qrCode);
				saveBtn.setOnClickListener(new SaveCodeClickListener(this));
				dialog.show();
				
			}
			break;
		case R.id.ll_sms:
			final RequestParams paraConfig = new RequestParams();
			paraConfig.put("configName", "shareSmsContent");
			// The request is asynchronous, and the text dialog appears later from
			// ShareConfigCallback, only if the reply succeeds.
			ApiClient.getInstance().requestAsync(activity.activity, false, "",
					"/common/config.do", paraConfig, new ShareConfigParser(this),
					new ShareConfigCallback(this));
			break;

		default:
			break;
		}
	}
	
}
