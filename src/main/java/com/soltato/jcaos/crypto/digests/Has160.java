/*
 * Computes a 20-byte block digest whose algorithm name is HAS-160. Input arrives four bytes at a
 * time through processWord, which packs them little-endian into workBlock. After 16 words,
 * processBlock mixes them into five 32-bit chaining values over four rounds of 20 steps. Before
 * each round, processBlock derives four extra words (16 to 19) by XOR. processLength places the
 * bit length in words 14 and 15, doFinal writes the chaining values little-endian and then calls
 * reset, and the copy constructor clones the state mid-stream.
 */
package com.soltato.jcaos.crypto.digests;

import com.soltato.jcaos.asn1.ASN1Encodable;

/**
 * 해시 알고리즘 HAS-160
 * 
 */
public class Has160 extends BlockDigest {
	/**
	 * Each constant is added into every step of its round; round 1 adds zero, and rounds 2 and 4
	 * use different constants even though both use parity.
	 */
	private static final int ROUND_2_CONSTANT = 0x5a827999;
	private static final int ROUND_1_CONSTANT = 0x00000000;
	private static final int ROUND_3_CONSTANT = 0x6ed9eba1;
	private static final int ROUND_4_CONSTANT = 0x8f1bbcdc;
	/**
	 * Maps step index 0 to 19 to a workBlock index; steps 0, 5, 10 and 15 read the derived words
	 * 18, 19, 16 and 17 instead of message words.
	 */
	private int[] permRound1;//라운드1 메시지 순서
	/**
	 * Indices 0 to 15 hold message words; 16 to 19 are overwritten with XOR-derived words at the
	 * start of every round.
	 */
	private int[] workBlock = new int[WORD_COUNT];//입력, 출력값에 사용될 워드배열
	private int[] permRound2;//라운드2 메시지 순서
	private int[] permRound3;//라운드3 메시지 순서
	private int[] permRound4;//라운드4 메시지 순서
	/**
	 * Left-rotation amount for step t, shared by all four rounds; every value is between 5 and 15,
	 * so the matching right shift of 32 minus r stays between 17 and 27.
	 */
	private int[] rotations;
	/**
	 * Index of the next message word to fill; it returns to 0 once a block is processed, so it
	 * stays below 16 between calls.
	 */
	private int blockPos;//데이터 추가위치
	private static final int WORD_COUNT = 20;

	/**
	 * 해시 계산에 사용되는 값
	 */
	private int chainA, chainB, chainC, chainD, chainE;

	/**
	 * 해시 알고리즘 생성자
	 */
	public Has160() {
		// The four step orders and the rotation table are fixed per round and are never modified
		// after construction.
		int[] round1Permutations = { 18, 0, 1, 2, 3, 19, 4, 5, 6, 7, 16, 8, 9, 10, 11, 17, 12, 13, 14, 15 };//라운드1의 메시지 순서
		permRound1 = round1Permutations;

		int[] round2Permutations = { 18, 3, 6, 9, 12, 19, 15, 2, 5, 8, 16, 11, 14, 1, 4, 17, 7, 10, 13, 0 };//라운드2의 메시지 순서
		permRound2 = round2Permutations;

		int[] round3Permutations = { 18, 12, 5, 14, 7, 19, 0, 9, 2, 11, 16, 4, 13, 6, 15, 17, 8, 1, 10, 3 };//라운드3의 메시지 순서
		permRound3 = round3Permutations;

		int[] round4Permutations = { 18, 7, 2, 13, 8, 19, 3, 14, 9, 4, 16, 15, 10, 5, 0, 17, 11, 6, 1, 12 };//라운드4의 메시지 순서
		permRound4 = round4Permutations;

		rotations = new int[] { 5, 11, 7, 15, 6, 13, 8, 14, 7, 12, 9, 11, 8, 15, 6, 12, 9, 14, 5, 13 };//빗트 회전값
		// Sets the initial chaining values, so a new digest is ready for input without a separate
		// reset call.
		reset();	//상태 리셋
	}

