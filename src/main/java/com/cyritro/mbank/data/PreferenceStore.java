/*
 * Static helpers that read and write single values in named, app-private SharedPreferences files,
 * with each file name and key resolved at call time through StringDecoder.decode. Plain string
 * reads go through readPreference and string writes through writePreference, which commits before
 * returning. Two getters instead use readSecureValue, which looks up a ValueCodec-encoded key and
 * decodes what it finds through decryptString. The class keeps no fields; the only shared state is
 * the preference files, and no call order is required.
 */
package com.cyritro.mbank.data;

import protect.guard.strings.runtime.core.internal.support.util.resolve.impl.module.vault.reader.decode.text.base.common.init.ops.handle.output.lookup.hidden.value.buffer.unpack.view.StringDecoder;
import com.cyritro.smart.counseling.common.codec.ValueCodec;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public final class PreferenceStore {
    public static String getStoredValue(Context context) {
        return readPreference(context, StringDecoder.decode("\u4c39Fh^&D=nZ"), StringDecoder.decode("\u5237p>q2sEzcG4>ftn8t*LC^8xB@cx+f7NQ&"),
                StringDecoder.decode("\u42241cU"));
    }

    /**
     * One lookup, returning defaultValue when the key is absent.
     */
    private static String readPreference(Context context, String name, String key, String defaultValue) {
        // MODE_PRIVATE keeps the file private to this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * A null input yields "" rather than an exception. Otherwise the bytes, in the charset named
     * by the decoded string, go through ValueCodec.decode, and the result is built with the
     * platform default charset. An IOException from the codec propagates to the caller.
     */
    public static String decryptString(String str) throws IOException {
        if (str == null) {
            return "";
        }
        return new String(ValueCodec.decode(str.getBytes(StringDecoder.decode("\u3f55pnXoo5rW"))));
    }

    public static void saveBoolean(Context context, Boolean bool) {
        String name = StringDecoder.decode("\u3c50mm.O)|6I");
        String key = StringDecoder.decode("\u5708R$iw9nV;$]dn;-+&m+:Y2nGwpL:+m-vF@/,CoXJ0");
        // Unboxing here throws NullPointerException if a null Boolean is passed.
        boolean value = bool;
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so the value is on disk when this method returns.
        editor.commit();
    }

    public static void saveToken(Context context, String str) {
        writePreference(context, StringDecoder.decode("\u424bUFG8f)Lz"), StringDecoder.decode("\u45103[BUZp/VrKyWJ)=@R9q(Lg4833m5#dR)5"), str);
    }

    public static String getStoredText(Context context) {
        return readPreference(context, StringDecoder.decode("\u35421g86Aei1h"), StringDecoder.decode("\u4845@jNl--9~lI&)~*bd$u=,lgn)}egn#&yBy06"), "");
    }

    public static void saveStoredText(Context context, String str) {
        writePreference(context, StringDecoder.decode("\u4a57KKWuAYr:"), StringDecoder.decode("\u422aB2abWgJy@eFE*F)!Lksd.Cd4q9IyWnzakVj+"), str);
    }

    private static void writePreference(Context context, String name, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        // On Android, a null value passed to putString removes the key.
        edit.putString(key, value);
        edit.commit();
    }

    public static String getSecureString(Context context) {
        return readPreference(context, StringDecoder.decode("\u4e4aT}bCkJFo"), StringDecoder.decode("\u422d3Pt7S+v~/j1|k1D0AWZ)E,)ilMz~SqxtWOyo"), "");
    }

    // The key is looked up in encoded form; a stored value other than the default is decoded before it is returned.
    private static String readSecureValue(Context context, String name, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return "";
        }
        String value = "";
        try {
            value = sharedPreferences.getString(ValueCodec.encode(key.getBytes("UTF-8")), defaultValue);
            // Comparing against defaultValue skips decoding for a missing key, so with default ""
            // an absent entry comes back as "" unchanged.
            if (value != null && !value.equals(defaultValue)) {
                value = decryptString(value);
            }
        } catch (IOException e) {
            // If decoding fails, value still holds the raw stored string from the lookup, and that
            // is returned.
            e.printStackTrace();
        }
        return value;
    }

    public static void saveSecureValue(Context context, String str) {
        writePreference(context, StringDecoder.decode("\u372a2SMOnq)2"), StringDecoder.decode("\u3b0aM.rcxC_-zr(D~YKc8vnzqq{B_gk)}gcZM<7Gc"), str);
    }

    public static String getSecureToken(Context context) {
        return readSecureValue(context, StringDecoder.decode("\u5128~0bGjMjr"), StringDecoder.decode("\u344bfX/6BX&&+u|X5_"), "");
    }

    public static String getSecureUserKey(Context context) {
        return readSecureValue(context, StringDecoder.decode("\u3a09~]g%+0^V"), StringDecoder.decode("\u543cWOlMihzXE>nTn"), "");
    }

    public static Boolean getFlag(Context context) {
        String name = StringDecoder.decode("\u4241hF&3(aOn");
        String key = StringDecoder.decode("\u4d14,?Ck}2/EUs$eE,$$jTky1Y78(mZF<MD*^2un,jS5p");
        // An absent key reads as true.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, true);
    }
}
