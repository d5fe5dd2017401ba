package com.google.firebase.events;

/** A payload published under a type; handlers subscribe to the type. */
public final class Event<T> {
  private final Class<T> type;
  private final T payload;

  /**
   * The type is given separately, so a payload can be published under a supertype.
   */
  public Event(Class<T> type, T payload) {
    this.type = type;
    this.payload = payload;
  }

  public Class<T> getType() {
    return type;
  }

  public T getPayload() {
    return payload;
  }
}
