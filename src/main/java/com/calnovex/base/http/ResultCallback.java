/*
 * Receives each request's final ResponseData, which the shown handlers never pass as null.
 */
package com.calnovex.base.http;

public interface ResultCallback
{
	
    void onResult(ResponseData result);
}
