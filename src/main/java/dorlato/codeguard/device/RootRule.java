/*
 * Holds one rooting rule parsed from a JSON object string; a missing or null field keeps its
 * default.
 */
package dorlato.codeguard.device;

import org.json.JSONObject;

final class RootRule
{
  public String description = "";
  public int policy = 0; 
  public boolean enabled = false;
  public int osType = 0; 

  public RootRule() {}

  public RootRule(String paramString)
  {
    // Fields are read in order and any failure is swallowed, so a wrong type for policy leaves
    // description set and the later fields at their defaults.
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      this.description = localJSONObject.isNull("description") ? "" : localJSONObject.getString("description");
      this.policy = localJSONObject.isNull("policy") ? 0 : localJSONObject.getInt("policy");
      this.osType = localJSONObject.isNull("osType") ? 0 : localJSONObject.getInt("osType");
      this.enabled = localJSONObject.isNull("enabled") ? false : localJSONObject.getBoolean("enabled");
    }
    catch (Exception localException)
    {
    }
  }
}
