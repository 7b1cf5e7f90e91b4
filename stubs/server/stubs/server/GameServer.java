// Stand-in for the game publisher's servers (resource and store-item zips, the push list and push
// image, the menu and store web pages). It answers on 127.0.0.1, HTTP on port 80 and HTTPS on 443,
// from the files under stubs/server/files; stubs/server/hosts points the names the app uses here.
// A zip is made on request from the folder of the same name; the push list is made from the push
// folder's images. Tests call start(), which runs it as a process of its own (Robolectric's
// security provider in the test JVM cannot serve TLS). Run alone, as root from the project root:
// java stubs/server/stubs/server/GameServer.java
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
	// host, path prefix, folder under the files root
	private static final String[][] ROUTES = {
			{ "downloads.example", "/yankarePlus/android/download/", "download" },
			{ "mirror.example", "/yandere_kareshi/", "download" },
			{ "dl.studio.example", "/app/yankarePlus/android/download/", "download" },
			{ "app.publisher.example", "/yankarePlus/html/JSON/android/imgpush/", "imgpush" },
			{ "assets.example", "/app/html/JSON/android/imgpush/", "imgpush" },
			{ "app.studio.example", "/yankarePlus/ad/android/menu/", "web/menu" },
			{ "app.example", "/ad/android/store/", "web/store" },
	};
	private static final String PASSWORD = "stubpass";

	// "keys" only makes the certificate files (the build does so before the tests start).
	public static void main(String[] args) throws Exception {
		keys();
		if (args.length > 0 && args[0].equals("keys")) {
			return;
		}
		InetAddress loopback = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", GameServer::answer);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		System.out.println("stub server: serving " + root() + "; its certificate: " + new File(dir(), "server.pem"));
	}

	/**
	 * Starts the server process once per JVM (the flag is a system property, so test classes in
	 * other Robolectric sandboxes see it) and waits until both ports answer. It ends with the JVM;
	 * its log is server.log beside the certificate.
	 */
	public static synchronized void start() throws Exception {
		if (System.getProperty("stubs.server.started") != null) {
			return;
		}
		dir().mkdirs();
		if (answers(80)) {
			System.err.println("stub server: port 80 is taken already; the app talks to that server");
		}
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"),
				"-Dstubs.server.files=" + root(), "-Dstubs.server.dir=" + dir(),
				GameServer.class.getName()).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(dir(), "server.log"))).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int port : new int[] { 80, 443 }) {
			for (int tries = 0; !answers(port); tries++) {
				if (tries == 100) {
					throw new IOException("stub server: nothing answers on port " + port + ", see server.log");
				}
				Thread.sleep(100);
			}
		}
		System.setProperty("stubs.server.started", "true");
	}

	private static boolean answers(int port) {
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The named hosts answer 503 from now on; no names brings every host back. */
	public static void down(String... hosts) {
		try {
			dir().mkdirs();
			Files.write(new File(dir(), "down").toPath(), Arrays.asList(hosts));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static File dir() {
		return new File(System.getProperty("stubs.server.dir", "target/server"));
	}

	private static File root() {
		return new File(System.getProperty("stubs.server.files", "stubs/server/files"));
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		int status = 404;
		File down = new File(dir(), "down");
		if (down.isFile() && Files.readAllLines(down.toPath()).contains(host)) {
			status = 503;
		} else {
			for (String[] route : ROUTES) {
				if (route[0].equals(host) && path.startsWith(route[1])) {
					body = read(new File(root(), route[2]), path.substring(route[1].length()));
					status = body == null ? 404 : 200;
					break;
				}
			}
		}
		String scheme = exchange instanceof HttpsExchange ? "https" : "http";
		System.out.println("stub server: " + status + " " + exchange.getRequestMethod() + " " + scheme
				+ "://" + host + path);
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	// null when the folder has nothing for this name
	private static byte[] read(File folder, String name) throws IOException {
		if (name.contains("..")) {
			return null;
		}
		File file = new File(folder, name);
		if (name.endsWith(".zip") && new File(folder, name.substring(0, name.length() - 4)).isDirectory()) {
			return zip(new File(folder, name.substring(0, name.length() - 4)));
		}
		if (name.equals("push_json.php")) {
			return pushList(folder);
		}
		if (file.isDirectory()) {
			file = new File(file, "index.html");
		}
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	// The folder's contents, named relative to it.
	private static byte[] zip(File folder) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			addToZip(zip, folder, "");
		}
		return bytes.toByteArray();
	}

	private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException {
		File[] files = folder.listFiles();
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				zip.putNextEntry(new ZipEntry(prefix + file.getName() + "/"));
				zip.closeEntry();
				addToZip(zip, file, prefix + file.getName() + "/");
			} else {
				zip.putNextEntry(new ZipEntry(prefix + file.getName()));
				try (FileInputStream in = new FileInputStream(file)) {
					in.transferTo(zip);
				}
				zip.closeEntry();
			}
		}
	}

	// [{"pushIMG":"<name>"}, ...], one entry for each PNG in the folder, named without ".png".
	private static byte[] pushList(File folder) {
		StringBuilder json = new StringBuilder("[");
		String[] names = folder.list((d, n) -> n.endsWith(".png"));
		Arrays.sort(names);
		for (String name : names) {
			json.append(json.length() > 1 ? "," : "").append("{\"pushIMG\":\"")
					.append(name, 0, name.length() - 4).append("\"}");
		}
		return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static SSLContext sslContext() throws Exception {
		File keys = keys();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keys)) {
			store.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(store, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	// A certificate for every routed name, made by keytool when missing; trust.p12 holds it for
	// the clients (javax.net.ssl.trustStore), server.pem for curl or a browser.
	private static File keys() throws Exception {
		File dir = dir();
		File keys = new File(dir, "server.p12");
		if (!new File(dir, "trust.p12").isFile()) {
			dir.mkdirs();
			keys.delete();
			StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
			for (String[] route : ROUTES) {
				san.append(",dns:").append(route[0]);
			}
			keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
					"-validity", "3650", "-dname", "CN=game server stand-in", "-ext", san.toString(),
					"-keystore", keys.getPath());
			keytool("-exportcert", "-rfc", "-alias", "server", "-keystore", keys.getPath(),
					"-file", new File(dir, "server.pem").getPath());
			keytool("-importcert", "-noprompt", "-alias", "server", "-file",
					new File(dir, "server.pem").getPath(), "-keystore", new File(dir, "trust.p12").getPath());
		}
		return keys;
	}

	private static void keytool(String... args) throws Exception {
		String[] command = new String[args.length + 5];
		command[0] = System.getProperty("java.home") + "/bin/keytool";
		System.arraycopy(args, 0, command, 1, args.length);
		command[args.length + 1] = "-storetype";
		command[args.length + 2] = "PKCS12";
		command[args.length + 3] = "-storepass";
		command[args.length + 4] = PASSWORD;
		if (new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() != 0) {
			throw new IOException("keytool failed: " + String.join(" ", args));
		}
	}
}
