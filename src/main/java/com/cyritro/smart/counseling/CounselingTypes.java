/*
 * Holds the two integer type constants, 1 and 2; ServerConfig stores TYPE_FIRST as its mode flag.
 */
package com.cyritro.smart.counseling;

public final class CounselingTypes {
   private static final int[] TYPE_VALUES;
   public static final int TYPE_FIRST = 1;
   public static final int TYPE_SECOND = 2;

   static {
      TYPE_VALUES = new int[]{TYPE_FIRST, TYPE_SECOND};
   }

   protected CounselingTypes() {
   }
}
