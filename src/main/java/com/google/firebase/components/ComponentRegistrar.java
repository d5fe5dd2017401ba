package com.google.firebase.components;

import java.util.List;

/** Lists components to register with a {@link ComponentRuntime}. */
public interface ComponentRegistrar {
  /**
   * Each component must have been built, which requires a factory.
   */
  List<Component<?>> getComponents();
}
