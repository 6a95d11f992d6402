package com.calnovex.baseapp.uiframe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovex.base.Logger;
import com.calnovex.base.http.ApiClient;
import com.calnovex.smsmarket.R;

/**
 * Logs its lifecycle callbacks and cancels ApiClient requests from g() through register().
 */
public class BaseFragment extends Fragment{

	protected View.OnClickListener nextListener;

	protected View.OnClickListener previousListener;

	protected Button previousButton;

	protected TextView titleView;

	private boolean visible;
	
	private boolean loaded = false;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.logInfo(getClass() + " savedInstanceState:" + savedInstanceState);
    	// Returns the superclass's view unchanged, so subclasses must supply their own.
    	View view = super.a(inflater, container, savedInstanceState);
    	return view;
    }

    /**
     * Despite its name, this cancels requests, passing l() to ApiClient.cancelRequests.
     */
    protected void register(){
    	ApiClient.getInstance().cancelRequests(l());
    }
    
    @Override
    public void a(Intent intent) {
    	super.a(intent);
    }
    
    @Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		d(false);
		Logger.logInfo(getClass() + " savedInstanceState:" + savedInstanceState);
	}
    
    /**
     * Unlike BaseActivity, a null previousListener leaves the button's layout visibility untouched
     * instead of hiding it.
     */
    protected void bindViews(View view) {
		if (view != null) {
			titleView = (TextView)view.findViewById(R.id.title);
			previousButton = (Button) view.findViewById(R.id.btn_previous);
			if(previousButton != null){
				if(previousListener != null){
					previousButton.setVisibility(View.VISIBLE);
					previousButton.setOnClickListener(previousListener);
				}
			}
		}
	}
    
	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
		Logger.logInfo(getClass() + " savedInstanceState:" + savedInstanceState);
	}
	
	/**
	 * A null or empty message shows nothing.
	 */
	public void showToast(CharSequence message) {
		if (!TextUtils.isEmpty(message)) {
			Toast alertToast = Toast.makeText(l(), message, Toast.LENGTH_SHORT);
			alertToast.setGravity(Gravity.CENTER, 0, 0);
			alertToast.show();
		}
	}

	
	@Override
    public void c(boolean hidden) {
		super.c(hidden);
		Logger.logInfo(getClass() + " hidden:" + hidden);
		// c() and f() both write visible, so whichever ran last decides its value.
		this.visible = !hidden;
    }
    
    @Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		Logger.logInfo(getClass() + " savedInstanceState:" + savedInstanceState);
	}
    
    @Override
	public void e() {
		super.e();
		Logger.logInfo(getClass() + "");
	}

    @Override
	public void e(Bundle outState) {
		super.e(outState);
		Logger.logInfo(getClass() + " outState:" + outState);
	}


	@Override
	public void f() {
		super.f();
		Logger.logInfo(getClass() + "");
	}


	@Override
    public void f(boolean isVisibleToUser) {
		// loaded turns true at most once, when r() and isVisibleToUser both hold, and is never
		// reset here.
		if(r() && isVisibleToUser && !loaded){
			loaded = true;
		}
		super.f(isVisibleToUser);
		// visible is set after the superclass call, so it reflects the new state only once that
		// call returns.
		this.visible = isVisibleToUser;
	}
    
	@Override
	public void g() {
		super.g();
		register();
		Logger.logInfo(getClass() + "");
	}

	@Override
	public void h() {
		super.h();
		Logger.logInfo(getClass() + "");
	}

	@Override
	public void h(Bundle savedInstanceState) {
		super.h(savedInstanceState);
		Logger.logInfo(getClass() + " savedInstanceState:" + savedInstanceState);
	}

	@Override
	public void v() {
		super.v();
		Logger.logInfo(getClass() + "");
	}

	@Override
	public void w() {
		super.w();
		Logger.logInfo(getClass() + "");
	}

	@Override
	public void x() {
		super.x();
		Logger.logInfo(getClass() + "");
	}
}
