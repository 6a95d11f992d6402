/*
 * Reply envelope whose result is the verification code string, which VerCodeParser stores into a
 * VerCodeHolder on success.
 */
package com.calnovex.base.http;

public class VerCodeResData extends ResponseData{

    /**
     * Holds return body
     * 
     */
    private String result;

    /**
     * @return return body
     */
    public String getResult() {
        return result;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return "VerCodeResponseData{" +
                "result='" + result + '\'' +
                '}';
    }

    
}
