/*
 * Serializable holder for one record with ids, a send time, two counts, a status, a note and
 * message text. It adds no logic beyond getters, setters, and a toString that lists all nine
 * fields under the label "SmsUsersendlist", which differs from the class name.
 */
package com.calnovex.smsmarket.model;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Title: SmsUsersendlist</p>
 */
public class SmsSendlist implements Serializable {

    /**
     * Boxed Long ids: a missing value is null rather than 0, and == on two of them compares
     * objects, not numbers, so compare them with equals.
     */
    public Long sendlistId;
    public Long userId;
    public Long taskId;
    /**
     * getSendtime returns this Date object itself, so a caller who mutates it changes this record.
     */
    public Date sendtime;
    /**
     * sucessno and failedno are separate Integers; nothing here checks them against each other or
     * keeps them non-negative.
     */
    public Integer sucessno;
    public Integer failedno;
    public Integer status;
    public String note;
    public String smstext;

    public Integer getFailedno() {
        return failedno;
    }

    public String getNote() {
        return note;
    }

    public Long getSendlistId() {
        return sendlistId;
    }

    public Date getSendtime() {
        return sendtime;
    }

    public String getSmstext() {
        return smstext;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getSucessno() {
        return sucessno;
    }

    public Long getTaskId() {
        return taskId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setFailedno(Integer failedno) {
        this.failedno = failedno;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSendlistId(Long sendlistId) {
        this.sendlistId = sendlistId;
    }

    public void setSendtime(Date sendtime) {
        this.sendtime = sendtime;
    }

    public void setSmstext(String smstext) {
        this.smstext = smstext;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSucessno(Integer sucessno) {
        this.sucessno = sucessno;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "SmsUsersendlist [sendlistId=" + sendlistId + ", userId=" + userId + ", taskId=" + taskId + ", sendtime=" + sendtime + ", sucessno=" + sucessno
                + ", failedno=" + failedno + ", status=" + status + ", note=" + note + ", smstext=" + smstext + "]";
    }

}
