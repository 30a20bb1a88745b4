/*
 * Holds an API token, a status code and two URL strings; every field starts with a non-null value,
 * empty strings and 0, so getters return those until a setter replaces them.
 */
package com.smart.core.cmsdata.model.oldversion;

public class Token {
	private String	api_token 	= "";
	private int		status 		= 0;
	private String	upload_url 	= "";
	private String	wap_url 	= "";

	public String getApi_token() {
		return api_token;
	}

	public int getStatus() {
		return status;
	}

	public String getUpload_url() {
		return upload_url;
	}

	public String getWap_url() {
		return wap_url;
	}

	public void setApi_token(String api_token) {
		this.api_token = api_token;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUpload_url(String upload_url) {
		this.upload_url = upload_url;
	}

	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}

}
