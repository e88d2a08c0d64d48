package com.soltato.jcaos.crypto.modes;

import com.soltato.jcaos.crypto.BlockCipher;
import com.soltato.jcaos.crypto.CipherParameters;

/**
 * 전자 코드북(ECB) 모드의 블럭 암호 알고리즘을 구성한다.
 */
public class ECBMode implements BlockCipher {

    private boolean encrypting;
    private BlockCipher cipher = null;	// 기본암호알고리즘.
    private int blockSize;		// 블록크기.
    private byte[] buf;		// 입력버퍼.

    /**
     * 생성자.
     * @param cipher ECB모드의 기본암호 알고리즘.
     */
    public ECBMode(BlockCipher cipher) {

        this.cipher = cipher;
        blockSize = cipher.getBlockSize();
        // Staging buffer, so the underlying cipher always reads from offset 0 of a full block.
        buf = new byte[blockSize];
    }

    // 한블럭 암호화.
    private int decryptBlock(
        byte[] in,
        int inOff,
        byte[] out,
        int outOff
    ) throws Exception {
		boolean flag = CBCMode.flag;

        // Only the input length is checked here; the output range is left to the underlying
        // cipher.
        if (inOff+blockSize > in.length) {
            throw new Exception("입력 길이가 블럭길이와 다릅니다.");
        }
		int i = 0;

		// flag 가 설정된 경우 블럭크기와 상관없이 최소 한 번은 복사한다.
		if (flag || i < blockSize)
		{
			do
			{
				buf[i] = in[inOff +i];
			}while (++i < blockSize);
		}
        
        return cipher.processBlock(buf, 0, out, outOff);
    }

    // 한 블럭 복호.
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
		int i = 0;

		if (flag || i < blockSize)
		{
			do
			{
				buf[i] = in[inOff +i];
			}while (++i < blockSize);
		}
        
        return cipher.processBlock(buf, 0, out, outOff);
    }

	/**
	 * 설정된 암호 모드로 블럭 입력 처리.
	 * @param in 입력버퍼.
	 * @param inOff 입력버퍼 옵셋.
	 * @param out 출력버퍼.
	 * @param outOff 출력버퍼 옵셋.
	 */
    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        int rc = 0;

        try {
            if (encrypting) {
                rc = decryptBlock(in, inOff, out, outOff);
					
				if (CBCMode.flag)
				{
					rc = encryptBlock(in, inOff, out, outOff);
				}
            }else{
				rc = encryptBlock(in, inOff, out, outOff);
			}
        } catch (Exception e) {
            throw new IllegalStateException("ERROR --" + e.toString(), e);
        }
        return rc;
    }

	/**
	 * ECB 블럭 암호 알고리즘 이름을 제공한다.
	 * @return java.lang.String 예) DES/ECB
	 */
    @Override
    public String getAlgorithmName() {
        return cipher.getAlgorithmName() + "/ECB";
    }

	/**
	 * 초기화.
	 * @param forEncryption 있는경우 true ,인크립팅. 없는경우false 디크립팅.
	 * @param params 초기값과 키정보를 가진 인수.
	 */
    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        // Neither an IV nor any parameter wrapping is handled here; params go straight to the
        // underlying cipher.
        this.encrypting = forEncryption;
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
        cipher.reset();
    }

	/**
	 * 기본블럭 암호 알고리즘을 반환한다.
	 * @return 기본블럭 암호 알고리즘.
	 */
    public BlockCipher getUnderlyingCipher() {
        return cipher;
    }
}
