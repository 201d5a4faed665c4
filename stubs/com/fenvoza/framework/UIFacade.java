/* Stand-in for the CMS host (not the product): base of UI classes; Request and Response of the current request on this thread. */
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;

public class UIFacade {
	private static final ThreadLocal<Object[]> current = ThreadLocal.withInitial(() -> new Object[] { new Mapx<String, Object>(), new Response() });
	protected Mapx<String, Object> Request;
	protected Response Response;

	/** Every UI object made on a thread shares that thread's current Request and Response. */
	@SuppressWarnings("unchecked")
	public UIFacade() {
		Object[] c = current.get();
		Request = (Mapx<String, Object>) c[0];
		Response = (Response) c[1];
	}

	/** Starts a request on this thread: the given Request and a new, empty Response. */
	public void setRequest(Mapx<String, Object> request) {
		Request = request;
		Response = new Response();
		current.set(new Object[] { Request, Response });
	}

	public Response getResponse() {
		return Response;
	}

	public void $S(String key, Object value) {
		Response.put(key, value);
	}

	public long $L(String key) {
		return Request.getLong(key);
	}

	public String $V(String key) {
		return Request.getString(key);
	}

	public void success(String message) {
		Response.setStatus(1);
		Response.put("_Message", message);
	}

	public void fail(String message) {
		Response.setStatus(0);
		Response.put("_Message", message);
	}
}
