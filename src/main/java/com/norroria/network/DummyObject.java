/*
 * Plain holder for a title and a body, with setters only.
 */
package com.norroria.network;

/**
 * A title and body read from a reply by DummyObjectDeserializer.
 */
public class DummyObject {
    private String title;
    private String body;

    public DummyObject() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
