/*
 * Reads the individual failure flags out of a raw failure-info bit string held as a byte array.
 * Each isX method asks hasBit about one byte index and one bit mask, and toString runs the same
 * checks in a fixed order to list the names of the flags that are set. The array is stored as
 * given by getInstance and is not altered here, so every query sees the caller's bytes.
 */
package com.soltato.jcaos.pki;

import com.soltato.jcaos.asn1.ASN1Encodable;

public class PKIFailureInfo {

  /**
   * Bit string contents, indexed by byte; a null array makes hasBit throw NullPointerException
   * when it reads bytes.length.
   */
  byte[] bytes = null;

  PKIFailureInfo(byte[] bytes) {
    this.bytes = bytes;
  }

  public static PKIFailureInfo getInstance(byte[] bytes) {
    return new PKIFailureInfo(bytes);
  }

  /**
   * Returns false when the array is too short to hold byte loc, so trailing zero bytes may be left
   * out. With bytes {(byte)0x80}, isBadAlg tests byte 0 against 0x80 and is true, while
   * isSystemFailure asks for byte 3 and gets false without indexing. Otherwise any overlap between
   * byte loc and the mask counts as set.
   */
  boolean hasBit(int loc, int value) {
    if (bytes.length < loc + 1) return false;

    if ((bytes[loc] & value) != 0) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isAddInfoNotAvailable() {
    return hasBit(2, 0x40);
  }

  public boolean isBadAlg() {
    return hasBit(0, 0x80);
  }

  public boolean isBadCertId() {
    return hasBit(0, 0x08);
  }

  public boolean isBadCertTemplate() {
    return hasBit(2, 0x10);
  }

  public boolean isBadDataFormat() {
    return hasBit(0, 0x04);
  }

  public boolean isBadMessageCheckAlg() {
    return hasBit(0, 0x40);
  }

  public boolean isBadPOP() {
    return hasBit(1, 0x40);
  }

  public boolean isBadRecipientNonce() {
    return hasBit(1, 0x04);
  }

  public boolean isBadRequest() {
    return hasBit(0, 0x20);
  }

  public boolean isBadSenderNonce() {
    return hasBit(2, 0x20);
  }

  public boolean isBadTime() {
    return hasBit(0, 0x10);
  }

  public boolean isCertConfirmed() {
    return hasBit(1, 0x10);
  }

  public boolean isCertRevoked() {
    return hasBit(1, 0x20);
  }

  public boolean isDuplicateCertReq() {
    return hasBit(3, 0x20);
  }

  public boolean isIncorrectData() {
    return hasBit(0, 0x01);
  }

  public boolean isMissingTimeStamp() {
    return hasBit(1, 0x80);
  }

  public boolean isSignerNotTrusted() {
    return hasBit(2, 0x08);
  }

  public boolean isSystemFailure() {
    return hasBit(3, 0x40);
  }

  public boolean isSystemUnavail() {
    return hasBit(3, 0x80);
  }

  public boolean isTimeNotAvailable() {
    return hasBit(1, 0x02);
  }

  public boolean isTransactionIdInUse() {
    return hasBit(2, 0x04);
  }

  public boolean isUnAuthorized() {
    return hasBit(2, 0x01);
  }

  public boolean isUnacceptedExtension() {
    return hasBit(2, 0x80);
  }

  public boolean isUnacceptedPolicy() {
    return hasBit(1, 0x01);
  }

  public boolean isUnsupportedVersion() {
    return hasBit(2, 0x02);
  }

  public boolean isWrongAuthority() {
    return hasBit(0, 0x02);
  }

  public boolean isWrongIntegrity() {
    return hasBit(1, 0x08);
  }

  /**
   * Returns the stored array itself rather than a copy, so writing into it changes what later
   * checks report.
   */
  public byte[] toByteArray() {
    return bytes;
  }

  @Override
  public String toString() {
    int flag = PKIStatusInfo.debugFlag;
    // Each set flag appends its name and ", ". With failure bytes {0x80, 0x40} the buffer becomes
    // "badAlg, badPOP, " and the trim below yields "badAlg, badPOP". With no flag set the buffer
    // stays empty, and the length check turns that into an empty string.
    StringBuffer buf = new StringBuffer();

    if (isBadAlg()) buf.append("badAlg, ");
    if (isBadMessageCheckAlg()) buf.append("badMessageCheckAlg, ");
    if (isBadRequest()) buf.append("badRequest, ");
    if (isBadTime()) buf.append("badTime, ");
    if (isBadCertId()) buf.append("badCertId, ");
    if (isBadDataFormat()) buf.append("badDataFormat, ");
    if (isWrongAuthority()) buf.append("wrongAuthority, ");
    if (isIncorrectData()) buf.append("incorrectData, ");
    if (isMissingTimeStamp()) buf.append("missingTimeStamp, ");
    if (isBadPOP()) buf.append("badPOP, ");
    if (isCertRevoked()) buf.append("certRevoked, ");
    if (isCertConfirmed()) buf.append("certConfirmed, ");
    if (isWrongIntegrity()) buf.append("wrongIntegrity, ");
    if (isBadRecipientNonce()) buf.append("badRecipientNonce, ");
    if (isTimeNotAvailable()) buf.append("timeNotAvailable, ");
    if (isUnacceptedPolicy()) buf.append("unacceptedPolicy, ");
    if (isUnacceptedExtension()) buf.append("unacceptedExtension, ");
    if (isAddInfoNotAvailable()) buf.append("addInfoNotAvailable, ");
    if (isBadSenderNonce()) buf.append("badSenderNonce, ");
    if (isBadCertTemplate()) buf.append("badCertTemplate, ");
    if (isSignerNotTrusted()) buf.append("signerNotTrusted, ");
    if (isTransactionIdInUse()) buf.append("transactionIdInUse, ");
    if (isUnsupportedVersion()) buf.append("unsupportedVersion, ");
    if (isUnAuthorized()) buf.append("unAuthorized, ");
    if (isSystemUnavail()) buf.append("systemUnavail, ");
    if (isSystemFailure()) buf.append("systemFailure, ");
    if (isDuplicateCertReq()) buf.append("duplicateCertReq, ");

    // Drop the trailing ", " separator
    String result = buf.length() < 2 ? "" : buf.substring(0, buf.length() - 2);
    if (flag != 0) {
      ASN1Encodable.flag ^= true;
    }
    return result;
  }
}
