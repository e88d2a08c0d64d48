/*
 * Parses a semicolon-separated token string. The first part is the token, and later key=value
 * parts may set ttl in seconds and lv as the level. Expiry is measured from construction time.
 */
package kr.co.zalvevik.eversafe;

import java.util.StringTokenizer;

final class ServerToken {
  final EversafeManager owner;
  String token;
  private int ttl;
  private int level;
  private final long createdAt;

  public ServerToken(EversafeManager resolver, String tokenString) {
    this.owner = resolver;
    this.token = null;
    this.ttl = 60;
    this.level = 0;
    this.createdAt = System.currentTimeMillis();
    // Example: "abc;ttl=30;lv=2;x" gives token abc, ttl 30 and level 2, and skips "x" because it
    // has no "=". An empty string leaves the token null and the ttl at 60.
    StringTokenizer tokenizer = new StringTokenizer(tokenString, ";");

    try {
      this.token = tokenizer.nextToken();

      while(true) {
        if(!tokenizer.hasMoreTokens()) {
          break;
        }

        String tokenPair = tokenizer.nextToken();
        String[] parts = tokenPair.split("=");
        if(parts.length == 1) {
          continue;
        }

        if(parts.length != 2) {
          continue;
        }

        String key = parts[0];
        String value = parts[1];
        if("ttl".equals(key)) {
          this.ttl = Integer.parseInt(value);
        } else if("lv".equals(key)) {
          this.level = Integer.parseInt(value);
        }
      }
    } catch (Exception e) {
      // silently ignore
    } finally {
      // A parse error stops reading further parts but keeps what was already read. A non-positive
      // ttl falls back to 60 and a negative level to 0.
      if(this.ttl <= 0) {
        this.ttl = 60;
      }

      if(this.level <= 0) {
        this.level = 0;
      }

    }
  }

  public final boolean isExpired() {
    // Example: a ttl of 60 expires once 60000 ms have passed since construction.
    return System.currentTimeMillis() - this.createdAt >= (long)(this.ttl * 1000);
  }

  public final int getLevel() {
    return this.level;
  }
}
