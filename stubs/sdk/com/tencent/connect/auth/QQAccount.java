package com.tencent.connect.auth;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Part of the Tencent QQ SDK stand-in (no counterpart in the SDK): reads the stand-in's settings
 * file com/tencent/tauth/account.properties, the account that signing in with QQ completes with
 * (keys openid, access_token, nickname, figureurl_qq_2, gender). No file gives no values.
 */
public final class QQAccount {

	public static final String FILE = "/com/tencent/tauth/account.properties";

	private QQAccount() {
	}

	public static Properties load() {
		Properties account = new Properties();
		InputStream in = QQAccount.class.getResourceAsStream(FILE);
		if (in != null) {
			try {
				account.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (IOException e) {
				account.clear();
			}
		}
		return account;
	}
}
