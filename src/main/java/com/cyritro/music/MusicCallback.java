/*
 * Interface with no methods, used as the type of MusicWebFragment's callback field.
 */
package com.cyritro.music;

public interface MusicCallback {
}
