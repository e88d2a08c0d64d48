/*
 * Runs a block cipher in cipher block chaining, with buf carrying the chaining value, which reset
 * seeds from iv. When encrypting, processBlock XORs the input into buf, passes buf through the
 * underlying cipher and keeps the output as the next chaining value. Otherwise it passes the input
 * through the cipher, XORs the previous chaining value into the output and keeps the saved input.
 * init must come before processBlock because it sets the IV, the key and the direction. The static
 * flag is read by the other mode classes too.
 */
package com.soltato.jcaos.crypto.modes;

import com.soltato.jcaos.crypto.BlockCipher;
import com.soltato.jcaos.crypto.CipherParameters;
import com.soltato.jcaos.crypto.params.ParametersWithIV;

/**
 * 블럭 체이닝(CBC) 모드 블럭 암호 알고리즘
 */
public class CBCMode implements BlockCipher {

    /**
     * Set by init; it chooses which private routine processBlock runs.
     */
    private boolean encrypting;
    private BlockCipher cipher = null;	// 기본암호알고리즘.
    private int blockSize;		// 블록크기.
    private byte[] iv;		// 체이닝 입력벡터.
    /**
     * Chaining value: after each block it holds the last output when encrypting, or the last input
     * block otherwise.
     */
    private byte[] buf;		// 입력버퍼.
    /**
     * Keeps a copy of the input block while the underlying cipher writes to out.
     */
    private byte[] tmp;

	/**
	 * Static, so one value is seen by every instance; when true, processBlock in encrypt mode runs
	 * both routines in turn.
	 */
	public static boolean flag;

    /**
     * 생성자
     */
    public CBCMode(BlockCipher cipher) {
        this.cipher = cipher;
        blockSize = cipher.getBlockSize();
        iv  = new byte[blockSize];
        buf = new byte[blockSize];
        tmp = new byte[blockSize];
    }

    // 한블록 암호화.
    private int decryptBlock(
        byte[] in,
        int inOff,
        byte[] out,
        int outOff
    ) throws Exception {
        boolean flag = CBCMode.flag;

        // With a blockSize of 8 and an inOff of 8, in must hold at least 16 bytes.
        if (inOff+blockSize > in.length) {
            throw new Exception("입력 길이가 블럭길이와 다릅니다.");
        }

        int i = 0;

        // flag 가 설정된 경우 블럭크기와 상관없이 최소 한 번은 처리한다.
		if (flag || i < blockSize)
		{
			do
			{
				buf[i] ^= in[inOff +i];
			}while (++i < blockSize);
		}

        int rc = cipher.processBlock(buf, 0, out, outOff);
        System.arraycopy(out, outOff, buf, 0, buf.length);
        return rc;
    }

    // 한블록 복호.
    private int encryptBlock(
        byte[] in,
        int inOff,
        byte[] out,
        int outOff
    ) throws Exception {
        boolean flag = CBCMode.flag;

        if (inOff+blockSize > in.length) {

            throw new Exception("입력길이가 블럭길이와 다릅니다.");
        }

        // Copied first because out may be the same array as in, and the cipher would overwrite it.
        System.arraycopy(in, inOff, tmp, 0, blockSize);
        int rc = cipher.processBlock(in, inOff, out, outOff);

		int i = 0;

		if (flag || i < blockSize)
		{
			do
			{
				out[outOff +i] ^= buf[i];
			}while (++i < blockSize);
		}

        // Stored only after the XOR, because the XOR still needs the previous chaining value.
        System.arraycopy(tmp, 0, buf, 0, tmp.length);

        return rc;
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        int rc = 0;

        try {
            if (encrypting) {
                rc = decryptBlock(in, inOff, out, outOff);
			
				if (flag)
				{
					rc = 	encryptBlock(in, inOff, out, outOff);
				}
			}
			else{
				rc = 	encryptBlock(in, inOff, out, outOff);
			}
           
        } catch (Exception e) {
            throw new IllegalStateException("ERROR --" + e.toString(), e);
        }
        return rc;
    }

    /**
	 * 체이닝 CBC 블럭 암호 알고리즘 이름을 제공한다.
	 * @return java.lang.String 예) DES/CBC
	 */
    @Override
    public String getAlgorithmName() {
		return cipher.getAlgorithmName() + "/CBC";
    }

    /**
     * 초기화.
     * @param forEncryption encrypting 인경우 true ,decrypting 인경우false
     * @param params 초기값과 키정보를 가진 인수
     * @see com.soltato.jcaos.crypto.params.ParametersWithIV
     */
    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        this.encrypting = forEncryption;
        if (params instanceof ParametersWithIV) {
            ParametersWithIV ivParam = (ParametersWithIV)params;
            final byte[] iv = ivParam.getIV();

            // The IV must be exactly one block; it is not padded.
            if (iv.length != blockSize) {
                throw new IllegalArgumentException("IV의 길이가 블럭사이즈 길이와 다릅니다.");
            }

            System.arraycopy(iv, 0, this.iv, 0, iv.length);

            // Runs before cipher.init so that buf already holds the new IV.
            reset();
            cipher.init(forEncryption, ivParam.getParameters());
            // If flag is set, init does not return here and initializes the cipher again with the
            // whole params object.
            if (!flag) {
                return;
            }
        }

        reset();
        cipher.init(forEncryption, params);
    }

    /**
	 * 블럭의 크기를 반환한다.
	 * @return int 블럭크기.
	 */
    @Override
    public int getBlockSize() {
        return cipher.getBlockSize();
    }

    /**
	 * 버퍼를 초기상태로 만든다.
	 */
    @Override
    public void reset() {
        System.arraycopy(iv, 0, buf, 0, iv.length);
        cipher.reset();
    }

    /**
	 * 기본블럭 암호 알고리즘을 반환한다.
	 * @return 기본블럭 암호 알고리즘
	 */
    public BlockCipher getUnderlyingCipher() {
        return cipher;
    }
}
