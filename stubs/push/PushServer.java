// Stand-in for the push server's updateDeviceDetail.php (the real server can't be had): keeps each
// device id with its package and token, and answers with a JSON line of what it stored. It listens
// on 127.0.0.1 only.
package push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {
	/** deviceId -> {packageApp, deviceToken} */
	public final Map<String, String[]> devices = new ConcurrentHashMap<String, String[]>();
	private final HttpServer server;

	public PushServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/updateDeviceDetail.php", this::update);
		server.start();
	}

	/** The address that ConfigApp.PUSH_SERVER_URL takes to reach this server. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/updateDeviceDetail.php";
	}

	public void stop() {
		server.stop(0);
	}

	private void update(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2)
				form.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
		}
		String deviceId = form.get("deviceId");
		devices.put(deviceId, new String[] { form.get("packageApp"), form.get("deviceToken") });
		String answer = String.format("{\"deviceId\":\"%s\",\"packageApp\":\"%s\",\"deviceToken\":\"%s\"}",
				deviceId, form.get("packageApp"), form.get("deviceToken"));
		byte[] body = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
