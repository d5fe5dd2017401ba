/*
 * Tests a component runtime through its public paths: components are built with Component.builder,
 * passed to a ComponentRuntime together with an executor and registrars, and then checked for
 * dependency validation, lazy and eager creation, event delivery and the ordering from
 * CycleDetector.sort. The helpers needing and runtime keep each case short. The log field records
 * what factories and handlers did, in order, and starts empty in each test because JUnit makes a
 * new instance for each test method.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class ComponentRuntimeTest {
  private final List<Object> log = new ArrayList<>();

  /**
   * Gives a component with one required dependency and a factory that returns null, for tests that
   * check only wiring, not instances.
   */
  private static <T> Component<T> needing(Class<T> type, Class<?> dependency) {
    return Component.builder(type).add(Dependency.required(dependency)).factory(c -> null).build();
  }

  private static ComponentRuntime runtime(Component<?>... components) {
    // Runnable::run runs handlers on the calling thread, and the empty registrar list means only
    // the passed components are registered.
    return new ComponentRuntime(Runnable::run, Collections.emptyList(), components);
  }

  @Test
  public void constructorRefusesAbsentRequiredDependency() {
    // No component provides Long, so the constructor itself throws before any get is made.
    assertThrows(
        MissingDependencyException.class, () -> runtime(needing(String.class, Long.class)));
  }

  @Test
  public void getMakesOneInstanceLazilySharedByItsInterfacesAndDependents() {
    ComponentRuntime runtime = runtime(
        Component.builder(String.class, CharSequence.class)
            .factory(c -> { log.add("made"); return new String("s"); }).build(),
        Component.builder(Integer.class).add(Dependency.required(CharSequence.class))
            .factory(c -> c.get(CharSequence.class).length()).build());
    // Nothing is created at construction; the log stays empty until the first get.
    assertTrue(log.isEmpty());
    // new String gives a fresh object, so assertSame proves that both interfaces return one cached
    // instance rather than two equal literals.
    assertSame(runtime.get(String.class), runtime.get(CharSequence.class));
    // Integer's factory reads CharSequence, and "s" has length 1; the log size of 1 then shows
    // that the String factory ran only once.
    assertEquals(1, (int) runtime.get(Integer.class));
    assertEquals(1, log.size());
    // A type with no registered component gives null rather than throwing.
    assertNull(runtime.get(Long.class));
  }

  @Test
  public void initializeEagerMakesEagerComponentsThenDeliversQueuedEvents() {
    ComponentRuntime runtime = runtime(
        Component.builder(String.class).alwaysEager().add(Dependency.required(Publisher.class))
            .factory(c -> {
              c.get(Publisher.class).publish(new Event<>(Integer.class, 1));
              log.add("always");
              return "";
            }).build(),
        Component.builder(Integer.class).eagerInDefaultApp()
            .factory(c -> { log.add("default"); return 0; }).build(),
        Component.builder(Long.class).factory(c -> { log.add("lazy"); return 0L; }).build());
    runtime.get(Subscriber.class).subscribe(Integer.class, e -> log.add(e.getPayload()));
    runtime.initializeEager(false);
    // The factory publishes before it logs "always", yet the payload 1 comes after it, so the
    // event is held until eager creation ends; the eagerInDefaultApp and lazy components are not
    // made with false.
    assertEquals(Arrays.asList("always", 1), log);
    runtime.initializeEager(true);
    // Passing true adds only the default-app component; the always-eager one is not created again,
    // so "always" appears once.
    assertEquals(Arrays.asList("always", 1, "default"), log);
  }

  @Test
  public void handlerGetsEventsOfExactlyItsTypeOnItsExecutorAfterDrain() {
    List<Runnable> tasks = new ArrayList<>();
    // Using tasks::add as the executor only collects handler runs, so the test decides when they
    // happen; no components are registered.
    ComponentRuntime runtime = new ComponentRuntime(tasks::add, Collections.emptyList());
    Subscriber subscriber = runtime.get(Subscriber.class);
    subscriber.subscribe(String.class, e -> log.add(e.getPayload()));
    // The CharSequence handler checks that a String event does not reach a handler for its
    // supertype.
    subscriber.subscribe(CharSequence.class, e -> log.add("supertype"));
    Publisher publisher = runtime.get(Publisher.class);
    publisher.publish(new Event<>(String.class, "a"));
    publisher.publish(new Event<>(Integer.class, 1));
    publisher.publish(new Event<>(String.class, "b"));
    // Events published before initializeEager are held back and reach no executor.
    assertTrue(tasks.isEmpty());
    runtime.initializeEager(false);
    // Draining hands work to the executor without running it; the Integer event has no subscriber,
    // so running the tasks logs only "a" and then "b".
    assertTrue(log.isEmpty());
    tasks.forEach(Runnable::run);
    assertEquals(Arrays.asList("a", "b"), log);
  }

  @Test
  public void sortPutsProvidersFirstAndOtherwiseKeepsOrder() {
    Component<?> unprovided = needing(Long.class, Short.class);
    Component<?> dependent = needing(Integer.class, String.class);
    Component<?> provider = Component.of("", String.class);
    // No component in the list provides Short, so unprovided keeps first place, while provider
    // moves ahead of dependent, which needs String.
    assertEquals(Arrays.asList(unprovided, provider, dependent),
        CycleDetector.sort(Arrays.asList(unprovided, dependent, provider)));
  }

  @Test
  public void constructorRefusesCycleNamingOnlyItsComponents() {
    // String and Integer need each other; Long needs String but is outside the cycle, so the
    // message must not name it.
    ComponentRegistrar registrar = () -> Arrays.asList(needing(String.class, Integer.class),
        needing(Integer.class, String.class), needing(Long.class, String.class));
    String message = assertThrows(IllegalStateException.class,
        () -> new ComponentRuntime(Runnable::run, Collections.singletonList(registrar)))
        .getMessage();
    assertTrue(message.contains("String") && message.contains("Integer"));
    assertFalse(message.contains("Long"));
  }

  @Test
  public void absentOptionalDependencyGivesNull() {
    ComponentRuntime runtime = runtime(Component.builder(String.class)
        .add(Dependency.optional(Integer.class))
        .factory(c -> "got " + c.get(Integer.class)).build());
    // A missing optional dependency resolves to null, which concatenates to "got null".
    assertEquals("got null", runtime.get(String.class));
  }

  @Test
  public void factoryCannotReachUndeclaredInterface() {
    ComponentRuntime runtime = runtime(Component.of(1, Integer.class),
        Component.builder(String.class).factory(c -> "" + c.get(Integer.class)).build());
    assertTrue(assertThrows(IllegalArgumentException.class, () -> runtime.get(String.class))
        .getMessage().contains("Integer"));
  }
}
