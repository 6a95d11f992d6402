// Stand-in for the Sina Weibo SDK's SendMessageToWeiboRequest: the share request (transaction id and message).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {
    public String transaction;
    public WeiboMessage message;
}
