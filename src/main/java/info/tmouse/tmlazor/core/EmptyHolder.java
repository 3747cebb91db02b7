/*
 * Declares a final class with no fields, constructors or methods.
 */
package info.tmouse.tmlazor.core;

public final class EmptyHolder {}
