/*
 * Lets an injector store one string key and value into a carrier.
 */
package io.trace.propagation;

public abstract class Setter<C> {
  public abstract void put(C carrier, String key, String value);
}
