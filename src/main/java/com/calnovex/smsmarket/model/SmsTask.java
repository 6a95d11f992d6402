/*
 * Serializable holder for task data with boxed fields, a BigDecimal price and a limit1 flag. Apart
 * from getLimit1, which turns null into false, the accessors only read and write fields. toString
 * reports twelve fields and leaves out limit1 and type, so those two never appear in text built
 * from it.
 */
package com.calnovex.smsmarket.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>Title: smsTask</p>
 */
public class SmsTask implements Serializable {

    /**
     * Fixed at 1L so serialized forms keep matching while the class stays compatible; it is public
     * and is also returned by the static getSerialversionuid.
     */
    public static final long serialVersionUID = 1L;


    public Long taskId;
    public Long spid;
    public Date createtime;
    public Date updatetime;
    public String smstext;
    public String smsdesc;
    public Integer smstype;
    /**
     * totalint and leftint are separate counters; nothing here checks that leftint stays within
     * totalint.
     */
    public Integer totalint;
    public Integer leftint;
    public Integer status;
    public String note;
    public BigDecimal price;
    /**
     * Boxed, so it holds null until a value is set.
     */
    public Boolean limit1;
    /**
     * type is a String kept apart from the Integer smstype, and nothing here keeps the two in
     * step.
     */
    public String type;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public Integer getLeftint() {
        return leftint;
    }

    /**
     * Null-safe read: null gives false, Boolean.TRUE gives true and Boolean.FALSE gives false.
     */
    public boolean getLimit1() {
        return limit1 != null && limit1;
    }

    public String getNote() {
        return note;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getSmsdesc() {
        return smsdesc;
    }

    public String getSmstext() {
        return smstext;
    }

    public Integer getSmstype() {
        return smstype;
    }

    public Long getSpid() {
        return spid;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTaskId() {
        return taskId;
    }

    public Integer getTotalint() {
        return totalint;
    }

    public String getType() {
        return type;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public void setLeftint(Integer leftint) {
        this.leftint = leftint;
    }

    /**
     * Takes a primitive, so after this call limit1 is never null; only a direct write to the
     * public field can make it null again.
     */
    public void setLimit1(boolean limit) {
        this.limit1 = limit;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSmsdesc(String smsdesc) {
        this.smsdesc = smsdesc;
    }

    public void setSmstext(String smstext) {
        this.smstext = smstext;
    }

    public void setSmstype(Integer smstype) {
        this.smstype = smstype;
    }

    public void setSpid(Long spid) {
        this.spid = spid;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setTotalint(Integer totalint) {
        this.totalint = totalint;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    @Override
    public String toString() {
        return "Smstask [taskId=" + taskId + ", spid=" + spid + ", createtime=" + createtime + ", updatetime=" + updatetime + ", smstext=" + smstext
                + ", smsdesc=" + smsdesc + ", smstype=" + smstype + ", totalint=" + totalint + ", leftint=" + leftint + ", status=" + status + ", note=" + note
                + ", price=" + price + "]";
    }

}
