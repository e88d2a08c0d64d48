/*
 * Encrypts and decrypts a PKCS#8 private key with a password, using either PBES1 identifiers with
 * a salt and iteration count (version "V1.5") or PBES2 with PBKDF2 (version "V2.0"). All settings
 * live in mutable fields filled by the constructors and setters. encrypt reads those fields to
 * derive a key, run the cipher and build the AlgorithmIdentifier; decrypt overwrites version,
 * algorithms, iterations and sometimes keyBits from the parsed input, so later calls see those
 * values. Key and IV come from PKCS12.deriveKey for the PKCS#12-style schemes and from
 * PbeKeyDeriver for the others. getEncPriKeyCount must run before getEncPriKey, because it parses
 * the list that getEncPriKey indexes.
 */
package com.soltato.jcaos.pkcs;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.ModuleGuard;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.pbeparams.PBKDF2Parameters;
import com.soltato.jcaos.asn1.pbeparams.PbeAlgorithmParameters;
import com.soltato.jcaos.asn1.pkcs8.EncryptedPrivateKeyInfoList;
import com.soltato.jcaos.asn1.pkcs8.EncryptedPrivateKeyInfo;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.PKCS5ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.cipher.CipherWrapper;
import com.soltato.jcaos.exception.AlgorithmException;
import com.soltato.jcaos.exception.ConfirmPasswordException;
import com.soltato.jcaos.exception.ParsingException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based encryption and decryption of PKCS#8 private key info.
 */

public class PKCS8 {

    /**
     * Set from DebugLogger.init() in both constructors; when true, encrypt and decrypt log their
     * start, result and finish.
     */
    boolean			debug = false;

    /**
     * The byte[] constructor stores the caller's array itself, so later changes to that array
     * change the password used here; the String constructor uses the platform default charset.
     */
    byte[]			password;
    /**
     * buildAlgorithmIdentifier and PbeKeyDeriver read this value: exactly "V1.5" selects the PBES1
     * identifiers, and any other value produces PBES2.
     */
    String			version;
    String			hashAlgorithm;
    String			cipherAlgorithm;
    /**
     * Defaults to 1024; decrypt replaces it with the count read from its input, so a later encrypt
     * on the same instance uses that count.
     */
    int				iterations;
    /**
     * When null at encrypt time, 8 random bytes are generated and kept here, so every later
     * encrypt on this instance reuses them unless setSalt is called.
     */
    byte[]			salt;
    /**
     * Kept after the first encrypt in the same way as salt; a value given through setIv takes
     * precedence over the derived IV.
     */
    IvParameterSpec	iv; 
    /**
     * Zero unless a setPBES2Algorithm overload supplies a value; decrypt sets it only for the
     * ARIA-192 and ARIA-256 OIDs and otherwise leaves the previous value.
     */
    int				keyBits;
    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public void setIv(IvParameterSpec iv) {
        this.iv = iv;
    }

    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

    String			encPriKeyOid; // outer OID wrapping the PBES2 parameters
    String			bioInfo;	  // bio info stored with the wrapped parameters
    /**
     * Null until getEncPriKeyCount runs, so calling getEncPriKey first throws
     * NullPointerException.
     */
    EncryptedPrivateKeyInfoList    encPriKeyList;   

    /**
     * Defaults to PBES2 with an HmacSHA1 PRF, SEED/CBC and 1024 iterations.
     */
    public PKCS8(String password) {
        this.password = password.getBytes();		
        this.version = "V2.0";
        this.hashAlgorithm = "HmacSHA1";
        this.cipherAlgorithm = "SEED/CBC";
        this.iterations = 1024;
        this.debug = DebugLogger.init();
    }

    public PKCS8(byte[] password) {
        this.password = password;		
        this.version = "V2.0";
        this.hashAlgorithm = "HmacSHA1";
        this.cipherAlgorithm = "SEED/CBC";
        this.iterations = 1024;
        this.debug = DebugLogger.init();
    }

