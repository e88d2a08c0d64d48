/*
 * Wraps a PKI status as a plain integer, with shared instances for codes 0 through 6 and a
 * readable name for each. getInstance always builds a new object, so statuses must be compared
 * with equals, which, like hashCode, looks only at the integer.
 */
package com.soltato.jcaos.pki;

public class PKIStatus {

  int iValue;

  public static PKIStatus Accepted = new PKIStatus(0);
  public static PKIStatus GrantedWithMods = new PKIStatus(1);
  public static PKIStatus Rejection = new PKIStatus(2);

  public static PKIStatus Waiting = new PKIStatus(3);
  public static PKIStatus RevocationWarning = new PKIStatus(4);
  public static PKIStatus RevocationNotification = new PKIStatus(5);
  public static PKIStatus KeyUpdateWarning = new PKIStatus(6);

  PKIStatus(int i) {
    this.iValue = i;
  }

  /**
   * Creates a fresh instance even for codes 0 to 6, so the result is never == to the named
   * constants; any int is accepted.
   */
  public static PKIStatus getInstance(int i) {
    return new PKIStatus(i);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof PKIStatus)) {
      return false;
    }

    if (((PKIStatus) obj).toInt() == iValue) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return iValue;
  }

  public int toInt() {
    return iValue;
  }

  @Override
  public String toString() {
    switch (iValue) {
      case 0:
        return "accepted";
      case 1:
        return "grantedWithMods";
      case 2:
        return "rejection";
      case 3:
        return "waiting";
      case 4:
        return "revocationWarning";
      case 5:
        return "revocationNotification";
      case 6:
        return "keyUpdateWarning";
      default:
        // Codes outside 0 to 6 have no name and print as the empty string.
        return "";
    }
  }
}
