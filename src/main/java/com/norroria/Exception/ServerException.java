package com.norroria.Exception;

public class ServerException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are static, so each new ServerException overwrites the values seen by all
     * instances; the constructor not called leaves the other field at its previous value.
     */
    public static String message = "";
    public static int errorCode;

    public ServerException(int errorCode) {
        ServerException.errorCode = errorCode;
    }

    public ServerException(String message) {
        ServerException.message = message;
    }

    public String toString() {
        return "Server Error: - Unable to fetch data";
    }
}
