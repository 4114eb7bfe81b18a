/*
 * Tests RetrofitAdapterBuilder against a JDK HttpServer on loopback. Before each test the server
 * starts on a free port and the two base URLs pointing at it are written into the app's shared
 * preferences, which the builder reads whenever it builds an adapter. The handler records each
 * request's path and Authorization header and answers 200 with a small JSON body; one test checks
 * which header each call carries, the other how a response body is converted into a model.
 */
package de.dorvibex.mm.api.util;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import de.dorvibex.mm.api.ILogin;
import de.dorvibex.mm.api.IToken;
import de.dorvibex.mm.api.IVersion;
import de.dorvibex.mm.api.models.ApiFault;
import de.dorvibex.mm.core.AppState;

import java.lang.annotation.Annotation;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;

/** The two API clients: base URLs from the settings, the session token, the models' JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: these tests do not start the app
public class RetrofitAdapterBuilderTest {

	private HttpServer server;
	/**
	 * Synchronized because the server's handler thread appends while the test thread reads.
	 */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	private Context context;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port; the second 0 asks for the default backlog.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
			// Paths ending in schemas get a JSON array and every other path an object, so each
			// response matches the body type its call reads.
			byte[] body = (exchange.getRequestURI().getPath().endsWith("schemas") ? "[]" : "{}").getBytes(StandardCharsets.UTF_8);
			// The length sent must equal the bytes written; closing the exchange finishes the
			// response.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();

		String host = "http://127.0.0.1:" + server.getAddress().getPort();
		context = ApplicationProvider.getApplicationContext();
		// commit writes synchronously, so the builders called later in the test already read these
		// URLs.
		context.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE).edit()
				.putString("API_URL", host + "/mm")
				.putString("API_MYDOCMA_URL", host + "/sso/")
				.commit();
	}

	@After
	public void stopServer() {
		// Delay 0 stops at once without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void sessionTokenGoesWithEveryCallThatBringsNoAuthorizationOfItsOwn() throws Exception {
		AppState.getInstance().setToken("schema-token");
		Retrofit regular = RetrofitAdapterBuilder.buildRegularAdapter(context);
		Retrofit myDocma = RetrofitAdapterBuilder.buildMyDocmaAdapter(context);

		regular.create(IVersion.class).getVersion().execute();
		regular.create(ILogin.class).login("Basic dXNlcjpwdw==").execute();
		myDocma.create(IToken.class).getFirstToken("authorization_code", "code", "client", "mm-mobile://auth/callback").execute();

		// The regular adapter adds Bearer with the session token only when a call brings no
		// Authorization: login's own header is kept, and the other adapter sends none at all,
		// shown as null.
		assertEquals(Arrays.asList(
				"/mm/version Bearer schema-token",
				"/mm/schemas Basic dXNlcjpwdw==",
				"/sso/connect/token null"), requests);
	}

	@Test
	public void serverJsonIsReadWithTheModelsFieldNamesAndZonelessTimes() throws Exception {
		Retrofit regular = RetrofitAdapterBuilder.buildRegularAdapter(context);

		// The body goes through the adapter's response converter directly, with no HTTP involved.
		ApiFault fault = (ApiFault) regular.responseBodyConverter(ApiFault.class, new Annotation[0]).convert(
				ResponseBody.create(MediaType.parse("application/json"), "{\"id\":7,\"desc1_1\":\"Crack\",\"modifiedOn\":\"2024-05-01T08:30:00\"}"));

		assertEquals(7L, (long) fault.id);
		assertEquals("Crack", fault.desc1_1);
		// The JSON time carries no zone, so it must equal the same wall-clock time parsed in the
		// default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-01 08:30:00"), fault.modifiedOn);
	}
}
