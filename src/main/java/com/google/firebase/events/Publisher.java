package com.google.firebase.events;

/** Publishes events to the handlers subscribed to their type. */
public interface Publisher {
  /**
   * Handlers are chosen by event.getType(), not by the payload's class.
   */
  void publish(Event<?> event);
}
