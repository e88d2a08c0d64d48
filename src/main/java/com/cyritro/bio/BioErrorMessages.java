/*
 * Maps integer result codes to user-facing message text, with one HashMap per category: the
 * samsungPassMessages set, a small basic set, and separate fingerprint, iris and face sets. Static
 * initializer blocks fill each map when the class loads, and nothing in the class writes to them
 * afterwards, so every later call only reads. Each getter checks a code against one map through
 * containsCode and returns either the stored text or a fallback; getMessage picks one of the three
 * biometric maps from a type string. The same code can carry different text in different maps, so
 * callers must pick the category that produced the code.
 */
package com.cyritro.bio;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so callers use the class without creating an instance.
 */
public final class BioErrorMessages {

    /**
     * Read only by getSamsungPassMessage; getMessage has no branch that reaches this map.
     */
    private static final Map<Integer, String> samsungPassMessages = new HashMap<Integer, String>();
    static {
        // Static blocks run in textual order with the field initializers, so each map is created
        // just before its block fills it.
        samsungPassMessages.put(0x0000, "정상");
        samsungPassMessages.put(0x0001, "생체인증 서비스 지원 단말기가 아닙니다. 생체인증 서비스 지원 단말기일 경우 Samsung Pass 가입 여부를 다시 한번 확인해 주시기 바랍니다. 가입 후 Samsung Pass 설정 변경 시 생체인증 서비스 해지 후 다시 가입해 주시기 바랍니다.");
        samsungPassMessages.put(0x0002, "Samsung계정이 만료 되었습니다. 등록 후 이용하여 주시기 바랍니다.");
        samsungPassMessages.put(0x0010, "Samsung Pass 어플리케이션이 비활성화 상태 입니다. 활성화 이후 다시 이용하여 주시기 바랍니다.");
        samsungPassMessages.put(0x0020, "Samsung Pass 어플리케이션이 지원되지 않는 기기이거나 또는 지원되지 않는 OS버전 입니다.");
        samsungPassMessages.put(0x0021, "Samsung Pass 어플리케이션이 지원되지 않는 기기이거나 또는 지원되지 않는 OS버전 입니다.(Device is rooted)");
        samsungPassMessages.put(0x07da, "다음사항 확인 후 다시 시도하여 주시기 바랍니다.(1.설정 > 잠금화면 및 보안 > 홍채 등록 확인, 2. Galaxy Apps 실행 > Samsung Pass 업데이트 및 실행 3. 설정 > 잠금화면 및 보안 > Samsung Pass > 생체인식 사용 > 홍채 활성화" );
        samsungPassMessages.put(0x07dc, "내부처리오류입티다 다시 시도하여 주시기 바랍니다.(EXPIRED_LICENSE,ISSUE_FAILED)");
        samsungPassMessages.put(0x07dd, "다음사항 확인 후 다시 시도하여 주시기 바랍니다.(1.설정 > 잠금화면 및 보안 > 지문 등록 확인, 2. Galaxy Apps 실행 > Samsung Pass 업데이트 및 실행 3. 설정 > 잠금화면 및 보안 > Samsung Pass > 생체인식 사용 > 지문 활성화" );
        samsungPassMessages.put(0x07df, "생체인증서비스를 이용할 수 없습니다. 생체인증 서비스 가입 또는 해지 및 재가입 이후 다시 이용하여 주시기 바랍니다.");
        samsungPassMessages.put(0x07e0, "생체인증서비스를 이용할 수 없습니다. 확인 하신 후 다시 시도하여 주시기 바랍니다.");
        samsungPassMessages.put(0x07e1, "홍채인증 미지원 단말기 입니다. 홍채인증 지원 단말기일 경우 Samsung Pass 홍채인증 이용 가능 여부를 다시 한번 확인해 주시기 바랍니다." );
    }

    /**
     * Holds three codes and is read only by getBasicMessage, which returns an empty string for any
     * other code.
     */
    private static final Map<Integer, String> basicMessages = new HashMap<Integer, String>();
    static {
        basicMessages.put(0x0000, "정상");
        basicMessages.put(0x0009, "취소");
        basicMessages.put(0x00ff, "알수없는 오류가 발생하였습니다. 잠시 후 다시 시도하여 주시기 바랍니다.");
    }

