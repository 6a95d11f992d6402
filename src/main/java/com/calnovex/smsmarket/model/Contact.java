/*
 * Holds one contact's id, name and number, along with a selection flag and an index letter.
 * toString writes id, name and number as JSON and leaves out the flag and sortLetters.
 */
package com.calnovex.smsmarket.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One phone-book entry. flag marks it as selected; sortLetters is its index letter (A-Z or #).
 */
public class Contact implements Serializable {

    private String id;
    private String name;
    private String num;
    /**
     * Neither constructor sets this, so it stays null until setSortLetters is called.
     */
    private String sortLetters;
    private boolean flag;

    public Contact(String id, String name, String num) {
        // New contacts start unselected.
        this(id, name, num, false);
    }

    public Contact(String id, String name, String num, boolean flag) {
        this.id = id;
        this.name = name;
        this.num = num;
        this.flag = flag;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getNum() { return num; }

    public void setNum(String num) { this.num = num; }

    public String getSortLetters() { return sortLetters; }

    public void setSortLetters(String sortLetters) { this.sortLetters = sortLetters; }

    public boolean isFlag() { return flag; }

    public void setFlag(boolean flag) { this.flag = flag; }

    /**
     * The JSON object {"name":..,"num":..,"id":..} that SharedPrefs.getSortList reads back.
     */
    @Override
    public String toString() {
        try {
            // JSONObject.put with a null value removes the key, so a null name, number or id is
            // left out of the text.
            return new JSONObject().put("name", name).put("num", num).put("id", id).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
