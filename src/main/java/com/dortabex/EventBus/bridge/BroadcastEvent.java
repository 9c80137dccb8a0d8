/*
 * An immutable event made of a name and a payload of any type T. The payload may be null, as the
 * screenshot event shows.
 */
package com.dortabex.EventBus.bridge;

/** The one event type on the shell's EventBus: a name to switch on and an optional payload. */
public class BroadcastEvent<T> {

    private final String event;
    private final T data;

    public BroadcastEvent(String event, T data) {
        this.event = event;
        this.data = data;
    }

    public String getEvent() {
        return event;
    }

    public T getData() {
        return data;
    }
}
