/*
 * Assigns each request field the code that RequestBuilder.toBytes writes as its one-byte tag.
 * Declaration order is not code order, and only the code field reaches the packet. Codes 1 to 5
 * each appear twice, once for a session or device tag and once for an extend_ tag, so the written
 * byte alone does not name the constant; the map keys on the constant itself, so both can sit in
 * one request.
 */
package kr.co.zalvevik.eversafe.protocol;

public enum EntityTag {
    e_unspecified                   (0),
    e_sessionId                     (1),
    e_sessionToken                 (2),
    e_android_deviceId              (3),
    e_ios_deviceId                  (4),
    e_registrationCode              (5),
    e_e2e_randomkey                 (8),
    e_status                        (16),

    e_threats                       (17),

    e_phoneNumber                   (32),		// value TEXT
    e_deviceModel                   (33),		// value TEXT
    e_osVersion                     (34),		// value TEXT
    e_sdkVersion                    (35),
    e_networkType                   (36),
    e_token_level                   (37),
    e_error                         (38),
    e_mode                          (39),
    e_requested_mode                (40),
    e_mode_status                   (41),

    e_protocol_trace_type_1         (42),
    e_protocol_trace_type_2         (43),
    e_protocol_trace_type_3         (44),
    e_protocol_trace_type_4         (45),
    e_protocol_trace_result_1       (46),
    e_protocol_trace_result_2       (47),
    e_protocol_trace_result_3       (48),
    e_protocol_trace_result_4       (49),
    e_protocol_trace_time_1         (50),
    e_protocol_trace_time_2         (51),
    e_protocol_trace_time_3         (52),
    e_protocol_trace_time_4         (53),
    e_init_time                     (54),
    e_token_time                    (55),
    e_start_request_time            (56),
    e_end_request_time              (57),
    /**
     * 131 is above the signed byte range and is written as 0x83; DeviceIdEntity picks this tag for
     * odd-length IDs.
     */
    e_android_deviceId_trimmable    (131),

    e_token_type                    (10),

    e_dependence_info               (0x50),

    e_android_package_digest        (0x15),
    e_otp                           (0x51),
    e_otp_time                      (0x52),
    e_encryption_key                (0x53),
    extend_e2e_version              (0x01),
    extend_ee2e_schema              (0x02),
    extend_ee2e_key                 (0x03),
    extend_ee2e_iv                  (0x04),
    extend_ee2e_digest_algorithm    (0x05)
    ;
    /**
     * Only the low 8 bits are written, so a code above 255 would share a byte with a lower one.
     */
    public final int code;

    EntityTag(int code) {
        this.code = code;
    }
}
