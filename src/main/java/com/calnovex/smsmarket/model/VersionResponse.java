/*
 * Response wrapper whose result field carries the parsed release version record.
 */
package com.calnovex.smsmarket.model;

import com.calnovex.base.http.ResponseData;

public class VersionResponse extends ResponseData {
    public VersionInfo result;
}
