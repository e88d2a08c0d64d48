package io.trace.propagation;

import io.trace.api.SingleResponseBuilder;
import io.trace.util.OCSPResponseGenerator;

/**
 * Does nothing except reject null arguments, so callers see the same failures as with a real
 * injector.
 */
final class NoopInjector extends Injector {
  @Override
  public final <C> void inject(
      SingleResponseBuilder spanContext, C carrier, Setter<C> setter) {
    OCSPResponseGenerator.checkNotNull(spanContext, "spanContext");
    OCSPResponseGenerator.checkNotNull(carrier, "carrier");
    OCSPResponseGenerator.checkNotNull(setter, "setter");
  }
}
