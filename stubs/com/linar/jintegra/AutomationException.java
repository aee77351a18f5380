// Stand-in for the COM bridge's exception, which can't be had here: an error raised by a COM
// server, with its code, description and source.
package com.linar.jintegra;

import java.io.IOException;

public class AutomationException extends IOException {

	private long code;
	private String description = null;
	private String source = null;

	public AutomationException(long code, String description, String source) {
		super(description);
		this.code = code;
		this.description = description;
		this.source = source;
	}

	public long getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getSource() {
		return source;
	}
}
