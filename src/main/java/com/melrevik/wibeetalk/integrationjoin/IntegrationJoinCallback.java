/*
 * Three outcomes a join screen reports back to its host: skipped, create chosen, or joined.
 */
package com.melrevik.wibeetalk.integrationjoin;

public interface IntegrationJoinCallback {
    void onSkip();

    void onCreate();

    void onJoined();
}
