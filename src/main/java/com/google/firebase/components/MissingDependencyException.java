package com.google.firebase.components;

/** Thrown when a required dependency of a component is provided by no component. */
public class MissingDependencyException extends RuntimeException {
  /**
   * Unchecked, so methods throwing it need no throws clause.
   */
  public MissingDependencyException(String message) {
    super(message);
  }
}
