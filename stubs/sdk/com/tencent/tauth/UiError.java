// Stand-in for the Tencent QQ SDK's UiError: the error type handed to IUiListener.onError (the stand-in never fails).
package com.tencent.tauth;

public class UiError {
}
