/*
 * Response bean extending BaseInfo whose data is one Sign holding a single int value, which reads
 * 0 until set.
 */
package com.smart.core.cmsdata.model.oldversion;

public class SignInfo extends BaseInfo {

	private Sign data;

	public Sign getData() {
		return data;
	}

	public void setData(Sign data) {
		this.data = data;
	}

	public static class Sign {
		int	value;

		public int getValue() {
			return value;
		}

		public void setValue(final int value) {
			this.value = value;
		}
	}
}
