package com.melrevik.wibeetalk.tools;

/**
 * Hears the actions of a file box row; the row keeps it for its owner.
 */
public interface FileBoxItemListener {
}
