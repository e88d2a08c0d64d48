package com.melrevik.wibeetalk.tools;

/**
 * Interface with no methods that types can implement to mark themselves.
 */
public interface MarkerInterface {
}
