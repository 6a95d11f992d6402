/*
 * Account data holder with public fields plus getters and setters: a user id, a BigDecimal amount,
 * two dates, four card fields, two set-up flags, a password string and an int integral. The card
 * fields share names with the fields AccountInfoCallback puts on screen. toString masks the
 * password and leaves out integral.
 */
package com.calnovex.smsmarket.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>Title: UserAccount</p>
 */
public class UserAccount {

    public Long userId;
    public BigDecimal amount;
    public Date updateDate;
    public Date ver;
    public String cardtype;
    public String cardaccount;
    public String cardrealname;
    public String cardbank;
    /**
     * Primitive booleans, so both flags read false until set, and nothing here derives them from
     * the card or password fields.
     */
    public boolean cardSett;
    public boolean transPasswordSett;
    /**
     * Plain String with no masking of its own; only toString hides it.
     */
    public String transPassword;
    /**
     * Primitive int that reads 0 until set and does not appear in toString.
     */
    public int integral;

    public BigDecimal getAmount() {
        return amount;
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

    public int getIntegral() {
        return integral;
    }

    public String getTransPassword() {
        return transPassword;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public Long getUserId() {
        return userId;
    }

    public Date getVer() {
        return ver;
    }

    public boolean isCardSett() {
        return cardSett;
    }

    public boolean isTransPasswordSett() {
        return transPasswordSett;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCardSett(boolean cardSett) {
        this.cardSett = cardSett;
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

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setTransPassword(String transPassword) {
        this.transPassword = transPassword;
    }

    public void setTransPasswordSett(boolean transPasswordSett) {
        this.transPasswordSett = transPasswordSett;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setVer(Date ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        // transPassword prints as "******" when set and as null when not, so "abc" and "abcdefgh"
        // both print as ****** and neither length nor content reaches the output.
        return "UserAccount [userId=" + userId + ", amount=" + amount + ", updateDate="
                + updateDate + ", ver=" + ver + ", cardtype=" + cardtype + ", cardaccount="
                + cardaccount + ", cardrealname=" + cardrealname + ", cardbank=" + cardbank
                + ", cardSett=" + cardSett + ", transPasswordSett=" + transPasswordSett
                + ", transPassword=" + (transPassword == null ? null : "******") + "]";
    }

}
