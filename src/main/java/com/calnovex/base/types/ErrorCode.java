package com.calnovex.base.types;

/**
 * 错误码: OtherErr 网络或解析错误(客户端缺省), Error 服务器错误, Unauthorized 未登录(服务器的code字段)
 */
public enum ErrorCode {
	OtherErr(-1), Error(500), Unauthorized(401);

	private final int value;

	ErrorCode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
