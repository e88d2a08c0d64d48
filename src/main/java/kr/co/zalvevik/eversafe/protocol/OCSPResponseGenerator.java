/*
 * Declares no members, so types can implement it only as a marker.
 */
package kr.co.zalvevik.eversafe.protocol;

public abstract interface OCSPResponseGenerator
{
}
