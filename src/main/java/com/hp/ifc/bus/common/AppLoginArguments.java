package com.hp.ifc.bus.common;

import java.io.Serializable;

/**
 * What a client signs in with: the account name and the password.
 */
public class AppLoginArguments implements Serializable {

	private String _accountName;
	private String _password;

	public AppLoginArguments(String accountName, String password) {
		_accountName = accountName;
		_password = password;
	}

	public String getAccountName() {
		return _accountName;
	}

	public String getPassword() {
		return _password;
	}
}
