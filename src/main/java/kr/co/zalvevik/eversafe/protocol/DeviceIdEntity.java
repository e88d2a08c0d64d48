package kr.co.zalvevik.eversafe.protocol;

public final class DeviceIdEntity extends HexStringEntity {
    DeviceIdEntity(String deviceId) {
        // An odd-length hex string gets a leading "0" and the trimmable tag, e.g. "abc" is sent as
        // 0x0a 0xbc with tag 131.
        super(// hex가 홀수길이 일경우 trimmable instance 사용, 0으로 패딩추가
                ( deviceId.length() % 2 == 0 )? EntityTag.e_android_deviceId : EntityTag.e_android_deviceId_trimmable,
                ( deviceId.length() % 2 != 0 )? "0".concat(String.valueOf(deviceId)) : deviceId);
    }
}
