package dorlato.codeguard.engine;

import android.os.Process;

import dorlato.codeguard.agent.AgentServiceStub;
import dorlato.codeguard.agent.AgentCallback;

/**
 * MainService's binder: keeps the report callbacks in the service's list and hands every other
 * call to the engine (CodeGuardEngine).
 */
public final class ServiceBinder extends AgentServiceStub {
    private final MainService service;
    private final CodeGuardEngine engine = new CodeGuardEngine();

    ServiceBinder(MainService service) {
        this.service = service;
    }

    public final int getPid() throws android.os.RemoteException {
        return Process.myPid();
    }

    @Override public String getInfo(boolean primary, boolean secondary) { return this.engine.get("info"); }
    @Override public int getIndex() { return 0; }
    @Override public int getLevel() { return 0; }
    @Override public String getLabel() { return this.engine.get("label"); }
    @Override public int getMode() { return 0; }
    @Override public String getReport(boolean primary, boolean secondary) { return this.engine.get("report"); }
    @Override public int getState() { return this.engine.isReady() ? 1 : 0; }
    @Override public boolean isReady() { return this.engine.isReady(); }

    @Override
    public String lookup(String key, int index, boolean primary, boolean secondary) {
        return this.engine.lookup(key, index);
    }

    @Override
    public void putPair(int key, String first, String second) {
        this.engine.put(String.valueOf(key), first);
        this.engine.put(key + ".secret", second);
    }

    @Override public void putString(String key, String value) { this.engine.put(key, value); }
    @Override public void putValue(int key, String value) { this.engine.put(String.valueOf(key), value); }

    @Override
    public void registerCallback(AgentCallback callback) {
        if (callback != null) this.service.callbacks.register(callback);
    }

    @Override
    public void unregisterCallback(AgentCallback callback) {
        if (callback != null) this.service.callbacks.unregister(callback);
    }

    @Override public void remove(String name) { this.engine.remove(name); }
    @Override public void removeTarget(String target) { this.engine.removeTarget(target); }
    @Override public void reset() { this.engine.reset(); }
    @Override public void setActive(boolean active) { this.engine.put("active", String.valueOf(active)); }
    @Override public void setDebug(boolean debug) { this.engine.put("debug", String.valueOf(debug)); }
    @Override public void setEnabled(boolean enabled) { this.engine.put("enabled", String.valueOf(enabled)); }
    @Override public void setTarget(String target) { this.engine.setTarget(target); }
    @Override public void stop() { this.engine.reset(); }
}
