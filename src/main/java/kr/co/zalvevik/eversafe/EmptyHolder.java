/*
 * Declares a final class with no fields or methods.
 */
package kr.co.zalvevik.eversafe;

public final class EmptyHolder
{
}
