/*
 * Stand-in for the provider's server (host service.provider.example), which can't be had here: a
 * small working replacement of the three pages that the app posts to. It keeps accounts (mobile
 * number, PIN, balance) in memory and prints each PIN where the provider would call or text it.
 * Start: java stubs/ProviderServer.java PORT SIP_HOST [ACCOUNTS_FILE], ACCOUNTS_FILE holding one
 * account a line: MOBILE PIN BALANCE. The app reaches it through the JVM's proxy properties.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProviderServer {
	private static final Pattern VALUE = Pattern.compile("<string>(.*?)</string>", Pattern.DOTALL);

	/** mobile number -> { current PIN, balance } */
	private final Map<String, String[]> accounts = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final String sipHost;
	private final HttpServer server;

	public ProviderServer(int port, String sipHost, Path accountsFile) throws IOException {
		this.sipHost = sipHost;
		if (accountsFile != null) {
			for (String line : Files.readAllLines(accountsFile)) {
				String[] f = line.trim().split("\\s+");
				if (f.length == 3) {
					accounts.put(f[0], new String[] { f[1], f[2] });
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/setupac.php", ex -> reply(ex, setup(values(ex).get(0))));
		server.createContext("/pinvalidate.php", ex -> {
			List<String> v = values(ex);
			String[] account = accounts.get(v.get(0));
			reply(ex, account != null && account[0].equals(v.get(1))
					? "<ArrayOfString><string>1</string><string>" + sipHost + "</string></ArrayOfString>"
					: "<ArrayOfString><string>0</string></ArrayOfString>");
		});
		server.createContext("/balance.php", ex -> {
			String[] account = accounts.get(body(ex).trim());
			reply(ex, account == null ? "<balance/>"
					: "<balance><request_balance>" + account[1] + "</request_balance></balance>");
		});
		server.start();
	}

	/** A current PIN gets its account a new one (reset); any other value is a mobile number that gets one. */
	private String setup(String value) {
		String mobile = value;
		for (Map.Entry<String, String[]> e : accounts.entrySet()) {
			if (e.getValue()[0].equals(value)) {
				mobile = e.getKey();
			}
		}
		String[] account = accounts.computeIfAbsent(mobile, m -> new String[] { "", "0.00" });
		String pin;
		do {
			pin = String.valueOf(10000 + random.nextInt(90000));
		} while (pin.equals(account[0]));
		account[0] = pin;
		System.out.println("PIN " + pin + " for " + mobile);
		return "<ArrayOfString></ArrayOfString>";
	}

	/** The current PIN of a mobile number, or null. */
	public String pin(String mobile) {
		String[] account = accounts.get(mobile);
		return account == null ? null : account[0];
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static String body(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static List<String> values(HttpExchange ex) throws IOException {
		List<String> list = new ArrayList<>();
		Matcher m = VALUE.matcher(body(ex));
		while (m.find()) {
			list.add(m.group(1));
		}
		return list;
	}

	private static void reply(HttpExchange ex, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		ProviderServer s = new ProviderServer(Integer.parseInt(args[0]), args[1],
				args.length > 2 ? Path.of(args[2]) : null);
		System.out.println("provider replacement on 127.0.0.1:" + s.port() + ", SIP host " + s.sipHost);
	}
}
