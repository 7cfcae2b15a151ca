/*
 * Checked exception whose toString returns a fixed network-error text. It declares no constructor
 * taking a message or cause.
 */
package com.norroria.chat;

public class NetworkException extends Exception {

	private static final long serialVersionUID = 3785433837426670516L;

	@Override
	public String toString() {
		return "Network Error: - Either Internet Connectivity Lost or URL unavailable";
	}
}
