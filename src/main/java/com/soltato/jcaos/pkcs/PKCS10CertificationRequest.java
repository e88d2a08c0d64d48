package com.soltato.jcaos.pkcs;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.attribute.Set;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.crypto.KCDSAParameters;
import com.soltato.jcaos.asn1.crypto.RSAPublicKey;
import com.soltato.jcaos.asn1.oid.PKCS9ObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;
import com.soltato.jcaos.asn1.pkcs10.CertificationRequest;
import com.soltato.jcaos.asn1.vid.VIDInfo;
import com.soltato.jcaos.asn1.x500.DirectoryString;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.vid.VidCertificate;
import com.soltato.jcaos.x509.X500Principal;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * The {@code PKCS10CertificationRequest} class is the practical implementation of PKCS#10.
 * The {@code PKCS10CertificationRequest} can parsing of the encoded PKCS#10.
 */
public class PKCS10CertificationRequest {
    CertificationRequest certificationRequest;

    /*
     * Generate PKCS10CertificationRequest instance from asn.1 object.
     *
     * @param certificationRequest a CertificationRequest instance.
     */
    PKCS10CertificationRequest(CertificationRequest certificationRequest){
            this.certificationRequest = certificationRequest;
    }

    /*
     * Generate PKCS10CertificationRequest instance from encoded CertificationRequest.
     *
     * @param asnID encoded CertificationRequest bytes.
     */
    PKCS10CertificationRequest(byte[] asnID){
            ASN1InputStream dis = new ASN1InputStream(asnID);
            this.certificationRequest = CertificationRequest.getInstance(dis.readObject());
    }

    /*
     * Create instance from object. This method is a factory.
     *
     * @param obj the object to be converted.
     */
    public static PKCS10CertificationRequest getInstance(Object obj){
            if (obj instanceof byte[]) {
                    return new PKCS10CertificationRequest((byte[])obj);
            }
            else if (obj instanceof CertificationRequest) {
                    return new PKCS10CertificationRequest((CertificationRequest)obj);
            }
            else{
                    throw new IllegalArgumentException("unknown object.");
            }
    }

    /*
     * Create instance from object. This method is a factory.
     *
     * @param encoded DER encoded bytes.
     */
    public static PKCS10CertificationRequest getInstance(byte[] encoded){
            return new PKCS10CertificationRequest(encoded);
    }

    /**
     * returns the DER encoded PKCS#10 bytes.
     *
     * @return DER-encoded PKCS#10 bytes.
     */
    public byte[] getEncoded(){
            return certificationRequest.getDEREncoded();
    }

    /**
     * Get the version value.
     *
     * @return the {@code int} type version.
     */
    public int getVersion(){
            return this.certificationRequest.getCertificationRequestInfo().getVersion().getValue().intValue();
    }

    /**
     * Get the X500Principal instance of subject data.
     *
     * @return X500Principal.
     * @exception ParsingException if the subject data failed to parse.
     */
    public X500Principal getSubject()
            throws ParsingException{
            byte[] encoded = ((RDNSequence)this.certificationRequest.getCertificationRequestInfo().getSubject().getName()).getDEREncoded();
            return new X500Principal(encoded);
    }

