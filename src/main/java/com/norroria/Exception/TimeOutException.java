/*
 * Checked exception for timeouts, reporting a fixed message from toString.
 */
package com.norroria.Exception;

public class TimeOutException extends Exception {
	private static final long serialVersionUID = 1L;
	
	@Override
	public String toString(){
		return  "Timeout Error: - Unable to fetch data";
	}
}
