/*
 * Holds an already built TidAuthArgs plus idvLevel, docType, useTID and deliver, all fixed at
 * construction with no setters. build() creates a TidAppAuthArgs and calls validate(), which also
 * validates the nested TidAuthArgs again.
 */
package com.samsung.android.authfw.pass.common.args;

public final class TidAppAuthArgs$Builder implements Arguments$Builder {
    final String deliver;
    final int docType;
    final int idvLevel;
    final TidAuthArgs tidAuthArgs;
    final String useTID;

    TidAppAuthArgs$Builder(TidAuthArgs tidAuthArgs, int idvLevel, int docType, String useTID, String deliver) {
        this.tidAuthArgs = tidAuthArgs;
        this.idvLevel = idvLevel;
        this.docType = docType;
        this.useTID = useTID;
        this.deliver = deliver;
    }

    @Override
    public TidAppAuthArgs build() {
        TidAppAuthArgs tidAppAuthArgs = new TidAppAuthArgs(this);
        tidAppAuthArgs.validate();
        return tidAppAuthArgs;
    }
}
