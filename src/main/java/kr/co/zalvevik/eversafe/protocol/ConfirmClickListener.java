/*
 * Sends the module version as JSON text under e_dependence_info, so 1.2 gives { "moduleVersion" :
 * "1.2"}.
 */
package kr.co.zalvevik.eversafe.protocol;

public final class ConfirmClickListener extends TextEntity {
    ConfirmClickListener(String version) {
        super(Encryptor.e_dependence_info,
                String.format("{ \"moduleVersion\" : \"%s\"}", (version == null)? "NONE" : version));
    }
}
