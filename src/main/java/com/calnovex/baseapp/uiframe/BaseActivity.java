/*
 * Base activity that registers each instance with AppManager in onCreate and removes it in
 * onDestroy, logs its lifecycle callbacks through Logger, and cancels ApiClient requests keyed on
 * itself in onStop via unregister(). Subclasses set previousListener and nextListener before
 * calling bindViews(), which finds optional title, previous, next and step-total views by id and
 * shows or hides each button by whether it has a listener. showGuide drives an image overlay whose
 * state (guideImage, guideOkButton, stepIndex) is read and changed by StepClickListener and
 * HintDismissListener.
 */
package com.calnovex.baseapp.uiframe;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovex.base.Logger;
import com.calnovex.base.http.ApiClient;
import com.calnovex.smsmarket.R;

import java.util.concurrent.TimeUnit;

public class BaseActivity extends android.support.v4.app.FragmentActivity {

	/**
	 * Shared by all instances and incremented on each construction, so the first activity gets tag
	 * "1" and the second "2".
	 */
	private static int instanceCount = 1;
	
	private final String tag = String.valueOf(instanceCount++);
	
	/**
	 * Defaults to going back, so the previous button shows unless a subclass sets this to null
	 * before bindViews().
	 */
	protected View.OnClickListener previousListener = new BackClickListener(this);
	
	/**
	 * Null by default, which makes bindViews() hide the next button.
	 */
	protected View.OnClickListener nextListener;
	
	protected TextView stepTotalView;
	
	protected Button previousButton;

	protected Button nextButton;
	
	/**
	 * Zero means no first back press is pending.
	 */
	protected long lastBackPressTime;
	
	protected TextView titleView;

	public Activity activity;
	
	public void setStepTotalText(CharSequence text) {
		// If bindViews() has not run or the layout lacks the view, the exception is swallowed and
		// nothing changes.
		try {
			this.stepTotalView.setText(text);
		} catch (Exception e) {
		}
	}

	protected void onInitViews(){}
	
	protected void onLoadData(){}
	
	/**
	 * Must run after the content view is set; any id missing from the layout gives null and is
	 * skipped.
	 */
	protected void bindViews() {
		titleView = (TextView) findViewById(R.id.title);
		previousButton = (Button) findViewById(R.id.btn_previous);
		nextButton = (Button) findViewById(R.id.btn_next);
		stepTotalView = (TextView) findViewById(R.id.btn_step_total);
		if(previousButton != null){
			if(previousListener != null){
				previousButton.setVisibility(View.VISIBLE);
				previousButton.setOnClickListener(previousListener);
			}else{
				previousButton.setVisibility(View.GONE);
			}
		}
		if(nextButton != null){
			if(nextListener != null){
				nextButton.setVisibility(View.VISIBLE);
				nextButton.setOnClickListener(nextListener);
			}else{
				nextButton.setVisibility(View.GONE);
			}
		}
		if(stepTotalView != null){
			stepTotalView.setVisibility(View.VISIBLE);
		}
	}
	
    public void showToast(CharSequence message) {
    	// Null or empty messages show nothing.
    	if (!TextUtils.isEmpty(message)) {
    		Toast alertToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
    		alertToast.setGravity(Gravity.CENTER, 0, 0);
    		alertToast.show();
    	}
    }
    
    public void showToastRes(int messageId) {
		// No empty check here; the id must name a real string resource.
		Toast alertToast = Toast.makeText(this, messageId, Toast.LENGTH_SHORT);
		alertToast.setGravity(Gravity.CENTER, 0, 0);
		alertToast.show();
    }
    
	// a second back press within three seconds closes all activities
	protected void exitOnDoubleBack(){
		// Example: a first press at 10,000 ms stores that time; a press at 12,500 is 2,500 ms
		// later, within 3,000, so everything closes; a press at 13,500 instead restarts the
		// window.
		if ((lastBackPressTime != 0) && (System.currentTimeMillis() - lastBackPressTime <= TimeUnit.SECONDS.toMillis(3))) {
			// Reset so a press after exiting does not count as a second press.
			lastBackPressTime = 0;
			AppManager.getInstance().finishAll();
			new Handler(Looper.getMainLooper()).postDelayed(new ExitRunnable(this), 500);
		}else{
			lastBackPressTime = System.currentTimeMillis();
			Toast exitTips = Toast.makeText(this, R.string.exit_check, Toast.LENGTH_SHORT);
			exitTips.setGravity(Gravity.CENTER, 0, 0);
			exitTips.show();
		}
	}
	
	protected void unregister(){
		ApiClient.getInstance().cancelRequests(this);
	}
	
	@Override
	public void finish() {
		super.finish();
		Logger.logInfo("" + getClass());
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		Logger.logInfo(getClass() + " fragment:" + fragment);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Logger.logInfo("" + getClass());
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Logger.logInfo("" + getClass());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		// finishAll() can reach this activity only because it is added here and removed in
		// onDestroy.
		AppManager.getInstance().addActivity(this);
		Logger.logInfo(getClass() + " savedInstanceState:" + savedInstanceState);
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.logInfo("" + getClass());
		AppManager.getInstance().removeActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger.logInfo("" + getClass());
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.logInfo("" + getClass());
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Logger.logInfo(getClass() + " savedInstanceState:" + savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.logInfo("" + getClass());
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.logInfo(getClass() + " outState:" + outState);
	}    
	
	@Override
	protected void onStart() {
		super.onStart();
		Logger.logInfo("" + getClass());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Any request still in flight is cancelled whenever the activity stops, not only when it
		// is destroyed.
		unregister();
		Logger.logInfo("" + getClass());
	}
	
	/**
	 * Writes only to titleView, not the window title, and does nothing when bindViews() has not
	 * found a title view.
	 */
	@Override
	public void setTitle(int resId) {
		try {
			titleView.setText(resId);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		try {
			titleView.setText(title);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void startActivity(Intent intent) {
		Log.i("startActivity", intent.toString());
		super.startActivity(intent);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Guide state shared with StepClickListener and HintDismissListener, which advance and dismiss
	 * the overlay.
	 */
	ImageView guideImage;
	Button guideOkButton;
	int stepIndex;
	
	/**
	 * images must hold at least one id, and the layout must contain im_bg and btn_bg_ok, or this
	 * throws. The OK button appears at once only for a single image; otherwise StepClickListener
	 * shows it on the last one.
	 */
	public void showGuide(final int[] images, final String hintText) {
		stepIndex = 0;
		guideImage = (ImageView) findViewById(R.id.im_bg);
		guideImage.setVisibility(View.VISIBLE);
		guideImage.setBackgroundResource(images[stepIndex]);
		guideOkButton = (Button) findViewById(R.id.btn_bg_ok);
		if (images.length == 1) {
			guideOkButton.setVisibility(View.VISIBLE);
		}
		guideOkButton.setOnClickListener(new HintDismissListener(this, hintText));
		guideImage.setOnClickListener(new StepClickListener(this, images, hintText));
	}


	/**
	 * Same swallow pattern as setStepTotalText: a missing next button is ignored.
	 */
	public void setNextButtonText(int resId) {
		try {
			this.nextButton.setText(resId);
		} catch (Exception e) {
		}
	}
}
