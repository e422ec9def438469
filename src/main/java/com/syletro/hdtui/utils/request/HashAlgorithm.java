/*
 * Each constant carries the name SignedRequest passes to both Mac.getInstance and SecretKeySpec.
 */
package com.syletro.hdtui.utils.request;

/**
 * The MAC a request is signed with, by its JCA name.
 */
public enum HashAlgorithm {
	SHA_256("HmacSHA256");

	final String macName;

	HashAlgorithm(String macName) {
		this.macName = macName;
	}
}
