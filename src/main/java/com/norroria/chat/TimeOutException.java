/*
 * Checked exception with a fixed toString text; getMessageFromException maps it to the timeout
 * message.
 */
package com.norroria.chat;

public class TimeOutException extends Exception {

	private static final long serialVersionUID = 1L;

	public TimeOutException() {
	}

	@Override
	public String toString() {
		return ("Timeout Error: - Unable to fetch data");
	}

}
