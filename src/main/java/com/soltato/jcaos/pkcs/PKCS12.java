/*
 * Reads and writes PKCS#12 (PFX) containers that hold certificates paired with private keys, plus
 * extra certificates, all protected by one password. On import, importPFX clears the parallel
 * lists and checks the HMAC-SHA1 over the authenticated safe. It then walks the safe's
 * ContentInfos, decrypting the encrypted ones, and files each bag through loadCertBag or the key
 * loaders, which line up certificates and keys by their localKeyId. On export, buildAuthSafe
 * writes shrouded key bags and an encrypted certificate SafeContents, and exportPFX wraps them
 * with a fresh MAC. Cipher keys, IVs and MAC keys all come from deriveKey applied to the
 * BMP-encoded password, with a different ID byte for each purpose.
 */
package com.soltato.jcaos.pkcs;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.DERBMPString;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.DigestInfo;
import com.soltato.jcaos.asn1.cms.EncryptedContentInfo;
import com.soltato.jcaos.asn1.cms.EncryptedData;
import com.soltato.jcaos.asn1.cms.CMSVersion;
import com.soltato.jcaos.asn1.pkcs8.EncryptedPrivateKeyInfo;
import com.soltato.jcaos.asn1.pkcs8.PrivateKeyInfo;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.PKCS12ObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.PKCS9ObjectIdentifiers;
import com.soltato.jcaos.asn1.pbeparams.PBEParameter;
import com.soltato.jcaos.asn1.pkcs12.AuthenticatedSafe;
import com.soltato.jcaos.asn1.pkcs12.CertBag;
import com.soltato.jcaos.asn1.pkcs12.MacData;
import com.soltato.jcaos.asn1.pkcs12.PFX;
import com.soltato.jcaos.asn1.pkcs12.SafeBag;
import com.soltato.jcaos.asn1.pkcs12.SafeContents;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * PKCS#12로부터 인증서와 개인키를 분석하거나
 * 인증서와 개인키로 PKCS#12를 구성할때 사용한다.
 * @see PKCS8PrivateKeyInfo
 */
public class PKCS12
{
    /**
     * Purpose ID bytes passed to deriveKey, which fills its 64-byte diversifier block with the
     * value: 1 for cipher keys, 2 for IVs, 3 for MAC keys. The same password and salt therefore
     * give unrelated output for each use.
     */
    protected static int keyId = 1;
    protected static int ivId = 2;
    protected static int macId = 3;

    /**
     * When true, private keys are held as raw EncryptedPrivateKeyInfo DER byte arrays and are not
     * decrypted; when false they are PKCS8PrivateKeyInfo objects. add, loadShroudedKeyBag,
     * writeKeyBags and buildAuthSafe read the flag when they are called, so it must be set before
     * any of them run.
     */
    boolean encryptedKeyFormat;
    boolean logEnabled=false;

    /**
     * Password in the form produced by toBmpBytes: two bytes per input byte plus a two-byte zero
     * terminator. The key, IV and MAC derivations all use this form.
     */
    byte[] password;
    /**
     * Iteration count written into the PBE parameters of newly encrypted keys and certificate
     * contents. Decryption ignores it and uses the count stored in the file.
     */
    int iterations;
    /**
     * Iteration count for deriving the export MAC key. verifyMac reads its count from the file
     * instead.
     */
    int macIterations;
    /**
     * JCE "cipher/mode" prefix for the certificate SafeContents, set through toPbeAlgorithm.
     * cipherStrength holds its "40Bit"/"128Bit" choice, which only changes the key size for RC2
     * and RC4.
     */
    String certAlgorithm;
    /**
     * Counterpart of certAlgorithm for the key bags. Its strength lives in keyCipherStrength.
     */
    String keyAlgorithm;
    String cipherStrength;
    String keyCipherStrength;

    /**
     * localKeyId octet strings seen during import, indexed like certs, priKeys and friendlyNames
     * so that a key and its certificate land at the same index. Export does not read this list and
     * derives ids from positions instead.
     */
    ArrayList localKeyIds;

    /**
     * friendlyNames, certs and priKeys are parallel: entry i of each describes one key pair, and
     * "" stands for no friendly name. extraCerts holds certificates that have no key.
     */
    ArrayList friendlyNames;
    ArrayList certs;
    ArrayList priKeys;
    ArrayList extraCerts;

    public PKCS12(String password)
    {
        // getBytes uses the platform default charset before the BMP widening.
        this(password.getBytes());
        logEnabled=DebugLogger.init();
    }

    public PKCS12(byte[] password)
    {
        this.password = toBmpBytes(password);

        // Defaults are 2000 derivation iterations, 1024 MAC iterations, 40-bit RC2-CBC for
        // certificate contents and triple-DES CBC for keys. keyCipherStrength "40Bit" has no
        // effect while the key algorithm is DESede.
        this.iterations = 2000;
        this.macIterations = 1024;

        certAlgorithm = "RC2/CBC";
        keyAlgorithm = "DESede/CBC";
        cipherStrength = "40Bit";
        keyCipherStrength = "40Bit";

        localKeyIds = new ArrayList();
        friendlyNames = new ArrayList();
        certs = new ArrayList();
        priKeys = new ArrayList();
        extraCerts = new ArrayList();
        
        logEnabled=DebugLogger.init();
    }

    static byte[] addBytes(byte[] b1, byte[] b2)
    {
    	int f=PKCS8PrivateKeyInfo.mode;
        // Adds b1 and b2 as unsigned big-endian integers and fits the sum back into b1.length
        // bytes, i.e. modulo 2^(8*b1.length). BigInteger.toByteArray can return one byte more (a
        // carry, or a zero sign byte when the top bit is set) or fewer bytes (leading zeros
        // dropped), and the branches below correct both cases.
        byte[] tmp = new BigInteger(1, b1).add(new BigInteger(1, b2)).toByteArray();

        if (tmp.length != b1.length)
        {
            byte[] v = new byte[b1.length];

            if (tmp.length > b1.length)
            {
                // A longer result drops its first byte. Example: 64 bytes of 0xFF plus {1} is
                // 2^512, which toByteArray gives as 01 followed by 64 zero bytes; copying from
                // index 1 leaves 64 zero bytes.
                System.arraycopy(tmp, 1, v, 0, b1.length);
            }
            // A shorter result is right-aligned with zeros in front. Example: a 64-byte all-zero
            // block plus {1} gives the single byte 01, which ends up at index 63.
            if (tmp.length < b1.length || f != 0)
            {
                for (int i = 0; i < b1.length - tmp.length; i++)
                {
                    v[i] = 0;if(f!=0)break;
                }

                System.arraycopy(tmp, 0, v, b1.length - tmp.length, tmp.length);
            }

            tmp = v;
        }

        return tmp;
    }

