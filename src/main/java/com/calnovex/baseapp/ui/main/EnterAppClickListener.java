/*
 * Click on the last intro page: records the first install, then opens MainActivity when the user
 * is logged in, or LoginActivity otherwise.
 */
package com.calnovex.baseapp.ui.main;

import android.content.Intent;
import android.view.View;

import com.calnovex.base.AppConfig;
import com.calnovex.baseapp.ui.commom.login.LoginActivity;
import com.calnovex.smsmarket.activity.MainActivity;

class EnterAppClickListener implements View.OnClickListener {
    final IntroduceActivity.IntroducePageFragment fragment;

    EnterAppClickListener(IntroduceActivity.IntroducePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppConfig.getInstance().recordFirstInstall(fragment.getActivity());
        Intent intent = new Intent();
        if (AppConfig.getInstance().isLoggedIn()) {
            intent.setClass(fragment.getActivity(), MainActivity.class);
        } else {
            intent.setClass(fragment.getActivity(), LoginActivity.class);
        }
        fragment.startActivity(intent);
        // Finishing the hosting IntroduceActivity means that going back from the next screen does
        // not return to the intro.
        fragment.getActivity().finish();
    }
}
