package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.CertificateScheme;
import com.samsung.android.authfw.pass.common.KeyScheme;

/**
 * An AdditionalData holds the app id, version, version specific data
 * and the key and certificate schemes.
 * An AdditionalData object should be build using {@link Builder}.
 **/
public final class AdditionalData implements Arguments {

    private final String appId;
    private final String version;
    private final String versionSpecificData;
    private final String keyScheme;
    private final String certificateScheme;

    AdditionalData(Builder builder) {
        this.appId = builder.appId;
        this.version = builder.version;
        this.versionSpecificData = builder.versionSpecificData;
        this.keyScheme = builder.keyScheme;
        this.certificateScheme = builder.certificateScheme;
    }

    /**
     * A new {@link Builder} of AdditionalData.
     *
     * @param appId       the app id in string.
     * @param libVersion  the version in string.
     * @return the {@link Builder}
     **/
    public static Builder newBuilder(String appId, String libVersion) {
        return new Builder(appId, libVersion);
    }

    /**
     * Convert this AdditionalData object to json string.
     *
     * @return the converted json string
     **/
    @Override
    public final String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Verify this AdditionalData object.
     **/
    @Override
    public final void validate() {
        if (appId == null) {
            throw new IllegalArgumentException("appId is null");
        }

        if (version == null) {
            throw new IllegalArgumentException("version is null");
        }

        if (keyScheme != null && !KeyScheme.contains(keyScheme)) {
            throw new IllegalArgumentException("keyScheme is invalid : " +
                                               keyScheme);
        }

        if (certificateScheme != null &&
            !CertificateScheme.contains(certificateScheme)) {
            throw new IllegalArgumentException("certificateScheme is invalid : "
                                               + certificateScheme);
        }
    }

    /**
     * Convert the given string to an AdditionalData object.
     *
     * @param jsonString  the json string which should be converted to AdditionalData
     * @return the converted AdditionalData object
     **/
    public static AdditionalData fromJson(String jsonString) {
        try {
            AdditionalData additionalData = JsonHelper.fromJson(
                    jsonString, AdditionalData.class);
            additionalData.validate();
            return additionalData;
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Get the app id.
     *
     * @return the app id in string
     **/
    public final String getAppId() {
        return appId;
    }

    /**
     * Get the version.
     *
     * @return the version in string
     **/
    public final String getVersion() {
        return version;
    }

    /**
     * Get the version specific data.
     *
     * @return the version specific data in string
     **/
    public final String getVersionSpecificData() {
        return versionSpecificData;
    }

    /**
     * Get the key scheme.
     *
     * @return the key scheme in string
     **/
    public final String getKeyScheme() {
        return keyScheme;
    }

    /**
     * Get the certificate scheme.
     *
     * @return the certificate scheme in string
     **/
    public final String getCertificateScheme() {
        return certificateScheme;
    }

    @Override
    public final String toString() {
        return toJson();
    }

    /**
     * Build the AdditionalData using builder pattern.
    **/
    public static final class Builder implements Arguments.Builder {

        final String appId;
        final String version;
        String versionSpecificData;
        String keyScheme;
        String certificateScheme;

        Builder(String appId, String version) {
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
        public final Builder setVersionSpecificData(String versionSpecificData) {
            this.versionSpecificData = versionSpecificData;
            return this;
        }

        /**
         * Set the key scheme in string.
         * 
         * @param keyScheme  the key scheme in string
        **/
        public final Builder setKeyScheme(String keyScheme) {
            this.keyScheme = keyScheme;
            return this;
        }

        /**
         * Set the certificate scheme in string.
         * 
         * @param certificateScheme  the certificate scheme in string
        **/
        public final Builder setCertificateScheme(String certificateScheme) {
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
}
