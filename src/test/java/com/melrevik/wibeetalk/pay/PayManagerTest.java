package com.melrevik.wibeetalk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.melrevik.wibeetalk.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PayManager's transport: the security check result is posted to the pay server and its answer
 * (Base64 JSON) is parsed and judged; a code guard answer becomes a "finish" with its error; a
 * failed request and a missing network end in a failure with no data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayManagerTest {
	private HttpServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty("wibeetalk.server");
	}

	static final class Result implements PayResultListener {
		final List<Object[]> results = new ArrayList<Object[]>();

		@Override
		public void onPayResult(boolean success, PayAPIResponseData data) {
			results.add(new Object[] { success, data });
		}
	}

	@Test
	public void theSecurityResultIsPostedAndTheAnswerJudged() throws Exception {
		final List<String> requests = new CopyOnWriteArrayList<String>();
		final List<String> answers = new CopyOnWriteArrayList<String>();
		answers.add("{\"COM_RSLT_CD\":\"0000\",\"SEC_KEY\":\"K1\"}");
		answers.add("{\"COM_RSLT_CD\":\"E100\",\"COM_RSLT_TXT\":\"refused\"}");
		answers.add("{\"_tran_cd\":\"T1\",\"_tran_res_data\":[{\"_error_cd\":\"E7\",\"_error_msg\":\"tampered\"}]}");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("CODE_RESPONSE_TOKEN")
					+ " " + exchange.getRequestHeaders().getFirst("X-ES-CERT-INFO") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			if (answers.isEmpty()) {
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
				return;
			}
			byte[] answer = Base64.encode(answers.remove(0).getBytes("UTF-8"), Base64.NO_WRAP);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.setProperty("wibeetalk.server", "http://127.0.0.1:" + server.getAddress().getPort());
		Application app = RuntimeEnvironment.getApplication();
		PayManager pay = PayManager.getInstance();
		final Result result = new Result();

		pay.submitRequest(app, "guard-token", 0, result);
		Screens.await(() -> result.results.size() == 1);
		assertEquals("/wib/jcc guard-token null DEVICE_ID=", requests.get(0));
		assertEquals(true, result.results.get(0)[0]);
		assertEquals("K1", ((PayAPIResponseData) result.results.get(0)[1]).SEC_KEY);

		pay.submitRequest(app, "cert-info", 1, result);
		Screens.await(() -> result.results.size() == 2);
		assertTrue(requests.get(1).startsWith("/wib/jcc ") && requests.get(1).contains(" cert-info DEVICE_ID="));
		assertEquals(false, result.results.get(1)[0]);
		assertEquals("refused", ((PayAPIResponseData) result.results.get(1)[1]).COM_RSLT_TXT);

		pay.submitRequest(app, "guard-token", 0, result);
		Screens.await(() -> result.results.size() == 3);
		PayAPIResponseData guard = (PayAPIResponseData) result.results.get(2)[1];
		assertEquals(false, result.results.get(2)[0]);
		assertEquals("finish", guard.COM_RSLT_CD);
		assertTrue(guard.COM_RSLT_TXT.contains("E7") && guard.COM_RSLT_TXT.contains("tampered"));

		pay.submitRequest(app, "guard-token", 0, result);
		Screens.await(() -> result.results.size() == 4);
		assertEquals(false, result.results.get(3)[0]);
		assertNull(result.results.get(3)[1]);
	}

	@Test
	public void withoutANetworkNothingIsSentAndTheRequestFails() throws Exception {
		Screens.offline();
		Application app = RuntimeEnvironment.getApplication();
		final Result result = new Result();

		PayManager.getInstance().changePin(app, "111111", "222222", "222222", result);
		assertTrue(result.results.isEmpty());
		Screens.await(() -> result.results.size() == 1);
		assertFalse((Boolean) result.results.get(0)[0]);
		assertNull(result.results.get(0)[1]);
		// Toasts keep 300 ms apart, so one that follows an earlier toast shows once the clock moves on.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Screens.later(300);
		}
		assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}
}
