/*
 * Describes one component as the interfaces it provides, the dependencies it declares, when it is
 * instantiated and the factory that creates it. A Builder, obtained from builder or of, gathers
 * these values, keeps interfaces and dependencies in insertion order and refuses to build without
 * a factory. build hands the builder's state to the private constructor. Callers then read the
 * component only through getters, which return the interface and dependency sets wrapped as
 * unmodifiable.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The interfaces a component provides, the dependencies it needs and the factory making it. */
public final class Component<T> {
  /**
   * instantiation holds one of these two codes, or the default 0 when neither builder call was
   * made; at 0 both eager checks return false.
   */
  private static final int ALWAYS_EAGER = 1;
  private static final int EAGER_IN_DEFAULT_APP = 2;

  private final Set<Class<? super T>> providedInterfaces;
  private final Set<Dependency> dependencies;
  private final int instantiation;
  private final ComponentFactory<T> factory;

  private Component(Builder<T> builder) {
    providedInterfaces = Collections.unmodifiableSet(builder.providedInterfaces);
    dependencies = Collections.unmodifiableSet(builder.dependencies);
    instantiation = builder.instantiation;
    factory = builder.factory;
  }

  /** A lazy component without dependencies that provides the given value. */
  @SafeVarargs
  public static <T> Component<T> of(
      T value, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    // No dependency is added and instantiation stays 0, so the component is neither always eager
    // nor eager in the default app.
    return builder(anInterface, additionalInterfaces).factory(BoundFactory.of(value)).build();
  }

  @SafeVarargs
  public static <T> Builder<T> builder(
      Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    return new Builder<>(anInterface, additionalInterfaces);
  }

  /** The provided interfaces, in the order they were given. */
  public Set<Class<? super T>> getProvidedInterfaces() {
    return providedInterfaces;
  }

  public Set<Dependency> getDependencies() {
    return dependencies;
  }

  public ComponentFactory<T> getFactory() {
    return factory;
  }

  public boolean isAlwaysEager() {
    return instantiation == ALWAYS_EAGER;
  }

  public boolean isEagerInDefaultApp() {
    return instantiation == EAGER_IN_DEFAULT_APP;
  }

  @Override
  public String toString() {
    // Relies on the sets' own toString; for example, one interface and one required dependency
    // give "Component[interface a.B][required c.D]".
    return "Component" + providedInterfaces + dependencies;
  }

  /** Builds a {@link Component}; a factory must be set. */
  public static final class Builder<T> {
    private final Set<Class<? super T>> providedInterfaces = new LinkedHashSet<>();
    private final Set<Dependency> dependencies = new LinkedHashSet<>();
    private int instantiation;
    private ComponentFactory<T> factory;

    /**
     * The first interface stays first, and an interface repeated among the additional ones is kept
     * only once by the set.
     */
    private Builder(Class<T> anInterface, Class<? super T>[] additionalInterfaces) {
      providedInterfaces.add(anInterface);
      Collections.addAll(providedInterfaces, additionalInterfaces);
    }

    public Builder<T> add(Dependency dependency) {
      dependencies.add(dependency);
      return this;
    }

    public Builder<T> alwaysEager() {
      // alwaysEager and eagerInDefaultApp overwrite the same field, so whichever is called last
      // decides.
      instantiation = ALWAYS_EAGER;
      return this;
    }

    public Builder<T> eagerInDefaultApp() {
      instantiation = EAGER_IN_DEFAULT_APP;
      return this;
    }

    public Builder<T> factory(ComponentFactory<T> factory) {
      // A null factory fails here with a NullPointerException instead of failing later at build.
      this.factory = Preconditions.checkNotNull(factory, "Null factory");
      return this;
    }

    public Component<T> build() {
      Preconditions.checkState(factory != null, "Missing required property: factory.");
      return new Component<>(this);
    }
  }
}
