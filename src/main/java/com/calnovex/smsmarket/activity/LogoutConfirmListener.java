/*
 * Positive button of the logout dialog. It closes the dialog and, when the network is reachable,
 * shows a loading dialog the user cannot cancel and calls the logout API, handing that dialog to
 * LoginRedirectListener.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.widget.LoadingDialogFragment;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final UserInfoClickListener owner;

	LogoutConfirmListener(UserInfoClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// With the network off, the dialog closes and no logout request is made.
		if (!UiUtils.isNetworkOff()) {
			LoadingDialogFragment loadingDialog = new LoadingDialogFragment(
					R.string.submit);
			loadingDialog.setCancelable(false);
			loadingDialog.show(this.owner.fragment.getActivity().getSupportFragmentManager(), "");
			ApiClient.getInstance().logout(
					this.owner.fragment.context,
					false,
					this.owner.fragment.getResources().getString(
							R.string.submit),
					new LoginRedirectListener(this, loadingDialog));
		}
	}
}
