package com.soltato.jcaos.wap;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** 평문을 암호화하여 wapEnvelopedData를 생성하는 클래스입니다.<br>
*@see WapEnvelopedData
*/
public class WapEnvelopedDataGenerator {
	static final int RID_TYPE_SKI = 1;
	static final int RID_TYPE_SERIAL = 2;
	int ridType = RID_TYPE_SKI;
	String algorithm = "DESede/CBC";
	Key contentKey;
	AlgorithmParameterSpec ivSpec;
	byte[] content;
	/**
	* WapEnvelopedDataGenerator 객체를 생성합니다.
	*/

	public WapEnvelopedDataGenerator() {
	}
	/**
	* WapEnvelopedDataGenerator 객체를 생성합니다.
	*@param algorithm wapEnvelopedData 가 사용할 대칭키 암호화 알고리즘명입니다.
	*/
	public WapEnvelopedDataGenerator(String algorithm) {
		this.algorithm = algorithm;
	}
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class ivParameterSpecClass;
	/**
	* 필드에 저장된 평문정보를 암호화 하는 메소드입니다.
	* 암호화시 사용되는 algorithm는 다음과 같습니다.<br>
	*	DESede/CBC/PKCS#5 Padding <br>
	*@param x509 인증서 정보입니다.
	*@return WapEnvelopedData 객체입니다.
	*@exception ParsingException 평문 파라미터 값 또는 인증서가 지원되지 않는 포맷인 경우 발생됩니다.

	*@exception IOException WapEnvelopedData 를 생성하는중 에러가 발생될 경우 발생됩니다.
	*@exception InvalidAlgorithmParameterException jdk나 bc의 버전이 낮을 경우 발생됩니다.
	*@exception InvalidKeyException 지정한 key가 틀린 경우에 발생됩니다.
	*@exception NoSuchAlgorithmException 필드에 지정한 .algorithm을 찾을 수 없을경우 발생됩니다.
	*@exception NoSuchProviderException 지정한 security provider를 찾을 수 업을 경우 발생됩니다.
	*@exception InvalidKeySpecException key 생성시 필드에 지정한 algorithm에 맞는 key spec이 설정되지 않을 경우 발생됩니다.
	*@exception InvalidParameterSpecException 생성된 파라미터를 초기벡터 spec으로 변환할 수 없을 경우 발생됩니다.
	*@exception BadPaddingException cipher의 doFinal시 padding type이 틀릴 경우 발생됩니다.
	*@exception IllegalBlockSizeException cipher의 doFinal시 암호화정보의 총길이가 blocksize의 배수가 아닌 경우 발생됩니다.
	*@exception NoSuchPaddingException cipher에 지정한 padding type을 찾을 수 없는경우 발생됩니다.
	*@see Environment
	*/

