/*
 * Holds the one ApiClient, created when getInstance first loads this class.
 */
package com.melrevik.api;

final class SingletonHolder {
    static final ApiClient instance = new ApiClient();
}
