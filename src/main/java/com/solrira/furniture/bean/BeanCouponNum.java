/*
 * Holds a parsed coupon-count reply: top-level rsp and res strings and a nested DataBean with
 * unuse_cnt, used_cnt and outdate_cnt. It has plain getters and setters only, and nothing checks
 * or converts the values.
 */
package com.solrira.furniture.bean;

public class BeanCouponNum {

	private String rsp;
	private DataBean data;
	private String res;

	public String getRsp() {
		return rsp;
	}

	public void setRsp(String rsp) {
		this.rsp = rsp;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public String getRes() {
		return res;
	}

	public void setRes(String res) {
		this.res = res;
	}

	/**
	 * The counts are kept as strings, so a caller must parse them before doing arithmetic; each
	 * one is null if never set.
	 */
	public static class DataBean {

		private String unuse_cnt;
		private String used_cnt;
		private String outdate_cnt;

		public String getUnuse_cnt() {
			return unuse_cnt;
		}

		public void setUnuse_cnt(String unuse_cnt) {
			this.unuse_cnt = unuse_cnt;
		}

		public String getUsed_cnt() {
			return used_cnt;
		}

		public void setUsed_cnt(String used_cnt) {
			this.used_cnt = used_cnt;
		}

		public String getOutdate_cnt() {
			return outdate_cnt;
		}

		public void setOutdate_cnt(String outdate_cnt) {
			this.outdate_cnt = outdate_cnt;
		}
	}
}
