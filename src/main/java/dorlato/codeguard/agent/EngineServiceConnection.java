/*
 * Binds the AgentManager singleton to its remote service. On connect it wraps the binder,
 * registers this process id, registers the manager's callback if present, and appends step markers
 * to AgentManager.trace. On disconnect it clears the manager's service references.
 */
package dorlato.codeguard.agent;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;

public final class EngineServiceConnection implements ServiceConnection
{
	AgentManager engine;
	boolean autoStart;
    Context context;

	public EngineServiceConnection(AgentManager engine, boolean autoStart, Context context)
	{
		this.engine = engine;
		this.autoStart = autoStart;
		this.engine.serviceBound = false;
        this.context = context;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder)
	{
		AgentManager.trace = AgentManager.trace + ",9";
		this.engine.engineService = AgentServiceStub.asInterface(binder);
		try
		{
			// putPair needs both id and secret; if either is null, the process registers with the
			// server URL alone.
			if (AgentManager.appId == null || AgentManager.appSecret == null) {
				this.engine.engineService.putValue(Process.myPid(), AgentManager.serverUrl);
			} else {
				this.engine.engineService.putPair(Process.myPid(), AgentManager.appId, AgentManager.appSecret);
			}
			AgentManager.trace = AgentManager.trace + ",10";
			// With a callback, the method returns early and leaves bindRequested and reconnecting
			// as they were. Only the no-callback path clears them.
			if (this.engine.callback != null)
			{
				this.engine.engineService.registerCallback(this.engine.callback);
				this.engine.serviceBound = true;
				AgentManager.trace = AgentManager.trace + ",11";
				return;
			}
			this.engine.serviceBound = true;
			this.engine.bindRequested = false;
			this.engine.reconnecting = false;
			AgentManager.trace = AgentManager.trace + ",12";
			return;
		} catch (Exception e) {
			AgentManager.trace = AgentManager.trace + ",13:" + e.toString();
            this.engine = AgentManager.getInstance();
            this.engine.reinit(this.context);
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		this.engine.serviceBound = false;
		this.engine.engineService = null;
		this.engine.serviceConnection = null;
	}
}
