/*
 * Checked exception for data that could not be parsed; toString gives a fixed message.
 */
package com.norroria.Exception;

public class ParsingException extends Exception {
    private static final long serialVersionUID = 6432063108838290272L;

    @Override
    public String toString() {
        return "Parsing Error: - Unable to parse data";
    }
}
