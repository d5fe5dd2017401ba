/*
 * Turns a ComponentFactory and a container into a Provider; every get calls the factory again, and
 * LazyProvider wraps this adapter to create the value only once.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Adapter that implements {@link Provider} with a {@link ComponentFactory}. */
final class ProviderAdapter implements Provider {
  private final ComponentFactory factory;
  private final ComponentContainer container;

  private ProviderAdapter(ComponentFactory factory, ComponentContainer container) {
    this.factory = factory;
    this.container = container;
  }

  public static Provider create(ComponentFactory factory, ComponentContainer container) {
    return new ProviderAdapter(factory, container);
  }

  @Override
  public final Object get() {
    return factory.create(container);
  }
}