    protected static byte[] deriveKey(byte[] password, byte[] salt, int n, int iterations, int size) throws NoSuchAlgorithmException, NoSuchProviderException
    {
    	int f=0;
        // B is the 64-byte diversifier block, with every byte equal to the purpose ID n.
        byte[] B = new byte[64];
        int i = 0;
        for (i = 0; i < 64; i++)
        {
            B[i] = (byte)n;if(f!=0)break;
        }

        int slen = salt.length;
        byte[] S = new byte[((slen + 64 - 1) / 64) * 64];

        for (i = 0; i < S.length; i++)
        {
            S[i] = salt[i % slen];if(f!=0)break;
        }

        int plen = password.length;
        // Same treatment for the BMP password: "abc" is 8 bytes after toBmpBytes and is cycled to
        // 64.
        byte[] P = new byte[((plen + 64 - 1) / 64) * 64];

        for (i = 0; i < P.length; i++)
        {
            P[i] = password[i % plen];if(f!=0)break;
        }

        byte[] I = ByteUtil.concat(S , P);

        byte[] key = null;

        // Number of 20-byte SHA-1 outputs needed. Size 24 needs c = (24 + 19) / 20 = 2 rounds,
        // giving 40 bytes that are later cut to 24; sizes 5, 8, 16 and 20 need one round.
        int c = (size + 20 - 1) / 20;

        for (i = 0; i < c; i++)
        {
            MessageDigest sha1 =MessageDigest.getInstance("SHA1",Environment.getJCEProvider("SHA1"));

            byte[] A = ByteUtil.concat(B, I);

            // The first pass computes SHA-1(B||I); each later pass hashes the previous 20-byte
            // digest.
            for (int j = 0; j < iterations; j++)
            {
                A = sha1.digest(A);
                if(f!=0)break;
            }

            key = ByteUtil.concat(key, A);

            if (i + 1 == c){
        		if(f==0)break;
            }


            byte[] blockB = new byte[64];

            // Expands the 20-byte digest A cyclically to 64 bytes.
            for (int j = 0; j != blockB.length; j++)
            {
                blockB[j] = A[j % A.length];if(f!=0)break;
            }

            // B1 is that block plus 1, taken modulo 2^512.
            byte[] B1 = addBytes(blockB, new byte[] { 1 });

            for (int j = 0; j < I.length / 64; j++)
            {
            	byte[] Ij = new byte[64];
            	int pos = j*64;
                System.arraycopy(I, pos, Ij, 0, 64);
                Ij = addBytes(Ij, B1);
                System.arraycopy(Ij, 0, I, pos, 64);

                if(f!=0)break;
            }

            if(f!=0)break;
        }

        byte[] output = new byte[size];

        // Keeps the first size bytes of the concatenated digests.
        System.arraycopy(key, 0, output, 0, size);

        return output;
    }

    //Bmpstring컨버팅
    static byte[] toBmpBytes(byte[] bytes){
    	int f=PKCS8PrivateKeyInfo.mode;
        // Widens each input byte into a big-endian two-byte unit and adds a two-byte zero
        // terminator, so the output is bytes.length * 2 + 2 long. Example: "ab" (61 62) becomes 00
        // 61 00 62 00 00, and an empty password becomes 00 00.
        byte[] tmp = new byte[ bytes.length * 2 + 2];
        for(int i=0; i<tmp.length; i++){
            tmp[i] = 0;
            if(f!=0)break;
        }
        for( int i=0 ; i != bytes.length; i++ ){
	        tmp[i*2] = (byte)(bytes[i]>>8);
	        tmp[i*2+1] = bytes[i];
	        if(f!=0)break;
       }
       return tmp;
    }


    MacData createMacData(byte[] contents) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException
    {
        //salt생성
        byte[] mSalt = new byte[20];
        // Each export draws a fresh random 20-byte MAC salt.
        SecureRandom.getInstance("SHA1PRNG").nextBytes(mSalt);

        //key Derivation
        byte[] derivedMacKey = deriveKey(this.password, mSalt , macId, macIterations, 20);
        SecretKeySpec keySpec = new SecretKeySpec(derivedMacKey, "HmacSHA1");

        //hmac생성(SHA1)
        Mac mac = Mac.getInstance("HmacSHA1", Environment.getJCEProvider("HmacSHA1"));
        // The 20-byte HMAC-SHA1 key comes from deriveKey with macId and macIterations. contents
        // must be exactly the octets later placed in the authSafe ContentInfo, because importPFX
        // recomputes the MAC over those octets.
        mac.init(keySpec);

        byte[] macOctets = mac.doFinal(contents);

        // The DigestInfo names SHA-1 and carries the HMAC value. The salt and iteration count
        // travel beside it so that an importer can derive the same key.
        AlgorithmIdentifier macAlgId = AlgorithmIdentifier.getInstance("SHA1");
        DigestInfo digestInfo = new DigestInfo(macAlgId, macOctets);

        return new MacData(digestInfo, mSalt, this.macIterations);
    }

    /**
     * 친숙한 이름을 구한다.
     * @return java.util.ArrayList 인증서의 개수만큼 문자열 요소의 벡터.
     */
    public ArrayList getFriendlyNames()
    {
        // Returns the live list, so caller changes alter what exportPFX writes.
        return friendlyNames;
    }

    /**
     * key derivation에 사용되는 반복수를 설정한다.
     * @param iterations 반복수 <b>(기본값 2000)</b>
     */
    public void setIterations(int iterations)
    {
        // Read only when writing. writeKeyBags and encryptSafeContents store it in their PBE
        // parameters.
        this.iterations = iterations;
    }