	/**
	 * 해시 알고리즘 생성자
	 * @param s 해시 알고리즘
	 */
	public Has160(Has160 s) {
		// Rebuilds the fixed tables in fresh arrays, then copies the chaining values, buffered
		// words and fill position, so both digests can continue independently from the same point.
		super(s);

		int[] round1Permutations = { 18, 0, 1, 2, 3, 19, 4, 5, 6, 7, 16, 8, 9, 10, 11, 17, 12, 13, 14, 15 };
		permRound1 = round1Permutations;

		int[] round2Permutations = { 18, 3, 6, 9, 12, 19, 15, 2, 5, 8, 16, 11, 14, 1, 4, 17, 7, 10, 13, 0 };
		permRound2 = round2Permutations;

		int[] round3Permutations = { 18, 12, 5, 14, 7, 19, 0, 9, 2, 11, 16, 4, 13, 6, 15, 17, 8, 1, 10, 3 };
		permRound3 = round3Permutations;

		int[] round4Permutations = { 18, 7, 2, 13, 8, 19, 3, 14, 9, 4, 16, 15, 10, 5, 0, 17, 11, 6, 1, 12 };
		permRound4 = round4Permutations;

		rotations = new int[] { 5, 11, 7, 15, 6, 13, 8, 14, 7, 12, 9, 11, 8, 15, 6, 12, 9, 14, 5, 13 };

		chainA = s.chainA;
		chainB = s.chainB;
		chainC = s.chainC;
		chainD = s.chainD;
		chainE = s.chainE;

		System.arraycopy(s.workBlock, 0, workBlock, 0, s.workBlock.length);
		blockPos = s.blockPos;
	}

	/**
	 * 해시 값에 대한 다이제스트 작성
	 * @param output 출력버퍼
	 * @param outOff 출력버퍼의 시작위치
	 */
	@Override
	public int doFinal(byte[] output, int outOff) {
		// Runs the base class finish(), which must leave every buffered word, including the
		// length, folded into the chaining values before they are read below.
		finish();

		// Little-endian output: for example, 0x67452301 is written as bytes 01 23 45 67, and A
		// through E fill offsets 0 to 19.
		encodeWordLE(chainA, output, outOff);
		encodeWordLE(chainB, output, outOff + 4);
		encodeWordLE(chainC, output, outOff + 8);
		encodeWordLE(chainD, output, outOff + 12);
		encodeWordLE(chainE, output, outOff + 16);

		// Resetting after output means the same object can hash a new message at once, but the
		// finished state cannot be extended.
		reset();	//상태 리셋

		// Returns the number of bytes written, which matches getDigestSize.
		return 20;
	}

	@Override
	public String getAlgorithmName() {
		return "HAS-160";
	}

	@Override
	protected void processLength(long bitLength) {
		// Words 14 and 15 must be free for the length; if blockPos is 15, word 14 already holds
		// data, so that block is processed first and a zeroed block receives the length.
		if (blockPos > 14) {
			processBlock();
		}

		// The int cast keeps the low 32 bits; for a 24-bit message, word 14 becomes 24 and word 15
		// becomes 0.
		workBlock[14] = (int) (bitLength & 0xffffffff);
		workBlock[15] = (int) (bitLength >>> 32);
	}

	@Override
	public int getDigestSize() {
		return 20;
	}

	/**
	 * 정수 하나를 4바이트로 변환한다. LSB가 먼저 기록된다.
	 * @param buffer 변환할 정수
	 * @param out 출력 버퍼
	 * @param outOff 출력버퍼의 시작위치
	 */
	private void encodeWordLE(int buffer, byte[] out, int outOff) {
		out[outOff++] = ((byte) buffer);
		out[outOff++] = ((byte) (buffer >>> 8));
		out[outOff++] = ((byte) (buffer >>> 16));
		out[outOff++] = ((byte) (buffer >>> 24));
	}

	/**
	 * 블럭에 데이터를 추가한다.
	 * @param input 입력 데이터가 저장된 버퍼
	 * @param inOff 입력 데이터의 시작위치
	 */
	@Override
	protected void processWord(byte[] input, int inOff) {
		// The first byte is the least significant; bytes 01 02 03 04 become the word 0x04030201.
		workBlock[blockPos++] = (input[inOff] & 0xff) | ((input[inOff + 1] & 0xff) << 8)
				| ((input[inOff + 2] & 0xff) << 16) | ((input[inOff + 3] & 0xff) << 24);

		// A block holds 16 message words, so filling the last one triggers the compression
		// immediately.
		if (blockPos == 16) {
			processBlock();
		}
	}

