/*
 * Maps a "name/mode/padding" transformation string to a configured cipher object, and supplies the
 * block padding that such a cipher adds before encryption and strips after decryption. getInstance
 * builds the instance and sets its mode and padding type, and init then records the operation and
 * IV. addPadding and removePadding both read the padType and blockSize fields, so blockSize must
 * be nonzero before either runs.
 */
package com.ellazo.android.fido.uaf.auth.crypto;

import com.ellazo.android.fido.uaf.auth.crypto.sign.AlgorithmException;

public class Cipher {

    /**
     * Padding codes for setPadType; getInstance only ever selects the first four.
     */
    public static int PKCS5Padding = 1;
    public static int SSLPadding = 2 ;
    public static int HashPadding = 3;
    public static int NoPadding = 4;

    public static int PKCS1Padding = 5;
    public static int OAEPWithSHA1AndMGF1Padding = 6;
    public static int OAEPWithSHA256AndMGF1Padding = 7;

    /**
     * CBCmode and ENCRYPT_MODE share the value 1, so these codes are told apart only by the field
     * they go into.
     */
    public static int CBCmode = 1;
    public static int ECBmode = 2;
    public static int ENCRYPT_MODE = 1;
    public static int DECRYPT_MODE = 2;

    protected int opMode;
    protected String algorithmName;
    protected int blockSize;
    protected int mode;
    private int padType = PKCS5Padding;
    protected byte[] iv;

    private static Cipher impl;

    /**
     * Needs at least three "/"-separated parts, as in "SEED/CBC/PKCS5Padding"; fewer parts raise
     * an array index exception. Names are compared ignoring case, and only SEED passes the first
     * check.
     */
    public static Cipher getInstance(String tokenizer) throws AlgorithmException{

        String[] s = tokenizer.split("/");
        Cipher impl;

        if(s[0].equalsIgnoreCase("SEED"))
            impl = new SEED();
        else if(s[0].equalsIgnoreCase("RSA")) {
            throw new AlgorithmException("not support algorithm");
        } else
            throw new AlgorithmException("not support algorithm");

        if(s[1].equalsIgnoreCase("CBC"))
            impl.setMode(CBCmode);
        else if(s[1].equalsIgnoreCase("ECB"))
            impl.setMode(ECBmode);
        else
            throw new AlgorithmException("not support mode");

        if(s[2].equalsIgnoreCase("PKCS5Padding"))
            impl.setPadType(PKCS5Padding);
        else if(s[2].equalsIgnoreCase("SSLPadding"))
            impl.setPadType(SSLPadding);
        else if(s[2].equalsIgnoreCase("HashPadding"))
            impl.setPadType(HashPadding);
        else if(s[2].equalsIgnoreCase("NoPadding") || s[2].equalsIgnoreCase("NONE"))
            impl.setPadType(NoPadding);
        else
            throw new AlgorithmException("not support padding type");

        return impl;
    }


    protected final byte[] addPadding(byte[] plainData) throws AlgorithmException{

        /* non padding */
        if(padType == NoPadding)
            return plainData;

        int len = plainData.length;
        // A remainder of zero still adds a full extra block, so every padding type adds 1 to
        // blockSize bytes. For example, blockSize 16 and len 20 give mod 4 and padSize 12, which
        // makes 32 bytes.
        int mod = len%blockSize;

        int padSize = blockSize - mod;

        byte[] paddingData = new byte[len+padSize];
        System.arraycopy(plainData, 0, paddingData, 0, len);

        // With padSize 12 the tail is twelve 0x0C bytes.
        if(padType == PKCS5Padding) { // pkcs5-padding : data | pad size(byte type, values is padding size)

            for(int i=0; i<padSize; i++)
                paddingData[len+i] = (byte)padSize;

            return paddingData;
        }

        // With padSize 12 the tail is twelve 0x0B bytes.
        if(padType == SSLPadding) {
            /* data | pad size-1 */
            for(int i=0; i<padSize;i++)
                paddingData[len+i] = (byte)(padSize-1);

            return paddingData;
        }

        if(padType == HashPadding) {

            /* data | 0x80 | 0x00* */

            paddingData[len] = (byte)0x80;

            for(int i=1; i<padSize; i++)
                paddingData[len+i] = 0x00;

            return paddingData;
        }

        throw new AlgorithmException("Unknown padding type");

    }

    protected final byte[] removePadding(byte[] plainData) throws AlgorithmException {


        /* non padding */
        if(padType == NoPadding)
            return plainData;

        int padSize=0;

        if(padType == PKCS5Padding) {
            // A pad byte above 0x7F reads as negative and is rejected by the range check below.
            padSize = plainData[plainData.length-1];
        }

        else if(padType == SSLPadding) {

            // SSL padding stores the length minus one, so one is added back.
            padSize = plainData[plainData.length-1];
            padSize++;

        }
        else if(padType == HashPadding) {

            /* find 0x80-byte */
            for(int i=0; ; i++) {

                if(plainData[plainData.length-1-i] == 0x00)
                    continue;

                if(plainData[plainData.length-1-i] != (byte)0x80)
                    throw new AlgorithmException("Invalid padding data");

                padSize = i +1;
                break;
            }



        }
        else
            throw new AlgorithmException("Unknown padding type");


        if(plainData.length%blockSize != 0)
            throw new AlgorithmException("Invalid encrypted data");


        /* pkcs5 / ssl padding check */
        if(padType == PKCS5Padding || padType == SSLPadding) {

            // Every pad byte is compared, not only the last. A mismatch stops the loop early, and
            // i != padSize then reports the failure.
            if((padSize > blockSize) || (padSize <=0))
                throw new AlgorithmException("Decryption fail");

            int i;
            if(padType == PKCS5Padding) {
                for(i=0; i<padSize; i++) {
                    if(plainData[plainData.length-1-i] != (byte)padSize)
                        break;
                }
            } else { // SSLPadding
                for (i = 0; i < padSize; i++) {
                    if ((plainData[plainData.length - 1 - i]+1) != (byte) padSize)
                        break;
                }

            }
            if(i != padSize)
                throw new AlgorithmException("Invalid padding data");

        }

        byte[] retData = new byte[plainData.length-padSize];
        System.arraycopy(plainData, 0, retData, 0, (plainData.length- padSize));

        return retData;

    }

    public String getAlgorithmName() {
        return algorithmName;
    }

    public int getBlockSize() {
        return blockSize;
    }


    public void setMode(int mode) {this.mode=mode;}

    /**
     * The key is not read here; the IV becomes a new blockSize-length array, which Java fills with
     * zeros.
     */
    public void init(int opmode, byte[] key) {

        this.opMode = opmode;
        this.iv = new byte[blockSize];

    }

    /**
     * The caller's IV array is stored by reference, so later changes to it reach this cipher.
     */
    public void init(int opmode, byte[] key, byte[] iv) throws AlgorithmException {


        this.opMode = opmode;
        this.iv = iv;

    }

    public void update(byte[] inData) {

    }

    /**
     * The base version ignores its input and returns null.
     */
    public byte[] doFinal(byte[] inData) throws AlgorithmException {

        return null;
    }

    /**
     * A code other than the four handled ones makes addPadding and removePadding throw "Unknown
     * padding type".
     */
    public void setPadType(int type) { padType = type;}
}
