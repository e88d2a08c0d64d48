/*
 * Implements org.a.a.d.z by forwarding its argument to the static ae.a and returning that result
 * unchanged.
 */
package org.a.a;

final class af
  implements org.a.a.d.z
{
  @Override
  public final Object a(org.a.a.d.l input)
  {
    return ae.a(input);
  }
}