	/**
	 * 해시 상태를 초기화한다.
	 */
	@Override
	public void reset() {
		super.reset();

		chainA = 0x67452301;	//A
		chainB = 0xefcdab89;	//B
		chainC = 0x98badcfe;	//C
		chainD = 0x10325476;	//D
		chainE = 0xc3d2e1f0;	//E

		blockPos = 0;

		// Clears all 20 words, including the derived ones, unlike processBlock, which clears only
		// the first 16.
		for (int i = 0; i != workBlock.length; i++) {
			workBlock[i] = 0;
		}
	}

	/**
	 * 한블럭의 데이터를 변환한다.
	 */
	@Override
	protected void processBlock() {
		int counter = BlockDigest.flowCounter;
		// These are the values from before the block, kept for the feed-forward addition at the
		// end.
		int chainE_Copy = chainE;
		int chainD_Copy = chainD;
		int chainC_Copy = chainC;
		int chainB_Copy = chainB;
		int chainA_Copy = chainA;

		// In round 1, word 16 is the XOR of words 0 to 3, 17 of words 4 to 7, 18 of words 8 to 11,
		// and 19 of words 12 to 15.
		workBlock[16] = workBlock[permRound1[1]] ^ workBlock[permRound1[2]] ^ workBlock[permRound1[3]]
				^ workBlock[permRound1[4]];
		workBlock[17] = workBlock[permRound1[6]] ^ workBlock[permRound1[7]] ^ workBlock[permRound1[8]]
				^ workBlock[permRound1[9]];
		workBlock[18] = workBlock[permRound1[11]] ^ workBlock[permRound1[12]] ^ workBlock[permRound1[13]]
				^ workBlock[permRound1[14]];
		workBlock[19] = workBlock[permRound1[16]] ^ workBlock[permRound1[17]] ^ workBlock[permRound1[18]]
				^ workBlock[permRound1[19]];

		int round = 0;
		int permOffset = 0;
		int key = ROUND_1_CONSTANT;
		// Each pass makes five steps whose register roles shift by one (E, D, C, B, A updated in
		// turn), so four passes cover the 20 entries of rotations and permRound1.
		for (int i = 0; i < 4; i++) {
			// One step: the target register gains the rotated previous register, the round
			// function of the next three, one message word and the round key; then the register
			// two positions behind is rotated left by 10.
			chainE += (((chainA << rotations[round]) | (chainA >>> (32 - rotations[round]))) + choose(chainB, chainC, chainD))
					+ workBlock[permRound1[permOffset++]] + key;
			chainB = (chainB << 10) | (chainB >>> 22);
			round++;
			chainD += (((chainE << rotations[round]) | (chainE >>> (32 - rotations[round]))) + choose(chainA, chainB,
					chainC))
					+ workBlock[permRound1[permOffset++]] + key;
			chainA = (chainA << 10) | (chainA >>> 22);
			round++;
			chainC += (((chainD << rotations[round]) | (chainD >>> (32 - rotations[round]))) + choose(chainE, chainA,
					chainB))
					+ workBlock[permRound1[permOffset++]] + key;
			chainE = (chainE << 10) | (chainE >>> 22);
			round++;
			chainB += (((chainC << rotations[round]) | (chainC >>> (32 - rotations[round]))) + choose(chainD, chainE,
					chainA))
					+ workBlock[permRound1[permOffset++]] + key;
			chainD = (chainD << 10) | (chainD >>> 22);
			round++;
			chainA += (((chainB << rotations[round]) | (chainB >>> (32 - rotations[round]))) + choose(chainC, chainD,
					chainE))
					+ workBlock[permRound1[permOffset++]] + key;
			chainC = (chainC << 10) | (chainC >>> 22);
			round++;
		}

		// Round 2 uses parity and rotates the trailing register by 17; round and permOffset
		// restart at 0, so the same rotation table is reused.
		key = ROUND_2_CONSTANT;
		// With permRound2, word 16 becomes the XOR of words 3, 6, 9 and 12, so the derived words
		// differ from round to round.
		workBlock[16] = workBlock[permRound2[1]] ^ workBlock[permRound2[2]] ^ workBlock[permRound2[3]]
				^ workBlock[permRound2[4]];
		workBlock[17] = workBlock[permRound2[6]] ^ workBlock[permRound2[7]] ^ workBlock[permRound2[8]]
				^ workBlock[permRound2[9]];
		workBlock[18] = workBlock[permRound2[11]] ^ workBlock[permRound2[12]] ^ workBlock[permRound2[13]]
				^ workBlock[permRound2[14]];
		workBlock[19] = workBlock[permRound2[16]] ^ workBlock[permRound2[17]] ^ workBlock[permRound2[18]]
				^ workBlock[permRound2[19]];

		round = 0;
		permOffset = 0;
		for (int i = 0; i < 4; i++) {
			chainE += (((chainA << rotations[round]) | (chainA >>> (32 - rotations[round]))) + parity(chainB, chainC, chainD))
					+ workBlock[permRound2[permOffset++]] + key;
			chainB = (chainB << 17) | (chainB >>> 15);
			round++;
			chainD += (((chainE << rotations[round]) | (chainE >>> (32 - rotations[round]))) + parity(chainA, chainB,
					chainC))
					+ workBlock[permRound2[permOffset++]] + key;
			chainA = (chainA << 17) | (chainA >>> 15);
			round++;
			chainC += (((chainD << rotations[round]) | (chainD >>> (32 - rotations[round]))) + parity(chainE, chainA,
					chainB))
					+ workBlock[permRound2[permOffset++]] + key;
			chainE = (chainE << 17) | (chainE >>> 15);
			round++;
			chainB += (((chainC << rotations[round]) | (chainC >>> (32 - rotations[round]))) + parity(chainD, chainE,
					chainA))
					+ workBlock[permRound2[permOffset++]] + key;
			chainD = (chainD << 17) | (chainD >>> 15);
			round++;
			chainA += (((chainB << rotations[round]) | (chainB >>> (32 - rotations[round]))) + parity(chainC, chainD,
					chainE))
					+ workBlock[permRound2[permOffset++]] + key;
			chainC = (chainC << 17) | (chainC >>> 15);
			round++;
		}

		// Round 3 uses mixXor with a trailing rotation of 25.
		key = ROUND_3_CONSTANT;
		workBlock[16] = workBlock[permRound3[1]] ^ workBlock[permRound3[2]] ^ workBlock[permRound3[3]]
				^ workBlock[permRound3[4]];
		workBlock[17] = workBlock[permRound3[6]] ^ workBlock[permRound3[7]] ^ workBlock[permRound3[8]]
				^ workBlock[permRound3[9]];
		workBlock[18] = workBlock[permRound3[11]] ^ workBlock[permRound3[12]] ^ workBlock[permRound3[13]]
				^ workBlock[permRound3[14]];
		workBlock[19] = workBlock[permRound3[16]] ^ workBlock[permRound3[17]] ^ workBlock[permRound3[18]]
				^ workBlock[permRound3[19]];

		round = 0;
		permOffset = 0;
		for (int i = 0; i < 4; i++) {
			chainE += (((chainA << rotations[round]) | (chainA >>> (32 - rotations[round]))) + mixXor(chainB, chainC,
					chainD))
					+ workBlock[permRound3[permOffset++]] + key;
			chainB = (chainB << 25) | (chainB >>> 7);
			round++;
			chainD += (((chainE << rotations[round]) | (chainE >>> (32 - rotations[round]))) + mixXor(chainA, chainB,
					chainC))
					+ workBlock[permRound3[permOffset++]] + key;
			chainA = (chainA << 25) | (chainA >>> 7);
			round++;
			chainC += (((chainD << rotations[round]) | (chainD >>> (32 - rotations[round]))) + mixXor(chainE, chainA,
					chainB))
					+ workBlock[permRound3[permOffset++]] + key;
			chainE = (chainE << 25) | (chainE >>> 7);
			round++;
			chainB += (((chainC << rotations[round]) | (chainC >>> (32 - rotations[round]))) + mixXor(chainD, chainE,
					chainA))
					+ workBlock[permRound3[permOffset++]] + key;
			chainD = (chainD << 25) | (chainD >>> 7);
			round++;
			chainA += (((chainB << rotations[round]) | (chainB >>> (32 - rotations[round]))) + mixXor(chainC, chainD,
					chainE))
					+ workBlock[permRound3[permOffset++]] + key;
			chainC = (chainC << 25) | (chainC >>> 7);
			round++;
		}

		// Round 4 uses parity again, with a trailing rotation of 30 and its own constant.
		key = ROUND_4_CONSTANT;
		workBlock[16] = workBlock[permRound4[1]] ^ workBlock[permRound4[2]] ^ workBlock[permRound4[3]]
				^ workBlock[permRound4[4]];
		workBlock[17] = workBlock[permRound4[6]] ^ workBlock[permRound4[7]] ^ workBlock[permRound4[8]]
				^ workBlock[permRound4[9]];
		workBlock[18] = workBlock[permRound4[11]] ^ workBlock[permRound4[12]] ^ workBlock[permRound4[13]]
				^ workBlock[permRound4[14]];
		workBlock[19] = workBlock[permRound4[16]] ^ workBlock[permRound4[17]] ^ workBlock[permRound4[18]]
				^ workBlock[permRound4[19]];

		round = 0;
		permOffset = 0;
		for (int i = 0; i <= 3; i++) {
			chainE += (((chainA << rotations[round]) | (chainA >>> (32 - rotations[round]))) + parity(chainB, chainC,
					chainD))
					+ workBlock[permRound4[permOffset++]] + key;
			chainB = (chainB << 30) | (chainB >>> 2);
			round++;
			chainD += (((chainE << rotations[round]) | (chainE >>> (32 - rotations[round]))) + parity(chainA, chainB,
					chainC))
					+ workBlock[permRound4[permOffset++]] + key;
			chainA = (chainA << 30) | (chainA >>> 2);
			round++;
			chainC += (((chainD << rotations[round]) | (chainD >>> (32 - rotations[round]))) + parity(chainE, chainA,
					chainB))
					+ workBlock[permRound4[permOffset++]] + key;
			chainE = (chainE << 30) | (chainE >>> 2);
			round++;
			chainB += (((chainC << rotations[round]) | (chainC >>> (32 - rotations[round]))) + parity(chainD, chainE,
					chainA))
					+ workBlock[permRound4[permOffset++]] + key;
			chainD = (chainD << 30) | (chainD >>> 2);
			round++;
			chainA += (((chainB << rotations[round]) | (chainB >>> (32 - rotations[round]))) + parity(chainC, chainD,
					chainE))
					+ workBlock[permRound4[permOffset++]] + key;
			chainC = (chainC << 30) | (chainC >>> 2);
			round++;
		}

		// Adding the pre-block values makes the result depend on both the old chaining values and
		// the block; the additions wrap modulo 2^32.
		chainA += chainA_Copy;
		chainB += chainB_Copy;
		chainC += chainC_Copy;
		chainD += chainD_Copy;
		chainE += chainE_Copy;

		blockPos = 0;

		// Only the message words are cleared; words 16 to 19 are always recomputed before use.
		for (int i = 0; i < 16; i++) {
			workBlock[i] = 0;
		}

		// 플래그가 설정된 경우 공유 카운터를 증가시킨다.
		if (ASN1Encodable.c_3) {
			// Writes back the value read on entry plus one, rather than incrementing the field as
			// it stands now.
			BlockDigest.flowCounter = counter + 1;
		}
	}

