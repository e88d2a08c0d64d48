/*
 * Token kinds, each sent as its one-byte value under e_token_type.
 */
package kr.co.zalvevik.eversafe.protocol;

public enum  TokenType {
    SECURE_TOKEN((byte) (0x01)),
    ENCRYPT_TOKEN((byte) (0x02));

    public final byte value;

    TokenType(byte value) {
        this.value = value;
    }
}
