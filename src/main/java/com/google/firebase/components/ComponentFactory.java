package com.google.firebase.components;

/** Makes a component's instance, reaching its dependencies through the container. */
public interface ComponentFactory<T> {
  /**
   * A RestrictedComponentContainer passed here throws for interfaces not declared as dependencies.
   */
  T create(ComponentContainer container);
}
