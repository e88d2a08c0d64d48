/*
 * Empty interface that declares no methods, so implementing it adds no behavior.
 */
package com.melrevik.wibeetalk.integrationjoin;

public interface IntegrationJoinMarker {
}
