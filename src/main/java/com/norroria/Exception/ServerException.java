package com.norroria.Exception;

public class ServerException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Each ServerException holds its own values; the constructor not called leaves the other
     * field at its default value.
     */
    public String message = "";
    public int errorCode;

    public ServerException(int errorCode) {
        this.errorCode = errorCode;
    }

    public ServerException(String message) {
        this.message = message;
    }

    public String toString() {
        return "Server Error: - Unable to fetch data";
    }
}
