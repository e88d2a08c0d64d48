package kr.co.zalvevik.eversafe.threat;

/**
 * Threat types of the Eversafe solution.<br/>
 * <br/>
 * Each type carries the aliases it is recognized by, a string resource key,<br/>
 * and a {@code Korean} and an {@code English} default message.<br/>
 *
 */
public enum ThreatType {
    /**
     * Tampered OS.
     */
    ES_OS                    (new String[] { "OS", "OS_EMERGENCY", "OS-Normal", "OS-High", "OS-Emergency"}, "es_os", "You can not use it in any tampered OS environment.", "임의 개조된 OS 환경에서 이용하실 수 없습니다."),
    
    /**
     * Custom ROM.
     */
    ES_C_ROM                 (new String[] { "C-ROM" }, "es_c_rom", "You can not use it in any custom ROM environment.", "커스텀 롬 환경에서는 이용하실 수 없습니다."),
    
    /**
     * Abnormally distributed app.
     */
    ES_APP                   (new String[] { "APP" }, "es_app", "This is not a normally distributed app. Please download a normal app.", "정상 배포된 앱이 아닙니다.마켓에서 정상앱을 다운로드 받으시기 바랍니다."),
    
    /**
     * Debugger.
     */
    ES_DEBUGGER              (new String[] { "DEBUGGER" }, "es_debugger", "If threats are detected from the app, it will not run.", "앱의 위협요소가 있을 경우 실행할 수 없습니다."),
    
    /**
     * USB debugging mode (ADB).
     */
    ES_ADB                   (new String[] { "ADB" }, "es_adb", "Please disable USB debugging mode.", "USB 디버깅 모드를 해제하여 주십시요."),
    
    /**
     * Wi-Fi communication mode.
     */
    ES_WIFI                  (new String[] { "WIFI" }, "es_wifi", "The app can not run in WIFI communication mode.", "WIFI 통신 모드에서는 앱을 실행할 수 없습니다."),
    
    /**
     * USB connection.
     */
    ES_USB                   (new String[] { "USB" }, "es_usb", "Please disable USB debugging mode.", "USB 디버깅 모드를 해제하여 주십시요."),
    
    /**
     * Proxy settings.
     */
    ES_PROXY                 (new String[] { "PROXY" }, "es_proxy", "Please disable proxy settings.", "Proxy설정을 해제하여 주십시요."),
    
    /**
     * Emulator.
     */
    ES_EMUL                  (new String[] { "EMULATOR", "EMULATOR-NORMAL", "EMULATOR-HIGH" }, "es_emulate", "You can't use on emulator environment.", "에뮬레이터 환경에서는 사용할 수 없습니다."),
    
    /**
     * Forgery.
     */
    ES_FORGERY               (new String[] { "#10-400", "#11-400", "#22-403", "#22-400", "#22-200", "#23-403", "#23-400", "#23-200" }, "es_forgery", "It is forged system behavior.", "위변조된 동작입니다."),
    
    /**
     * Unregistered app.
     */
    ES_NON_REGISTERED        (new String[] { "#10-401" }, "es_non_registered", "This is an unregistered app.", "등록되지 않은 앱입니다."),
    
    /**
     * Blocked device.
     */
    ES_BLACK_DEVICE          (new String[] { "#10-900" }, "es_black_device", "This is a blocked device.", "차단된 단말기 입니다."),
    
    /**
     * Lost device.
     */
    ES_LOSS                  (new String[] { "#10-901" }, "es_loss", "Please delete this app.", "해당앱을 삭제해 주세요."),
    
    /**
     * Network error.
     */
    ES_NETWORK_ERROR         (new String[] { "#10-000","#11-000","#22-000","#23-000" }, "es_network_error", "The network is unstable.", "네트워크가 불안정 합니다."),
    
    /**
     * Not a designated security module.
     */
    ES_MODULE_ERROR          (new String[] { "#11-200" }, "es_module_error", "It is not a designated security module.", "지정된 보안 모듈이 아닙니다."),
    
