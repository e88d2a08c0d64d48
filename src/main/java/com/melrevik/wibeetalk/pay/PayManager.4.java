package com.melrevik.wibeetalk.pay;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import com.melrevik.wibeetalk.Global;
import com.google.gson.Gson;
import shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class PayManager {

	boolean enabled;

	String channel;

	String response;

	String accountId2;

	String accountToken;

	int guardStatus;

	static Gson gson;

	com.d.a.a.a_2 httpClient;

	// Cached result of buildDeviceInfo
	String deviceInfo;

	private String buildDeviceInfo(Context context) {

		// The first complete result is reused, so platform, SDK level, model and version are read
		// only once per instance.
		if (deviceInfo != null) {
			return deviceInfo;
		}

		String property = System.getProperty(StringDecoder.decode("\u470dp!bh4[De-)%%%D"));
		// A missing property returns null without caching, so a later call tries again instead of
		// keeping the failure.
		if (property == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder(property);
		sb.append(StringDecoder.decode("\u3d58p8E{:1dac&tQ|)"));

		String platform = Global.isTablet(context) ? StringDecoder.decode("\u353e+zj)5x")
				: StringDecoder.decode("\u4212UK8O6");
		sb.append(platform);
		sb.append(StringDecoder.decode("\u4509S2c-+[tBa[M[,@e(#Be"));

		sb.append(StringDecoder.decode("\u4f2di.^Ow|:Qk1Xk2o4ws("));
		sb.append(Build.VERSION.SDK_INT);
		sb.append(StringDecoder.decode("\u4334+H/MQVMR]oaF+CT#;PcDD6U=2"));

		sb.append(StringDecoder.decode("\u5501oo.SQ},,~UtKk+h"));
		sb.append(Build.MODEL);
		sb.append(StringDecoder.decode("\u4f50WG~Sm8E%5,Q8>xz@."));
		sb.append(Global.getVersion(context));

		deviceInfo = sb.toString();
		return deviceInfo;
	}

	private void sendReport(final Context context, PayCallback2 callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(StringDecoder.decode("\u411a8?*!XYK50:I)A<f"), StringDecoder.decode("\u4430[>[.$NSS]QPHQu#m"));
		// Base64.DEFAULT wraps long output and ends with a newline, and getBytes() uses the
		// platform default charset; the token carries both.
		String token = Base64.encodeToString(gson.toJson(map).getBytes(), Base64.DEFAULT);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecoder.decode("\u3149}5A$czoj?6)l"), StringDecoder.decode("\u3317_k0)gbF@)&K7:U"));
		params.put(StringDecoder.decode("\u3300}O[F,@("), StringDecoder.decode("\u3a25(T5h~TOY~+i"));
		params.put(StringDecoder.decode("\u4e30NMNXsN2Y-5)h"), token);

		// The HTTP client must be set up before requestPayUrl uses it.
		setupHttpClient(context);

		// The type token tells the response handler which class to parse the reply into with the
		// shared Gson instance.
		Type type = new PayQueryTypeToken(this).getType();
		requestPayUrl(context, params, 0, new PrimaryKeyResponseHandler(this, gson, type, context, callback));

	}

}