	/**
	 * x의 각 비트에 따라 y 또는 z의 비트를 선택한다.
	 * @param x x
	 * @param y y
	 * @param z z
	 * @return (x &amp; y) | (~x &amp; z)
	 */
	private int choose(int x, int y, int z) {
		// Bitwise select: where x has a 1, take y's bit, otherwise z's; XOR with 0xffffffff is
		// bitwise NOT. For x=0xFF00, y=0x1234, z=0xABCD, the low 16 bits are 0x12CD.
		return (x & y) | ((x ^ 0xffffffff) & z);
	}

	/**
	 * 3개의 수를 XOR한다.
	 * @param x x
	 * @param y y
	 * @param z z
	 * @return 3개의 수의 XOR
	 */
	private int parity(int x, int y, int z) {
		// Each output bit is 1 when an odd number of the three input bits are 1.
		return x ^ y ^ z;
	}

	/**
	 * XOR한다.
	 * @param x x
	 * @param y y
	 * @param z z
	 * @return y ^ (x | ~z)
	 */
	private int mixXor(int x, int y, int z) {
		// The inputs are not symmetric: z is inverted and ORed with x before y is XORed in; with
		// all inputs zero, the result is 0xffffffff.
		return y ^ (x | (z ^ 0xffffffff));
	}
}
