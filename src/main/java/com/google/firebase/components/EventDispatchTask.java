/*
 * Runnable that calls the handler stored as the key of a subscriber entry with one event; the
 * executor stored as the entry's value is not used here.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;

final class EventDispatchTask implements Runnable {
  private final Map.Entry entry;
  private final Event event;

  private EventDispatchTask(Map.Entry entry, Event event) {
    this.entry = entry;
    this.event = event;
  }

  public static Runnable create(Map.Entry handlerEntry, Event event) {
    return new EventDispatchTask(handlerEntry, event);
  }

  @Override
  public final void run() {
    ((EventHandler) entry.getKey()).handle(event);
  }
}
