package com.ellazo.android.fido.uaf.protocol.kfido;

/**
 * One certificate that the KFIDO authenticator holds (as its certificate list returns it).
 */
public class KCertificateInfo {
}
