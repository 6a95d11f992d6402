package com.calnovex.base.http;

/**
 * One row of the share history: the friend's mobile, the points earned and the time (epoch ms).
 */
public class ShareRecord {

	private long createTime;
	private int integral;
	private String mobile;
	private int id;

	public ShareRecord(long createTime, int integral, String mobile, int id) {
		this.createTime = createTime;
		this.integral = integral;
		this.mobile = mobile;
		this.id = id;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getIntegral() {
		return integral;
	}

	public String getMobile() {
		return mobile;
	}
}
