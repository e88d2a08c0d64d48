/*
 * Wraps a TidAuthArgs together with two int levels and two short strings as one immutable argument
 * object. newBuilder first builds the inner TidAuthArgs from most of its parameters and passes it,
 * with the remaining values, to the Builder. build then validates the whole object, which also
 * validates the inner one. fromJson parses the same nested shape and validates it the same way.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class TidAppAuthArgs implements Arguments {
    private final TidAuthArgs tidAuthArgs;
    private final int idvLevel;
    private final int docType;
    private final String useTID;
    private final String deliver;

    TidAppAuthArgs(final Builder builder) {
        tidAuthArgs = builder.tidAuthArgs;
        idvLevel = builder.idvLevel;
        docType = builder.docType;
        useTID = builder.useTID;
        deliver = builder.deliver;
    }

    public static Builder newBuilder(final String sPassAppId, final String sPassAppVer, final String svcEventId,
            final String svcBizCode, final String authenticator, final String rpId, final String nonce,
            final int idvLevel, final int docType, final String useTID, final String deliver, final String additionalData) {
        // Fills the inner builder's fourth and fifth arguments with the fixed text
        // "__SPASS_PARAM_NA__", its seventh with an empty string and its eleventh with null. The
        // inner object is built here, before the outer builder exists.
        final TidAuthArgs tidAuthArgs = new TidAuthArgs.Builder(sPassAppId, sPassAppVer, svcEventId, "__SPASS_PARAM_NA__", "__SPASS_PARAM_NA__", svcBizCode, "", authenticator, rpId, nonce, null, additionalData).build();

        return new Builder(tidAuthArgs, idvLevel, docType, useTID, deliver);
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * The null check on tidAuthArgs must come before the call into it, so a missing inner object
     * fails with this message. useTID must be exactly three characters and deliver exactly one, so
     * "ab" for useTID or "" for deliver fails, while idvLevel and docType accept any int.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(tidAuthArgs != null, "tidAuthArgs is invalid");
        tidAuthArgs.validate();
        Preconditions.checkArgument(useTID != null && useTID.length() == 3, "useTID is invalid");
        Preconditions.checkArgument(deliver != null && deliver.length() == 1, "deliver is invalid");
    }

    /**
     * Failures are rethrown as new exceptions of their original types. The NullPointerException
     * and ClassCastException copies keep only the message.
     */
    public static TidAppAuthArgs fromJson(final String jsonStr) {
        final TidAppAuthArgs args;

        try {
            args = JsonHelper.fromJson(jsonStr, TidAppAuthArgs.class);
        } catch (JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        } catch (NullPointerException e) {
            throw new NullPointerException(e.getMessage());
        } catch (ClassCastException e) {
            throw new ClassCastException(e.getMessage());
        } catch (JsonIOException e) {
            throw new JsonIOException(e);
        }

        args.validate();
        return args;
    }

    public TidAuthArgs getTidAuthArgs() {
        return tidAuthArgs;
    }

    public int getIdvLevel() {
        return idvLevel;
    }

    public int getDocType() {
        return docType;
    }

    public String getUseTID() {
        return useTID;
    }

    public String getDeliver() {
        return deliver;
    }

    /**
     * Delegates to the inner object, which validate guarantees is non-null for objects from build
     * or fromJson.
     */
    public String getAppId() {
        return tidAuthArgs.getAppId();
    }

    public String getAuthenticator() {
        return tidAuthArgs.getAuthenticator();
    }

    public static final class Builder implements Arguments.Builder {
        final String deliver;
        final int docType;
        final int idvLevel;
        final TidAuthArgs tidAuthArgs;
        final String useTID;

        Builder(TidAuthArgs tidAuthArgs, int idvLevel, int docType, String useTID, String deliver) {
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
}
