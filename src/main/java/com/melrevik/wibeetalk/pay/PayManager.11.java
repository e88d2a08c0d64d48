package com.melrevik.wibeetalk.pay;

import android.content.Context;
import android.widget.Toast;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.google.gson.Gson;
import strings.protect.codec.text.decode.support.internal.runtime.chars.table.cipher.stream.buffer.source.store.pool.layer.core.base.shared.common.access.loader.bridge.helper.util.lookup.StringDecoder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PayManager
{
    static Gson gson;
    private String accountId;
    int guardStatus;
    boolean enabled;
    List<WibeePayInfoResponse.BankItem> bankItems;
    List<WibeePayInfoResponse.BankItem> bankItems2;
    String secretKey;
    com.d.a.a.a_2 callback;
    
    /**
     * Shows an integrity-check notice before starting, but only when code-guard support is
     * configured. Otherwise a report is sent instead.
     */
    public final void checkCodeGuard(final Context context, final PayCallback2 payCallback2) {
        final PayManager getInstance = PayManagerHolder.instance;
        if (Global.CONFIG_SUPPORT_CODE_GUARD) {
            Toast.makeText(context, context.getString(R.string.wibeetalk_pay_check_app_integrity_before_start), 0).show();
            // Once enabled, the stored guardStatus is reused directly. Before that, a session
            // request has to complete first.
            if (this.enabled) {
                this.checkSecurity(context, this.guardStatus, payCallback2);
            }
            else {
                getInstance.sendSessionRequest(context, new Callback(this, context, payCallback2));
            }
        }
        else {
            getInstance.sendReport(context, new CodeGuardCallback(this, context, payCallback2));
        }
    }
    
    public final void sendPaymentRequest(final Context context, final String s, final PayCallback2 payCallback) {
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put(StringDecoder.decode("\u3e23ysk~G2+9ZcfGFGVc}vr"), this.getDeviceId(context));
        map.put(StringDecoder.decode("\u4d22G/SA0j)g6*=4hS"), StringDecoder.decode("\u3925<uurJ@2pmIag3Y]nO"));
        map.put(StringDecoder.decode("\u482be1d+1:Zt7xv}t"), this.accountId);
        map.put(StringDecoder.decode("\u3c4cOs/L]u<WIe2_/|y}c<_"), s);
        // The request body is sent encrypted with the session key
        final String encryptAes = PayCrypto.encryptAes(PayManager.gson.toJson(map), this.secretKey);
        // The outer body carries only two fixed fields plus the encrypted payload, so the inner
        // fields never travel in plain text.
        final Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decode("\u5857=U?.-5|N~Y"), StringDecoder.decode("\u3529)*]U]O0cuLcZz/"));
        hashMap.put(StringDecoder.decode("\u491epc&D^RR"), StringDecoder.decode("\u5240KP)b+k-rdw"));
        hashMap.put(StringDecoder.decode("\u4c37BjPbep<.+AX~"), encryptAes);
        // The response is parsed by Gson into the type captured by PayInfoTypeToken, so that token
        // must match the server's JSON shape.
        final Type type = new PayInfoTypeToken(this).getType();
        this.requestPayUrl(context, hashMap, 1, new PayInfoCallback(this, PayManager.gson, type, context, payCallback));
    }
    
    /**
     * Looks up a bank's display name by code. The first list is searched before the second, so a
     * code present in both resolves to the first list's name. Null is returned when nothing
     * matches, including when s is null.
     */
    public final String getBankName(final String s) {
        // Without the first list loaded, the second list is never consulted.
        if (this.bankItems == null) {
            return null;
        }
        for (final WibeePayInfoResponse.BankItem bankItem : this.bankItems) {
            if (bankItem.code.equals(s)) {
                return bankItem.name;
            }
        }
        for (final WibeePayInfoResponse.BankItem bankItem2 : this.bankItems2) {
            if (bankItem2.code.equals(s)) {
                return bankItem2.name;
            }
        }
        return null;
    }
}
