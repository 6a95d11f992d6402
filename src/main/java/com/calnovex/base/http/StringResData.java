/*
 * Reply envelope whose result is a single string. Gson fills the private field directly, and
 * getResult exposes it.
 */
package com.calnovex.base.http;

public class StringResData  extends ResponseData {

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
        return "StringResData{" +
                "result='" + result + '\'' +
                '}';
    }
}
