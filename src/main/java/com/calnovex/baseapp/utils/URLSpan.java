/*
 * Clickable, parcelable text span that opens its URL in a viewing app when tapped and draws the
 * link text blue and underlined, with a faint shadow. Only the URL string is written to a parcel.
 */
package com.calnovex.baseapp.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Browser;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class URLSpan extends ClickableSpan implements ParcelableSpan {

    private String url;

    public URLSpan(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int describeContents() {
        return 0;
    }

    public int getSpanTypeId() {
        return 11;
    }

    public int getSpanTypeIdInternal() { return getSpanTypeId(); }
    
    @Override
    public void onClick(View widget) {
    	
        Uri uri = Uri.parse(getUrl());
        Context context = widget.getContext();
        // The ACTION_VIEW intent carries the calling package name through
        // Browser.EXTRA_APPLICATION_ID.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        // startActivity throws ActivityNotFoundException if no installed app can view the URI.
        context.startActivity(intent);
    }
    
    @Override
	public void updateDrawState(TextPaint ds) {
    	// The colours are parsed on every draw; #66ffffff is a translucent white shadow offset one
    	// pixel upward.
    	ds.setColor(Color.parseColor("#4fb6ef"));
    	ds.setShadowLayer(1f, 0f, -1f, Color.parseColor("#66ffffff"));
    	ds.setUnderlineText(true);
	}

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public void writeToParcelInternal(Parcel dest, int flags) { writeToParcel(dest, flags); }


}
