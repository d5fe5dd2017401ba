/*
 * Delivers events to handlers registered for the event's exact type, each handler running on the
 * executor it subscribed with. Until drainPendingEvents is first called, publish only queues
 * events; the drain hands the queue back to publish in arrival order and sets it to null, which
 * switches publish to dispatching at once. ComponentRuntime calls the drain at the end of
 * initializeEager. The subscriber map and the queue reference are both guarded by this object's
 * lock.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Publisher, Subscriber {

  /**
   * Executor given to handlers registered through the two-argument subscribe.
   */
  private final Executor executor;
  /**
   * Keyed by the class an event reports from getType; lookup is an exact map get, so a handler
   * never sees events of a subclass. A handler holds one executor per type, and subscribing it
   * again replaces that executor.
   */
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribers =
      new HashMap<>();

  /**
   * Non-null only before the first drain; null is the signal that events are delivered live.
   */
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  EventBus(Executor defaultExecutor) {
    executor = defaultExecutor;
  }

  /**
   * Returns the live entry view of the per-type ConcurrentHashMap; publish iterates it outside the
   * lock, which that map's weakly consistent iterators allow.
   */
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(Event<?> event) {
    ConcurrentHashMap<EventHandler<Object>, Executor> classSubscribers =
        subscribers.get(event.getType());
    if (classSubscribers == null) {
      return Collections.emptySet();
    }
    return classSubscribers.entrySet();
  }

  /**
   * Only the first call takes the queue; any later call finds null and does nothing.
   */
  final void drainPendingEvents() {
    Queue<Event<?>> toProcess;
    synchronized (this) {
      if (pendingEvents != null) {
        toProcess = pendingEvents;
        pendingEvents = null;
      } else {
        toProcess = null;
      }
    }

    if (toProcess != null) {
      for (Event<?> event : toProcess) {
        publish(event);
      }
    }
  }

  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      // The check and the add share the lock with the swap in drainPendingEvents, so an event
      // lands either in the drained queue or in live dispatch, never in neither.
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }
    // Each handler gets its own task on its own executor, so handlers on different executors run
    // in no fixed order.
    for (Map.Entry<EventHandler<Object>, Executor> handlerEntry : getSubscribers(event)) {
      handlerEntry.getValue().execute(EventDispatchTask.create(handlerEntry, event));
    }
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, executor, handler);
  }

  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);

    if (!subscribers.containsKey(type)) {
      subscribers.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
    }

    subscribers.get(type).put((EventHandler<Object>) handler, executor);
  }
}
