/*
 * Serializable record of one item in the list TixianRecordCallback loads. It holds ids for the
 * record, user, auditUserId and linked account record, a BigDecimal amount, a creation date,
 * numeric status and auditStatus, a statusS string, and the same four card fields as UserAccount.
 * There is no toString override, so printing one gives Object's default form.
 */
package com.calnovex.smsmarket.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>Title: 提现记录</p>
 */
public class WithdrawRecord implements Serializable {

    /**
     * Fixed value, so serialized records stay readable across builds as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 8595963014572498721L;
    public Long recordId;
    public Long userId;
    public Long auditUserId;
    public BigDecimal amount;
    /**
     * getCreateDate returns this Date object itself, so mutating it changes the record.
     */
    public Date createDate;
    /**
     * status and auditStatus are separate boxed Integers that may each be null; nothing here ties
     * them to each other or to statusS.
     */
    public Integer status;
    public Integer auditStatus;
    public Long accountRecordId;
    /**
     * Card details live in this record's own fields, so they keep whatever values came with the
     * record, whatever the account holds later.
     */
    public String cardtype;
    public String cardaccount;
    public String cardrealname;
    public String cardbank;
    public String statusS;

    public Long getAccountRecordId() {
        return accountRecordId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public Long getAuditUserId() {
        return auditUserId;
    }

    public String getCardaccount() {
        return cardaccount;
    }

    public String getCardbank() {
        return cardbank;
    }

    public String getCardrealname() {
        return cardrealname;
    }

    public String getCardtype() {
        return cardtype;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public Long getRecordId() {
        return recordId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusS() {
        return statusS;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAccountRecordId(Long accountRecordId) {
        this.accountRecordId = accountRecordId;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAuditUserId(Long auditUserId) {
        this.auditUserId = auditUserId;
    }

    public void setCardaccount(String cardaccount) {
        this.cardaccount = cardaccount;
    }

    public void setCardbank(String cardbank) {
        this.cardbank = cardbank;
    }

    public void setCardrealname(String cardrealname) {
        this.cardrealname = cardrealname;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusS(String statusS) {
        this.statusS = statusS;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
