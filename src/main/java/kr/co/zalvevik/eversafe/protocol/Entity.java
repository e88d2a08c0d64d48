/*
 * Contract for every request entry: a tag plus its encoded payload bytes.
 */
package kr.co.zalvevik.eversafe.protocol;

public abstract interface Entity
{
    public abstract EntityTag getTag();
    public abstract byte[] getBytes();
}
