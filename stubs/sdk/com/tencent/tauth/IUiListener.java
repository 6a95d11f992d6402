// Stand-in for the Tencent QQ SDK's IUiListener: the share result callback the app implements.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