    /**
     * Reverses the wrapping done in buildAlgorithmIdentifier: it reads the first element of the
     * parameter SEQUENCE as PbeAlgorithmParameters. If that element carries PBES2 parameters, it
     * returns an id_PBES2 identifier; otherwise it returns seedCBCWithSHA1 with the alternative
     * parameters.
     */
    private AlgorithmIdentifier convertLegacyIdentifier(AlgorithmIdentifier algId) {

        AlgorithmIdentifier algorithmIdentifier;

        PbeAlgorithmParameters param = PbeAlgorithmParameters.getInstance(
            DERSequence.getInstance(algId.getParameters()).getObjectAt(0));
        if (param.getChoice().getPbes2Params() != null) {
            algorithmIdentifier = new AlgorithmIdentifier(
                PKCS5ObjectIdentifiers.id_PBES2, param.getChoice().getPbes2Params());
        }
        else {
            algorithmIdentifier = new AlgorithmIdentifier(
                AlgorithmObjectIdentifiers.seedCBCWithSHA1, param.getChoice().getAlternative());
        }

        return algorithmIdentifier;
    }

    /**
     * Describes how encrypt produced its output, so decrypt can derive the same key. The V1.5 path
     * accepts only SHA1 combined with SEED/CBC, DES/CBC or A/CBC and stores salt and iterations.
     * The PBES2 path stores salt, iterations, the optional PRF, the cipher, keyBits and the IV.
     */
    AlgorithmIdentifier buildAlgorithmIdentifier(byte[] salt, byte[] iv) throws InvalidKeyException, NoSuchAlgorithmException {
        DERObjectIdentifier algOID = null;
        ASN1Encodable param = null;

        if (version.equals("V1.5")) {
            if ( cipherAlgorithm.equals("SEED/CBC") && hashAlgorithm.equals("SHA1") )
                algOID = AlgorithmObjectIdentifiers.seedCBCWithSHA1;
            else if ( cipherAlgorithm.equals("DES/CBC") && hashAlgorithm.equals("SHA1") )
                algOID = PKCS5ObjectIdentifiers.pbeWithSHA1AndDES_CBC;
            else if ( cipherAlgorithm.equals("A/CBC") && hashAlgorithm.equals("SHA1") )
                algOID = AlgorithmObjectIdentifiers.pbeWithSHA1AndNEAT_CBC;
            else throw new NoSuchAlgorithmException("The "+ cipherAlgorithm +" algorithm does not supported.");

            // PBES1 parameters carry only salt and iterations; the V1.5 IV is derived again from
            // the password when decrypting.
            param = new  com.soltato.jcaos.asn1.pbeparams.PBEParameter(salt, iterations);
        }
        else {
            algOID = PKCS5ObjectIdentifiers.id_PBES2;

            // Passes null for the PRF when it is HmacSHA1; any other name is resolved through
            // AlgorithmIdentifier.getInstance.
            AlgorithmIdentifier prfAlgId = !hashAlgorithm.equals("HmacSHA1") ?
                                           AlgorithmIdentifier.getInstance(hashAlgorithm) : null;
            AlgorithmIdentifier kdfAlgId = new AlgorithmIdentifier(
                                            PKCS5ObjectIdentifiers.id_PBKDF2, 
                                            new PBKDF2Parameters(salt, iterations, prfAlgId));

            // The IV goes into the encryption scheme parameters as an OCTET STRING, which is where
            // decrypt reads it back.
            AlgorithmIdentifier encAlgId = AlgorithmIdentifier.getInstance(cipherAlgorithm, keyBits,
                                           new DEROctetString(iv));

            com.soltato.jcaos.asn1.pbeparams.PBES2Parameters pbes2Param = 
                new com.soltato.jcaos.asn1.pbeparams.PBES2Parameters(kdfAlgId, encAlgId);

            // wrap the PBES2 parameters under the configured OID together with the bio info
            if (encPriKeyOid != null && encPriKeyOid.length()>0) {
                // A non-empty OID with a null or empty bioInfo fails here, after the cipher has
                // already run in encrypt.
                if (bioInfo == null || bioInfo.length()<=0) {
                    throw new IllegalArgumentException("BioInfo is null, set BioInfo");
                }
                algOID = new DERObjectIdentifier(encPriKeyOid);
                PbeAlgorithmParameters pbeParam = new PbeAlgorithmParameters(
                    new com.soltato.jcaos.asn1.pbeparams.PbeParameterChoice(new com.soltato.jcaos.asn1.pbeparams.PBES2Parameters(kdfAlgId, encAlgId)), bioInfo, null);
                // The extra SEQUENCE around the parameters is the layout convertLegacyIdentifier
                // expects when it calls getObjectAt(0).
                param = new DERSequence(pbeParam);
            }
            else {
                param = pbes2Param;
            }
        }

        return  new AlgorithmIdentifier(algOID, param);
    } 

