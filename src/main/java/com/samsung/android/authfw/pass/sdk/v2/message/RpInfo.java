/*
 * Identifies the calling app by app ID, version and package name, all three required. The Builder
 * takes all three at once and build runs validate; fromJson validates after parsing. Either path
 * rejects a null or empty field with IllegalArgumentException. toString returns the JSON form.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import static com.google.common.base.Preconditions.checkArgument;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

@SuppressWarnings("unused")
public class RpInfo implements Message {
    private final String appId;
    private final String appVersion;
    private final String packageName;

    RpInfo(final Builder builder) {
        this.appId = builder.appId;
        this.appVersion = builder.appVersion;
        this.packageName = builder.packageName;
    }

    public static Builder newBuilder(String appId, String appVersion, String packageName) {
        return new Builder(appId, appVersion, packageName);
    }

    public static RpInfo fromJson(String json) {
        RpInfo ret;

        try {
            ret = GsonHelper.fromJson(json, RpInfo.class);
        } catch(JsonSyntaxException|NullPointerException|ClassCastException|JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        ret.validate();

        return ret;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // TextUtils.isEmpty treats null and "" alike, so both fail. The bad value is placed in the
        // message, for example "AppID is invalid [null]".
        checkArgument(!TextUtils.isEmpty(this.appId), "AppID is invalid [" + this.appId + "]");
        checkArgument(!TextUtils.isEmpty(this.appVersion), "AppVersion is invalid [" + this.appVersion + "]");
        checkArgument(!TextUtils.isEmpty(this.packageName), "PackageName is invalid [" + this.packageName + "]");
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public String toString() {
        return toJson();
    }

    public static final class Builder implements Message.Builder {
        final String appId;
        final String appVersion;
        final String packageName;

        Builder(String appId, String appVersion, String packageName) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.packageName = packageName;
        }

        @Override
        public final RpInfo build() {
            // Validation runs right after construction, so an invalid builder throws here rather
            // than yielding an object.
            RpInfo ret = new RpInfo(this);
            ret.validate();
            return ret;
        }
    }
}
