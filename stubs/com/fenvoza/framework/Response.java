/* Stand-in for the CMS host (not the product): the values a UI method answers, with its status and message. */
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;

public class Response extends Mapx<String, Object> {

	public void setStatus(int status) {
		put("_Status", status);
	}

	public int getStatus() {
		return getInt("_Status");
	}

	public String getMessage() {
		return getString("_Message");
	}
}
