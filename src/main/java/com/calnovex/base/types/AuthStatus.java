package com.calnovex.base.types;

/**
 * 用户认证状态: 0 未提交, 1 已提交, 2 已认证
 */
public enum AuthStatus {
	eStatusUnSubmit, eStatusSubmit, eStatusAuthed
}
