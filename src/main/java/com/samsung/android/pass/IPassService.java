/*
 * Binder contract of the pass service, covering version and state queries, authenticator
 * selection, sub-interfaces for face, cloud sync and requests, challenges, encryption, signing,
 * the certificate life cycle, licensing and the signature input view. AuthFwVersion reaches it
 * through PassConnector and compares getPassVersion with its enum values to decide whether an
 * operation may be used. Operations that take an IPassListener return their result later as a JSON
 * string. The others return bytes, lists or booleans directly. Stub lets an in-process
 * implementation be found again from its binder by descriptor.
 */
package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.authenticator.IFaceprintManager;
import com.samsung.android.authfw.pass.service.ISCloudSyncService;

import java.util.List;

/**
 * Binder interface of the pass service (the authentication framework app).
 */
public interface IPassService extends IInterface {

    void initialize() throws RemoteException;

    /**
     * AuthFwVersion treats a lower value as unsupported: 20008 checked against V20009 gives true
     * from isNotSupportVersion.
     */
    int getPassVersion() throws RemoteException;

    long getState() throws RemoteException;

    String getStringAux(String key) throws RemoteException;

    List<String> getSupportedAuthenticators() throws RemoteException;

    List<String> getEnabledAuthenticators() throws RemoteException;

    boolean setPreferredAuthenticator(String authenticatorType) throws RemoteException;

    boolean setAuthTypeInAuthenticate(String authenticatorType) throws RemoteException;

    IPassAuthenticator getAuthenticator(int authenticatorId) throws RemoteException;

    IFaceprintManager getFaceprintManager() throws RemoteException;

    ISCloudSyncService getSCloudSyncService() throws RemoteException;

    IPassAuthenticate getPassAuthenticate() throws RemoteException;

    /** Starts a pass screen (0 register, 4 account confirmation, ...); the result reaches the callback binder. */
    void startPassActivity(int opCode, String authenticator, IBinder callback, byte[] challenge) throws RemoteException;

    byte[] generateChallenge() throws RemoteException;

    /**
     * The result arrives later through listener.onResult as JSON, not as a return value.
     */
    void authenticateOperation(int opCode, IPassListener listener, String argsJson, byte[] payload) throws RemoteException;

    byte[] encrypt(byte[] data) throws RemoteException;

    byte[] getNonce(byte[] seed, String verificationMethod) throws RemoteException;

    byte[] decrypt(byte[] data, byte[] nonce, String verificationMethod, byte[] iv) throws RemoteException;

    byte[] signEx(byte[] data, String argsJson) throws RemoteException;

    byte[] continuousSign(String algorithm, byte[] data, byte[] certificate, String argsJson) throws RemoteException;

    boolean discardSignPermissionEx(String argsJson) throws RemoteException;

    byte[] p7Sign(String algorithm, byte[] plainData, byte[] certificate, String pin, boolean detached,
                  ParcelFileDescriptor plainDataFd) throws RemoteException;

    byte[] p7Verify(byte[] signedData, ParcelFileDescriptor plainDataFd, byte[] rand) throws RemoteException;

    List<String> getCertificates() throws RemoteException;

    boolean deleteCertificate(byte[] certificate, byte[] padding) throws RemoteException;

    byte[] getRValue(byte[] certificate) throws RemoteException;

    void issueCertificate(IPassListener listener, String subjectDN, String subjectAlternativeName, String type,
                          int keysize, String pin, byte[] extData) throws RemoteException;

    void reissueCertificate(IPassListener listener, String oldSubjectDN, String newSubjectDN, String type,
                            int keysize, String pin, byte[] extData) throws RemoteException;

    void revokeCertificate(IPassListener listener, byte[] certificate, int reason, String pin, byte[] extData) throws RemoteException;

    void updateCertificate(IPassListener listener, String currentAlias, byte[] certificate, String pin, byte[] extData) throws RemoteException;

    void ocspVerify(IPassListener listener, byte[] certificate, int caCode, String caDN, String additionalJson) throws RemoteException;

    boolean hasPassLicense(int licenseType) throws RemoteException;

    void activateLicense(int licenseType, IPassListener listener) throws RemoteException;

    int initDSV() throws RemoteException;

    /**
     * The raw data comes back through IPassDSVListener.onResult as lengths paired with file
     * descriptors, not from this call.
     */
    void openDSVInputView(IPassDSVListener listener, String argsJson, byte[] payload) throws RemoteException;

    /** In-process binder side: the service implements the methods and registers itself under this interface's name. */
    abstract class Stub extends Binder implements IPassService {

        /**
         * asInterface finds an object only if it was attached under this same string.
         */
        private static final String DESCRIPTOR = "com.samsung.android.pass.IPassService";

        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface on this binder return this
            // object.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPassService asInterface(IBinder obj) {
            // A null binder, for example before a connection exists, gives null rather than
            // throwing.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface yields an object only when the binder lives in this process. A
            // binder from another process therefore gives null here, because no proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPassService ? (IPassService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
