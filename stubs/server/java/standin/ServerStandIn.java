/*
 * Stand-in for the servers the app talks to, which cannot be had here: one HTTPS server on
 * 127.0.0.1:443 that answers for every server name the code uses, told apart by the Host header.
 * The JVM settings in the README point those names at this machine (jdk.net.hosts.file with
 * stubs/server/hosts) and make its certificate trusted (javax.net.ssl.trustStore); the build makes
 * the certificate with keytool.
 *
 * It works from the data files in stubs/server/data (or the folder named by the system property
 * "stand-in.data"), read afresh for each request:
 * - apps.company.example, the app's REST API:
 *   GET  tts_android/default/call/json/get_data: the voice catalogue, catalogue.json in the shape of
 *        the app's ApiResponse; each image's size and md5 are worked out from its file in images/.
 *   GET  tts_android/images/FILE: that voice image file.
 *   POST tts_android/default/call/json/verify_batch: a purchase is valid only when a test
 *        registered its token for that product (addPurchaseForTest); otherwise it is unpaid.
 *   POST tts_android/history: the uploaded history, kept as received/history-N.json.
 * - services.company.example, the online TTS, behind HTTP digest authentication with the users of
 *   tts-users.properties: GET tts/v3/synth?text=&engine= renders the text as a WAV file (a short
 *   tone for each character, its pitch following the character) and answers {"uri": ...}, the
 *   address under tts/v3/audio/ where it serves that file.
 * - app.reports.example, the error reports (SOAP 1.2 with WS-Addressing, interface IReportError at
 *   ReportError/ReportError.svc): GetSettings answers the limits in report-settings.properties;
 *   Report keeps the report (its reportInput element) as received/report-N.xml and answers its id N.
 * - downloads.example and download.voiceapp.example, the flag images: a plain placeholder PNG (one
 *   grey square) for any .png path.
 * The received folder is under the folder named by the system property "stand-in.dir"
 * (target/stand-in by default), where the build puts the server's key, server.p12.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public final class ServerStandIn {
    /** Password of the keystores the build makes. */
    private static final String KEY_PASSWORD = "stand-in";
    private static final String IMAGES_PATH = "/tts_android/images/";
    private static final String AUDIO_PATH = "/tts/v3/audio/";
    private static final String AUDIO_URL = "https://services.company.example" + AUDIO_PATH;
    private static final String TTS_REALM = "services.company.example";
    private static final String REPORT_NS = "http://app.reports.example/";
    private static final String SOAP12_NS = "http://www.w3.org/2003/05/soap-envelope";
    private static final String ADDRESSING_NS = "http://www.w3.org/2005/08/addressing";
    private static final String CONTRACT_NS = "http://schemas.datacontract.org/2004/07/Skeleton.ReportError";
    private static final int SAMPLE_RATE = 16000;

    private static HttpsServer server;
    /** Purchase tokens a test registered, with the product each one pays for. */
    private static final Map<String, String> purchases = new ConcurrentHashMap<>();
    /** Rendered audio by file name. */
    private static final Map<String, byte[]> audio = new ConcurrentHashMap<>();
    private static final Set<String> nonces = ConcurrentHashMap.newKeySet();
    private static final SecureRandom random = new SecureRandom();
    private static byte[] placeholderPng;

    private ServerStandIn() {
    }

    /** Starts the server, once a JVM; it empties the received folder first. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        File received = received();
        File[] old = received.listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        received.mkdirs();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir(), "server.p12"))) {
            keys.load(in, KEY_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEY_PASSWORD.toCharArray());
        // The default TLS provider: under Robolectric that is Conscrypt, put first among the providers, and
        // then the JDK's own TLS cannot start (its EC groups fail on Conscrypt's parameters).
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "server stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        https.createContext("/", ServerStandIn::handle);
        https.start();
        server = https;
    }

    /** Registers a purchase token of a product: from now on the server verifies it as paid. */
    public static void addPurchaseForTest(String sku, String token) {
        purchases.put(token, sku);
    }

    public static void clearPurchasesForTest() {
        purchases.clear();
    }

    /** The folder of the received reports and history uploads. */
    public static File received() {
        return new File(dir(), "received");
    }

    private static File dir() {
        return new File(System.getProperty("stand-in.dir", "target/stand-in"));
    }

    private static File data() {
        return new File(System.getProperty("stand-in.data", "stubs/server/data"));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            switch (host) {
                case "apps.company.example":
                    api(exchange, path);
                    break;
                case "services.company.example":
                    tts(exchange, path);
                    break;
                case "app.reports.example":
                    reports(exchange, path);
                    break;
                case "downloads.example":
                case "download.voiceapp.example":
                    flag(exchange, path);
                    break;
                default:
                    send(exchange, 404, "text/plain", "No such host: " + host);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", "Internal Server Error: " + e);
        } finally {
            exchange.close();
        }
    }

    private static void api(HttpExchange exchange, String path) throws Exception {
        boolean get = exchange.getRequestMethod().equals("GET");
        if (get && path.equals("/tts_android/default/call/json/get_data")) {
            send(exchange, 200, "application/json", catalogue().toString());
        } else if (get && path.startsWith(IMAGES_PATH) && imageFile(path.substring(IMAGES_PATH.length())).isFile()) {
            send(exchange, 200, "application/octet-stream",
                    Files.readAllBytes(imageFile(path.substring(IMAGES_PATH.length())).toPath()));
        } else if (!get && path.equals("/tts_android/default/call/json/verify_batch")) {
            JsonArray answers = new JsonArray();
            for (JsonElement element : JsonParser.parseString(body(exchange)).getAsJsonObject().getAsJsonArray("purchases")) {
                JsonObject purchase = element.getAsJsonObject();
                JsonObject answer = new JsonObject();
                answer.addProperty("id", purchase.get("id").getAsString());
                answer.addProperty("valid", paid(purchase.get("id").getAsString(), purchase.get("token").getAsString()));
                answers.add(answer);
            }
            send(exchange, 200, "application/json", answers.toString());
        } else if (!get && path.equals("/tts_android/history")) {
            String upload = body(exchange);
            JsonObject history = JsonParser.parseString(upload).getAsJsonObject();
            if (!history.has("name") || !history.has("items") || !history.get("items").isJsonArray()) {
                send(exchange, 400, "text/plain", "A history upload has a name and items");
                return;
            }
            keep("history", "json", upload.getBytes(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
        } else {
            send(exchange, 404, "text/plain", "Not Found");
        }
    }

    /** The catalogue file with each image's size and md5 taken from its image file. */
    private static JsonObject catalogue() throws Exception {
        JsonObject catalogue;
        try (Reader reader = Files.newBufferedReader(new File(data(), "catalogue.json").toPath())) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement element : catalogue.getAsJsonArray("images")) {
            JsonObject image = element.getAsJsonObject();
            byte[] bytes = Files.readAllBytes(imageFile(image.get("filename").getAsString()).toPath());
            image.addProperty("size", bytes.length);
            image.addProperty("md5", hex(MessageDigest.getInstance("MD5").digest(bytes)));
        }
        return catalogue;
    }

    private static File imageFile(String name) {
        return new File(data(), "images/" + new File(name).getName());
    }

    private static boolean paid(String sku, String token) {
        return sku != null && sku.equals(purchases.get(token));
    }

    private static void tts(HttpExchange exchange, String path) throws Exception {
        if (path.startsWith(AUDIO_PATH) && audio.containsKey(path.substring(AUDIO_PATH.length()))) {
            send(exchange, 200, "audio/wav", audio.get(path.substring(AUDIO_PATH.length())));
        } else if (!path.equals("/tts/v3/synth")) {
            send(exchange, 404, "text/plain", "Not Found");
        } else if (authorized(exchange)) {
            Map<String, String> query = query(exchange.getRequestURI());
            String text = query.getOrDefault("text", "");
            if (text.trim().isEmpty() || query.getOrDefault("engine", "").isEmpty()) {
                send(exchange, 400, "text/plain", "Both text and engine are needed");
                return;
            }
            String name = UUID.randomUUID() + ".wav";
            audio.put(name, render(text));
            JsonObject answer = new JsonObject();
            answer.addProperty("uri", AUDIO_URL + name);
            send(exchange, 200, "application/json", answer.toString());
        }
    }

    /** Checks the digest authorization (RFC 2617, qop auth); without a valid one answers the challenge. */
    private static boolean authorized(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Digest ")) {
            Map<String, String> fields = new HashMap<>();
            Matcher matcher = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(header.substring(7));
            while (matcher.find()) {
                fields.put(matcher.group(1), matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
            }
            String password = properties("tts-users.properties").getProperty(fields.getOrDefault("username", ""));
            if (password != null && nonces.contains(fields.get("nonce"))
                    && exchange.getRequestURI().toString().equals(fields.get("uri"))) {
                String user = md5(fields.get("username") + ":" + TTS_REALM + ":" + password);
                String request = md5(exchange.getRequestMethod() + ":" + fields.get("uri"));
                String expected = md5(user + ":" + fields.get("nonce") + ":" + fields.get("nc") + ":"
                        + fields.get("cnonce") + ":auth:" + request);
                // Only qop auth passes; RFC 2617 also allows a response without qop, which this
                // refuses with a fresh challenge.
                if ("auth".equals(fields.get("qop")) && expected.equals(fields.get("response"))) {
                    return true;
                }
            }
        }
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        nonces.add(hex(nonce));
        exchange.getResponseHeaders().set("WWW-Authenticate",
                "Digest realm=\"" + TTS_REALM + "\", qop=\"auth\", nonce=\"" + hex(nonce) + "\", algorithm=MD5");
        send(exchange, 401, "text/plain", "Unauthorized");
        return false;
    }

    /** 16-bit mono PCM in a WAV file: 60 ms a character, a tone whose pitch follows it, silence for a space. */
    private static byte[] render(String text) {
        int perCharacter = SAMPLE_RATE * 60 / 1000;
        int[] characters = text.codePoints().toArray();
        ByteBuffer wav = ByteBuffer.allocate(44 + characters.length * perCharacter * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(wav.capacity() - 8)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(characters.length * perCharacter * 2);
        for (int character : characters) {
            double pitch = 200 + (character % 64) * 10;
            for (int i = 0; i < perCharacter; i++) {
                wav.putShort(Character.isWhitespace(character) ? 0 : (short) (8000 * Math.sin(2 * Math.PI * pitch * i / SAMPLE_RATE)));
            }
        }
        return wav.array();
    }

    private static void reports(HttpExchange exchange, String path) throws Exception {
        if (!path.equals("/ReportError/ReportError.svc") || !exchange.getRequestMethod().equals("POST")) {
            send(exchange, 404, "text/plain", "Not Found");
            return;
        }
        Properties settings = properties("report-settings.properties");
        int maxRequestSize = Integer.parseInt(settings.getProperty("MaxRequestSize"));
        byte[] request = exchange.getRequestBody().readAllBytes();
        if (request.length > maxRequestSize * 1024) {
            send(exchange, 413, "text/plain", "Request Entity Too Large");
            return;
        }
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
        } catch (SAXException e) {
            fault(exchange, "Sender", "The message is not well-formed XML: " + e.getMessage());
            return;
        }
        Element envelope = document.getDocumentElement();
        if (!SOAP12_NS.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())) {
            fault(exchange, "VersionMismatch", "Only SOAP 1.2 envelopes are understood");
            return;
        }
        Element header = child(envelope, SOAP12_NS, "Header");
        Element body = child(envelope, SOAP12_NS, "Body");
        Element call = body == null ? null : child(body, null, null);
        String action = header == null || child(header, ADDRESSING_NS, "Action") == null
                ? null : child(header, ADDRESSING_NS, "Action").getTextContent().trim();
        if (call == null || !REPORT_NS.equals(call.getNamespaceURI())
                || !(REPORT_NS + "IReportError/" + call.getLocalName()).equals(action)
                || !Arrays.asList("GetSettings", "Report").contains(call.getLocalName())) {
            fault(exchange, "Sender", "The action " + action + " on " + (call == null ? null : "{"
                    + call.getNamespaceURI() + "}" + call.getLocalName()) + " is not supported");
            return;
        }
        String result;
        if (call.getLocalName().equals("GetSettings")) {
            result = "<a:MaxRequestSize>" + maxRequestSize + "</a:MaxRequestSize><a:RequestExpense>"
                    + Integer.parseInt(settings.getProperty("RequestExpense")) + "</a:RequestExpense>";
        } else if (child(call, REPORT_NS, "reportInput") != null) {
            StringWriter report = new StringWriter();
            TransformerFactory.newInstance().newTransformer()
                    .transform(new DOMSource(child(call, REPORT_NS, "reportInput")), new StreamResult(report));
            result = "<a:ID>" + keep("report", "xml", report.toString().getBytes(StandardCharsets.UTF_8)) + "</a:ID>";
        } else {
            fault(exchange, "Sender", "A report needs its reportInput");
            return;
        }
        Element messageId = header == null ? null : child(header, ADDRESSING_NS, "MessageID");
        String name = call.getLocalName();
        send(exchange, 200, "application/soap+xml; charset=utf-8", "<s:Envelope xmlns:s=\"" + SOAP12_NS
                + "\" xmlns:a=\"" + ADDRESSING_NS + "\"><s:Header><a:Action s:mustUnderstand=\"1\">" + REPORT_NS
                + "IReportError/" + name + "Response</a:Action>"
                + (messageId == null ? "" : "<a:RelatesTo>" + escape(messageId.getTextContent().trim()) + "</a:RelatesTo>")
                + "</s:Header><s:Body><" + name + "Response xmlns=\"" + REPORT_NS + "\"><" + name
                + "Result xmlns:a=\"" + CONTRACT_NS + "\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + result + "</" + name + "Result></" + name + "Response></s:Body></s:Envelope>");
    }

    private static void fault(HttpExchange exchange, String code, String reason) throws IOException {
        send(exchange, code.equals("Sender") ? 400 : 500, "application/soap+xml; charset=utf-8",
                "<s:Envelope xmlns:s=\"" + SOAP12_NS + "\"><s:Body><s:Fault><s:Code><s:Value>s:" + code
                        + "</s:Value></s:Code><s:Reason><s:Text xml:lang=\"en\">" + escape(reason)
                        + "</s:Text></s:Reason></s:Fault></s:Body></s:Envelope>");
    }

    /** The first child element with this namespace and local name; with a null name, the first child element. */
    private static Element child(Element parent, String namespace, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (name == null
                    || name.equals(node.getLocalName()) && namespace.equals(node.getNamespaceURI()))) {
                return (Element) node;
            }
        }
        return null;
    }

    private static void flag(HttpExchange exchange, String path) throws IOException {
        if (!path.endsWith(".png")) {
            send(exchange, 404, "text/plain", "Not Found");
            return;
        }
        synchronized (ServerStandIn.class) {
            if (placeholderPng == null) {
                BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 48; x++) {
                    for (int y = 0; y < 48; y++) {
                        image.setRGB(x, y, 0x9e9e9e);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                placeholderPng = png.toByteArray();
            }
        }
        send(exchange, 200, "image/png", placeholderPng);
    }

    /** Writes a received item as the next kind-N.ext file of the received folder and answers N. */
    private static synchronized int keep(String kind, String extension, byte[] content) throws IOException {
        int number = 1;
        while (new File(received(), kind + "-" + number + "." + extension).exists()) {
            number++;
        }
        Files.write(new File(received(), kind + "-" + number + "." + extension).toPath(), content);
        return number;
    }

    private static Properties properties(String name) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(new File(data(), name).toPath())) {
            properties.load(reader);
        }
        return properties;
    }

    private static Map<String, String> query(URI uri) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return query;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type + (type.contains("charset") ? "" : "; charset=utf-8"), body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
