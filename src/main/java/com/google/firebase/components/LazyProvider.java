package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * A {@link Provider} that lazily instantiates the value using another provider the first time it is
 * called.
 */
final class LazyProvider<T> implements Provider<T> {
  /**
   * Sentinel that separates "not yet created" from a factory that returned null.
   */
  private static final Object UNSET = new Object();

  private volatile Object value = UNSET;
  private volatile Provider<T> factory;

  LazyProvider(ComponentFactory<T> factory, ComponentContainer container) {
    this.factory = ProviderAdapter.create(factory, container);
  }

  @Override
  public final T get() {
    Object helperValue = value;
    if (helperValue == UNSET) {
      synchronized (this) {
        helperValue = value;
        if (helperValue == UNSET) {
          // Double-checked locking on volatile fields: the factory runs at most once. Clearing it
          // afterwards drops the reference once the value exists.
          value = (helperValue = factory.get());
          factory = null;
        }
      }
    }
    return (T) helperValue;
  }
}
