/*
 * Serializable holder for one check result, filled through setters and turned into a JSON string
 * by toJson.
 */
package dorlato.codeguard.agent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CodeGuardResult implements Serializable
{
	private String appInfo;
    private String osResult;
    private String response;
    private long validTo;
	private String signature;

	/**
	 * Each field goes under a fixed key. validTo becomes its decimal text, so 1500 gives "1500",
	 * and an unset value gives "0". Because a HashMap backs it, this code does not fix the key
	 * order of the output.
	 */
	public final String toJson() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("CODE_APP_INFO", this.appInfo);
		map.put("CODE_GUARD_OS_RESULT", this.osResult);
		map.put("CODE_RESPONSE", this.response);
		map.put("CG_VALIDTO", this.validTo + "");
		map.put("CG_SIGNATURE", this.signature);
		return new JSONObject(map).toString();
	}

	public final void setValidTo(long validTo) {
		this.validTo = validTo;
	}

	public final void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public final void setResponse(String response)
	{
		this.response = response;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}

	public final void setOsResult(String osResult) {
		this.osResult = osResult;
	}
}
