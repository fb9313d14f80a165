package com.hp.ifc.ev.ag;

import java.io.Serializable;

/**
 * What came of an action: status 0 executed, 1 error, 4 agent not running; and a message.
 */
public class AppAgentActionResult implements Serializable {

	private int _status;
	private String _message = null;

	public AppAgentActionResult(int status) {
		_status = status;
	}

	public AppAgentActionResult(int status, String message) {
		_status = status;
		_message = message;
	}

	public String toString() {
		return "Status " + _status + (_message == null ? "" : " " + _message);
	}
}