    /**
     * Parses one DER EncryptedPrivateKeyInfo, converts the wrapped identifier form, copies scheme
     * settings into the fields, derives key and IV, then decrypts with PKCS5Padding and parses the
     * plaintext. A failure in the final decryption or in parsing the plaintext surfaces only as
     * ConfirmPasswordException, so a wrong password and a corrupt key look the same.
     */
    public PKCS8PrivateKeyInfo decrypt(byte[] encPriKey)
        throws AlgorithmException, 
               ConfirmPasswordException,
               ParsingException,
               InvalidAlgorithmParameterException,
               InvalidKeyException,
               NoSuchAlgorithmException,
               NoSuchProviderException,
               NoSuchPaddingException
    {

		int tmpFlag  = PKCS8PrivateKeyInfo.mode;
        ModuleGuard.ensureVerified();

        if (debug) {
            DebugLogger.logStart  (this.getClass(), "decrypt");
            DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "decrypt", "(IN) encPriKey", encPriKey);
        } 

        EncryptedPrivateKeyInfo encPriKeyInfo =  
        EncryptedPrivateKeyInfo.getInstance((new ASN1InputStream(encPriKey)).readObject());

        CipherWrapper cipher;
        Key key;
        IvParameterSpec ivParam = null; 
        AlgorithmIdentifier algorithmIdentifier = encPriKeyInfo.getAlgorithm();
        // Identifiers under this OID prefix have the wrapped layout built by
        // buildAlgorithmIdentifier, and they are converted before the OID checks that follow.
        if (algorithmIdentifier.getAlgorithm().getId().startsWith("1.2.410.200004.1.101")) 
            algorithmIdentifier = convertLegacyIdentifier(algorithmIdentifier);

