/*
 * Response parser for the seller submission; parseResponse returns null for every status, header
 * set and body.
 */
package com.calnovex.smsmarket.activity;

import org.apache.http.Header;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;

class SellerSubmitParser implements ResponseParser {
    final SellerSubmitListener owner;

    SellerSubmitParser(SellerSubmitListener sellerSubmitListener) {
        owner = sellerSubmitListener;
    }

    @Override
    public ResponseData parseResponse(int statusCode, Header[] headers, String responseString) {
        return null;
    }
}