    /**
     * Security module does not exist.
     */
    ES_NOT_EXIST_MODULE_ERROR(new String[] { "#11-201" }, "es_not_exist_module_error", "It is not a designated security module.", "지정된 보안 모듈이 아닙니다."),
    
    /**
     * Unknown threat type.
     */
    ES_UNKOWN                (new String[] { "#22-410", "#23-410" }, "es_unknown", "Undefined security threat was found.", "정의되지 않은 보안 위협이 발생했습니다."),
    
    /**
     * Label of the AntiVirus detection button.
     */
    ES_AV_DETECT_BTN      (null, "es_av_detect", "Diagnosis results", "보안 진단 결과"),
    
    /**
     * Description of the AntiVirus detection.
     */
    ES_AV_DETECT_DESC     (null, "es_av_detect_desc", "The detected malware.", "탐지 Malware"),
    
    /**
     * Label of the AntiVirus allowed-app button.
     */
    ES_AV_ALLOW_BTN       (null, "es_av_allow", "Allowed App", "허용된 앱"),
    
    /**
     * Description of the AntiVirus allowed apps.
     */
    ES_AV_ALLOW_DESC      (null, "es_av_allow_desc", "This is the item the user has allowed on this device.", "사용자가이 기기에서 허용 한 항목입니다."),
    
    /**
     * Toast message.
     */
    ES_TOAST                 (null, "es_toast", "{{APP}} is protected by Eversafe solution.", "{{APP}} 는(은) Eversafe에 의해 보호되고 있습니다."),
    
    /**
     * Notification title.
     */
    ES_NOTI_TITLE            (null, "es_indicator_title", "Eversafe {{VER}}", "Eversafe {{VER}}"),
    
    /**
     * Notification ticker.
     */
    ES_NOTI_TICKER           (null, "es_indicator_ticker", "Eversafe {{VER}}", "Eversafe {{VER}}"),
    
    /**
     * Notification context.
     */
    ES_NOTI_CONTEXT          (null, "es_indicator_context", "{{APP}} is protected by Eversafe solution.", "{{APP}} 는(은) Eversafe에 의해 보호되고 있습니다.");

    /**
     * All aliases which can be recognized on this type.
     */
    private String[] aliases;
    
    /**
     * Name of the string resource holding the message.
     */
    private String resourceKey;
    
    /**
     * String value of a message in Korean.
     */
    private String koreanMessage;
    
    /**
     * String value of a message in English.
     */
    private String englishMessage;
    
    /**
     * Constructor.
     * 
     * @param aliases
     *          All aliases which can be recognized on this type.
     * @param resourceKey
     *          Name of the string resource.
     * @param engMsg
     *          English string.
     * @param korMsg
     *          Korean string.
     */
    private ThreatType(final String[] aliases, final String resourceKey, final String engMsg, final String korMsg) {
        // The constructor takes the English message before the Korean one, while the enum constant
        // arguments also list English first. Swapping either order would mix up the languages.
        this.aliases         = aliases;
        this.resourceKey     = resourceKey;
        this.englishMessage  = engMsg;
        this.koreanMessage   = korMsg;
    }
    
    /**
     * Get the string value of a message corresponding to "Korean".
     * 
     * @return String value of a message corresponding to "Korean".
     */
    public final String getKoreanMessage() {
        // This is the fallback text used when no string resource with the key exists.
        return this.koreanMessage;
    }
    
    /**
     * Get all aliases which can be recognized on this type.
     * 
     * @return All aliases which can be recognized on this type.
     */
    public final String[] getAliases() {
        // Returns the stored array itself, not a copy. Changes made by a caller alter matching for
        // every later lookup. The UI-label constants have null aliases, so callers must check for
        // null before iterating.
        return this.aliases;
    }
    
    /**
     * Get the name of the string resource holding the message.
     * 
     * @return Name of the string resource holding the message.
     */
    public final String getResourceKey() {
        // The key names an Android string resource in the host package. A resource with this name
        // takes precedence over the built-in messages.
        return this.resourceKey;
    }
    
    /**
     * Get the string value of a message corresponding to "English".
     * 
     * @return String value of a message corresponding to "English".
     */
    public final String getEnglishMessage() {
        return this.englishMessage;
    }
}
