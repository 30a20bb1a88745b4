/*
 * Response bean extending BaseInfo whose data property holds one ColData object.
 */
package com.smart.core.cmsdata.model.oldversion;

public class LminfoList extends BaseInfo {

	private ColData data;

	public ColData getData() {
		return data;
	}

	public void setData(ColData data) {
		this.data = data;
	}
}
