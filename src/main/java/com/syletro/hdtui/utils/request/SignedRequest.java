/*
 * Holds the request fields and, once sign() has run, a fresh timestamp, nonce and MAC that
 * toString() formats. sign() must come first, or ts prints 0 and nonce and mac print null. A null
 * id or token is kept as an empty string.
 */
package com.syletro.hdtui.utils.request;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A request and, once sign() has run, its MAC. toString() is the value of the Authorization
 * header: Hawk id="..", ts="..", nonce="..", mac="..", where mac is the Base64 HMAC, keyed by the
 * token, of METHOD\nresource\nts\nnonce\n.
 */
public final class SignedRequest {
	private static final SecureRandom random = new SecureRandom();

	private final String method;
	private final String resource;
	private final String id;
	private final String token;
	private final HashAlgorithm algorithm;
	private long timestamp;
	private String nonce;
	private String mac;

	SignedRequest(String method, String resource, String id, String token,
			HashAlgorithm algorithm) {
		this.method = method;
		this.resource = resource;
		this.id = id == null ? "" : id;
		this.token = token == null ? "" : token;
		this.algorithm = algorithm;
	}

	public SignedRequest sign() throws Exception {
		// Seconds since the epoch, truncated: 5999 ms gives 5.
		timestamp = System.currentTimeMillis() / 1000;
		// Masking the sign bit makes the value non-negative, so the base-36 text never starts with
		// a minus sign; -1 becomes Long.MAX_VALUE.
		nonce = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
		// Every field ends in a newline, the last one included, and the string must be rebuilt
		// byte for byte for the MAC to match.
		String normalized = method + "\n" + resource + "\n" + timestamp + "\n" + nonce + "\n";
		byte[] key = token.getBytes("UTF-8");
		// HMAC pads its key with zero bytes, so one zero byte is the same key as an empty token,
		// which SecretKeySpec refuses.
		if (key.length == 0) {
			key = new byte[1];
		}
		Mac hmac = Mac.getInstance(algorithm.macName);
		hmac.init(new SecretKeySpec(key, algorithm.macName));
		// NO_WRAP keeps the Base64 on one line, as a header value needs.
		mac = Base64.encodeToString(hmac.doFinal(normalized.getBytes("UTF-8")), Base64.NO_WRAP);
		return this;
	}

	@Override
	public String toString() {
		return "Hawk id=\"" + id + "\", ts=\"" + timestamp + "\", nonce=\"" + nonce
				+ "\", mac=\"" + mac + "\"";
	}
}
