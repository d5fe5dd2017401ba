package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * {@link ComponentRuntime} is the default {@link ComponentContainer} implementation. It has the
 * following features:
 *
 * <ul>
 *   <li>Eagerly creates components which are in a default initialization group.
 *   <li>Uses a set of {@link ComponentRegistrar} instances to enumerate all the components that
 *       belong to the runtime.
 *   <li>Validates the components, that each component's dependencies are present.
 * </ul>
 */
public final class ComponentRuntime extends AbstractComponentContainer {
  private final Map<Class<?>, LazyProvider<?>> componentsByInterface = new HashMap<>();
  private final List<Component<?>> components;
  private final EventBus eventBus;

  /**
   * Creates a new instance with the given executor, registrars and additional components.
   *
   * @param registrars {@link ComponentRegistrar} instances.
   */
  public ComponentRuntime(
      Executor defaultExecutor,
      Iterable<ComponentRegistrar> registrars,
      Component<?>... components) {
    eventBus = new EventBus(defaultExecutor);
    List<Component<?>> componentList = new ArrayList<>();

    // The bus is registered first, under its own class and both event interfaces, so every
    // component can reach it through the container.
    componentList.add(Component.of(eventBus, EventBus.class, Subscriber.class, Publisher.class));

    for (ComponentRegistrar componentRegistrar : registrars) {
      componentList.addAll(componentRegistrar.getComponents());
    }

    Collections.addAll(componentList, components);
    // This order is kept for registration, validation and eager creation.
    this.components = Collections.unmodifiableList(CycleDetector.sort(componentList));

    for (Component<?> component : this.components) {
      registerComponent(component);
    }
    // Runs only after every component is registered, so a dependency provided by a later component
    // still counts. Only required dependencies must be present; optional ones may be absent.
    validateDependencies();
  }

  private void validateDependencies() {
    for (Component<?> component : components) {
      for (Dependency dependency : component.getDependencies()) {
        if (dependency.isRequired() && !componentsByInterface.containsKey(dependency.getInterface())) {
          throw new MissingDependencyException(
              String.format(
                  "Unsatisfied dependency for component %s: %s", component, dependency.getInterface()));
        }
      }
    }
  }

  private <T> void registerComponent(Component<T> component) {
    // One provider is shared by all interfaces of a component, so each interface yields the same
    // single instance. A later component providing the same interface replaces the earlier entry.
    LazyProvider<T> provider =
        new LazyProvider<>(component.getFactory(), new RestrictedComponentContainer(component, this));
    for (Class<? super T> anInterface : component.getProvidedInterfaces()) {
      componentsByInterface.put(anInterface, provider);
    }
  }

  /**
   * Creates all components that are always eager, and also those that are eager in the default
   * app when asked to.
   *
   * @param isDefaultApp whether components that are eager in the default app should
   *     be created too.
   */
  public final void initializeEager(boolean isDefaultApp) {
    for (Component<?> component : components) {
      // Requesting the first interface is enough, because all of a component's interfaces share
      // one provider.
      if (component.isAlwaysEager()
          || (component.isEagerInDefaultApp() && isDefaultApp)) {
        get(component.getProvidedInterfaces().iterator().next());
      }
    }

    // Events published while eager components were being created were queued; they are delivered
    // here, and later events go out directly.
    eventBus.drainPendingEvents();
  }

  @Override
  public final <T> Provider<T> getProvider(Class<T> anInterface) {
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // Returns null when no registered component provides the interface.
    return (Provider<T>) componentsByInterface.get(anInterface);
  }
}