    /**
     * Get the PublicKey value.
     *
     * @return the PublicKey instance.
     *
     * @exception InvalidKeySpecException if the subjectPublicKeyInfo is invalid.
     * @exception NoSuchAlgorithmException if the algorithm in subjectPublicKeyInfo is unrecognized.
     * @exception NoSuchProviderException if the security provider does not exist.
     */
    public PublicKey getPublicKey()
            throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException {
            SubjectPublicKeyInfo subjectPublicKeyInfo = this.certificationRequest.getCertificationRequestInfo().getSubjectPublicKeyInfo();
            String algorithm = subjectPublicKeyInfo.getAlgorithm().getString();
            /* JCE 설정 파일에 설정된 Math용 프로바이더 가져오기... */
            KeyFactory factory = KeyFactory.getInstance(algorithm, Environment.getJCEProvider(algorithm));
            byte[] pubKeyData = subjectPublicKeyInfo.getSubjectPublicKey().getBytes();
            KeySpec keySpec = null;
            if(algorithm.equals("RSA")){
                    RSAPublicKey rsaPublicKey =
                            RSAPublicKey.getInstance((new ASN1InputStream(pubKeyData).readObject()));
                    keySpec = new RSAPublicKeySpec(rsaPublicKey.getModulus().getValue(), rsaPublicKey.getPublicExponent().getValue());
            }
            else if(algorithm.equals("KCDSA")){
                    DERInteger kcdsaPublicKey = DERInteger.getInstance((new ASN1InputStream(pubKeyData)).readObject());
                    KCDSAParameters kcdsaParameters = KCDSAParameters.
                            getInstance(subjectPublicKeyInfo.getAlgorithm().getParameters());
                    keySpec = new DSAPublicKeySpec(kcdsaPublicKey.getValue(),
                            kcdsaParameters.getP().getValue(),
                            kcdsaParameters.getQ().getValue(),
                            kcdsaParameters.getG().getValue());
            }
            else{
                    throw new NoSuchAlgorithmException("The "+algorithm+"is not works.");
            }

            return factory.generatePublic(keySpec);
    }

    /**
     * Get the VID.
     *
     * @return the EncryptedVID instance of the com.soltato.jcaos.vid package.
     *
     */
    public VidCertificate getEncryptedVID(){
            //encryptedVID
            Set attributeSet = this.certificationRequest.getCertificationRequestInfo().getAttributes();
            if(attributeSet == null) return null;

            Attribute attribute =
                    attributeSet.getAttribute(VIDObjectIdentifiers.id_EncryptedVID);

            if(attribute == null) return null;

            VIDInfo info = VIDInfo.fromObject(attribute.getValues().get(0));

            return VidCertificate.getInstance(info.getDEREncoded());
    }

    /**
     * Get the challengePassword
     *
     * @return the challenge {@code String}.
     *
     */
    public String getChallengePassword(){
        //challengePassword
        Set attributeSet = this.certificationRequest.getCertificationRequestInfo().getAttributes();
        if(attributeSet == null) return null;

        Attribute attribute =
                attributeSet.getAttribute(PKCS9ObjectIdentifiers.pkcs_9_at_challengePassword);

        if(attribute == null) return null;

        DirectoryString password =
                DirectoryString.getInstance(attribute.getValues().get(0));

        if(password.getPrintableString() != null)
                return password.getPrintableString().getString();
        else
                return password.getUTF8String().getString();
    }


    /**
     * Get the signature algorithm value.
     *
     * @return the signature algorithm {@code String}.
     */
    public String getSignatureAlgorithm(){
            return this.certificationRequest.getSignatureAlgorithm().getString();
    }

    /**
     * Get the signature value.
     *
     * @return the signature bytes.
     */
    public byte[] getSignature(){
            return this.certificationRequest.getSignature().getBytes();
    }

    /**
     * Verifying the PKCS#10.
     *
     * @exception InvalidKeyException if the pulic key is invalid.
     * @exception InvalidKeySpecException if the pulic key is invalid.
     * @exception VerifyException if the signature verification failed.
     * @exception NoSuchAlgorithmException if there is no algorithm in security provider.
     * @exception NoSuchProviderException if the security provider does not exist.
     */
    public void verify()
            throws VerifyException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, SignatureException, InvalidKeySpecException{
            byte[] encoded = this.certificationRequest.getCertificationRequestInfo().getDEREncoded();
            byte[] signature = this.getSignature();
            /* JCE 설정 파일에 설정된 Math용 프로바이더 가져오기... */
            Signature sig = Signature.getInstance(this.getSignatureAlgorithm(), Environment.getJCEProvider(this.getSignatureAlgorithm()));
            sig.initVerify(this.getPublicKey());
            sig.update(encoded);

            if(!sig.verify(signature))
                    throw new VerifyException("The signature verification failed.");
    }
}
