package dorlato.codeguard.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import dorlato.codeguard.util.Base642;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The challenge request against a local server that answers as the CodeGuard server does, with
 * the dex engine and its digest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineUpdaterTest {
	@Test
	public void aDexEngineThatDoesNotMatchItsDigestIsNotKept() throws Exception {
		byte[] sent = "dex\n035 engine as received".getBytes("UTF-8");
		byte[] signed = "dex\n035 engine as published".getBytes("UTF-8");
		final byte[] body = ("{\"CODE_CHALLENGE\":\"c1\",\"DEX_ENGINE_BIN\":\"" + Base642.encode(sent)
				+ "\",\"DEX_ENGINE_MD\":\"" + Base642.encode(MessageDigest.getInstance("MD5").digest(signed)) + "\"}").getBytes("UTF-8");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			EngineUpdater updater = new EngineUpdater("http://127.0.0.1:" + server.getAddress().getPort() + "/");
			assertEquals("c1", updater.fetchChallenge("app", false));
			assertNull(updater.getDexEngineBytes());
		} finally {
			server.stop(0);
		}
	}
}
