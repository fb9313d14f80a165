package com.hp.ifc.bus.common;

import java.io.Serializable;

/**
 * What a login gives: the id of the new session.
 */
public class AppLoginResult implements Serializable {

	private int _session;

	public AppLoginResult(int session) {
		_session = session;
	}

	public int getSession() {
		return _session;
	}
}