    /**
     * Reached both through getFingerprintMessage and through getMessage with type "Fingerprint".
     * Each key appears once in this block, so no entry replaces another and insertion order has no
     * effect.
     */
    private static final Map<Integer, String> fingerprintMessages = new HashMap<Integer, String>();
    static {
        fingerprintMessages.put(0x0000, "정상");
        // Keys are int literals boxed to Integer, so a caller passing the decimal value 255
        // matches this 0x00ff entry.
        fingerprintMessages.put(0x00ff, "알수없는 오류가 발생하였습니다");
        fingerprintMessages.put(0x0004, "지문인식을 다시 시도하여 주시기 바랍니다.(인식시간초과)");
        fingerprintMessages.put(0x0007, "지문인식을 다시 시도하여 주시기 바랍니다.(지문센서오류)");
        fingerprintMessages.put(0x0008, "사용자 취소");
        fingerprintMessages.put(0x000c, "다시 시도하여 주시기 바랍니다.(인식실패)");
        fingerprintMessages.put(0x0010, "지문인식이 실패하였습니다. 확인 후 다시 시도하여 주시기 바랍니다. Samsung Pass 또는 지문정보가 변경되었을 경우 생체인증 서비스 해지 후 재등록 하여 주시기 바랍니다.");
        fingerprintMessages.put(0x0033, "내부오류로 지문인식이 거부되었습니다.");
        fingerprintMessages.put(0x0011, "다음사항 확인 후 다시 시도하여 주시기 바랍니다.(1.설정 > 잠금화면 및 보안 > 지문 등록 확인, 2. 설정 > 잠금화면 및 보안 > Samsung Pass > 생체인식 사용 > 지문 활성화)");
        fingerprintMessages.put(0x0012, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        fingerprintMessages.put(0x0013, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        fingerprintMessages.put(0x0014, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        fingerprintMessages.put(0x0015, "내부서버오류입니다. 잠시 후 재시도 부탁드립니다.");
        fingerprintMessages.put(0x0016, "내부처리오류입니다. 잠시 후 재시도 부탁드립니다.(NEED_PREPARE_COMMAND)");
        fingerprintMessages.put(0x0017, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        fingerprintMessages.put(0x0020, "지문인식이 실패하였습니다. 아래의 사항을 확인 후 다시 시도하여 주시기 바랍니다. (1. 등록된 지문 정보 확인 2. Samsung Pass 설정 변경이 된 경우 생체인증 서비스 해지 후 다시 가입)");
        fingerprintMessages.put(0x0021, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        fingerprintMessages.put(0x0022, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        fingerprintMessages.put(0x0023, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        fingerprintMessages.put(0x0024, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        fingerprintMessages.put(0x0025, "생체인증 서비스 등록정보에 변경사항이 발생 하였습니다. 미가입자의 경우 (인증센터 > 생체인증센터 > 생체인증 서비스) 가입 후 이용하여 주시고 기존 가입 고객의 경우 지문 및 Samsung Pass 등록 여부를 확인하여 주시기 바랍니다.");
        fingerprintMessages.put(0x0030, "생체인증 서비스 미등록 사용자 입니다. 가입자의 경우 생체인증 서비스 해지 후 재등록 하여 주시기 바랍니다.  미가입자의 경우(인증센터 > 생체인증센터 > 생체인증 서비스) 가입 후 이용하여 주시기 바랍니다.");
        fingerprintMessages.put(0x0031, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(CONNECTION_FAILED)");
        fingerprintMessages.put(0x0040, "네트워크 오류가 발생하였습니다. 다시 시도하여 주시기 바랍니다.(CMP_OPERATION_ERROR)");
        fingerprintMessages.put(0x0041, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(CERTIFICATE_ERROR)");
        fingerprintMessages.put(0x0042, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(VERIFY_FAIL)");
        fingerprintMessages.put(0x0043, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(REVOKED_CERTIFICATE)");
        fingerprintMessages.put(0x0044, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(UNKNOWN_CERTIFICATE)");
        fingerprintMessages.put(0x0045, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(GENERATE_KEYPAIR_FAIL)");
        fingerprintMessages.put(0x0050, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(SA_ACCOUNT_EXPIRED)");
        fingerprintMessages.put(0x0051, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(SA_TOKEN_EXPIRED)");
        // Keys from 0x07db up lie well above the 0x00xx range; 0x07db is decimal 2011, and a
        // caller must pass that exact value to match.
        fingerprintMessages.put(0x07db, "다시 시도하여 주시기 바랍니다.(인식실패)");
        fingerprintMessages.put(0x07dc, "내부처리오류입티다 다시 시도하여 주시기 바랍니다.(EXPIRED_LICENSE,ISSUE_FAILED)");
        fingerprintMessages.put(0x07dd, "다음사항 확인 후 다시 시도하여 주시기 바랍니다.(1.설정 > 잠금화면 및 보안 > 지문 등록 확인, 2. 설정 > 잠금화면 및 보안 > Samsung Pass > 생체인식 사용 > 지문 활성화)" );
        fingerprintMessages.put(0x07de, "지문인식이 실패하였습니다.(5회이상) 잠시 후 다시 시도하여 주시기 바랍니다.");
        fingerprintMessages.put(0x07df, "생체인증서비스를 이용할 수 없습니다. 생체인증 서비스 가입 또는 해지 및 재가입 이후 다시 이용하여 주시기 바랍니다.");
        fingerprintMessages.put(0x0833, "다시 시도하여 주시기 바랍니다.");
    }

    /**
     * Unlike the other maps, this block puts some keys twice. HashMap.put overwrites the value for
     * an existing key, so for each repeated key only the later entry can be returned.
     */
    private static final Map<Integer, String> irisMessages = new HashMap<Integer, String>();
    static {
        irisMessages.put(0x0000, "정상");
        irisMessages.put(0x00ff, "알수없는 오류가 발생하였습니다");
        // Replaces the 0x0000 value put two lines above, so getMessage("Iris", 0) returns this
        // text rather than the one shared with the other maps.
        irisMessages.put(0x0000, "홍채인식을 다시 시도하여 주시기 바랍니다.(홍채센서오류)");
        irisMessages.put(0x0001, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        irisMessages.put(0x0002, "홍채인식을 다시 시도하여 주시기 바랍니다.(인식시간초과)");
        irisMessages.put(0x0004, "사용자취소");
        irisMessages.put(0x0006, "다시 시도하여 주시기 바랍니다.(기기잠김)");
        irisMessages.put(0x0007, "오류가 발생하였습니다.(IR_CAMERA_PRE)");
        irisMessages.put(0x0008, "오류가 발생하였습니다.(IR_CAMERA_PRE)");
        irisMessages.put(0x0009, "다시 시도하여 주시기 바랍니다.(EYE_SAFETY_TIMEOUT)");
        irisMessages.put(0x000a, "다시 시도하여 주시기 바랍니다.(EYE_AUTH_VIEW_SIZE)");
        irisMessages.put(0x000b, "다시 시도하여 주시기 바랍니다.(AUTH_WINDOW_TOKEN)");
        irisMessages.put(0x000c, "다시 시도하여 주시기 바랍니다.(PROXIMITY_TIMEOUT)");
        irisMessages.put(0x000d, "다시 시도하여 주시기 바랍니다.(EVICTED)");
        irisMessages.put(0x0003, "SamsungPass 어플리케이션이 비활성화 상태 입니다. 활성화 이후 다시 이용하여 주시기 바랍니다.");
        // Replaces the 0x0004 value put earlier in this block, so this is the text a lookup of 4
        // returns.
        irisMessages.put(0x0004, "SamsungPass > 잠금화면 및 보안 > Samsung Pass 등록 후 이용하여 주시기 바랍니다. " );
        irisMessages.put(0x0005, "사용가능한 인증모듈이 없습니다.");
        // Replaces the 0x0006 value put earlier in this block.
        irisMessages.put(0x0006, "오류가 발생하였습니다.(PROTOCOL_ERROR)");
        // Replaces the 0x0007 value put earlier in this block; the 0x0008 entry above stays as
        // written.
        irisMessages.put(0x0007, "홍채 정보가 등록되어 있지 않습니다. 등록 후 이용하여 주시기 바랍니다.(설정 > 잠금화면 및 보안 > 홍채");
        irisMessages.put(0x0010, "오류가 발생하였습니다.(ACCESS_DENIED)");
        irisMessages.put(0x0011, "다음사항 확인 후 다시 시도하여 주시기 바랍니다.(1.설정 > 잠금화면 및 보안 > 홍채 등록 확인, 2. 설정 > 잠금화면 및 보안 > SamsungPass > 생체인식 사용 > 홍채 활성화)" );
        irisMessages.put(0x0012, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        irisMessages.put(0x0013, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        irisMessages.put(0x0014, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        irisMessages.put(0x0015, "내부서버오류입니다. 잠시 후 재시도 부탁드립니다.");
        irisMessages.put(0x0016, "내부처리오류입니다. 잠시 후 재시도 부탁드립니다.(NEED_PREPARE_COMMAND)");
        irisMessages.put(0x0017, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        irisMessages.put(0x0020, "등록된 생체 정보에 변경사항이 발생 하였습니다. 아이디로 로그인 후 생체인증(홍채) 해지 및 재등록이 필요합니다.");
        irisMessages.put(0x0021, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        irisMessages.put(0x0022, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        irisMessages.put(0x0023, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        irisMessages.put(0x0024, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        irisMessages.put(0x0025, "생체인증(홍채)서비스 등록정보에 변경사항이 발생 하였습니다. 미가입자의 경우 (인증센터 > 생체인증센터 > 생체인증(홍채) 서비스) 가입 후 이용하여 주시고 기존 가입 고객의 경우 홍채 및 SamsungPass 등록 여부와 USIM 변경 내역을 확인하여 주시기 바랍니다.");
        irisMessages.put(0x0030, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(NEED_INITIALIZED)");
        irisMessages.put(0x0031, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(CONNECTION_FAILED)");
        irisMessages.put(0x0040, "네트워크 오류가 발생하였습니다. 다시 시도하여 주시기 바랍니다.(CMP_OPERATION_ERROR)");
        irisMessages.put(0x0041, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(CERTIFICATE_ERROR)");
        irisMessages.put(0x0042, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(VERIFY_FAIL)");
        irisMessages.put(0x0043, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(REVOKED_CERTIFICATE)");
        irisMessages.put(0x0044, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(UNKNOWN_CERTIFICATE)");
        irisMessages.put(0x0045, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(GENERATE_KEYPAIR_FAIL)");
        irisMessages.put(0x0050, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(SA_ACCOUNT_EXPIRED)");
        irisMessages.put(0x0051, "내부처리오류입니다.다시 시도하여 주시기 바랍니다.(SA_TOKEN_EXPIRED)");
        irisMessages.put(0x07da, "다음사항 확인 후 다시 시도하여 주시기 바랍니다. 1.설정 > 잠금화면 및 보안 > 홍채 등록 확인 2.설정 > 잠금화면 및 보안 > SamsungPass > 생체인식 사용 > 홍채 활성화)" );
        irisMessages.put(0x07db, "다시 시도하여 주시기 바랍니다.(인식실패)");
        irisMessages.put(0x07dc, "내부처리오류입티다 다시 시도하여 주시기 바랍니다.(EXPIRED_LICENSE,ISSUE_FAILED)");
        irisMessages.put(0x07df, "생체인증서비스를 이용할 수 없습니다. 생체인증 서비스 가입 또는 해지 및 재가입 이후 다시 이용하여 주시기 바랍니다.");
    }

    /**
     * Has no dedicated getter and is read only through getMessage with type "Faceprint". Each key
     * appears once in this block.
     */
    private static final Map<Integer, String> faceprintMessages = new HashMap<Integer, String>();
    static {
        faceprintMessages.put(0x0000, "정상");
        faceprintMessages.put(0x00ff, "알수없는 오류가 발생하였습니다");
        faceprintMessages.put(0x0001, "생체인증 서비스 지원 단말기가 아닙니다. 생체인증 서비스 지원 단말기일 경우 Samsung Pass 가입 여부를 다시 한번 확인해 주시기 바랍니다.");
        faceprintMessages.put(0x0004, "얼굴인식을 다시 시도하여 주시기 바랍니다.(인식시간초과)");
        faceprintMessages.put(0x0007, "얼굴인식을 다시 시도하여 주시기 바랍니다.");
        faceprintMessages.put(0x0008, "사용자 취소");
        faceprintMessages.put(0x000c, "다시 시도하여 주시기 바랍니다.(인식실패)");
        faceprintMessages.put(0x0010, "얼굴인식이 실패하였습니다. 확인 후 다시 시도하여 주시기 바랍니다. Samsung Pass 또는 얼굴정보가 변경되었을 경우 생체인증 서비스 해지 후 재등록 하여 주시기 바랍니다.");
        faceprintMessages.put(0x0033, "내부오류로 얼굴인식이 거부되었습니다.");
        faceprintMessages.put(0x0011, "다음사항 확인 후 다시 시도하여 주시기 바랍니다.(1.설정 > 잠금화면 및 보안 > 얼굴 등록 확인, 2. 설정 > 잠금화면 및 보안 > Samsung Pass > 생체인식 사용 > 얼굴 활성화)" );
        faceprintMessages.put(0x0012, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        faceprintMessages.put(0x0013, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        faceprintMessages.put(0x0014, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        faceprintMessages.put(0x0015, "내부서버오류입니다. 잠시 후 재시도 부탁드립니다.");
        faceprintMessages.put(0x0016, "내부처리오류입니다. 잠시 후 재시도 부탁드립니다.(NEED_PREPARE_COMMAND)");
        faceprintMessages.put(0x0017, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        faceprintMessages.put(0x0020, "얼굴인식이 실패하였습니다. 아래의 사항을 확인 후 다시 시도하여 주시기 바랍니다. (1. 등록된 얼굴 정보 확인 2. Samsung Pass 설정 변경이 된 경우 생체인증 서비스 해지 후 다시 가입)");
        faceprintMessages.put(0x0021, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        faceprintMessages.put(0x0022, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        faceprintMessages.put(0x0023, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        faceprintMessages.put(0x0024, "알수 없는 오류입니다. 동일현상이 계속 발생 되면 고객센터로 연락 부탁드립니다.(T.0000-0000)");
        faceprintMessages.put(0x0025, "생체인증 서비스 등록정보에 변경사항이 발생 하였습니다. 미가입자의 경우 (인증센터 > 생체인증센터 > 생체인증 서비스) 가입 후 이용하여 주시고 기존 가입 고객의 경우 얼굴 및 Samsung Pass 등록 여부를 확인하여 주시기 바랍니다.");
        faceprintMessages.put(0x0030, "안면인증 간편로그인 미등록 사용자 입니다. 가입자의 경우 안면인증 간편로그인 서비스 해지 후 재등록 하여 주시기 바랍니다.  미가입자의 경우(인증센터 > 생체인증센터 > 안면인증 간편로그인 서비스) 가입 후 이용하여 주시기 바랍니다.");
        faceprintMessages.put(0x0042, "다시 시도하여 주시기 바랍니다.(인식실패)");
        faceprintMessages.put(0x07da, "다음사항 확인 후 다시 시도하여 주시기 바랍니다.(1.설정 > 잠금화면 및 보안 > 얼굴 등록 확인, 2. 설정 > 잠금화면 및 보안 > Samsung Pass > 생체인식 사용 > 얼굴 활성화)");
        faceprintMessages.put(0x07db, "다시 시도하여 주시기 바랍니다.(인식실패)");
        faceprintMessages.put(0x07dc, "내부처리오류입니다 다시 시도하여 주시기 바랍니다.(EXPIRED_LICENSE,ISSUE_FAILED)");
        faceprintMessages.put(0x07dd, "다음사항 확인 후 다시 시도하여 주시기 바랍니다.(1.설정 > 잠금화면 및 보안 > 얼굴 등록 확인, 2. 설정 > 잠금화면 및 보안 > Samsung Pass > 생체인식 사용 > 얼굴 활성화)" );
        faceprintMessages.put(0x07de, "얼굴인식이 실패하였습니다.(5회이상) 잠시 후 다시 시도하여 주시기 바랍니다.");
        faceprintMessages.put(0x07df, "생체인증서비스를 이용할 수 없습니다. 생체인증 서비스 가입 또는 해지 및 재가입 이후 다시 이용하여 주시기 바랍니다.");
        faceprintMessages.put(0x07e2, "잠금화면을 설정해 주세요.(설정 > 잠금화면 및 보안 > 화면 잠금 방식)");
        faceprintMessages.put(0x0833, "다시 시도하여 주시기 바랍니다.");
    }

    /**
     * Returns false for a null code without consulting the map. Integer keys compare with equals,
     * so any Integer of the same value matches, not only the boxed instance used in put. The raw
     * Map parameter lets any of the five maps be passed.
     */
    private static boolean containsCode(final Map map, final Integer code) {
        return (code != null && map.containsKey(code)) ;
    }

    /**
     * Returns an empty string for a null or unlisted code. For example, getSamsungPassMessage(9)
     * returns an empty string, because code 9 appears only in basicMessages and this getter never
     * falls back to another map.
     */
    public static String getSamsungPassMessage(final Integer code) {
        if(code != null && containsCode(samsungPassMessages, code) ) {
            return samsungPassMessages.get(code);
        }
        return"";
    }

    /**
     * getBasicMessage(9) finds 0x0009 and returns the text stored with it, while
     * getBasicMessage(4) misses and returns an empty string.
     */
    public static String getBasicMessage(final Integer code) {
        if(code != null && containsCode(basicMessages, code) ) {
            return basicMessages.get(code);
        }
        return"";
    }

    /**
     * Unlike the two getters above, a miss or a null code returns a fixed non-empty fallback
     * message. Because every stored value is also non-empty, callers can't tell a miss from a hit
     * by checking for emptiness.
     */
    public static String getFingerprintMessage(final Integer code) {
        if(code != null && containsCode(fingerprintMessages, code) ) {
            return fingerprintMessages.get(code);
        }
        return "알수없는 오류가 발생하였습니다.(미정의)";
    }

    /**
     * Dispatches on an exact, case-sensitive match of type against three fixed strings, and tests
     * them in order. type must not be null, because type.equals is called before any check. The
     * samsungPassMessages and basicMessages maps can't be reached from here.
     */
    public static String getMessage(String  type,final Integer code) {

        // Delegates so that the "Fingerprint" path shares the lookup and the fallback text with
        // getFingerprintMessage.
        if(type.equals("Fingerprint") ){
            return getFingerprintMessage(code);
        }

        // Repeats the fingerprint lookup pattern inline for irisMessages. For example,
        // getMessage("Iris", 4) returns the later 0x0004 entry, and getMessage("Iris", 0x0833)
        // misses, because that code exists only in the fingerprint and face maps.
        if(type.equals("Iris") ) {
            if(code != null && containsCode(irisMessages, code) ) {
                return irisMessages.get(code);
            }
            // Same fallback text as getFingerprintMessage, so all three biometric types answer an
            // unknown code the same way.
            return "알수없는 오류가 발생하였습니다.(미정의)";
        }

        // getMessage("Faceprint", 0x07e2) returns the lock-screen entry, which no other map holds.
        if(type.equals("Faceprint") ) {
            if(code != null && containsCode(faceprintMessages, code) ) {
                return faceprintMessages.get(code);
            }
            return "알수없는 오류가 발생하였습니다.(미정의)";
        }

        // Reached for any other type string, including a different letter case such as
        // "fingerprint". The code is never examined on this path, so even 0 yields an empty string
        // here.
        return "";

    }
}
