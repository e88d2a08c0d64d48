package com.kt.beacon.c;

/**
 * Told when the beacon SDK registration (c.a_2.a) has finished, whether or not it succeeded.
 */
public interface d {
    void a();
}
