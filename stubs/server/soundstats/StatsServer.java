// Stand-in for the app's stats server (soundstats.example and studio.example), which can't be had:
// it adds up the usage reports that DataBaseConnect posts (splash.php, categorySelect.php,
// soundsPage.php, quickLinks.php, setAs.php), serves the totals as appStats.php in AppStats' order,
// and announces its version as version.php. The app reaches it as its HTTP proxy
// (http.proxyHost=127.0.0.1, http.proxyPort=its port), so the app's URLs stay as they are.
// Run: java stubs/server/soundstats/StatsServer.java [port, 8099] [version, 1.0]
package soundstats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StatsServer {

	private final HttpServer server;
	private final String version;
	private long pageViews, soundsPlayed, appLaunches, vibrations, runTime, ringtones, contactRingtones,
			notifications, alarms, sdcards, guestWebsite, guestYoutube, tDub;

	public StatsServer(int port, String version) throws IOException {
		this.version = version;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The thirteen totals, one a line, in the order that AppStats reads them. */
	public synchronized String stats() {
		long[] totals = { pageViews, soundsPlayed, appLaunches, vibrations, runTime, ringtones, contactRingtones,
				notifications, alarms, sdcards, guestWebsite, guestYoutube, tDub };
		StringBuilder lines = new StringBuilder();
		for (long total : totals)
			lines.append(total).append('\n');
		return lines.toString();
	}

	private synchronized String report(String page, Map<String, Long> form) {
		vibrations += value(form, "appVibrations");
		runTime += value(form, "appTime");
		switch (page) {
		case "splash.php":
			appLaunches++;
			break;
		case "soundsPage.php":
			soundsPlayed += value(form, "soundsPlayed");
			pageViews += value(form, "pageViews");
			break;
		case "quickLinks.php":
			guestWebsite += value(form, "guestWebsite");
			guestYoutube += value(form, "guestYoutube");
			tDub += value(form, "tDub");
			break;
		case "setAs.php":
			ringtones += value(form, "ringtonesSet");
			contactRingtones += value(form, "contactRingtonesSet");
			notifications += value(form, "notificationsSet");
			alarms += value(form, "alarmsSet");
			sdcards += value(form, "sdcardsSet");
			break;
		}
		return "ok\n";
	}

	private static long value(Map<String, Long> form, String key) {
		Long value = form.get(key);
		return value == null ? 0 : value;
	}

	/** Reads an application/x-www-form-urlencoded body; fields that are not whole numbers are left out. */
	private static Map<String, Long> form(String body) {
		Map<String, Long> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length < 2)
				continue;
			try {
				form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
						Long.parseLong(URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8)));
			} catch (NumberFormatException e) {
				// not a counter
			}
		}
		return form;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String page = path.substring(path.lastIndexOf('/') + 1);
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String answer;
		int status = 200;
		if (!path.contains("/database/")) {
			status = 404;
			answer = "not found\n";
		} else if (page.equals("appStats.php")) {
			answer = stats();
		} else if (page.equals("version.php")) {
			answer = version + "\n";
		} else if (page.matches("(splash|categorySelect|soundsPage|quickLinks|setAs)\\.php")
				&& exchange.getRequestMethod().equals("POST")) {
			answer = report(page, form(body));
		} else {
			status = 404;
			answer = "not found\n";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
		String version = args.length > 1 ? args[1] : "1.0";
		StatsServer server = new StatsServer(port, version);
		System.out.println("Stats stand-in on 127.0.0.1:" + server.port() + ", version " + version);
	}
}
