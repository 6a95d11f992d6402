// Stand-in for the Sina Weibo SDK's WeiboShareSDK: makes an IWeiboShareAPI whose client counts as installed only when the system property stub.weibo.installed is "true"; it keeps the last request sent in lastRequest.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboShareException;

public class WeiboShareSDK {
    public static SendMessageToWeiboRequest lastRequest;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException {
                if (!"true".equals(System.getProperty("stub.weibo.installed"))) {
                    throw new WeiboShareException("Weibo is not installed");
                }
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return 1;
            }

            @Override
            public boolean sendRequest(SendMessageToWeiboRequest request) {
                lastRequest = request;
                return true;
            }

            @Override
            public boolean registerApp() {
                return true;
            }
        };
    }
}
