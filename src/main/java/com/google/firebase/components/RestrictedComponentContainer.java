/*
 * Wraps a delegate container for a single component and lets through only the interfaces that
 * component lists as dependencies, whether required or optional.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.HashSet;
import java.util.Set;

/** Gives a component's factory only the interfaces the component declares as dependencies. */
final class RestrictedComponentContainer extends AbstractComponentContainer {
  private final Set<Class<?>> allowed = new HashSet<>();
  private final ComponentContainer delegate;

  RestrictedComponentContainer(Component<?> component, ComponentContainer delegate) {
    for (Dependency dependency : component.getDependencies()) {
      allowed.add(dependency.getInterface());
    }
    this.delegate = delegate;
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> anInterface) {
    // The inherited get goes through this method, so the check covers get too; an undeclared
    // interface throws here instead of returning null.
    if (!allowed.contains(anInterface)) {
      throw new IllegalArgumentException(
          "Attempting to request an undeclared dependency " + anInterface);
    }
    return delegate.getProvider(anInterface);
  }
}
