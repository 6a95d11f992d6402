// Stand-in for the Sina Weibo SDK's IWeiboShareAPI: environment check, app registration and sending a share request.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.exception.WeiboShareException;

public interface IWeiboShareAPI {
    boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException;

    int getWeiboAppSupportAPI();

    boolean sendRequest(SendMessageToWeiboRequest request);

    boolean registerApp();
}
