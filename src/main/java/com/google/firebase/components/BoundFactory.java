package com.google.firebase.components;

/** An internal implementation of {@link ComponentFactory} that just returns the value itself. */
final class BoundFactory implements ComponentFactory {
  private final Object value;

  private BoundFactory(Object value) {
    this.value = value;
  }

  /**
   * Wraps an already-built instance so it can be registered like any factory-made component.
   */
  public static ComponentFactory of(Object value) {
    return new BoundFactory(value);
  }

  @Override
  public final Object create(ComponentContainer container) {
    // The container is ignored, so every call returns the same instance.
    return value;
  }
}
