/*
 * JSON text entity naming the module version; a null version is written as NONE.
 */
package kr.co.zalvevik.eversafe.protocol;

public final class ModuleVersionEntity extends TextEntity {
    ModuleVersionEntity(String version) {
        super(EntityTag.e_dependence_info,
                String.format("{ \"moduleVersion\" : \"%s\"}", (version == null)? "NONE" : version));
    }
}
