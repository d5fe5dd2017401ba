package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Gives access to the instances of registered components by the interfaces they provide. */
public interface ComponentContainer {
  /** Returns the instance providing {@code anInterface}, or null if none does. */
  <T> T get(Class<T> anInterface);

  /** Returns a provider of {@code anInterface}, or null if no component provides it. */
  <T> Provider<T> getProvider(Class<T> anInterface);
}
