/*
 * A single-method contract for objects that can be asked to reload their content.
 */
package com.melrevik.wibeetalk.fragments;

public interface Refreshable
{
	abstract public void refresh();
}
