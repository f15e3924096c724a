/*
 * Serves each request from the data folder as it stands when the request arrives. handle picks the
 * answer by method and path, and list supplies sorted folder and file names. array and q wrap
 * those names as JSON objects, zip builds effect and font archives in memory, and send writes the
 * headers and body and then closes the exchange. start keeps one server in a static field, so a
 * later call with another folder returns the first server and ignores that folder. Any exception
 * while answering is printed and becomes a 500 with no body.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's content server (its back end cannot be had): a small HTTP server on
 * 127.0.0.1:8089 (the app's settings server_url, setdownload_url and more_apps_url in
 * src/main/res/values/settings.xml point here; the data file names match them too) that builds every answer from a data folder
 * (default stubs/data, relative to the working directory):
 * <pre>
 * GET  /PhotoArt.json              {"VersionCode":"1","PhotoArt":[{"PhotoArt":"E.zip"}]}, one per effect/E/, sorted
 * GET  /AppSettings.json           {"Fonts":[{"FontName":F}],"Names":[{"ThemeNames":T}],
 *                                   "ReadyNames":{"FontsNamess":[{"name":N}]}} from Fonts/F/, Names/T/, Names/T/N.jpg
 * GET  /effect/E.zip               zip of effect/E/, entries E/1.txt, E/2.txt, E/bg.txt
 * GET  /Fonts/F/f.zip              f = F lower-cased without its last three chars; zip of Fonts/F/,
 *                                   entries F-without-last-three/A.png .. Z.png, preview.jpg
 * GET  /Fonts/F/preview.jpg, /Names/T/N.jpg, /apps/P.png   the files themselves
 * GET  /moreapps.json              {"apps":[{"name","icon","package"}]} from apps/list.txt (name TAB package)
 * POST /api/setdownload            {}
 * </pre>
 * Anything else answers 404.
 */
public class ContentServer implements HttpHandler {
    public static final int PORT = 8089;
    private static ContentServer running;
    private final File data;

    private ContentServer(File data) throws IOException {
        this.data = data;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this);
        server.start();
    }

    public static ContentServer start() throws IOException {
        return start(new File("stubs/data"));
    }

    /** Starts the server on the given data folder, or returns the one already running. */
    public static synchronized ContentServer start(File data) throws IOException {
        if (running == null) {
            running = new ContentServer(data);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? new File(args[0]) : new File("stubs/data"));
        System.out.println("Content server on http://127.0.0.1:" + PORT + "/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] p = path.substring(1).split("/");
            boolean get = ex.getRequestMethod().equals("GET");
            if (path.contains("..")) {
                send(ex, 404, null, null);
            } else if (ex.getRequestMethod().equals("POST") && path.equals("/api/setdownload")) {
                InputStream in = ex.getRequestBody();
                while (in.read(new byte[4096]) != -1) {
                }
                send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else if (get && path.equals("/PhotoArt.json")) {
                List<String> zips = new ArrayList<>();
                for (String e : list(new File(data, "effect"), true)) {
                    zips.add(e + ".zip");
                }
                json(ex, "{\"VersionCode\":\"1\",\"PhotoArt\":" + array("PhotoArt", zips) + "}");
            } else if (get && path.equals("/AppSettings.json")) {
                json(ex, settings());
            } else if (get && path.equals("/moreapps.json")) {
                StringBuilder s = new StringBuilder();
                for (String line : Files.readAllLines(new File(data, "apps/list.txt").toPath(), StandardCharsets.UTF_8)) {
                    String[] a = line.split("\t");
                    if (a.length == 2) {
                        s.append(s.length() == 0 ? "" : ",").append("{\"name\":").append(q(a[0])).append(",\"icon\":")
                                .append(q("http://127.0.0.1:" + PORT + "/apps/" + a[1] + ".png")).append(",\"package\":").append(q(a[1])).append('}');
                    }
                }
                json(ex, "{\"apps\":[" + s + "]}");
            } else if (get && p.length == 2 && p[0].equals("effect") && p[1].endsWith(".zip")
                    && new File(data, "effect/" + p[1].substring(0, p[1].length() - 4)).isDirectory()) {
                String e = p[1].substring(0, p[1].length() - 4);
                send(ex, 200, "application/zip", zip(new File(data, "effect/" + e), e));
            } else if (get && p.length == 3 && p[0].equals("Fonts") && p[1].length() > 3 && new File(data, "Fonts/" + p[1]).isDirectory()
                    && p[2].equals(p[1].toLowerCase().substring(0, p[1].length() - 3) + ".zip")) {
                send(ex, 200, "application/zip", zip(new File(data, "Fonts/" + p[1]), p[1].substring(0, p[1].length() - 3)));
            } else if (get && ((p.length == 3 && p[0].equals("Fonts") && p[2].equals("preview.jpg"))
                    || (p.length == 3 && p[0].equals("Names") && p[2].endsWith(".jpg"))
                    || (p.length == 2 && p[0].equals("apps") && p[1].endsWith(".png")))
                    && new File(data, path).isFile()) {
                send(ex, 200, p[0].equals("apps") ? "image/png" : "image/jpeg", Files.readAllBytes(new File(data, path).toPath()));
            } else {
                send(ex, 404, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null, null);
        }
    }

    private String settings() {
        List<String> themes = list(new File(data, "Names"), true);
        TreeSet<String> names = new TreeSet<>();
        for (String t : themes) {
            for (String f : list(new File(data, "Names/" + t), false)) {
                if (f.endsWith(".jpg")) {
                    names.add(f.substring(0, f.length() - 4));
                }
            }
        }
        return "{\"Fonts\":" + array("FontName", list(new File(data, "Fonts"), true)) + ",\"Names\":" + array("ThemeNames", themes)
                + ",\"ReadyNames\":{\"FontsNamess\":" + array("name", new ArrayList<>(names)) + "}}";
    }

    /** [{"key":v}, ...] for each v. */
    private static String array(String key, List<String> values) {
        StringBuilder s = new StringBuilder("[");
        for (String v : values) {
            s.append(s.length() == 1 ? "" : ",").append("{").append(q(key)).append(":").append(q(v)).append("}");
        }
        return s.append("]").toString();
    }

    /** Sorted names of the folders (dirs true) or files (dirs false) in dir. */
    private static List<String> list(File dir, boolean dirs) {
        List<String> out = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory() == dirs) {
                    out.add(f.getName());
                }
            }
        }
        String[] a = out.toArray(new String[0]);
        Arrays.sort(a);
        return Arrays.asList(a);
    }

    /** A zip of the files in dir, each entry named prefix/file. */
    private static byte[] zip(File dir, String prefix) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (String f : list(dir, false)) {
            zip.putNextEntry(new ZipEntry(prefix + "/" + f));
            zip.write(Files.readAllBytes(new File(dir, f).toPath()));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void json(HttpExchange ex, String s) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
        ex.close();
    }
}
