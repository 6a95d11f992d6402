/*
 * An EditText that shows a clear icon in its right drawable slot only while it has focus and holds
 * text, and empties itself when that icon is tapped. It registers itself as its own focus and text
 * listener, and each such event recomputes the icon's visibility through setClearIconVisible.
 */
package com.calnovex.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calnovex.smsmarket.R;

/** 
 * 带清空按钮的编辑框
 */

public class SearchEditText extends EditText implements TextWatcher,View.OnFocusChangeListener{
    public SearchEditText(Context context) {
        this(context, null);
    }
 
    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }
 
    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
 
    private Drawable clearIcon ;
    private void initView() {
        Drawable[] drawables=getCompoundDrawables();//返回一个包含四个的数组，顺序为左、上、右、下
        // Index 2 is the right drawable; one set in XML is reused as the clear icon.
        clearIcon=drawables[2];
        if(clearIcon==null){
            clearIcon=this.getResources().getDrawable(R.drawable.btn_tips_close);
        }
        //Rect objects which specify the outer bounds of this drawable with regards to the drawable's origin.
        clearIcon.setBounds(-20,0,clearIcon.getIntrinsicWidth()-20,clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // A View keeps one focus listener, so a later setOnFocusChangeListener call from outside
        // replaces this one and the icon stops hiding on focus loss.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }
 
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }
 
    protected void setClearIconVisible(boolean visible) {
        // setCompoundDrawables keeps each drawable's own bounds, so the offset set in initView
        // applies; the other three slots are passed back unchanged.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
 
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }
 
    @Override
    public void afterTextChanged(Editable s) {
         
    }
 
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
         
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a visible icon can be tapped, since the slot is null while it is hidden.
        if (getCompoundDrawables()[2] != null) {
 
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A tap counts when x is strictly inside the icon, drawn 20 px left of the last icon
                // width before the right padding. With width 300, padding 10 and icon 40, that is
                // 230 to 270.
                boolean isInnerWidth = (event.getX() > (getWidth()
                        - getPaddingRight() - clearIcon.getIntrinsicWidth() - 20)) &&
                        (event.getX() < ((getWidth() - getPaddingRight() - 20)));
 
                if(isInnerWidth){
                    // Clearing the text fires onTextChanged, which hides the icon; the event still
                    // goes on to the default handling below.
                    this.setText("");//模拟点击DrawableRight 事件
                }
            }
 
        }
        return super.onTouchEvent(event);
    }
}
