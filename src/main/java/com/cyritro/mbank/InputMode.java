/*
 * Modes the screen switches between; TEXT_INPUT is set while the soft keyboard is shown.
 */
package com.cyritro.mbank;

enum InputMode {
    NORMAL, LISTEN, TEXT_INPUT
}
