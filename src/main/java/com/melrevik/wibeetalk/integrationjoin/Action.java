/*
 * Minimal no-argument callback whose implementers supply the work done in execute.
 */
package com.melrevik.wibeetalk.integrationjoin;

public interface Action {
    void execute();
}
