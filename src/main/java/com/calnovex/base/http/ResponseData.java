/*
 * Common envelope for every server reply. Gson fills ret, code and msg from the body, and
 * subclasses add a typed result field. The defaults describe a failed network call, so an instance
 * created without parsing reports isSuccess() false with the stock message. ret alone decides
 * success; code is checked separately for the unauthorized case.
 */
package com.calnovex.base.http;

import com.calnovex.base.AppFrame;
import com.calnovex.base.types.ErrorCode;
import com.calnovex.smsmarket.R;

public class ResponseData {

    public static final int CODE_SUCCESS = 0x0000;

    protected int ret = ErrorCode.OtherErr.getValue();
    protected int code = CODE_SUCCESS;
    protected String msg = "亲, 网络不给力哦";

    public boolean isSuccess() {
        return ret == CODE_SUCCESS;
    }

    public boolean isUnLogin() {
        return ErrorCode.Unauthorized.getValue() == code;
    }

    public void save() {

    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public ResponseData setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getStatus() {
        return ret;
    }

    public String getErrorText() {
        return msg;
    }

    /**
     * 尝试把网络包或者解析错误转换成可读信息
     */
    public void mapErrorString() {
        if (ErrorCode.OtherErr.getValue() == ret) {
            msg = AppFrame.getInstance().getContext().getString(R.string.net_error);
        } else if (ErrorCode.Error.getValue() == ret) {
            msg = AppFrame.getInstance().getContext().getString(R.string.net_server_error);
        }
    }

    @Override
    public String toString() {
        return "ResponseData [msg=" + msg + ", ret=" + ret + ", code=" + code + "]";
    }

}
