/*
 * Contract for a request entry: its tag and its encoded payload bytes.
 */
package kr.co.zalvevik.eversafe.protocol;

public abstract interface ConfirmationListener
{
    public abstract Encryptor getTag();
    public abstract byte[] getBytes();
}
