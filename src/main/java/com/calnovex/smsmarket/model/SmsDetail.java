/*
 * Serializable data holder whose boxed fields are public and also reachable through getters and
 * setters. toString prints all six fields under the label "Smsdetail".
 */
package com.calnovex.smsmarket.model;

import java.io.Serializable;

/**
 * <p>Title: SmsDetail</p>
 */
public class SmsDetail implements Serializable {


    public Long smsId;
    public Long taskid;
    public String phone;
    /**
     * A boxed Integer, so status can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer status;
    public String voucher;
    /**
     * Capitalised field name; setUrl writes this field and getUrl reads it.
     */
    public String Url;

    public String getPhone() {
        return phone;
    }

    public Long getSmsId() {
        return smsId;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTaskid() {
        return taskid;
    }

    public String getUrl() {
        return Url;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsId(Long smsId) {
        this.smsId = smsId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTaskid(Long taskid) {
        this.taskid = taskid;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    @Override
    public String toString() {
        return "Smsdetail [smsId=" + smsId + ", taskid=" + taskid + ", phone=" + phone + ", status=" + status + ", voucher=" + voucher + ", Url=" + Url + "]";
    }

}