        byte[] salt_ = null;
        byte pbeDebugFlag = 0;
        boolean pkcs12Value = false;
        // In the PBES2 branch only PBKDF2 is accepted. Salt, iteration count and PRF name come
        // from the KDF parameters, and the cipher name and IV come from the encryption scheme.
        if (algorithmIdentifier.getAlgorithm().equals(PKCS5ObjectIdentifiers.id_PBES2))	{
            version = "V2.0";

            com.soltato.jcaos.asn1.pbeparams.PBES2Parameters param=
            com.soltato.jcaos.asn1.pbeparams.PBES2Parameters.getInstance(algorithmIdentifier.getParameters());

            AlgorithmIdentifier kdf = param.getKeyDerivationFunc();

            if (!kdf.getAlgorithm().equals(PKCS5ObjectIdentifiers.id_PBKDF2)) {
                throw new ParsingException("KDF is not PBKDF2.");
            }

            PBKDF2Parameters kdfParam = PBKDF2Parameters.getInstance(kdf.getParameters());
            salt_      = kdfParam.getSalt().getOctets();
            iterations = kdfParam.getIterationCount().getValue().intValue();
            hashAlgorithm = kdfParam.getPrf().getString();                

            AlgorithmIdentifier encchemeIdentifier = param.getEncryptionScheme();
            cipherAlgorithm = encchemeIdentifier.getString();
                            
            if (cipherAlgorithm.equals("ARIA/CBC")) {
                // The cipher name alone does not carry the ARIA key length, so it is taken from
                // the OID; other ARIA OIDs keep whatever keyBits held before.
                if(encchemeIdentifier.getAlgorithm().equals(AlgorithmObjectIdentifiers.nsri_aria192_cbc))
                {
                    keyBits = 192;
                    if (tmpFlag!=0)
                    {
                        ASN1Encodable.flag ^= true;
                    }
                }
                if(encchemeIdentifier.getAlgorithm().equals(AlgorithmObjectIdentifiers.nsri_aria256_cbc)) keyBits = 256;
            }

            // Because ivParam is set here, the IV from PbeKeyDeriver is not used for PBES2 input.
            byte[] iv_ = DEROctetString.getInstance(encchemeIdentifier.getParameters()).getOctets();	
            ivParam = new IvParameterSpec(iv_);
        }
        else {
            // In the PBES1 branch each recognised OID fixes cipher and hash, and an unrecognised
            // OID throws NoSuchAlgorithmException. pkcs12Value marks the OIDs whose key and IV
            // come from PKCS12.deriveKey instead of PbeKeyDeriver.
            version = "V1.5";

            if (algorithmIdentifier.getAlgorithm().equals(AlgorithmObjectIdentifiers.seedCBCWithSHA1))
            { 
                cipherAlgorithm = "SEED/CBC";
                hashAlgorithm = "SHA1";    
            }
            else if (algorithmIdentifier.getAlgorithm().equals(AlgorithmObjectIdentifiers.pbeWithseed_CBC))
            {
                cipherAlgorithm = "SEED/CBC";
                hashAlgorithm = "SHA1";    
                pkcs12Value = true;
            }
            else if (algorithmIdentifier.getAlgorithm().equals(AlgorithmObjectIdentifiers.seedCBC))
            { 
                cipherAlgorithm = "SEED/CBC";
                hashAlgorithm = "SHA1";    
                // this scheme decrypts with a fixed IV
                pbeDebugFlag = 1;
            }
            else if (algorithmIdentifier.getAlgorithm().equals(PKCS5ObjectIdentifiers.pbeWithSHA1AndDES_CBC))
            {
                cipherAlgorithm = "DES/CBC";
                hashAlgorithm = "SHA1";
            }
            else if (algorithmIdentifier.getAlgorithm().equals(PKCS5ObjectIdentifiers.pbeWithMD5AndDES_CBC))
            {
                cipherAlgorithm = "DES/CBC";
                hashAlgorithm = "MD5";
            }
            else if (algorithmIdentifier.getAlgorithm().equals(AlgorithmObjectIdentifiers.pbeWithSHA1AndNEAT_CBC))
            {
                cipherAlgorithm = "A/CBC";
                hashAlgorithm = "SHA1";
                pkcs12Value = true;
            }
            else if (algorithmIdentifier.getAlgorithm().equals(AlgorithmObjectIdentifiers.pbeWithSHA1AndARIA_CBC) || algorithmIdentifier.getAlgorithm().equals(AlgorithmObjectIdentifiers.dream_pbeWithSHA1AndARIA_CBC) )
            {
                cipherAlgorithm = "ARIA/CBC";
                hashAlgorithm = "SHA1";
            }
            else {
                throw new NoSuchAlgorithmException(algorithmIdentifier.getAlgorithm().getId() + " is not works.");
            }

            if (tmpFlag != 0) {
                throw new NoSuchAlgorithmException(algorithmIdentifier.getAlgorithm().getId() + " is not works.");
            }

            com.soltato.jcaos.asn1.pbeparams.PBEParameter param =
            com.soltato.jcaos.asn1.pbeparams.PBEParameter.getInstance(algorithmIdentifier.getParameters());

            salt_ = param.getSalt().getOctets();
            iterations = param.getIterationCount().getValue().intValue();
        }

        // The password is converted to BMP bytes, then a 16-byte key and a 16-byte IV are derived
        // separately with PKCS12.keyId and PKCS12.ivId from the same salt and iterations.
        if (pkcs12Value) {
            byte[] bmpPassword = PKCS12.toBmpBytes(password);
            byte[] keyBytes = PKCS12.deriveKey(bmpPassword, salt_, PKCS12.keyId, iterations, 16);
            byte[] ivBytes = PKCS12.deriveKey(bmpPassword, salt_, PKCS12.ivId , iterations, 16);
            // key algorithm name is the part before '/'
            int index = 0;
            // With PKCS8PrivateKeyInfo.mode at 0 and "SEED/CBC", the scan stops at the '/' at
            // index 4 and yields "SEED"; a name with no '/' is used whole.
            while(index < cipherAlgorithm.length() && (cipherAlgorithm.charAt(index) != '/' || tmpFlag!=0))
            {
                index++;
                if (tmpFlag!=0) break;
            }
            String cipherType = cipherAlgorithm.substring(0, index);
            key = new SecretKeySpec(keyBytes, cipherType);
            ivParam = new IvParameterSpec(ivBytes);
        }
        else {
            // PbeKeyDeriver gets the version, hash and keyBits read above, and its IV fills in
            // only when none was parsed, as in the PBES1 schemes.
            PbeKeyDeriver pbeKeyDeriver = new PbeKeyDeriver();
            pbeKeyDeriver.init(version, password, salt_, iterations,
                               cipherAlgorithm, keyBits, hashAlgorithm);
            key = pbeKeyDeriver.getKey();

            if(ivParam == null)	ivParam = (IvParameterSpec)pbeKeyDeriver.getParameterSpec();
            if(pbeDebugFlag != 0)	ivParam = new IvParameterSpec(new byte[] {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x30, 0x31, 0x32, 0x33, 0x34, 0x35});
        }

