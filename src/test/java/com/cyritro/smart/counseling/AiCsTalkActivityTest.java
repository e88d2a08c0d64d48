package com.cyritro.smart.counseling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cyritro.smart.counseling.data.AiCategoryItem;
import com.cyritro.smart.counseling.data.ChatMessage;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.Screens;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The counselling chat: a typed question shows as the customer's message and goes to the bank. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiCsTalkActivityTest {
	private HttpServer server;

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void aTypedQuestionIsShownAndSent() throws Exception {
		final List<String> bodies = new CopyOnWriteArrayList<String>();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			bodies.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8"));
			byte[] answer = "{}".getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		// The counselling server is fixed when ServerConfig is first loaded; a device sets http.agent.
		ServerConfig.brandUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/wib/brand";
		System.setProperty("http.agent", "Dalvik/2.1.0");
		Screens.signIn();

		AiCategoryItem category = new AiCategoryItem();
		category.categoryId = "LOAN";
		category.categoryText = "Loans";
		category.user = "user-1";
		category.channelId = "APP_TALK";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiCsTalkActivity.class);
		intent.putExtra("AI_DATA", category);
		AiCsTalkActivity activity = Robolectric.buildActivity(AiCsTalkActivity.class, intent).setup().get();
		assertFalse(activity.isFinishing());
		assertTrue(((TextView) activity.findViewById(R.id.tv_ai_talk_header_title)).getText().toString().contains("Loans"));
		Screens.await(() -> bodies.size() == 1);
		assertTrue(bodies.get(0).contains("withyou=BRGTW0014"));

		activity.inputField.setText("How do I open an account?");
		activity.sendButton.performClick();

		ChatMessage shown = activity.chatItems.get(activity.chatItems.size() - 1);
		assertEquals("CUSTOMER", shown.type);
		assertEquals("How do I open an account?", shown.text);
		assertEquals("", activity.inputField.getText().toString());
		Screens.await(() -> bodies.size() == 2);
		assertTrue(bodies.get(1).contains("\"QUERY\":\"How do I open an account?\""));
		assertTrue(bodies.get(1).contains("\"CLASSIFICATION\":\"LOAN\""));
	}
}
