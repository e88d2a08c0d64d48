/*
 * One-method hook that RequestBuilder.toBytes runs before it serialises the entries.
 */
package kr.co.zalvevik.eversafe.protocol;

public interface RequestCallback {
    void execute();
}
