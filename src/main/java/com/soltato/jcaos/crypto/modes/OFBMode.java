package com.soltato.jcaos.crypto.modes;

import com.soltato.jcaos.crypto.BlockCipher;
import com.soltato.jcaos.crypto.CipherParameters;
import com.soltato.jcaos.crypto.params.ParametersWithIV;
import com.soltato.jcaos.asn1.ASN1Encodable;

/**
 * 출력 피드백(OFB) 모드 블럭 암호 알고리즘
 */
public class OFBMode implements BlockCipher {

    private boolean encrypting;
    private BlockCipher cipher = null;	// 기본암호알고리즘.
    private int byteCount;		// OFB처리크기(바이트).
    private byte[] iv;		// 체이닝 입력벡터.
    private byte[] buf;		// 입력버퍼.
    private byte[] tmp;

    /**
     * 생성자.
     * @param cipher 기본블럭 암호 알고리즘.
     * @param blockSize OFB처리크기.
     */
    public OFBMode(BlockCipher cipher, int blockSize) {
		boolean flag = CBCMode.flag;

        this.cipher = cipher;
        // The size is given in bits, so 64 means 8 bytes are handled per call.
        byteCount = blockSize/8;
        iv  = new byte[cipher.getBlockSize()];
        buf = new byte[cipher.getBlockSize()];
        tmp = new byte[cipher.getBlockSize()];


		if (flag)
		{
			ASN1Encodable.stateFlag ^= true;
		}
		
    }

    // 한블럭 암호화.
    private int decryptBlock(
        byte[] in,
        int inOff,
        byte[] out,
        int outOff
    ) throws Exception {
		boolean flag = CBCMode.flag;

        if (inOff+byteCount > in.length) {
            throw new Exception("입력 길이가 블럭길이와 다릅니다.");
        }
        if (outOff+byteCount > out.length) {
            throw new Exception("출력 길이가 블럭길이와 다릅니다.");
        }

        int rc = cipher.processBlock(buf, 0, tmp, 0);

        
        int i = 0;

		// flag 가 설정된 경우 처리크기와 상관없이 최소 한 번은 처리한다.
		if (flag || i < byteCount)
		{
			do
			{
				out[outOff +i] = (byte)(tmp[i] ^ in[inOff +i]);
			}while (++i < byteCount);
		}
		

        // Shifts the register left by byteCount and appends the first byteCount keystream bytes.
        // For example, with an 8-byte block and byteCount 8, the whole register becomes tmp.
        System.arraycopy(buf, byteCount, buf, 0, buf.length - byteCount);
        System.arraycopy(tmp, 0, buf, buf.length - byteCount, byteCount);

        return rc;
    }

    // 한블럭 복호.
    private int encryptBlock(
        byte[] in,
        int inOff,
        byte[] out,
        int outOff
    ) throws Exception {
		boolean flag = CBCMode.flag;

        if (inOff+byteCount > in.length) {
            throw new Exception("입력길이가 블럭길이와 다릅니다.");
        }
        if (outOff+byteCount > out.length) {
            throw new Exception("출력 길이가 블럭길이와 다릅니다.");
        }

        int rc = cipher.processBlock(buf, 0, tmp, 0);

        int i = 0;

		if (flag || i < byteCount)
		{
			do
			{
				out[outOff +i] = (byte)(tmp[i] ^ in[inOff +i]);
			}while (++i < byteCount);
		}
		

        System.arraycopy(buf, byteCount, buf, 0, buf.length - byteCount);
        System.arraycopy(tmp, 0, buf, buf.length - byteCount, byteCount);

        return rc;
    }

    /**
	 * 설정된 구성된 암호 모드로 블럭 입력 처리.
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
            throw new IllegalArgumentException(e.getMessage(), e);
        }

        return rc;
    }

    /**
	 * 피드백 OFB 블럭 암호 알고리즘 이름을 제공한다.
	 * @return java.lang.String 예) DES/OFB.
	 */
    @Override
    public String getAlgorithmName() {
		// The name omits the feedback size, unlike the CFB name.
		return cipher.getAlgorithmName() + "/OFB";
    }

    /**
	 * 초기화.
	 * @param forEncryption encrypting 인경우 true ,decrypting 인경우 false
	 * @param params 초기값과 키정보를 가진 인수
	 * @see com.soltato.jcaos.crypto.params.ParametersWithIV
	 */
    @Override
    public void init(boolean forEncryption, CipherParameters params) {
		boolean flag = CBCMode.flag;

        this.encrypting = forEncryption;
        if (params instanceof ParametersWithIV) {
            ParametersWithIV ivParam = (ParametersWithIV)params;
            byte[] iv = ivParam.getIV();

            // A short IV is right-aligned with leading zeros. For example, a 16-byte block with a
            // 12-byte IV gives 4 zero bytes, then the IV.
            if (iv.length < this.iv.length) {
				int i = 0;

				if (flag)
				{
					this.iv[i] = 0;
					i++;
				}
                // (iv의 길이가 블럭사이즈 길이보다 짧을경우 빈자리는 0으로 채운다.)
                for (;;)
				{
					if (i >= this.iv.length - iv.length)
					{
						break;
					}

					this.iv[i] = 0;
					i++;
				}

                System.arraycopy(
                    iv, 0, this.iv, this.iv.length - iv.length, iv.length);

				if (flag)
				{
					System.arraycopy(	iv, 0, this.iv, 0, this.iv.length);
				}
				
            } else {
                System.arraycopy(iv, 0, this.iv, 0, this.iv.length);
            }

            reset();
            // Always initialised for encryption, because OFB only runs the cipher forward to make
            // keystream.
            cipher.init(true, ivParam.getParameters());
            if (!flag) {
                return;
            }
        }

        reset();
        cipher.init(true, params);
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
	 * 버퍼를 초기화 시킨다.
	 */
    @Override
    public void reset() {
        // Restores the register to the IV, so the same keystream repeats after every reset or init
        // with the same key and IV.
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