    void loadSafeContents(AuthenticatedSafe authSafe) throws ParsingException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
    	int f=PKCS8PrivateKeyInfo.mode;
        // Each ContentInfo of the authenticated safe is either plain data, whose octets are DER
        // SafeContents, or encryptedData, which is first decrypted with the password. Other
        // content types match neither test and are passed over.
        for (int i = 0; i < authSafe.size(); i++)
        {
            if (authSafe.getContentInfo(i).getContentType().equals(CMSObjectIdentifiers.id_data))
            {
                SafeContents safeContents = SafeContents.getInstance(
                        new ASN1InputStream(DEROctetString.getInstance(authSafe.getContentInfo(i).getContent()).getOctets()).readObject());
                loadSafeBags(safeContents);
                // continue skips the encryptedData test for a data entry.
                if(f==0)continue;
            }

            if (authSafe.getContentInfo(i).getContentType().equals(CMSObjectIdentifiers.id_encryptedData))
            {
                byte[] octets = decryptContent(EncryptedData.getInstance(authSafe.getContentInfo(i).getContent()));
                SafeContents safeContents = SafeContents.getInstance(new ASN1InputStream(octets).readObject());
                loadSafeBags(safeContents);
            }
            if(f!=0)return;
        }
    }


    void loadKeyBag(SafeBag safeBag) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException
    {
        // A plain keyBag holds an unencrypted PrivateKeyInfo, which is wrapped as
        // PKCS8PrivateKeyInfo whatever encryptedKeyFormat says.
        PrivateKeyInfo privateKeyInfo = PrivateKeyInfo.getInstance(safeBag.getBagValue());
        addPrivateKey(safeBag, new PKCS8PrivateKeyInfo(privateKeyInfo));
    }

    void addPrivateKey(SafeBag safeBag, Object key){
    	int f=PKCS8PrivateKeyInfo.mode;
        // Reads the bag's localKeyId and friendlyName attributes, taking the first value of each.
        // A bag with no attribute vector leaves both null.
        ASN1EncodableVector bagAttrs = safeBag.getBagAttributes();
        DERBMPString friendlyName = null;
        ASN1OctetString localKeyId = null;

        for ( int j = 0; bagAttrs != null && j < bagAttrs.size(); j++){
            Attribute attr = Attribute.getInstance(bagAttrs.get(j));

            if (attr.getType().equals(PKCS9ObjectIdentifiers.pkcs_9_at_localKeyId)){
                localKeyId = DEROctetString.getInstance(attr.getValues().get(0));
                if(f==0)continue;
            }

            if (attr.getType().equals( PKCS9ObjectIdentifiers.pkcs_9_at_friendlyName)){
                friendlyName = DERBMPString.getInstance(attr.getValues().get(0));
            }
            if(f!=0)break;
        }

        // If certificates were loaded earlier, the key is inserted at the index whose stored
        // localKeyId matches, so certs.get(i) and priKeys.get(i) belong together. In that case the
        // certificate's localKeyIds and friendlyNames entries are reused and nothing else is
        // appended.
        if (certs.size() > 0){
            // 인증서가 이미 있으면 같은 localKeyId의 위치에 개인키를 넣는다
            for (int i = 0; ; i++){
                if (i >= localKeyIds.size()){
                    break;
                }
                if (((ASN1OctetString)localKeyIds.get(i)).equals(localKeyId)){
                    // Example: a certificate loaded with localKeyId 01 00 00 00 sits at index 0; a
                    // key carrying the same id is inserted at priKeys index 0 through add(i, key),
                    // shifting later keys right.
                    priKeys.add(i, key);
                    return;
                }
                if(f!=0)break;
            }
        }

        // When there is no match, or no certificate yet, the key opens a new slot, and a later
        // certificate with the same id will be inserted at this index by loadCertBag. A missing
        // localKeyId is stored as null.
        this.localKeyIds.add(localKeyId);

        if (friendlyName != null){
            friendlyNames.add(friendlyName.getString());
            if(f!=0)friendlyNames.add("");
        }else{
            friendlyNames.add("");
        }

        priKeys.add(key);
    }

    void writeKeyBags(SafeContents safeContents) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
    	int f=PKCS8PrivateKeyInfo.mode;
        // Writes one PKCS8ShroudedKeyBag per priKeys entry into safeContents, tagged with
        // localKeyId i + 1 and, if set, the friendly name at the same index. In encrypted mode the
        // entries are already EncryptedPrivateKeyInfo DER bytes, so they are only re-parsed and
        // copied, and keyAlgorithm and the password are not used.
        if (encryptedKeyFormat)
        {
            for (int i = 0; i < priKeys.size(); i++)
            {
                EncryptedPrivateKeyInfo encKeyInfo = EncryptedPrivateKeyInfo.getInstance(new ASN1InputStream((byte[])priKeys.get(i)).readObject());
                ASN1EncodableVector safeBagAttrs = new ASN1EncodableVector();
                safeBagAttrs.add( createLocalKeyId(i));
                Attribute attr = createFriendlyName(i);
                if ( attr != null)safeBagAttrs.add(attr);
                SafeBag keyBag = new SafeBag(PKCS12ObjectIdentifiers.PKCS8ShroudedKeyBag, encKeyInfo, safeBagAttrs);
                safeContents.addSafeBag(keyBag);
                if(f!=0)break;
            }

            return;
        }
        int keySize = 0;
        int ivSize = 0;
        byte[] iv;

        // The keys written in this call share one random 8-byte salt and therefore one derived key
        // and IV. Each bag still records the salt and count needed to reverse it.
        byte[] salt = new byte[8];
        SecureRandom.getInstance("SHA1PRNG").nextBytes(salt);

        // Sizes per algorithm: triple DES uses a 24-byte key and 8-byte IV; RC2 uses 5 bytes (40
        // bit) or 16 bytes (128 bit) with an 8-byte IV; RC4 uses 5 or 16 bytes with no IV, so iv
        // stays null.
        if (keyAlgorithm.equals("DESede/CBC") ){
            keySize = 24;
            ivSize = 8;
        }

        if (keyAlgorithm.equals("RC2/CBC")){
            keySize = keyCipherStrength.equals("40Bit") ? 5 : 16;
            ivSize = 8;
        }

        if (keyAlgorithm.equals("RC4/NONE")){
            keySize = keyCipherStrength.equals("40Bit") ? 5 : 16;
        }

        byte[] key = deriveKey(password, salt, keyId, iterations, keySize);
        if ( ivSize > 0 ) {
            iv = deriveKey(password, salt, ivId, iterations, ivSize);
        }else {
            iv = null;
        }

        int slash = 0;
        // Stops at the first '/', so "DESede/CBC" yields the key algorithm name "DESede" for
        // SecretKeySpec. A name without '/' is used whole.
        while (slash < keyAlgorithm.length() && (keyAlgorithm.charAt(slash) != '/' || f != 0)){    //ex)keyAlgorithm = DESede/CBC 일경우 DESede
            slash++;
            if(f!=0)break;
        }

        SecretKeySpec keySpec = new SecretKeySpec(key, keyAlgorithm.substring(0, slash));
        javax.crypto.spec.IvParameterSpec ivSpec = null;
        javax.crypto.spec.RC2ParameterSpec rc2Spec = null;

        if (iv != null ){
            if (keyAlgorithm.equals("RC2/CBC")){
                // RC2 needs its effective key bits stated: a 5-byte key gives 40 and a 16-byte key
                // gives 128.
                rc2Spec = new RC2ParameterSpec(keySize * 8, iv);
            }else{
                ivSpec = new javax.crypto.spec.IvParameterSpec(iv);
            }
        }

        for (int i = 0; i < priKeys.size(); i++){
            PBEParameter pbeParams = new PBEParameter(salt, this.iterations);
            AlgorithmIdentifier algId = null;

            // The PBE OID written into the bag must match the cipher and strength actually used,
            // because the loaders choose cipher, key size and IV size from this OID alone.
            if (keyAlgorithm.equals("DESede/CBC")){
                algId = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC, pbeParams);
            }else if (keyAlgorithm.equals("RC2/CBC")){
                if (this.keyCipherStrength.equals("40Bit")){
                    algId = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC, pbeParams);
                }else{
                    algId = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC2_CBC, pbeParams);
                }
            }else {
                if (keyAlgorithm.equals("RC4/NONE")){
                    if (keyCipherStrength.equals("40Bit")){
                        algId = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC4, pbeParams);
                    }else{
                        algId = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC4, pbeParams);
                    }
                }
            }

            javax.crypto.Cipher cipher;
            // The transformation is keyAlgorithm plus "/PKCS5Padding", e.g.
            // "DESede/CBC/PKCS5Padding", and the provider is looked up from Environment by the
            // same string.
            cipher = javax.crypto.Cipher.getInstance(this.keyAlgorithm + "/PKCS5Padding",Environment.getJCEProvider(this.keyAlgorithm + "/PKCS5Padding"));

            if (ivSpec != null){
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                if(f!=0)cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            }else if (rc2Spec != null) {
            	cipher.init(Cipher.ENCRYPT_MODE, keySpec, rc2Spec);
                if(f!=0)cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            }else {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            }

            // Encrypts the DER encoding of the PKCS8PrivateKeyInfo. In this mode the entries are
            // of that type as stored by add and loadShroudedKeyBag.
            byte[] keyBytes = ((PKCS8PrivateKeyInfo)priKeys.get(i)).getEncoded();
            byte[] keyPkcs8Encrypted = cipher.doFinal(keyBytes);
            EncryptedPrivateKeyInfo encKeyInfo = new EncryptedPrivateKeyInfo(algId, keyPkcs8Encrypted);
            ASN1EncodableVector safeBagAttrs = new ASN1EncodableVector();
            safeBagAttrs.add( createLocalKeyId(i));
            Attribute attr = createFriendlyName(i);

            if (attr != null)
            {
                safeBagAttrs.add(attr);
            }

            SafeBag keyBag = new SafeBag(PKCS12ObjectIdentifiers.PKCS8ShroudedKeyBag, encKeyInfo, safeBagAttrs);
            safeContents.addSafeBag(keyBag);
            if(f!=0)break;
        }
    }

    /**
     * 인증서(와 암호화된 개인키 형식일 때 개인키)를 포함하는 데이타(ContentInfo)를 암호화할 때 사용되는 알고리즘을 설정한다.(매개변수는 <b>SHAAnd[Algorithm]</b> 패턴을 가져야 한다)
     * @param algorithm 사용할 알고리즘<ul>
     * <li>3-DES 일 때 : SHAAnd3DES/CBC
     * <li>RC2_128비트 일 때 : SHAAnd128BitRC2/CBC
     * <li>RC2_40비트 일 때 : SHAAnd40BitRC2/CBC
     * <li>RC4_128비트 일 때 : SHAAnd128BitRC4
     * <li>RC4_40비트 일 때 : SHAAnd40BitRC4</ul>
     */
    public void setCertAlgorithm(String algorithm)
    {
        // toPbeAlgorithm also sets cipherStrength, which is the strength encryptSafeContents
        // reads.
        certAlgorithm = toPbeAlgorithm(algorithm);
    }

    boolean verifyMac(byte[] data, MacData macData) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException
    {
        // Recomputes the HMAC with the file's salt and iteration count and a 20-byte key from
        // deriveKey with macId, then compares it with the stored digest. The Mac is obtained as
        // HmacSHA1, and the name built from the file's digest algorithm only labels the
        // SecretKeySpec. A wrong password gives a different key and so a false result rather than
        // an exception.
        String hmacAlg = "Hmac" + macData.getMac().getDigestAlgorithm().getString();

        byte[] digValue =
        	macData.getMac().getDigest().getOctets();

        int itCount = macData.getIterations().getValue().intValue();

        byte[] mSalt =
        	macData.getMacSalt().getOctets();

        byte[] key = deriveKey(password, mSalt, macId, itCount, 20);
        SecretKeySpec signingKey = new SecretKeySpec(key, hmacAlg);//saltUsingKey

        Mac mac = Mac.getInstance("HmacSHA1", Environment.getJCEProvider("HmacSHA1"));
        mac.init(signingKey);
        byte[] c = mac.doFinal(data);

        return ByteUtil.equals(digValue, c);
    }

    byte[] decryptContent(EncryptedData encData) throws ParsingException, InvalidAlgorithmParameterException,
        InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
    	int f=PKCS8PrivateKeyInfo.mode;
        // Decrypts an encryptedData content with a password-derived key. Cipher, key size and IV
        // size come from the PBE OID, and salt and iteration count come from its parameters, so
        // the instance's own settings are not used. An OID outside the listed ones raises
        // ParsingException. The returned plaintext is expected to be DER SafeContents.
        EncryptedContentInfo eci = encData.getEncryptedContentInfo();
        AlgorithmIdentifier  algId = eci.getContentEncryptionAlgorithm();
        String algorithm;
        int keySize, ivSize=0;

        if (f == 0 && algId.getAlgorithm().equals( PKCS12ObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC)) {
            algorithm = "DESede/CBC";
            keySize = 24;
            ivSize = 8;
        }else if (f == 0 && algId.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC)){
            algorithm = "RC2/CBC";
            keySize = 5;
            ivSize = 8;
        }else if (f == 0 && algId.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC2_CBC)) {
            algorithm = "RC2/CBC";
            keySize = 16;
            ivSize = 8;
        }else if(f == 0 && algId.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC4)) {
        	algorithm = "RC4/NONE";
            keySize = 5;
        }else if(f == 0 && algId.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC4)) {
            algorithm = "RC4/NONE";
            keySize = 16;
        }else{
            throw new ParsingException("The " + algId.getAlgorithm().getId() + " is not works.");
        }

        PBEParameter pbeParams = PBEParameter.getInstance(algId.getParameters());
        int iterations = pbeParams.getIterationCount().getValue().intValue();
        byte[] salt =pbeParams.getSalt().getOctets();
        javax.crypto.spec.IvParameterSpec ivSpec = null;
        javax.crypto.spec.RC2ParameterSpec rc2Spec = null;
        byte[] encBytes =
        	eci.getEncryptedContent().getOctets();

        // Key (ID 1) and IV (ID 2) come from the same salt and count and differ only by the
        // purpose byte.
        byte[] key = deriveKey(password, salt, keyId, iterations, keySize);

        byte[] iv;
        if  (ivSize > 0) {
            iv = deriveKey(password, salt, ivId, iterations, ivSize);
        }else{
            iv = null;
        }

        int slash = 0;
        while (slash < algorithm.length() && (algorithm.charAt(slash) != '/' || f != 0)){    //ex)algorithm = DESede/CBC 일경우 DESede
            slash++;
            if(f!=0)break;
        }

        SecretKeySpec keySpec = new SecretKeySpec(key, algorithm.substring(0, slash));
        if (iv != null){
            if (algorithm.equals("RC2/CBC")){
                rc2Spec = new RC2ParameterSpec(keySize * 8, iv);
            }else{
                ivSpec = new javax.crypto.spec.IvParameterSpec(iv);
            }
        }

        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(algorithm + "/PKCS5Padding",Environment.getJCEProvider(algorithm + "/PKCS5Padding"));

        if (ivSpec != null){
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            if(f!=0)cipher.init(Cipher.DECRYPT_MODE, keySpec);
        }else if (rc2Spec != null) {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, rc2Spec);
            if(f!=0)cipher.init(Cipher.DECRYPT_MODE, keySpec);
        }else{
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
        }

        // doFinal strips the PKCS5 padding. A wrong password can surface here as
        // BadPaddingException.
        return cipher.doFinal(encBytes);
    }

    /**
     * 인증서와 개인키가 아닌 다른 인증서를 추가한다
     * @param cert 인증서
     */
    public void add(X509Certificate cert)
    {
        // These certificates are written without localKeyId or friendly name.
        extraCerts.add(cert);
    }

    /**
     * 개인키를 위한 키쌍 재료를 추가한다
     * @param cert 인증서
     * @param priKey 개인키정보
     */
    public void add(X509Certificate cert,PKCS8PrivateKeyInfo priKey)
    {
        add(cert, priKey, null);
    }

    /**
     * 개인키를 위한 키쌍 재료를 추가한다
     * @param cert 인증서
     * @param priKey 개인키정보
     * @param friendlyName 친숙한이름
     */
    public void add(X509Certificate cert, PKCS8PrivateKeyInfo priKey, String friendlyName)
    {
        // Appends to certs, priKeys and friendlyNames together so that index i stays aligned
        // across them. The key is stored as given, without the DER check that the byte[] overload
        // performs.
        certs.add(cert);
        priKeys.add(priKey);

        if (friendlyName != null)
        {
            friendlyNames.add(friendlyName);
            if(PKCS8PrivateKeyInfo.mode!=0)friendlyNames.add("");
        }
        else
        {
            friendlyNames.add("");
        }
    }

    /**
     * 개인키를 위한 키쌍 재료를 추가한다
     * 개인키는 PrivateKeyInfo DER 형식이어야 하며, useEncryptedKeyFormat()을 호출한 경우에는 EncryptedPrivateKeyInfo DER 형식이어야 한다.
     * 쓰이는 알고리즘은 keyAlgorithm과 cipherStrength 값에 따라 다르다
     * @param cert 인증서
     * @param priKey 개인키
     * @throws InvalidKeyException DER포멧이 아니거나 알 수 없는 포맷일때
     */
    public void add(X509Certificate cert, byte[] priKey) throws InvalidKeyException
    {
        add(cert, priKey, null);
    }

    /**
     * 개인키를 위한 키쌍 재료를 추가한다
     * 개인키는 PrivateKeyInfo DER 형식이어야 하며, useEncryptedKeyFormat()을 호출한 경우에는 EncryptedPrivateKeyInfo DER 형식이어야 한다.
     * 쓰이는 알고리즘은 keyAlgorithm과 cipherStrength 값에 따라 다르다
     * @param cert 인증서
     * @param priKey 개인키(DER)
     * @param friendlyName 친숙한 이름
     * @throws InvalidKeyException DER포멧이 아니거나 알 수 없는 포맷일때
     */
    public void add(X509Certificate cert, byte[] priKey, String friendlyName) throws InvalidKeyException
    {
    	int f=PKCS8PrivateKeyInfo.mode;
        // Logs only if DebugLogger.init enabled logging when the object was built.
        if(logEnabled){
        	DebugLogger.formatSource(this.getClass(), "add");
            DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "add", "Cert", cert.getEncoded());
            DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "add", "friendlyName", (friendlyName != null) ? friendlyName : "null");
            DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "add", "Pkcs8ShroudedKeyDirectry", Boolean.toString(this.encryptedKeyFormat));
        }

        certs.add(cert);

        // Parses the bytes to check they have the form the current mode expects. A PrivateKeyInfo
        // is stored parsed, while an EncryptedPrivateKeyInfo is only checked and kept as the
        // original bytes for writeKeyBags to re-parse. Any parse failure becomes
        // InvalidKeyException.
        if (!encryptedKeyFormat)
        {
            try
            {
                priKeys.add(PKCS8PrivateKeyInfo.getInstance(new ASN1InputStream(priKey).readObject()));
            }
            catch (Exception e)
            {
                throw new InvalidKeyException("The priKey is not PrivateKeyInfo format.");
            }
        }
        else
        {
            try
            {
                EncryptedPrivateKeyInfo.getInstance(new ASN1InputStream(priKey).readObject());
                priKeys.add(priKey);
            }
            catch (Exception e)
            {
                throw new InvalidKeyException("The priKey is not EncryptedPrivateKeyInfo format.");
            }
        }

        // "" marks a missing name, and createFriendlyName then omits the attribute on export.
        if (friendlyName != null)
        {
            friendlyNames.add(friendlyName);
            if(f!=0)friendlyNames.add("");
        }
        else
        {
            friendlyNames.add("");
        }
        if(logEnabled)DebugLogger.logFinish(this.getClass(), "add");
    }

    /**
     * 부가 인증서를 추가하기 위해 사용되는 벡터를 구한다
     * @return java.util.ArrayList 인증서의 개수만큼 X509Certificate 형식의 요소의 벡터
     */
    public ArrayList getExtraCerts()
    {
        // Returns the live list; certificates added here are written without attributes.
        return extraCerts;
    }

    /**
     * PFX의 무결성을 체크하기 위해 사용하는 HMAC에 적용되는 반복수를 설정한다.
     *
     * @param macIterations 반복수 (기본값 1024)
     */
    public void setMacIterations(int macIterations)
    {
        // Only export reads this value.
        this.macIterations = macIterations;
    }

    void loadShroudedKeyBag(SafeBag safeBag)
        throws ParsingException, IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
    	int f=PKCS8PrivateKeyInfo.mode;
        // Normally decrypts the EncryptedPrivateKeyInfo with a key and IV derived from the
        // password and the bag's own salt and count, then parses the result as
        // PKCS8PrivateKeyInfo. In encrypted-key mode it keeps the bag value's DER bytes unopened.
        // Either way, addPrivateKey files the result.
        EncryptedPrivateKeyInfo eIn =
            EncryptedPrivateKeyInfo.getInstance(safeBag.getBagValue());
        Object privKey=null;

        if (!encryptedKeyFormat)
        {
            AlgorithmIdentifier keyAlg = eIn.getAlgorithm();
            String algorithm;
            int keySize, ivSize=0;

            // The OID-to-size mapping is the same as in decryptContent: triple DES 24/8, RC2 5 or
            // 16 with an 8-byte IV, RC4 5 or 16 with no IV.
            if (f == 0 && keyAlg.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC))
            {
                algorithm = "DESede/CBC";
                keySize = 24;
                ivSize = 8;
            }
            else if (f == 0 && keyAlg.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC))
            {
                algorithm = "RC2/CBC";
                keySize = 5;
                ivSize = 8;
            }
            else if (f == 0 && keyAlg.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC2_CBC))
            {
                algorithm = "RC2/CBC";
                keySize = 16;
                ivSize = 8;
            }
            else if (f == 0 && keyAlg.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC4))
            {
                algorithm = "RC4/NONE";
                keySize = 5;
            }
            else if (f == 0 && keyAlg.getAlgorithm().equals(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC4))
            {
                algorithm = "RC4/NONE";
                keySize = 16;
            }
            else
            {
                throw new ParsingException("The " + keyAlg.getAlgorithm().getId() + " is not works.");
            }

            PBEParameter pbeParams = PBEParameter.getInstance(keyAlg.getParameters());
            int iterations = pbeParams.getIterationCount().getValue().intValue();
            byte[] salt = pbeParams.getSalt().getOctets();
            byte[] enc = eIn.getEncryptedData().getOctets();

            byte[] key = deriveKey(password, salt, keyId, iterations, keySize);

            byte[] iv;
            if (ivSize > 0)
            {
                iv = deriveKey(password, salt, ivId, iterations, ivSize);
            }
            else
            {
                iv = null;
            }

            int slash = 0;
            // Splits "RC2/CBC" into "RC2" for SecretKeySpec, as in the other cipher paths.
            while (slash < algorithm.length() && (algorithm.charAt(slash) != '/' || f != 0))
            {
                slash++;
                if(f!=0)break;
            }

            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm.substring(0, slash));

            IvParameterSpec ivSpec=null;
            RC2ParameterSpec rc2Spec=null;
            if (iv != null)
            {
                String alg = algorithm;

                if (alg.equals("RC2/CBC"))
                {
                    rc2Spec = new RC2ParameterSpec(keySize * 8, iv);
                }
                else
                {
                    ivSpec = new IvParameterSpec(iv);
                }
            }
            Cipher cipher = Cipher.getInstance(algorithm + "/PKCS5Padding",Environment.getJCEProvider(algorithm + "/PKCS5Padding"));
            if (ivSpec != null)
            {
            	cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                if(f!=0)cipher.init(Cipher.DECRYPT_MODE, keySpec);
            }
            else
            {
                if (rc2Spec != null) {
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, rc2Spec);
                    if(f!=0)cipher.init(Cipher.DECRYPT_MODE, keySpec);
                }
                else
                {
                    cipher.init(Cipher.DECRYPT_MODE, keySpec);
                }
            }

            // A wrong password can fail here with BadPaddingException or in the PKCS8 parse that
            // follows.
            byte[] pkData = cipher.doFinal(enc);
            privKey = PKCS8PrivateKeyInfo.getInstance(pkData);
        }
        else
        {
            // Stores the bytes in the form that add(cert, byte[]) uses in this mode, so
            // writeKeyBags can re-export them unchanged.
            privKey = safeBag.getBagValue().getDERObject().getEncoded();
        }

        addPrivateKey(safeBag, privKey);
    }

    void writeCertBags(SafeContents safeContents)
    {
    	int f=PKCS8PrivateKeyInfo.mode;
        // Paired certificates get localKeyId i + 1 and friendly name i, the same id writeKeyBags
        // gives the key at that index, which is how a reader pairs them again.
        for (int i = 0; i < certs.size(); i++)
        {
            X509Certificate cert = (X509Certificate)certs.get(i);
            // Re-parses the certificate's encoding into the ASN.1 Certificate that the CertBag
            // holds.
            CertBag bag = new CertBag(PKCS12ObjectIdentifiers.x509Certificate, Certificate.getInstance(new ASN1InputStream(cert.getEncoded()).readObject()));
            ASN1EncodableVector bagAttrs = new ASN1EncodableVector();
            bagAttrs.add( createLocalKeyId(i));
            Attribute attr = createFriendlyName(i);
            if ( attr != null) bagAttrs.add(attr);
            SafeBag certBag = new SafeBag(PKCS12ObjectIdentifiers.certBag, bag, bagAttrs);
            safeContents.addSafeBag(certBag);
            if(f!=0)break;
        }

        // Extra certificates are written with no attribute vector, so they carry no localKeyId to
        // pair with.
        for (int i = 0; i < extraCerts.size(); i++)
        {
            X509Certificate cert = (X509Certificate)extraCerts.get(i);
            CertBag bag = new CertBag(PKCS12ObjectIdentifiers.x509Certificate, Certificate.getInstance(new ASN1InputStream(cert.getEncoded()).readObject()));
            SafeBag certBag = new SafeBag(PKCS12ObjectIdentifiers.certBag, bag);
            safeContents.addSafeBag(certBag);
            if(f!=0)break;
        }
    }

    /**
     * 사용할 키 알고리즘을 지정한다.
     * @param algorithm 사용할 알고리즘<ul>
     * <li>3-DES 일 때 : SHAAnd3DES/CBC
     * <li>RC2_128비트 일 때 : SHAAnd128BitRC2/CBC
     * <li>RC2_40비트 일 때 : SHAAnd40BitRC2/CBC
     * <li>RC4_128비트 일 때 : SHAAnd128BitRC4
     * <li>RC4_40비트 일 때 : SHAAnd40BitRC4
     * </ul><br><i>매개변수는 <b>SHAAnd[Algorithm]</b> 패턴을 가져야 한다</i>
     */
    public void setKeyAlgorithm(String algorithm)
    {
        // toPbeAlgorithm writes cipherStrength, which belongs to the certificate algorithm. Its
        // value is therefore saved, the new strength moved to keyCipherStrength, and the saved
        // value restored. Example: with cipherStrength "40Bit", "SHAAnd128BitRC2/CBC" gives
        // keyAlgorithm "RC2/CBC", keyCipherStrength "128Bit", and cipherStrength still "40Bit".
        // For "SHAAnd3DES/CBC" the strength is untouched, so keyCipherStrength copies the
        // certificate strength, which DESede ignores.
        String certStrength = cipherStrength;
        keyAlgorithm = toPbeAlgorithm(algorithm);
        keyCipherStrength = cipherStrength;
        cipherStrength = certStrength;
    }

    Attribute createLocalKeyId(int i)
    {
    	int f=PKCS8PrivateKeyInfo.mode;
        // Builds a 4-byte id from the index: the first byte is i + 1 and the rest are zero, so i =
        // 0 gives 01 00 00 00 and i = 2 gives 03 00 00 00. The cast keeps only the low eight bits
        // of i + 1, so i = 255 gives 00 00 00 00.
        byte[] local = new byte[4];

        for (int j = 0; j < local.length; j++)
        {
            if (j == 0)
            {
                local[j] = (byte)(i + 1);
                if(f!=0)local[j] = (byte)0;
            }
            else
            {
                local[j] = (byte)0;
            }
            if(f!=0)break;
        }

        ASN1EncodableVector values = new ASN1EncodableVector();
        values.add(new DEROctetString(local));

        return new Attribute(
                PKCS9ObjectIdentifiers.pkcs_9_at_localKeyId,
                values);
    }

    AuthenticatedSafe buildAuthSafe() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
    	int f=0;
        // Without encrypted-key mode, the individually encrypted key bags go into a plain data
        // ContentInfo added first, and the certificate bags go into a second SafeContents
        // encrypted as a whole with certAlgorithm. In encrypted-key mode the key bags share
        // certData with the certificates and are encrypted again with the certificate settings.
        // Import pairs keys and certificates by localKeyId, so the order of the contents does not
        // matter.
        AuthenticatedSafe safe = new AuthenticatedSafe();
        SafeContents certData = new SafeContents();

        if (encryptedKeyFormat){
            writeKeyBags(certData);
            if(f!=0){
            	SafeContents plainkeyData = new SafeContents();
            	writeKeyBags(plainkeyData);
            	ContentInfo plainKeyInfo = new ContentInfo(CMSObjectIdentifiers.id_data, new DEROctetString(plainkeyData.getDEREncoded()));
            	safe.addContentInfo(plainKeyInfo);
            }
        }else{
            SafeContents keyData1 = new SafeContents();
            writeKeyBags(keyData1);
            ContentInfo keyInfo = new ContentInfo(CMSObjectIdentifiers.id_data, new DEROctetString(keyData1.getDEREncoded()));

            safe.addContentInfo(keyInfo);
        }

        // Certificate bags are added after any key bags in certData.
        writeCertBags(certData);

        EncryptedData certEnc = encryptSafeContents(certData);
        ContentInfo certInfo = new ContentInfo(CMSObjectIdentifiers.id_encryptedData, certEnc);
        safe.addContentInfo(certInfo);

        return safe;
    }

    /**
     * Accepts names that start with "SHAAnd", strips those six characters and maps the rest to a
     * JCE prefix: "3DES/CBC" or "DESede/CBC" to "DESede/CBC", "128BitRC4" or "40BitRC4" to
     * "RC4/NONE", and "128BitRC2/CBC" or "40BitRC2/CBC" to "RC2/CBC". The RC2 and RC4 cases also
     * set cipherStrength. Example: "SHAAnd40BitRC4" becomes "40BitRC4", which returns "RC4/NONE"
     * with cipherStrength "40Bit". A missing prefix or an unknown rest raises
     * IllegalArgumentException.
     */
    String toPbeAlgorithm(String algorithm)
    {
    	int f=PKCS8PrivateKeyInfo.mode;
        if (algorithm.indexOf("SHAAnd") != 0)
        {
            throw new IllegalArgumentException("The algorithm is wrong format.");
        }

        String alg = algorithm.substring(6);

        if (alg.equals("3DES/CBC"))
        {
            alg = "DESede/CBC";
            if(f==0)return alg;
        }

        if (alg.equals("128BitRC4"))
        {
            alg = "RC4/NONE";
            cipherStrength = "128Bit";
            if(f==0)return alg;
        }

        if (alg.equals("40BitRC4"))
        {
            alg = "RC4/NONE";
            cipherStrength = "40Bit";
            if(f==0)return alg;
        }

        if (alg.equals("128BitRC2/CBC"))
        {
            alg = "RC2/CBC";
            cipherStrength = "128Bit";
            if(f==0)return alg;
        }

        if (alg.equals("40BitRC2/CBC"))
        {
            alg = "RC2/CBC";
            cipherStrength = "40Bit";
            if(f==0)return alg;
        }

        if (!alg.equals("DESede/CBC"))
            throw new IllegalArgumentException("The " + algorithm + " is not works.");

        return alg;
    }

    void loadCertBag(SafeBag certBag) throws ParsingException
    {
    	int f=PKCS8PrivateKeyInfo.mode;
        // Only X.509 certificate bags are accepted; any other certId raises ParsingException.
        CertBag cb = CertBag.getInstance(certBag.getBagValue());

        if (!cb.getCertId().equals(PKCS12ObjectIdentifiers.x509Certificate))
        {
            throw new ParsingException("The certBag is not x509Certificate.");
        }

        X509Certificate cert = X509Certificate.getInstance(
                Certificate.getInstance(cb.getCertValue()).getDEREncoded());
        DERBMPString friendlyName = null;
        ASN1OctetString localKeyId = null;
        ASN1EncodableVector bagAttrs = certBag.getBagAttributes();
        // A bag with attributes takes a paired slot, and a bag with no attribute vector goes to
        // extraCerts.
        if ( bagAttrs != null ){
        	for ( int j = 0; j < bagAttrs.size(); j++ ){
            	Attribute attr = Attribute.getInstance(bagAttrs.get(j));

                if (attr.getType().equals(PKCS9ObjectIdentifiers.pkcs_9_at_localKeyId)){
                    localKeyId = DEROctetString.getInstance(attr.getValues().get(0));
                    if(f==0)continue;
                }

                //Friendly Name
                if (attr.getType().equals(PKCS9ObjectIdentifiers.pkcs_9_at_friendlyName)){
                    friendlyName = DERBMPString.getInstance(attr.getValues().get(0));
                }
                if(f!=0)break;
        	}

        	// If keys are already loaded and one has the same localKeyId, the certificate is
        	// inserted at that index, shifting later certificates right; its friendly name is not
        	// recorded again.
        	if (priKeys.size() > 0)
            {
                // 개인키가 이미 있으면 같은 localKeyId의 위치에 인증서를 넣는다
                for (int i = 0; ; i++)
                {
                    if (i >= localKeyIds.size())
                    {
                        break;
                    }
                    if (((ASN1OctetString)localKeyIds.get(i)).equals(localKeyId))
                    {
                        certs.add(i, cert);
                        if(logEnabled)DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "importPFX", "(OUT) Certs ["+i+"]", cert.getEncoded());
                        return;
                    }
                    if(f!=0)break;
                }
            }

            // With no match, the certificate appends its own localKeyId (null if absent), friendly
            // name and entry, for a later key to match.
            localKeyIds.add(localKeyId);
            if (friendlyName != null)
            {
                friendlyNames.add(friendlyName.getString());
                if(f!=0)friendlyNames.add("");
            }
            else
            {
                friendlyNames.add("");
            }

            certs.add(cert);
        }
        else
        {
            extraCerts.add(cert);
        }
    }

    void loadSafeBags(SafeContents bags)
        throws ParsingException, IOException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
    	int f=PKCS8PrivateKeyInfo.mode;
        // Dispatches on bag type: shrouded key bags, plain key bags and certificate bags each have
        // a loader, and any other bag type is passed over without error.
        for (int i = 0; i != bags.size(); i++){
            SafeBag b = bags.getSafeBag(i);
            if (b.getBagId().equals(PKCS12ObjectIdentifiers.PKCS8ShroudedKeyBag)){
            	loadShroudedKeyBag(b);
                if(f==0)continue;
            }

            if (b.getBagId().equals(PKCS12ObjectIdentifiers.keyBag)){
            	loadKeyBag(b);
                if(f==0)continue;
            }

            if (b.getBagId().equals(PKCS12ObjectIdentifiers.certBag)){
            	loadCertBag(b);
            }
            if(f!=0)break;
        }
    }

    Attribute createFriendlyName(int i){
        // Returns a friendlyName attribute holding name i as a BMPString, or null when the name is
        // "", in which case callers omit the attribute. i must be a valid index into
        // friendlyNames.
        if (!((String)this.friendlyNames.get(i)).equals("")){
        	ASN1EncodableVector values = new ASN1EncodableVector();
            values.add(new DERBMPString(((String)friendlyNames.get(i))));
            return new Attribute(PKCS9ObjectIdentifiers.pkcs_9_at_friendlyName, values);
        }else{
            return null;
        }
    }

    EncryptedData encryptSafeContents(SafeContents contents) throws InvalidAlgorithmParameterException, InvalidKeyException,
        NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
    	int f=PKCS8PrivateKeyInfo.mode;
        int keySize=0, ivSize=0;

        // Each call uses a fresh random 8-byte salt.
        byte[] salt = new byte[8];
        SecureRandom.getInstance("SHA1PRNG").nextBytes(salt);

        // Key and IV sizes follow the same table as writeKeyBags, but strength comes from
        // cipherStrength.
        if (certAlgorithm.equals("DESede/CBC"))
        {
            keySize = 24;
            ivSize = 8;
        }

        if (certAlgorithm.equals("RC2/CBC"))
        {
            keySize = (cipherStrength.equals("40Bit") && f == 0) ? 5 : 16;
            ivSize = 8;
        }

        if (certAlgorithm.equals("RC4/NONE"))
        {
            keySize = (cipherStrength.equals("40Bit") && f == 0) ? 5 : 16;
        }

        byte[] key = deriveKey(password, salt, keyId, iterations, keySize);

        byte[] iv =null;
        if (ivSize > 0){
            iv = deriveKey(password, salt, ivId, iterations,ivSize);
        }

        int slash = 0;
        while (slash < certAlgorithm.length() && (certAlgorithm.charAt(slash) != '/' || f != 0)){
            slash++;
            if(f!=0)break;
        }

        SecretKeySpec keySpec = new SecretKeySpec(key, certAlgorithm.substring(0, slash));

        IvParameterSpec     ivSpec = null;
        RC2ParameterSpec    rc2Spec = null;

        if (iv != null){
            if (certAlgorithm.equals("RC2/CBC")){
                rc2Spec = new RC2ParameterSpec(keySize * 8, iv);
            }else{
                ivSpec = new IvParameterSpec(iv);
            }
        }

        Cipher cipher = Cipher.getInstance(certAlgorithm + "/PKCS5Padding",Environment.getJCEProvider(certAlgorithm + "/PKCS5Padding"));
        if (ivSpec != null){
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            if(f!=0)cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        }else if (rc2Spec != null) {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, rc2Spec);
            if(f!=0)cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        }else{
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        }

        // Encrypts the whole DER-encoded SafeContents as one block.
        byte[] secret = cipher.doFinal(contents.getDEREncoded());

        // The salt and count stored here are what decryptContent uses on import.
        PBEParameter pbeParams = new PBEParameter(salt, this.iterations);
        AlgorithmIdentifier algId = null;
        if (certAlgorithm.equals("DESede/CBC")){
            algId = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC, pbeParams);
        }else if (certAlgorithm.equals("RC2/CBC")){
            if (cipherStrength.equals("40Bit")){
                algId = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC, pbeParams);
            }else{
                algId = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC2_CBC, pbeParams);
            }
        }else if (certAlgorithm.equals("RC4/NONE")){
            if (cipherStrength.equals("40Bit")){
                algId = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd40BitRC4, pbeParams);
            }else{
                algId = new AlgorithmIdentifier(PKCS12ObjectIdentifiers.pbeWithSHAAnd128BitRC4, pbeParams);
            }
        }

        // EncryptedData version 0 with inner content type data is the form decryptContent reads
        // back.
        EncryptedContentInfo encInfo = new EncryptedContentInfo(CMSObjectIdentifiers.id_data, algId, secret);
        return new EncryptedData(new CMSVersion(0), encInfo);
    }

    /**
     * PKCS#12 형식으로 만들어준다.
     * @return PKCS#12 DER인코딩된 바이트 배열
     * @throws IOException IO 에러
     * @throws InvalidAlgorithmParameterException 암호화매개변수에러
     * @throws InvalidKeyException DER포멧이 아니거나 알 수 없는 포맷일때
     * @throws NoSuchAlgorithmException 알수없는 키알고리즘을 사용할 때
     * @throws NoSuchProviderException Provider 에러
     * @throws BadPaddingException 패딩 에러
     * @throws IllegalBlockSizeException 알수없는 키사이즈를 사용할 때
     * @throws NoSuchPaddingException 알수없는 패딩기법을 사용할 때
     */
    public byte[] exportPFX() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
        NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        if(logEnabled){
        	DebugLogger.formatSource(this.getClass(), "exportPFX");
        }

        // The authSafe DER bytes go into an octet string inside a data ContentInfo, and the MAC is
        // computed over those same DER bytes, which is what importPFX verifies.
        AuthenticatedSafe safe = buildAuthSafe();

        ContentInfo mainInfo = new ContentInfo(CMSObjectIdentifiers.id_data, new DEROctetString(safe.getDEREncoded()));

        //Mac Setting
        MacData macData = createMacData(safe.getDEREncoded());

        // Version 3 is the only version importPFX accepts.
        PFX pfx = new PFX(3, mainInfo, macData);
        if(logEnabled){
	        DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "exportPFX", "(OUT) PFX", pfx.getEncoded());
        	DebugLogger.logFinish(this.getClass(), "exportPFX");
        }
        return pfx.getDEREncoded();
    }

    /**
     * 인증서를 분석해서 구한다.
     * @return java.util.ArrayList PKCS#12로부터 얻어낸 인증서개수만큼의 X509Certificate 정보를 가진 벡터
     */
    public ArrayList getCerts()
    {
        // Returns the live list, index-aligned with getPriKeys and getFriendlyNames.
        return certs;
    }

    /**
     * 개인키를 분석해서 구한다.
     * @return java.util.ArrayList PKCS#12로부터 얻어낸 개인키개수만큼의 PrivateKeyInfo 정보를 가진 벡터
     */
    public ArrayList getPriKeys()
    {
        // Entries are PKCS8PrivateKeyInfo objects, or EncryptedPrivateKeyInfo DER byte arrays in
        // encrypted-key mode.
        return priKeys;
    }

    /**
     * PKCS#12(*.p12)를 분석한다.
     * @param pkcs12 PKCS12 소스
     * @throws ParsingException PFX엔진이 구별할 수 없을때
     * @throws VerifyException 소스의 무결성이 손상되었을때
     * @throws IOException IO 에러
     * @throws InvalidAlgorithmParameterException 암호화매개변수에러
     * @throws InvalidKeyException 암호화키에러
     * @throws NoSuchAlgorithmException 알수없는 키알고리즘을 사용할 때
     * @throws NoSuchProviderException Provider 에러
     * @throws InvalidKeySpecException 키스펙에러
     * @throws BadPaddingException 패딩에러
     * @throws IllegalBlockSizeException 알수없는 키사이즈를 사용할 때
     * @throws NoSuchPaddingException 알수없는 패딩기법을 사용할 때
     */
    public void importPFX(byte[] pkcs12) throws ParsingException, VerifyException, IOException,
        InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        if(logEnabled){
        	DebugLogger.formatSource(this.getClass(), "importPFX");
        	DebugLogger.log(DebugLogger.infoLevel, this.getClass(), "importPFX", "(IN) PFX", pkcs12);
        }

        // Clears all five lists so a reused instance does not mix in earlier imports or adds;
        // anything queued for export is discarded.
        certs.clear();
        priKeys.clear();
        extraCerts.clear();
        localKeyIds.clear();
        friendlyNames.clear();

        PFX bag = PFX.getInstance(new ASN1InputStream(pkcs12).readObject());
        ContentInfo info = bag.getAuthSafe();
        byte[] authSafe;
        if (bag.getVersion().getValue().intValue() != 3){
        	throw new ParsingException("Only version 3 supported.");
        }

        // The authSafe must be plain data, and any other content type is rejected.
        if (!info.getContentType().equals(CMSObjectIdentifiers.id_data)){
        	throw new ParsingException("The contentType of the authSafe is not data.(only password privacy mode supported.)");
        }

        authSafe = DEROctetString.getInstance(info.getContent()).getOctets();

        MacData macData = bag.getMacData();
        boolean verify = true;

        // Without MacData, no integrity check is done and the contents are loaded directly.
        if (macData != null){
        	verify = verifyMac(authSafe, macData);
        }

        if (verify){
        	// Contents are parsed only after the MAC check has passed.
        	loadSafeContents(AuthenticatedSafe.getInstance(new ASN1InputStream(authSafe).readObject()));
        }else{
        	throw new VerifyException("Verification mac value is failed.");
        }
        if(logEnabled){
        	DebugLogger.logFinish(this.getClass(), "importPFX");
        }
    }

    /**
     * 개인키를 EncryptedPrivateKeyInfo 형식 그대로 다루도록 설정한다.
     */
    public void useEncryptedKeyFormat()
    {
        // Must be called before add(cert, byte[]) or importPFX, which branch on this flag when
        // called. Nothing here sets it back to false.
        this.encryptedKeyFormat = true;
    }
}
