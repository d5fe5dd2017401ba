package com.google.firebase.inject;

/** Supplies an instance of {@code T}. */
public interface Provider<T> {
  /**
   * AbstractComponentContainer.get returns whatever this returns, including null.
   */
  T get();
}
