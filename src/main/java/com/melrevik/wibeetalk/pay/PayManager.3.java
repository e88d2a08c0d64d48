package com.melrevik.wibeetalk.pay;

import android.content.Context;
import java.util.List;

public final class PayManager {

    String bankCode;
    String payAmount;
    int guardStatus;
    boolean enabled;
    List<WibeePayInfoResponse.BankItem> bankItems2;
    String appId;
    String channel;
    com.d.a.a.a_2 httpClient;
    com.d.a.a.x cookieStore;
    String secretKey;

    // Lazily creates the shared HTTP client with a 30 s timeout and a persistent cookie store.
    private com.d.a.a.a_2 getHttpClient(Context context) {
        // Built only while the field is null, so later calls return the same instance with its
        // first settings.
        if (httpClient == null) {
            httpClient = new com.d.a.a.a_2();
            httpClient.a(30000);
            httpClient.a(false);
            com.d.a.a.a_2.b();
            cookieStore = new com.d.a.a.x(context);
            cookieStore.a();
            httpClient.a(cookieStore);
            httpClient = httpClient;
        }
        return httpClient;
    }

    // Attaches a freshly cleared cookie store to the HTTP client.
    private void setupHttpClient(Context context) {
        com.d.a.a.a_2 client = getHttpClient(context);
        // Each call replaces cookieStore with a new instance, so the field always holds the one
        // attached last.
        cookieStore = new com.d.a.a.x(context);
        cookieStore.a();
        client.a(cookieStore);
    }
}
