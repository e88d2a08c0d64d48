/*
 * Receives the invite form's name, number and the type code that InviteSubmitClickListener gets
 * from getNumberType.
 */
package com.melrevik.wibeetalk.fragments;

public interface InviteCallback
{
	abstract public void onInviteSubmitted(String name, String number, int type);
}
