package com.google.firebase.events;

/** Subscribes handlers to event types. */
public interface Subscriber {
  <T> void subscribe(Class<T> type, EventHandler<? super T> handler);
}