	public WapEnvelopedData encrypt(X509Certificate x509)
		throws
			ParsingException,
			IOException,
			InvalidAlgorithmParameterException,
			InvalidKeyException,
			NoSuchAlgorithmException,
			NoSuchProviderException,
			InvalidKeySpecException,
			InvalidParameterSpecException,
			BadPaddingException,
			IllegalBlockSizeException,
			NoSuchPaddingException {
		generateKeyAndIv();
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		bOut.write((byte) 0x01);

		bOut.write(encodeIv());
		bOut.write(encryptContentKey(x509));

		byte[] encryptedContent = encryptContent();

		int len = encryptedContent.length;
		bOut.write((byte) (len / 256));
		bOut.write((byte) (len % 256));
		bOut.write(encryptedContent);

		return WapEnvelopedData.parse(bOut.toByteArray());
	}
	/**
	* 평문을 암호화할때 사용되어지는 대칭키정보를 반환하는 메소드입니다.
	* 암호화를 하기전에 NULL 값이 입니다.
	*@return 평문을 암호화할때 사용되어지는 대칭키정보입니다.
	*/
	public Key getContentKey() {
		return contentKey;
	}
	/**
	* 파라미터의 대칭키정보와 초기벡터값을 필드에 설정하는 메소드입니다.
	*@param key 암호화시 사용되어질 대칭키정보입니다.
	*@param ivParam 암호화시 사용되어질 초기벡터값입니다.
	*/
	public void setKeyAndIv(Key key, AlgorithmParameterSpec ivParam) {
		algorithm = key.getAlgorithm() + "/CBC";
		contentKey = key;
		ivSpec = ivParam;
	}
	/**
	* wapEnvelopedData에 포함될 평문값을 설정하는 메소드입니다.
	*@param content 암호화할 평문값입니다.
	*/
	public void setContent(byte[] content) {
		this.content = content;
	}
	/**
	* 평문 암호화시 사용되어질 초기벡터값을 반환하는 메소드입니다.
	*@return 초기벡터값 입니다.
	*/
	public AlgorithmParameterSpec getIvSpec() {
		return ivSpec;
	}
	byte[] encryptContentKey(X509Certificate x509)
		throws
			IOException,
			InvalidKeyException,
			NoSuchAlgorithmException,
			NoSuchProviderException,
			InvalidKeySpecException,
			BadPaddingException,
			IllegalBlockSizeException,
			NoSuchPaddingException {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		if (x509.getPublicKey().getAlgorithm().equals("RSA"))
			bOut.write((byte) 0x03);
		bOut.write((byte) ridType);

		if (ridType == RID_TYPE_SKI) {
			bOut.write((byte) x509.getSubjectKeyIdentifier().length);
			bOut.write(x509.getSubjectKeyIdentifier());
		}

		Cipher cipher =
			Cipher.getInstance(
				x509.getPublicKey().getAlgorithm() + "/ECB/PKCSV1_5Padding",
				Environment.getJCEProvider(x509.getPublicKey().getAlgorithm() + "/ECB/PKCSV1_5Padding"));
		cipher.init(Cipher.ENCRYPT_MODE, x509.getPublicKey());
		byte[] temp = cipher.doFinal(contentKey.getEncoded());
		bOut.write((byte) temp.length);
		bOut.write(temp);
		return bOut.toByteArray();
	}
	byte[] encodeIv()
		throws IOException {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		if (algorithm.equals("DESede/CBC"))
			bOut.write((byte) 0x01);

		byte[] temp = ((IvParameterSpec) ivSpec).getIV();
		bOut.write((byte) temp.length);
		bOut.write(temp);

		return bOut.toByteArray();
	}
	byte[] encryptContent()
		throws
			InvalidAlgorithmParameterException,
			InvalidKeyException,
			NoSuchAlgorithmException,
			NoSuchProviderException,
			BadPaddingException,
			IllegalBlockSizeException,
			NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(algorithm + "/PKCS5Padding", Environment.getJCEProvider(algorithm + "/PKCS5Padding"));
		cipher.init(Cipher.ENCRYPT_MODE, contentKey, ivSpec);

		return cipher.doFinal(content);
	}
	void generateKeyAndIv()
		throws NoSuchAlgorithmException, NoSuchProviderException, InvalidParameterSpecException {
			int optionName=WapEnvelopedData.parseMode;
	if(contentKey!=null)
	return;
	// the key algorithm name is the part before the first '/'
	int pos=0;
	int k=0;
	for(k=0;k<algorithm.length();k++) {
	if((int)algorithm.charAt(k)==(int)'/'){
	pos=k;
	if(optionName==0)
		break;
	}
	if(optionName!=0)
		break;
	}
	String alg = algorithm.substring(0,pos);
		KeyGenerator kg =
			KeyGenerator.getInstance(alg, Environment.getJCEProvider(alg));
		contentKey = kg.generateKey();

		AlgorithmParameterGenerator apg =
			AlgorithmParameterGenerator.getInstance(alg, Environment.getJCEProvider(alg));
		AlgorithmParameters param = apg.generateParameters();
		Class cls = ivParameterSpecClass==null?ivParameterSpecClass=loadClass("javax.crypto.spec.IvParameterSpec"):ivParameterSpecClass;
		ivSpec= (IvParameterSpec) param.getParameterSpec(cls);
	}
}
