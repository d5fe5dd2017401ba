package com.google.firebase.components;

/** An internal implementation of {@link ComponentFactory} that just returns the value itself. */
final class ObjectFactory implements ComponentFactory {
  /**
   * Nothing here assigns this field, so create returns whatever it currently holds.
   */
  private Object value;

  @Override
  public final Object create(ComponentContainer container) {
    return value;
  }
}
