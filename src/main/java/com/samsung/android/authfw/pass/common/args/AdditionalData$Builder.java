package com.samsung.android.authfw.pass.common.args;

/**
 * Build the AdditionalData using builder pattern.
**/
public final class AdditionalData$Builder implements Arguments$Builder {

    final String appId;
    final String version;
    String versionSpecificData;
    String keyScheme;
    String certificateScheme;

    AdditionalData$Builder(String appId, String version) {
        this.appId = appId;
        this.version = version;
        this.versionSpecificData = null;
        this.keyScheme = null;
        this.certificateScheme = null;
    }

    /**
     * Set the version specific data in string.
     * 
     * @param versionSpecificData  the version specific data in string
    **/
    public final AdditionalData$Builder setVersionSpecificData(String versionSpecificData) {
        this.versionSpecificData = versionSpecificData;
        return this;
    }

    /**
     * Set the key scheme in string.
     * 
     * @param keyScheme  the key scheme in string
    **/
    public final AdditionalData$Builder setKeyScheme(String keyScheme) {
        this.keyScheme = keyScheme;
        return this;
    }

    /**
     * Set the certificate scheme in string.
     * 
     * @param certificateScheme  the certificate scheme in string
    **/
    public final AdditionalData$Builder setCertificateScheme(String certificateScheme) {
        this.certificateScheme = certificateScheme;
        return this;
    }

    @Override
    public final AdditionalData build() {
        // create the Arguments instance from the fields of this builder
        AdditionalData result = new AdditionalData(this);
        result.validate();
        return result;
    }

}
