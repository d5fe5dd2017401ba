/*
 * get asks getProvider for a provider and calls it, so get returns null whenever getProvider
 * returns null for the interface.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Implements {@link #get} through {@link #getProvider}. */
abstract class AbstractComponentContainer implements ComponentContainer {
  @Override
  public <T> T get(Class<T> anInterface) {
    Provider<T> provider = getProvider(anInterface);
    return provider == null ? null : provider.get();
  }
}
