/*
 * Implements org.a.a.d.z by forwarding its argument to the static z.a and returning that result
 * unchanged.
 */
package org.a.a;

final class aa
  implements org.a.a.d.z
{
  @Override
  public final Object a(org.a.a.d.l input)
  {
    return z.a(input);
  }
}
