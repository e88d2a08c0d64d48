/*
 * Stand-in for the native CodeGuard engine (libCodeGuard.so), which can't be had. It runs no check:
 * it keeps what MainService's binder hands it and reports only that. It is never ready, and a
 * lookup answers only a value that was put under the same key (null otherwise), so no token comes
 * from it that the real engine didn't give; MainService's engine integrity check is untouched.
 */
package dorlato.codeguard.engine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CodeGuardEngine {
    private final Map<String, String> values = new HashMap<String, String>();
    private final Set<String> targets = new HashSet<String>();

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }

    public synchronized void setTarget(String target) {
        targets.add(target);
    }

    public synchronized void removeTarget(String target) {
        targets.remove(target);
    }

    public synchronized String lookup(String key, int timeoutMillis) {
        return values.get(key);
    }

    public boolean isReady() {
        return false;
    }

    public synchronized void reset() {
        values.clear();
        targets.clear();
    }
}
