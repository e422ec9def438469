/*
 * Fluent builder: create fixes method, url and base; withCredentials replaces the empty id and
 * token and the SHA_256 default; build strips the base and hands everything to SignedRequest,
 * still unsigned.
 */
package com.syletro.hdtui.utils.request;

/**
 * Builds a request to sign: create(method, url, base), then withCredentials(id, token, algorithm),
 * then build(). The signed resource is the url less the base prefix.
 */
public final class RequestFactory {
	private final String method;
	private final String url;
	private final String base;
	private String id = "";
	private String token = "";
	private HashAlgorithm algorithm = HashAlgorithm.SHA_256;

	private RequestFactory(String method, String url, String base) {
		this.method = method;
		this.url = url;
		this.base = base;
	}

	public static RequestFactory create(String method, String url, String base) {
		return new RequestFactory(method, url, base);
	}

	public RequestFactory withCredentials(String id, String token, HashAlgorithm algorithm) {
		this.id = id;
		this.token = token;
		this.algorithm = algorithm;
		return this;
	}

	public SignedRequest build() {
		String resource = url;
		// The base is removed only as a prefix: for base /api and url /api/events the resource is
		// /events, while a null or non-matching base keeps the whole url.
		if (base != null && url.startsWith(base)) {
			resource = url.substring(base.length());
		}
		return new SignedRequest(method, resource, id, token, algorithm);
	}
}
