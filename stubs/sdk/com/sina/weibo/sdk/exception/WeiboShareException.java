// Stand-in for the Sina Weibo SDK's WeiboShareException: thrown by checkEnvironment when the Weibo client is not installed.
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends Exception {
    public WeiboShareException(String message) {
        super(message);
    }
}
