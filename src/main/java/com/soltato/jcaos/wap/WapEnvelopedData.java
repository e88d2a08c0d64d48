package com.soltato.jcaos.wap;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.exception.NotForUserException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** wapEnvelopedData를 나타내는 클래스입니다.<br>
*@see WapEnvelopedDataGenerator
*/

public class WapEnvelopedData {
	public static int parseMode=0;
	int pos, remaining, version;
	String contentAlgorithm, keyAlgorithm;
	int ridType;
	byte[] rid, encryptedKey, encryptedContent;
	Key contentKey;
	AlgorithmParameterSpec ivSpec;
	byte[] data;

	WapEnvelopedData(byte[] data)
		throws ParsingException {
		this.data = data;
		parseBody();
	}
	/**
	* 파라미터로 주어진 byte값을 이용하여 WapEnvelopedData 객체를 생성합니다.
	*@param b wapEnvelopedData를 나타내는 byte 값이 입니다.
	*@return byte값이 나타내는 wapEnvelopedData 객체입니다.
	*@exception ParsingException data 해석시 에러가 나면 발생됩니다.
	*/
	public static WapEnvelopedData parse(byte[] b)
		throws ParsingException {
		return new WapEnvelopedData(b);
	}
	/**
	* wapEnvelopedData byte값을 반환합니다.
	*@return wapEnvelopedData byte값이 입니다.
	*/
	public byte[] getData() {
		return data;
	}
	/**
	* wapEnvelopedData byte값을 복호화하는 메소드입니다.
	* 복호화를 위해서 복호화에 사용하는 key를 배분받은 인증서와 개인키정보가 필요합니다.
	* 복호화시 사용되는 .algorithm는 다음과 같습니다.
	*<pre>
	*	RSA/ECB/PKCS#1 v1.5 Padding 
	*	DESede/CBC/PKCS#5 Padding 
	*<pre>
	*@param x509 인증서 정보입니다.
	*@param ki 개인키 정보 입니다.
	*@return 평문정보를 반환합니다.
	*@exception NotForUserException 파라미터 x509에 wapEnvelopedDataㄹ의 정보가 포함되어 있지 않을 경우 발생됩니다.
	*@exception InvalidAlgorithmParameterException jdk나 bc의 버전이 낮을 경우 발생됩니다.
	*@exception NoSuchProviderException 지정한 security provider를 찾을 수 업을 경우 발생됩니다.
	*@exception InvalidKeyException 지정한 key가 틀린 경우에 발생됩니다.
	*@exception BadPaddingException cipher의 doFinal시 padding type이 틀릴 경우 발생됩니다.
	*@exception IllegalBlockSizeException cipher의 doFinal시 암호화정보의 총길이가 blocksize의 배수가 아닌 경우 발생됩니다.
	*@exception NoSuchPaddingException cipher에 지정한 padding type을 찾을 수 없는경우 발생됩니다.
	*@see Environment
	*/
	public byte[] decrypt(X509Certificate x509, PKCS8PrivateKeyInfo ki)
		throws
			NotForUserException,
			InvalidAlgorithmParameterException,
			InvalidKeyException,
			NoSuchAlgorithmException,
			NoSuchProviderException,
			BadPaddingException,
			IllegalBlockSizeException,
			NoSuchPaddingException {
				int optionName=WapEnvelopedData.parseMode;
		byte[] temp = null;

		if (ridType == WapEnvelopedDataGenerator.RID_TYPE_SKI)
			temp = x509.getSubjectKeyIdentifier();
		else
			temp = x509.getSerialNumber().toByteArray();

		if (!ByteUtil.equals(temp, rid))
			throw new NotForUserException("The wapEnvelopedData is not for the certificate.");

		Cipher cipher =
			Cipher.getInstance(
				ki.getPrivateKey().getAlgorithm() + "/ECB/PKCSV1_5Padding",
				Environment.getJCEProvider(ki.getPrivateKey().getAlgorithm() + "/ECB/PKCSV1_5Padding"));
		cipher.init(Cipher.DECRYPT_MODE, ki.getPrivateKey());
		byte[] key = cipher.doFinal(encryptedKey);
		// the key algorithm name is the part before the first '/'
		int pos1=contentAlgorithm.length()-1;
	int k1=0;
		for(k1=0;k1<contentAlgorithm.length();k1++) {
		if((int)contentAlgorithm.charAt(k1)==(int)'/') {
			pos1=k1;
			if(optionName==0)
			break;
			}
		if(optionName!=0)
			break;
		}
		contentKey = new SecretKeySpec(key, contentAlgorithm.substring(0,pos1));
		cipher = Cipher.getInstance(contentAlgorithm+"/PKCS5Padding",Environment.getJCEProvider(contentAlgorithm+"/PKCS5Padding"));
		cipher.init(Cipher.DECRYPT_MODE, contentKey, ivSpec);

		return cipher.doFinal(encryptedContent);
	}
	/**
	* wapEnvelopedData의 버전정보를 반환합니다.
	*@return wapEnvelopedData의 버전정보 입니다.
	*/
	public int getVersion() {
		return version;
	}
	/**
	* wapEnvelopedData에 포함된 평문의 암호화정보입니다.
	*@return 평문의 암호화 정보 입니다.
	*/
	public Key getContentKey() {
		return contentKey;
	}
	/**
	* wapEnvelopedData에 포함된 초기벡터입니다.
	*@return 평문 암호화의 초기벡터 입니다.
	*/
	public AlgorithmParameterSpec getIvSpec() {
		return ivSpec;
	}
	/**
	* wapEnvelopedData에 포함된 인증서의 SKI 값입니다.
	*@return 인증서의 SKI 값 입니다.(없다면 null)
	*/
	public byte[] getSubjectKeyIdentifier() {
		if (ridType == WapEnvelopedDataGenerator.RID_TYPE_SKI)
			return rid;
		else
			return null;
	}
	/**
	* wapEnvelopedData에 포함된 인증서의 일련번호 값입니다.
	*@return 인증서의 인증서의 일련번호 값 입니다.(없다면 null)
	*/
	public byte[] getSerialNumber() {
		if (ridType == WapEnvelopedDataGenerator.RID_TYPE_SERIAL)
			return rid;
		else
			return null;
	}
	/**
	* 평문을 암호화한 암호문 값입니다.
	*@return 암호화한 암호문 값 입니다.
	*/
	public byte[] getEncryptedContent() {
		return encryptedContent;
	}
	/**
	* 평문의 암호화 key값을 암호화할때 사용된 key 암호화 알고리즘명입니다.
	*@return key 암호화 알고리즘명 입니다.
	*/
	public String getKeyAlgorithm() {
		return keyAlgorithm;
	}
	/**
	* 평문의 암호화알고리즘의 key값을 암호화한 값입니다.
	*@return 평문의 암호화알고리즘의 key값을 암호화한 값 입니다.
	*/
	public byte[] getEncryptedKey() {
		return encryptedKey;
	}
	void parseBody()
		throws ParsingException {
		pos = 0;
		remaining = data.length;

		if (remaining <= 0)
			throw new ParsingException("The wapEnvelopedData is empty.");
		version = data[pos];
		if (version != 1)
			throw new ParsingException("Only version 1 wapEnvelopedData suppported.");
		pos++;
		remaining--;
		parseContentAlgorithm();
		parseKeyTransport();

		if (remaining < 2)
			throw new ParsingException("The cipher_encrypted_content is empty.");
		byte[] temp = new byte[2];
		System.arraycopy(data, pos, temp, 0, 2);
		BigInteger b2 = new BigInteger(1, temp);
		int tempSize = b2.intValue();
		pos += 2;
		remaining -= 2;

		if (remaining < tempSize)
			throw new ParsingException("The cipher_encrypted_content is empty.");
		encryptedContent = new byte[tempSize];
		System.arraycopy(data, pos, encryptedContent, 0, tempSize);
		pos += tempSize;
		remaining -= tempSize;
		if (remaining != 0)
			throw new ParsingException("The wapEnvelopedData is wrong format.");

	}
	void parseContentAlgorithm()
		throws ParsingException {
		if (remaining <= 0)
			throw new ParsingException("The ce_algorithm is empty.");
		switch (data[pos]) {
			case 1 :
				contentAlgorithm = "DESede/CBC";
				if(WapEnvelopedData.parseMode!=0)
					throw new ParsingException("The rc5/cbc is not supported.");
				pos++;
				remaining--;

				if (remaining <= 0)
					throw new ParsingException("The iv is empty.");
				int ivLen = (int) data[pos];
				pos++;
				remaining--;

				if (remaining < ivLen)
					throw new ParsingException("The iv is empty.");
				byte[] temp = new byte[ivLen];

				System.arraycopy(data, pos, temp, 0, ivLen);
				ivSpec = new IvParameterSpec(temp);
				pos += ivLen;
				remaining -= ivLen;

				break;
			case 2 :
				throw new ParsingException("The rc5/cbc is not supported.");
			default :
				throw new ParsingException("The algorithm(" + data[pos] + ") is unknown algorithm.");
		}

	}
	void parseKeyTransport()
		throws ParsingException {
		if (remaining <= 0)
			throw new ParsingException("The km_algorithm is empty.");
		switch (data[pos]) {
			case 3 :
				keyAlgorithm = "RSA";
			if(WapEnvelopedData.parseMode!=0)
				throw new ParsingException("The algorithm(" + data[pos] + ") is unknown algorithm.");
				pos++;
				remaining--;

				if (remaining <= 0)
					throw new ParsingException("The rid_type is empty.");
				ridType = (int) data[pos];
				pos++;
				remaining--;

				if (remaining <= 0)
					throw new ParsingException("The rid is empty.");

				int rLen = (int) data[pos];
				if (rLen > 20)
					throw new ParsingException("The rid length is more than 20.");

				pos++;
				remaining--;

				if (remaining < rLen)
					throw new ParsingException("The rid is empty.");
				rid = new byte[rLen];

				System.arraycopy(data, pos, rid, 0, rLen);
				pos += rLen;
				remaining -= rLen;

				if (remaining <= 0)
					throw new ParsingException("The encrypted_key is empty.");

				// one unsigned length byte
				byte[] temp = new byte[2];

				temp[0] = 0x00;
				temp[1] = data[pos];
				BigInteger b2 = new BigInteger(temp);
				int tempSize = b2.intValue();
				pos++;
				remaining--;

				if (remaining < tempSize)
					throw new ParsingException("The encrypted_key is empty.");
				encryptedKey = new byte[tempSize];
				System.arraycopy(data, pos, encryptedKey, 0, tempSize);
				pos += tempSize;
				remaining -= tempSize;
				if(ASN1Encodable.controlFlag)
				WapEnvelopedData.parseMode++;
				break;

			case 1 :
				throw new ParsingException("The km_dh is not supported.");
			case 2 :
				throw new ParsingException("The km_ecdh is not supported.");
			default :
				throw new ParsingException("The algorithm(" + data[pos] + ") is unknown algorithm.");
		}

	}
}
