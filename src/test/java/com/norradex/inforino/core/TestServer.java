/*
 * Runs the server from stubs/server as a separate java process on a port picked at run time and
 * waits until it accepts connections. It keeps the address in a static field for later calls.
 * waitFor polls a condition while driving Robolectric's main looper. log reads the server's output
 * file, and store fetches the payload the server recorded, so tests can assert what the app sent.
 */
package com.norradex.inforino.core;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the back-end stand-in of stubs/server once per test JVM on 127.0.0.1 and points the app at it. */
public final class TestServer {
    private static String sAddress;

    public static synchronized String start() throws Exception {
        if (sAddress == null) {
            int port;
            // Binding port 0 lets the OS choose a free port; the socket is closed before the
            // server is given the number.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // The server.classpath property names a file holding the classpath, read whole and
            // trimmed.
            String classpath = new String(Files.readAllBytes(Paths.get(System.getProperty("server.classpath")))).trim();
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // The java launcher runs the single source file Server.java directly, with port, data
            // file and bind address as arguments. stdout and stderr both go to target/server.log.
            Process process = new ProcessBuilder(java, "-cp", classpath, "stubs/server/Server.java",
                    String.valueOf(port), "stubs/server/data.json", "127.0.0.1")
                    .redirectErrorStream(true).redirectOutput(new File("target/server.log")).start();
            // The hook ends the server process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // The loop polls every 200 ms for up to 60 s until a connection succeeds; after the
            // limit the last connect error is rethrown.
            long end = System.currentTimeMillis() + 60000;
            while (true) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    break;
                } catch (Exception e) {
                    if (System.currentTimeMillis() > end) throw e;
                    Thread.sleep(200);
                }
            }
            sAddress = "http://127.0.0.1:" + port + "/";
        }
        // The address is written on every call, including when the server is already running.
        PreferencesHelper.getApplicationPreferences().edit().putString("server_address", sAddress).commit();
        return sAddress;
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The condition is checked before each round, and each round idles the main looper and
            // then sleeps 20 ms. After 20 s an AssertionError ends the wait.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The server's log: the SMS codes it "sends" are written there. */
    public static String log() throws Exception {
        return new String(Files.readAllBytes(Paths.get("target/server.log")), "UTF-8");
    }

    /** What reached the server (GET /v1/store): orders, enrolments, accounts, privacy. */
    public static JsonObject store() throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(sAddress + "v1/store").openStream(), "UTF-8")) {
            // The body is a JSON object whose payload member is returned; start must have set
            // sAddress first.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("payload");
        }
    }
}