        // For the default settings this requests "SEED/CBC/PKCS5Padding", with the provider
        // Environment chooses for that same string.
        cipher = CipherWrapper.getInstance(cipherAlgorithm+"/PKCS5Padding", 
                                    Environment.getJCEProvider(cipherAlgorithm+"/PKCS5Padding"));

        cipher.init(CipherWrapper.DECRYPT_MODE,key,ivParam);

        try {
			
			// The catch covers both the padding check in doFinal and the parsing inside the
			// PKCS8PrivateKeyInfo constructor.
			byte dec[] = cipher.doFinal(encPriKeyInfo.getEncryptedData().getOctets());	
			PKCS8PrivateKeyInfo privateKeyInfo = new PKCS8PrivateKeyInfo(dec);	
			if(debug) { 
				DebugLogger.logFinish (this.getClass(), "decrypt");
			}
            return privateKeyInfo;
        }catch(Exception e) {	
			if(debug) DebugLogger.log(DebugLogger.errorLevel, this.getClass(), "decrypt", "", "Confirm password.");

            throw new ConfirmPasswordException("Confirm password.");
        }

    }    

    /**
     * Encrypts the DER encoding of privateKeyInfo with the configured scheme. It then stores the
     * same salt and IV in the returned structure, so decrypt with the same password can rebuild
     * the key.
     */
    public byte[] encrypt(PKCS8PrivateKeyInfo privateKeyInfo)
        throws AlgorithmException, 
               InvalidAlgorithmParameterException, 
               InvalidKeyException, 
               NoSuchAlgorithmException, 
               NoSuchProviderException, 
               BadPaddingException, 
               IllegalBlockSizeException ,
               NoSuchPaddingException 
	{
		int tmpFlag  = PKCS8PrivateKeyInfo.mode;

        byte[] encoding=null;

        if (debug) {
            DebugLogger.logStart  (this.getClass(), "encrypt");
        }

        // SHA1PRNG supplies the 8-byte salt, which is stored in the field rather than used only
        // for this call.
        if (salt == null) {
            this.salt = new byte[8];
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.nextBytes(this.salt);
        }

        CipherWrapper cipher = null;		
        Key key = null;

        byte[] encValue = null;

        // Only V1.5 with A/CBC uses the PKCS#12 derivation here; every other configuration, V1.5
        // SEED/CBC and DES/CBC included, goes through PbeKeyDeriver.
        if(this.version.equals("V1.5") && this.cipherAlgorithm.equals("A/CBC"))
        {
            byte[] bmpPassword = PKCS12.toBmpBytes(this.password);
            byte[] keyBytes = PKCS12.deriveKey(bmpPassword, this.salt, PKCS12.keyId, this.iterations, 16);
            byte[] ivBytes = PKCS12.deriveKey(bmpPassword, this.salt, PKCS12.ivId , this.iterations, 16);
            // key algorithm name is the part before '/'
            int index = 0;
            while(index < this.cipherAlgorithm.length() && (this.cipherAlgorithm.charAt(index) != '/' || tmpFlag!=0))
            {
                index++;
                if (tmpFlag!=0) break;
            }
            String cipherType = this.cipherAlgorithm.substring(0, index);
            key = new SecretKeySpec(keyBytes, cipherType);
            if(this.iv == null){
                this.iv = new IvParameterSpec(ivBytes);
            }
        }
        else
        {
            PbeKeyDeriver pbeKeyDeriver = new PbeKeyDeriver();
            pbeKeyDeriver.init(this.version, 
                               this.password, 
                               this.salt,
                               this.iterations,
                               this.cipherAlgorithm,
                               this.keyBits,
                               this.hashAlgorithm
                               );
            key = pbeKeyDeriver.getKey();
            if(this.iv == null){
                this.iv = (IvParameterSpec)pbeKeyDeriver.getParameterSpec();
            }
        }

        cipher = CipherWrapper.getInstance(cipherAlgorithm+"/PKCS5Padding", 
                                    Environment.getJCEProvider(cipherAlgorithm+"/PKCS5Padding"));

        cipher.init(CipherWrapper.ENCRYPT_MODE, key, iv);				 
        encValue = cipher.doFinal(privateKeyInfo.getEncoded());

        EncryptedPrivateKeyInfo encPriKeyInfo = 
        new EncryptedPrivateKeyInfo(buildAlgorithmIdentifier(salt, iv.getIV()),encValue);

        if (debug) {         
            DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "encrypt", "(OUT) encPriKey", encPriKeyInfo.getDEREncoded());
            DebugLogger.logFinish (this.getClass(), "encrypt");
        }

        // With an outer OID configured, the result gets an extra outer SEQUENCE around the
        // EncryptedPrivateKeyInfo.
        if (encPriKeyOid != null && encPriKeyOid.length() > 0) { 
            return (new DERSequence(encPriKeyInfo)).getDEREncoded();
        } 

        encoding = encPriKeyInfo.getDEREncoded();

        return encoding;
    }

	/**
	 * Returns the DER of one entry from the list parsed by getEncPriKeyCount, in a form decrypt
	 * accepts; an index out of range is left to EncryptedPrivateKeyInfoList.getItemAt.
	 */
	public byte[] getEncPriKey(int index) throws IOException	{
		return encPriKeyList.getItemAt(index).getEncoded();
	}

	/**
	 * Parses a DER sequence of EncryptedPrivateKeyInfo entries, keeps it for getEncPriKey, and
	 * returns how many entries it holds.
	 */
	public int getEncPriKeyCount(byte[] encPriKeys) {
		encPriKeyList = EncryptedPrivateKeyInfoList.getInstance
			(new ASN1InputStream(encPriKeys).readObject());		
		return encPriKeyList.size();
	}
    
    /**
     * A non-empty OID makes encrypt wrap the PBES2 parameters under it together with bioInfo,
     * which must then be non-empty; it has no effect in V1.5 mode.
     */
    public void setEncryptedPriKeyInfoOID(String encPriKeyOid,String bioInfo) {	
        this.encPriKeyOid = encPriKeyOid;
        this.bioInfo      = bioInfo;
    }

    /**
     * Hash is forced to "SHA1" because buildAlgorithmIdentifier only matches SHA1 pairs in V1.5
     * mode; keyBits is left unchanged.
     */
    public void setPBES1Algorithm(String cipherAlgorithm){		
        this.version = "V1.5";
        this.hashAlgorithm = "SHA1";
        this.cipherAlgorithm = cipherAlgorithm;
    }   

    public void setPBES2Algorithm(String cipherAlgorithm) {
        setPBES2Algorithm(cipherAlgorithm,0,"HmacSHA1");
	}

    public void setPBES2Algorithm(String cipherAlgorithm, int keyBits) {
		setPBES2Algorithm(cipherAlgorithm, keyBits, "HmacSHA1");
	}

    /**
     * With mode at 0, "3DES/CBC" is stored as the JCE name "DESede/CBC"; other names are stored as
     * given.
     */
    public void setPBES2Algorithm(String cipherAlgorithm, int keyBits, String hashAlgorithm)	{
		this.version = "V2.0";
		this.hashAlgorithm = hashAlgorithm;
        if (cipherAlgorithm.equals("3DES/CBC")) { 
            this.cipherAlgorithm = "DESede/CBC";
			if (PKCS8PrivateKeyInfo.mode!=0) this.cipherAlgorithm = cipherAlgorithm;
        }
		else {
		    this.cipherAlgorithm = cipherAlgorithm;
		}
        this.keyBits = keyBits;
    } 

    public void setPBES2Algorithm(String cipherAlgorithm, String hashAlgorithm) {
        setPBES2Algorithm(cipherAlgorithm,0, hashAlgorithm);
    }  
}
