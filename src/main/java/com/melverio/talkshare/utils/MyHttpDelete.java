/*
 * A DELETE request that can carry a body: it extends HttpEntityEnclosingRequestBase, and
 * getMethod() reports "DELETE" to the client.
 */
package com.melverio.talkshare.utils;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class MyHttpDelete extends HttpEntityEnclosingRequestBase {

	// Http请求是有方法名的，所以必须定义
	
	public String getMethod() {
		return (METHOD_NAME);
		
	}
	
	public static final String METHOD_NAME = "DELETE";
	
	public MyHttpDelete(String url) {
		super();
		setURI(URI.create(url));
		
	}
	
	public MyHttpDelete(URI uri) {
		super();
		setURI(uri);
		
	}
	
	public MyHttpDelete() {
		super();
		
	}
	
}
