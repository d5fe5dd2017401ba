package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Orders components after the components providing their dependencies. */
final class CycleDetector {
  /** Stable topological sort; throws IllegalStateException naming the components of a cycle. */
  static List<Component<?>> sort(List<Component<?>> components) {
    // Maps each component to every component providing one of its dependencies. Interfaces no
    // component provides add nothing, so they never block ordering.
    Map<Component<?>, List<Component<?>>> providers = new HashMap<>();
    for (Component<?> component : components) {
      List<Component<?>> list = new ArrayList<>();
      for (Dependency dependency : component.getDependencies()) {
        for (Component<?> other : components) {
          if (other.getProvidedInterfaces().contains(dependency.getInterface())) {
            list.add(other);
          }
        }
      }
      providers.put(component, list);
    }
    List<Component<?>> remaining = new ArrayList<>(components);
    List<Component<?>> sorted = new ArrayList<>();
    // Each pass takes the first remaining component whose providers are all placed, so independent
    // components keep input order.
    while (!remaining.isEmpty()) {
      Component<?> next = null;
      for (Component<?> component : remaining) {
        // A component providing its own dependency never qualifies, so it is reported as a cycle.
        if (Collections.disjoint(providers.get(component), remaining)) {
          next = component;
          break;
        }
      }
      if (next == null) {
        // Keep only components others still wait on: those waiting on a cycle are not in it.
        for (int size = -1; size != remaining.size(); ) {
          size = remaining.size();
          Set<Component<?>> needed = new HashSet<>();
          for (Component<?> component : remaining) {
            needed.addAll(providers.get(component));
          }
          remaining.retainAll(needed);
        }
        throw new IllegalStateException("Dependency cycle detected: " + remaining);
      }
      remaining.remove(next);
      sorted.add(next);
    }
    return sorted;
  }
}
