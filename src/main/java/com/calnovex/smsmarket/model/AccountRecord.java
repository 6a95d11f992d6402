/*
 * Plain data holder with public fields and matching getters and setters. Nothing is checked or
 * derived, so each value stays null until it is set.
 */
package com.calnovex.smsmarket.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>Title: AccountRecord</p>
 */
public class AccountRecord {

    public Long recordId;
    public Long userId;
    /**
     * BigDecimal keeps exact decimal digits, so adding these amounts does not bring in binary
     * rounding errors.
     */
    public BigDecimal transamount;
    public BigDecimal balance;
    public String transdesc;
    /**
     * The getter returns this stored Date object itself, so mutating what it returns changes this
     * record.
     */
    public Date transtime;

    public BigDecimal getBalance() {
        return balance;
    }

    public Long getRecordId() {
        return recordId;
    }

    public BigDecimal getTransamount() {
        return transamount;
    }

    public String getTransdesc() {
        return transdesc;
    }

    public Date getTranstime() {
        return transtime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setTransamount(BigDecimal transamount) {
        this.transamount = transamount;
    }

    public void setTransdesc(String transdesc) {
        this.transdesc = transdesc;
    }

    public void setTranstime(Date transtime) {
        this.transtime = transtime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
