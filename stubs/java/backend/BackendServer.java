// Stands in for the app's backend, which can't be had here. It keeps its data in data.json
// beside it and computes the face functions plainly from the uploaded picture.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntUnaryOperator;
import java.util.stream.Stream;

public final class BackendServer {
    record Background(int id, String name, String color) {}
    record SegmentCategory(int categoryId, String title, List<Background> backgrounds) {}
    record WallpaperCategory(int categoryId, String title, int count, String color) {}
    record FaceImage(int id, String name, String transformType, String color) {}
    record Data(List<SegmentCategory> segmentCategories, List<WallpaperCategory> wallpaperCategories,
                List<FaceImage> faceImages) {}
    record Pic(int w, int h, int[] px) {}

    /** A failed call: answered with this status and {"message": ...}. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    interface Api { Object call(JsonObject p) throws IOException; }

    private final Gson gson = new Gson();
    private final Map<String, Api> routes = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new ConcurrentHashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final AtomicInteger seq = new AtomicInteger();
    private final Data data;
    private final Path files;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try (Reader r = Files.newBufferedReader(Path.of(System.getProperty("backend.data", "stubs/java/backend/data.json")))) {
            data = gson.fromJson(r, Data.class);
        }
        files = Files.createTempDirectory("backend-files");
        writePlaceholders();
        routes.put("app/getCategoryConf", this::categoryConf);
        routes.put("face/getFaceSegmentConf", this::faceSegmentConf);
        routes.put("app/addField", this::addField);
        routes.put("app/getWallpaper", this::wallpapers);
        routes.put("face/getFaceImageConf", this::faceImageConf);
        routes.put("face/faceDetect", this::faceDetect);
        routes.put("face/portraitSegment", this::portraitSegment);
        routes.put("face/faceTransform", this::faceTransform);
        routes.put("feedback/submit", this::submitFeedback);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static BackendServer start(int port) throws IOException { return new BackendServer(port); }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int counter(String targetName, int targetId, String fieldName) {
        return counters.getOrDefault(targetName + "/" + targetId + "/" + fieldName, 0);
    }

    public List<String> feedback() {
        synchronized (feedback) {
            return List.copyOf(feedback);
        }
    }

    /** Stops serving and deletes the temp files dir. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> all = Files.walk(files)) {
            all.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) {
            // already gone
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Api api = routes.get(path);
            if (!path.equals("file/upload") && api == null) throw new Fail(404, "unknown path " + path);
            if (!"POST".equals(ex.getRequestMethod())) throw new Fail(400, "use POST");
            Object answer = api == null ? upload(body) : api.call(params(body));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Fail f) {
            sendMessage(ex, f.status, f.getMessage());
        } catch (JsonParseException e) {
            sendMessage(ex, 400, "bad json");
        } catch (Exception e) {
            sendMessage(ex, 400, String.valueOf(e.getMessage()));
        } finally {
            ex.close();
        }
    }

    private void sendMessage(HttpExchange ex, int status, String message) throws IOException {
        byte[] json = gson.toJson(Map.of("message", message)).getBytes(StandardCharsets.UTF_8);
        send(ex, status, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = Map.of("png", "image/png", "jpg", "image/jpeg", "mp4", "video/mp4").get(ext);
        Path f = file(name);
        if (type == null || !Files.isRegularFile(f)) throw new Fail(404, "not found");
        send(ex, 200, type, Files.readAllBytes(f));
    }

    /** The files dir entry of that name; names with path parts are refused. */
    private Path file(String name) {
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9_.-]*")) throw new Fail(404, "not found");
        return files.resolve(name);
    }

    private String fileUrl(String name) { return baseUrl() + "files/" + name; }

    private static JsonObject params(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        JsonElement e = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
        if (!e.isJsonObject()) throw new Fail(400, "bad json");
        return e.getAsJsonObject();
    }

    private static JsonElement param(JsonObject p, String name) {
        JsonElement e = p.get(name);
        if (e == null || e.isJsonNull()) throw new Fail(400, "missing " + name);
        return e;
    }

    private static int intParam(JsonObject p, String name) { return param(p, name).getAsInt(); }

    private static String strParam(JsonObject p, String name) { return param(p, name).getAsString(); }

    private static String optString(JsonObject p, String name) {
        return p.has(name) && !p.get(name).isJsonNull() ? p.get(name).getAsString() : "";
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** One 1-based page; past the end it is empty, or the last page again when repeatLast. */
    private static <T> List<T> page(List<T> all, int page, int size, boolean repeatLast) {
        if (page < 1 || size < 1) throw new Fail(400, "bad page or pageSize");
        if (repeatLast) page = Math.min(page, Math.max(1, (all.size() + size - 1) / size));
        int from = (page - 1) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- data endpoints ----

    private Object categoryConf(JsonObject p) {
        String name = optString(p, "categoryName");
        List<Object> list = new ArrayList<>();
        if (name.equals("imageSegment")) {
            data.segmentCategories().forEach(c -> list.add(obj("categoryId", c.categoryId(), "title", c.title())));
        } else if (name.isEmpty()) {
            data.wallpaperCategories().forEach(c -> list.add(obj("categoryId", c.categoryId(), "title", c.title())));
        }
        return obj("appCategoryConfList", list);
    }

    private Object faceSegmentConf(JsonObject p) {
        int categoryId = intParam(p, "categoryId");
        List<Object> list = new ArrayList<>();
        data.segmentCategories().stream().filter(c -> c.categoryId() == categoryId).forEach(c -> c.backgrounds().forEach(
                b -> list.add(obj("id", b.id(), "name", b.name(), "backgroundUrl", fileUrl("bg_" + b.id() + ".png")))));
        return obj("faceSegmentConfList", page(list, intParam(p, "page"), intParam(p, "pageSize"), false));
    }

    private Object addField(JsonObject p) {
        String key = strParam(p, "targetName") + "/" + intParam(p, "targetId") + "/" + strParam(p, "fieldName");
        return obj("value", counters.merge(key, 1, Integer::sum));
    }

    private Object wallpapers(JsonObject p) {
        int categoryId = intParam(p, "categoryId");
        List<Object> list = new ArrayList<>();
        data.wallpaperCategories().stream().filter(c -> c.categoryId() == categoryId).forEach(c -> {
            for (int i = 1; i <= c.count(); i++) {
                int id = categoryId * 1000 + i;
                list.add(obj("id", id, "videoUrl", fileUrl("wp_" + id + ".mp4"),
                        "previewUrl", fileUrl("wpp_" + id + ".png"), "cursor", categoryId));
            }
        });
        return obj("wallpaperList", page(list, intParam(p, "page"), intParam(p, "pageSize"), true));
    }

    private Object faceImageConf(JsonObject p) {
        String type = optString(p, "transformType");
        List<Object> list = new ArrayList<>();
        data.faceImages().stream().filter(f -> type.isEmpty() || type.equals(f.transformType())).forEach(f -> list.add(
                obj("id", f.id(), "name", f.name(), "imgUrl", fileUrl("face_" + f.id() + ".png"), "transformType", f.transformType())));
        return obj("faceImageConfList", list);
    }

    private Object upload(byte[] body) throws IOException {
        String ext;
        if (body.length > 8 && (body[0] & 0xFF) == 0x89 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G') {
            ext = "png";
        } else if (body.length > 3 && (body[0] & 0xFF) == 0xFF && (body[1] & 0xFF) == 0xD8 && (body[2] & 0xFF) == 0xFF) {
            ext = "jpg";
        } else {
            throw new Fail(400, "bad image");
        }
        String name = "up_" + seq.incrementAndGet() + "." + ext;
        Files.write(file(name), body);
        return obj("url", fileUrl(name));
    }

    private Object submitFeedback(JsonObject p) {
        String content = optString(p, "content");
        if (content.isBlank()) throw new Fail(400, "empty feedback");
        synchronized (feedback) {
            feedback.add(content);
            return obj("id", feedback.size());
        }
    }

    // ---- placeholder files ----

    private void writePlaceholders() throws IOException {
        for (SegmentCategory c : data.segmentCategories()) {
            for (Background b : c.backgrounds()) Files.write(file("bg_" + b.id() + ".png"), solidPng(360, 640, b.color()));
        }
        for (FaceImage f : data.faceImages()) Files.write(file("face_" + f.id() + ".png"), solidPng(200, 200, f.color()));
        // No video encoder is available here, so each wallpaper "video" is just an MP4 ftyp box with no media.
        byte[] mp4 = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
        for (WallpaperCategory c : data.wallpaperCategories()) {
            byte[] preview = solidPng(360, 640, c.color());
            for (int i = 1; i <= c.count(); i++) {
                int id = c.categoryId() * 1000 + i;
                Files.write(file("wpp_" + id + ".png"), preview);
                Files.write(file("wp_" + id + ".mp4"), mp4);
            }
        }
    }

    private static int rgb(String color) { return 0xFF000000 | Integer.parseInt(color.substring(1), 16); }

    private static byte[] solidPng(int w, int h, String color) throws IOException {
        int[] px = new int[w * h];
        Arrays.fill(px, rgb(color));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image(new Pic(w, h, px)), "png", out);
        return out.toByteArray();
    }

    // ---- face functions ----

    /** Reads imgUrl: from the files dir when it is one of ours, otherwise over HTTP. */
    private Pic load(JsonObject p, String emptyMessage) {
        String url = strParam(p, "imgUrl");
        String own = baseUrl() + "files/";
        BufferedImage img;
        try (InputStream in = url.startsWith(own) ? Files.newInputStream(file(url.substring(own.length()))) : fetch(url)) {
            img = ImageIO.read(in);
        } catch (IOException | RuntimeException e) {
            img = null;
        }
        if (img == null) throw new Fail(400, "bad image");
        int w = img.getWidth();
        int h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        if (Arrays.stream(px).allMatch(c -> c == px[0])) throw new Fail(400, emptyMessage);
        return new Pic(w, h, px);
    }

    private static InputStream fetch(String url) throws IOException {
        if (!url.startsWith("http://") && !url.startsWith("https://")) throw new IOException("not http");
        URLConnection c = URI.create(url).toURL().openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        return c.getInputStream();
    }

    private static BufferedImage image(Pic pic) {
        BufferedImage img = new BufferedImage(pic.w(), pic.h(), BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, pic.w(), pic.h(), pic.px(), 0, pic.w());
        return img;
    }

    /** Writes a result picture into the files dir and returns its URL. */
    private String save(Pic pic) throws IOException {
        String name = "res_" + seq.incrementAndGet() + ".png";
        ImageIO.write(image(pic), "png", file(name).toFile());
        return fileUrl(name);
    }

    private static double luminance(int c) {
        return 0.299 * (c >> 16 & 255) + 0.587 * (c >> 8 & 255) + 0.114 * (c & 255);
    }

    private static int detectedAge(Pic pic) {
        double sum = 0;
        for (int c : pic.px()) sum += luminance(c);
        return 10 + (int) Math.round(sum / pic.px().length / 255 * 60);
    }

    private Object faceDetect(JsonObject p) {
        Pic pic = load(p, "no face");
        double red = 0;
        double blue = 0;
        for (int c : pic.px()) {
            red += c >> 16 & 255;
            blue += c & 255;
        }
        Object rect = obj("left", pic.w() / 4, "top", pic.h() / 4, "width", pic.w() / 2, "height", pic.h() / 2);
        Object face = obj("gender", red > blue ? "Female" : "Male", "age", detectedAge(pic), "faceRect", rect);
        return obj("faceNum", 1, "imgUrl", strParam(p, "imgUrl"), "faceInfos", List.of(face));
    }

    private Object portraitSegment(JsonObject p) throws IOException {
        Pic pic = load(p, "no person");
        int w = pic.w();
        int h = pic.h();
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dx = (x + 0.5 - w / 2.0) / (0.45 * w);
                double dy = (y + 0.5 - h / 2.0) / (0.45 * h);
                out[y * w + x] = dx * dx + dy * dy <= 1 ? pic.px()[y * w + x] : 0;
            }
        }
        return obj("imgUrl", save(new Pic(w, h, out)), "width", w, "height", h);
    }

    private Object faceTransform(JsonObject p) throws IOException {
        String type = optString(p, "transformType");
        if (!List.of("gender", "cartoon", "exotic", "age", "ageGroup").contains(type)) {
            throw new Fail(400, "unknown transformType");
        }
        FaceImage faceImage = null;
        if (type.equals("exotic")) {
            int id = p.has("faceImageId") && !p.get("faceImageId").isJsonNull() ? p.get("faceImageId").getAsInt() : -1;
            faceImage = data.faceImages().stream().filter(f -> f.id() == id).findFirst()
                    .orElseThrow(() -> new Fail(400, "unknown face image"));
        }
        Pic pic = load(p, "no face");
        if (type.startsWith("age")) {
            int a = detectedAge(pic);
            List<Object> ageList = new ArrayList<>();
            for (int age : type.equals("age") ? List.of(a, a + 20, a + 40) : List.of(10, 30, 50, 70)) {
                ageList.add(obj("age", age, "imgUrl", save(new Pic(pic.w(), pic.h(), aged(pic.px(), age)))));
            }
            return obj("imgUrl", ((Map<?, ?>) ageList.get(0)).get("imgUrl"), "transformType", type, "ageList", ageList);
        }
        int[] in = pic.px();
        int w = pic.w();
        int tint = faceImage == null ? 0 : rgb(faceImage.color());
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            out[i] = switch (type) {
                case "gender" -> swapRedBlue(in[i - i % w + w - 1 - i % w]); // mirrored left-right
                case "cartoon" -> perChannel(in[i], v -> v * 4 / 256 * 85); // levels 0, 85, 170, 255
                default -> blend(in[i], tint);
            };
        }
        return obj("imgUrl", save(new Pic(pic.w(), pic.h(), out)), "transformType", type);
    }

    private static int swapRedBlue(int c) { return c & 0xFF00FF00 | (c >> 16 & 255) | (c & 255) << 16; }

    /** Applies op to each colour channel of c, keeping its alpha. */
    private static int perChannel(int c, IntUnaryOperator op) {
        return c & 0xFF000000 | op.applyAsInt(c >> 16 & 255) << 16 | op.applyAsInt(c >> 8 & 255) << 8 | op.applyAsInt(c & 255);
    }

    /** Mixes each colour channel of c half and half with tint's, keeping c's alpha. */
    private static int blend(int c, int tint) {
        int out = c & 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) out |= ((c >> shift & 255) + (tint >> shift & 255)) / 2 << shift;
        return out;
    }

    /** Desaturates by age/100 and lightens by half that, each towards its limit. */
    private static int[] aged(int[] in, int age) {
        double f = Math.min(1, age / 100.0);
        return Arrays.stream(in).map(c -> {
            double gray = luminance(c);
            return perChannel(c, v -> {
                double d = v + (gray - v) * f;
                return (int) Math.round(d + (255 - d) * f / 2);
            });
        }).toArray();
    }
}
