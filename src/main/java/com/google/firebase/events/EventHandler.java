package com.google.firebase.events;

/** Receives events of the type it is subscribed to. */
public interface EventHandler<T> {
  /**
   * Receives events published under the type it subscribed to.
   */
  void handle(Event<T> event);
}
