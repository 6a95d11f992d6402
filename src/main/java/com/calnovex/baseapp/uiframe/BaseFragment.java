/*
 * Fragment counterpart to BaseActivity: bindViews(view) wires an optional title and previous
 * button from the given view, and onHiddenChanged and setUserVisibleHint keep the private visible
 * and loaded flags. onCreateView returns the superclass result, so a subclass must override it to
 * supply any layout and call bindViews itself.
 */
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
 * Logs its lifecycle callbacks and cancels ApiClient requests from onStop() through unregister().
 */
public class BaseFragment extends Fragment{

	protected View.OnClickListener nextListener;

	protected View.OnClickListener previousListener;

	protected Button previousButton;

	protected TextView titleView;

	private boolean visible;
	
	/**
	 * Starts false and is set only in setUserVisibleHint.
	 */
	private boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.logInfo(getClass() + " savedInstanceState:" + savedInstanceState);
    	return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Cancels requests, passing getActivity() to ApiClient.cancelRequests.
     */
    protected void unregister(){
    	// Passes the host activity as the key, the same key BaseActivity.unregister uses, so both
    	// cancel requests under one key.
    	ApiClient.getInstance().cancelRequests(getActivity());
    }
    
    @Override
    public void startActivity(Intent intent) {
    	super.startActivity(intent);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This fragment adds no items to the options menu.
		setHasOptionsMenu(false);
		Logger.logInfo(getClass() + " savedInstanceState:" + savedInstanceState);
	}
    
    /**
     * Unlike the activity version, a null previousListener leaves the button as the layout defines
     * it, and no next button or step view is bound.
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.logInfo(getClass() + " savedInstanceState:" + savedInstanceState);
	}
	
	public void showToast(CharSequence message) {
		if (!TextUtils.isEmpty(message)) {
			// Needs the fragment to be attached, since the context comes from getActivity().
			Toast alertToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
			alertToast.setGravity(Gravity.CENTER, 0, 0);
			alertToast.show();
		}
	}

	
	@Override
    public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Logger.logInfo(getClass() + " hidden:" + hidden);
		// onHiddenChanged() and setUserVisibleHint() both write visible, so whichever ran last decides its value.
		this.visible = !hidden;
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.logInfo(getClass() + " savedInstanceState:" + savedInstanceState);
	}
    
    @Override
	public void onStart() {
		super.onStart();
		Logger.logInfo(getClass() + "");
	}

    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.logInfo(getClass() + " outState:" + outState);
	}


	@Override
	public void onPause() {
		super.onPause();
		Logger.logInfo(getClass() + "");
	}


	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
		// loaded turns true at most once, when isVisible() and isVisibleToUser both hold, and is never
		// reset here.
		if(isVisible() && isVisibleToUser && !loaded){
			loaded = true;
		}
		// The loaded check above runs before the superclass records the new hint.
		super.setUserVisibleHint(isVisibleToUser);
		this.visible = isVisibleToUser;
	}
    
	@Override
	public void onStop() {
		super.onStop();
		// Cancels on every stop, so requests do not continue after the fragment leaves the screen.
		unregister();
		Logger.logInfo(getClass() + "");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.logInfo(getClass() + "");
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		Logger.logInfo(getClass() + " savedInstanceState:" + savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.logInfo(getClass() + "");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.logInfo(getClass() + "");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Logger.logInfo(getClass() + "");
	}
}
