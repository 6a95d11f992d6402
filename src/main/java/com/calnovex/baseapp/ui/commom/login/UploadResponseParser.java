/*
 * Response parser for the location upload request; it returns null for every status, header set
 * and body, and LocationUploadCallback does nothing with results.
 */
package com.calnovex.baseapp.ui.commom.login;

import org.apache.http.Header;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;

class UploadResponseParser implements ResponseParser {
    
    final LocationUploadRunnable locationRunnable;
    
    UploadResponseParser(final LocationUploadRunnable locationRunnable) {
        this.locationRunnable = locationRunnable;
    }

    @Override
    public ResponseData parseResponse(int statusCode, Header[] headers, String responseText) {

        return null;
    }
}
