package dorlato.codeguard.agent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import dorlato.codeguard.engine.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The agent starts and binds the engine service (MainService, created and bound for real here);
 * the bound engine registers the agent's report callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineBindTest {
	@Test
	public void theEngineServiceIsBound() throws Exception {
		System.setProperty("robolectric.bindRealServices", "true");
		try {
			Context context = RuntimeEnvironment.getApplication();
			AgentManager agent = AgentManager.getInstance();
			agent.connect(context, "dorlato.codeguard.category.DEFAULT");
			shadowOf(Looper.getMainLooper()).idle();

			assertTrue(MainService.getEventTrace().contains(",E1"));
			assertTrue(agent.serviceBound);
			assertNotNull(agent.engineService);
		} finally {
			System.clearProperty("robolectric.bindRealServices");
		}
	}
}
