/*
 * Holds one release's version name, numeric code, notes, download location, size and MD5.
 */
package com.calnovex.smsmarket.model;

public class VersionInfo {
    public String ver;
    public int verCode = 0;
    public String detail;
    public String date;
    public String url;
    public String size;
    public String md5;
}
