// Stands in for the app's backend, which can't be had here. It keeps its data in data.json
// beside it and computes the face functions plainly from the uploaded picture.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntBinaryOperator;
import java.util.stream.IntStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Runs an HTTP server on the loopback address that answers POST calls by path: handle looks each
 * path up in routes, feeds the parsed JSON body to that handler, and writes the returned object as
 * JSON, while a thrown Fail becomes its status with a message body. Category, background,
 * wallpaper and face-image listings come from the data file read at construction. Counters,
 * feedback and the list of called paths are held in memory. Placeholder pictures, copied videos,
 * uploads and face-function results all go into a temp dir, served under files/ and deleted by
 * stop.
 */
public final class BackendServer {
    interface Category { int categoryId(); String title(); }
    record Background(int id, String name, String color) {}
    record SegmentCategory(int categoryId, String title, List<Background> backgrounds) implements Category {}
    record WallpaperCategory(int categoryId, String title, int count) implements Category {}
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

    private static final String JSON = "application/json; charset=utf-8";
    private static final Map<String, String> FILE_TYPES =
            Map.of("png", "image/png", "jpg", "image/jpeg", "mp4", "video/mp4");
    private static final List<String> TRANSFORMS = List.of("gender", "cartoon", "exotic", "age", "ageGroup");

    private final Gson gson = new Gson();
    private final Map<String, Integer> counters = new ConcurrentHashMap<>();
    private final List<String> feedback = new CopyOnWriteArrayList<>();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final AtomicInteger seq = new AtomicInteger();
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, Api> routes;
    private final Data data;
    private final Path files;
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Path dataFile = Path.of(System.getProperty("backend.data", "stubs/java/backend/data.json"));
        data = gson.fromJson(Files.readString(dataFile), Data.class);
        // Bound before the temp dir is made, so a busy port leaves no files behind.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        files = Files.createTempDirectory("backend-files");
        writePlaceholders(dataFile.toAbsolutePath().getParent());
        routes = Map.of("app/getCategoryConf", this::categoryConf, "face/getFaceSegmentConf", this::faceSegmentConf,
                "app/addField", this::addField, "app/getWallpaper", this::wallpapers,
                "face/getFaceImageConf", this::faceImageConf, "face/faceDetect", this::faceDetect,
                "face/portraitSegment", this::portraitSegment, "face/faceTransform", this::faceTransform,
                "feedback/submit", this::submitFeedback, "reportEvent", p -> obj());
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static BackendServer start(int port) throws IOException { return new BackendServer(port); }

    public String baseUrl() { return "http://localhost:" + server.getAddress().getPort() + "/"; }

    public int counter(String targetName, int targetId, String fieldName) {
        return counters.getOrDefault(targetName + "/" + targetId + "/" + fieldName, 0);
    }

    public List<String> feedback() { return List.copyOf(feedback); }

    /** The paths asked for so far, in order. */
    public List<String> calls() { return List.copyOf(calls); }

    /** Stops serving and deletes the temp files dir. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        for (File f : Objects.requireNonNullElse(files.toFile().listFiles(), new File[0])) f.delete();
        files.toFile().delete();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        String type = JSON;
        int status = 200;
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            calls.add(path);
            byte[] body = ex.getRequestBody().readAllBytes();
            Api api = routes.get(path);
            if (path.startsWith("files/") && ex.getRequestMethod().equals("GET")) {
                Path f = file(path.substring("files/".length()));
                type = FILE_TYPES.get(path.substring(path.lastIndexOf('.') + 1));
                if (type == null || !Files.isRegularFile(f)) throw new Fail(404, "not found");
                out = Files.readAllBytes(f);
            } else if (api == null && !path.equals("file/upload")) {
                throw new Fail(404, "unknown path " + path);
            } else if (!ex.getRequestMethod().equals("POST")) {
                throw new Fail(400, "use POST");
            } else {
                out = gson.toJson(api == null ? upload(body) : api.call(params(body))).getBytes(UTF_8);
            }
        } catch (Exception e) {
            type = JSON;
            status = e instanceof Fail f ? f.status : 400;
            String message = e instanceof JsonParseException ? "bad json" : String.valueOf(e.getMessage());
            out = gson.toJson(Map.of("message", message)).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The files dir entry of that name; names with path parts are refused. */
    private Path file(String name) {
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9_.-]*")) throw new Fail(404, "not found");
        return files.resolve(name);
    }

    private String fileUrl(String name) { return baseUrl() + "files/" + name; }

    private static JsonObject params(byte[] body) {
        String text = new String(body, UTF_8);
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
        List<? extends Category> categories = name.equals("imageSegment") ? data.segmentCategories()
                : name.isEmpty() ? data.wallpaperCategories() : List.of();
        return obj("appCategoryConfList",
                categories.stream().map(c -> obj("categoryId", c.categoryId(), "title", c.title())).toList());
    }

    private Object faceSegmentConf(JsonObject p) {
        int categoryId = intParam(p, "categoryId");
        var list = data.segmentCategories().stream().filter(c -> c.categoryId() == categoryId)
                .flatMap(c -> c.backgrounds().stream())
                .map(b -> obj("id", b.id(), "name", b.name(), "backgroundUrl", fileUrl("bg_" + b.id() + ".png")))
                .toList();
        return obj("faceSegmentConfList", page(list, intParam(p, "page"), intParam(p, "pageSize"), false));
    }

    private Object addField(JsonObject p) {
        String key = strParam(p, "targetName") + "/" + intParam(p, "targetId") + "/" + strParam(p, "fieldName");
        return obj("value", counters.merge(key, 1, Integer::sum));
    }

    private Object wallpapers(JsonObject p) {
        int categoryId = intParam(p, "categoryId");
        List<Object> list = new ArrayList<>();
        for (WallpaperCategory c : data.wallpaperCategories()) {
            for (int i = 1; c.categoryId() == categoryId && i <= c.count(); i++) {
                int id = categoryId * 1000 + i;
                list.add(obj("id", id, "videoUrl", fileUrl("wp_" + id + ".mp4"), "cursor", categoryId));
            }
        }
        return obj("wallpaperList", page(list, intParam(p, "page"), intParam(p, "pageSize"), true));
    }

    private Object faceImageConf(JsonObject p) {
        String type = optString(p, "transformType");
        var list = data.faceImages().stream().filter(f -> type.isEmpty() || type.equals(f.transformType()))
                .map(f -> obj("id", f.id(), "name", f.name(), "imgUrl", fileUrl("face_" + f.id() + ".png"),
                        "transformType", f.transformType()))
                .toList();
        return obj("faceImageConfList", list);
    }

    private Object upload(byte[] body) throws IOException {
        String ext = startsWith(body, 0x89, 'P', 'N', 'G') ? "png" : startsWith(body, 0xFF, 0xD8, 0xFF) ? "jpg" : null;
        if (ext == null) throw new Fail(400, "bad image");
        String name = "up_" + seq.incrementAndGet() + "." + ext;
        Files.write(file(name), body);
        return obj("url", fileUrl(name));
    }

    private static boolean startsWith(byte[] body, int... magic) {
        for (int i = 0; i < magic.length; i++) if (i >= body.length || (body[i] & 0xFF) != magic[i]) return false;
        return true;
    }

    private synchronized Object submitFeedback(JsonObject p) {
        String content = optString(p, "content");
        if (content.isBlank()) throw new Fail(400, "empty feedback");
        feedback.add(content);
        return obj("id", feedback.size());
    }

    // ---- placeholder files ----

    private void writePlaceholders(Path dataDir) throws IOException {
        for (Background b : data.segmentCategories().stream().flatMap(c -> c.backgrounds().stream()).toList()) {
            Files.write(file("bg_" + b.id() + ".png"), solidPng(360, 640, b.color()));
        }
        for (FaceImage f : data.faceImages()) {
            Files.write(file("face_" + f.id() + ".png"), solidPng(200, 200, f.color()));
        }
        // The wallpapers take turns at the one-colour videos beside data.json (H.264, made with ffmpeg).
        for (WallpaperCategory c : data.wallpaperCategories()) {
            for (int i = 1; i <= c.count(); i++) {
                int id = c.categoryId() * 1000 + i;
                Files.copy(dataDir.resolve("video_" + id % 4 + ".mp4"), file("wp_" + id + ".mp4"));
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

    private static BufferedImage image(Pic pic) {
        BufferedImage img = new BufferedImage(pic.w(), pic.h(), BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, pic.w(), pic.h(), pic.px(), 0, pic.w());
        return img;
    }

    // ---- face functions ----

    /** Reads imgUrl: from the files dir when it is one of ours, otherwise over HTTP(S). */
    private Pic load(JsonObject p, String emptyMessage) {
        String url = strParam(p, "imgUrl");
        String own = baseUrl() + "files/";
        BufferedImage img = null;
        try (InputStream in = url.startsWith(own) ? Files.newInputStream(file(url.substring(own.length())))
                : url.matches("https?://.*") ? URI.create(url).toURL().openStream() : InputStream.nullInputStream()) {
            img = ImageIO.read(in);
        } catch (IOException | RuntimeException e) { // unreadable: img stays null
        }
        if (img == null) throw new Fail(400, "bad image");
        int w = img.getWidth();
        int h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        if (Arrays.stream(px).allMatch(c -> c == px[0])) throw new Fail(400, emptyMessage);
        return new Pic(w, h, px);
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
        double mean = Arrays.stream(pic.px()).mapToDouble(BackendServer::luminance).average().orElse(0);
        return 10 + (int) Math.round(mean / 255 * 60);
    }

    private Object faceDetect(JsonObject p) {
        Pic pic = load(p, "no face");
        long red = Arrays.stream(pic.px()).map(c -> c >> 16 & 255).asLongStream().sum();
        long blue = Arrays.stream(pic.px()).map(c -> c & 255).asLongStream().sum();
        Object rect = obj("left", pic.w() / 4, "top", pic.h() / 4, "width", pic.w() / 2, "height", pic.h() / 2);
        Object face = obj("gender", red > blue ? "Female" : "Male", "age", detectedAge(pic), "faceRect", rect);
        return obj("faceNum", 1, "imgUrl", strParam(p, "imgUrl"), "faceInfos", List.of(face));
    }

    private Object portraitSegment(JsonObject p) throws IOException {
        Pic pic = load(p, "no person");
        int w = pic.w();
        int[] in = pic.px();
        // the background: the commonest colour along the picture's border
        Map<Integer, Integer> border = new HashMap<>();
        for (int i = 0; i < in.length; i++) {
            if (i < w || i >= in.length - w || i % w == 0 || i % w == w - 1) border.merge(in[i], 1, Integer::sum);
        }
        int bg = Collections.max(border.entrySet(), Map.Entry.comparingByValue()).getKey();
        // the person: the pixels that differ from it by more than a small tolerance; the rest transparent
        int[] out = Arrays.stream(in).map(c -> IntStream.of(0, 8, 16)
                .anyMatch(shift -> Math.abs((c >> shift & 255) - (bg >> shift & 255)) > 20) ? c : 0).toArray();
        if (Arrays.stream(out).allMatch(c -> c == 0)) throw new Fail(400, "no person");
        return obj("imgUrl", save(new Pic(w, pic.h(), out)), "width", w, "height", pic.h());
    }

    private Object faceTransform(JsonObject p) throws IOException {
        String type = optString(p, "transformType");
        if (!TRANSFORMS.contains(type)) throw new Fail(400, "unknown transformType");
        int faceImageId = optString(p, "faceImageId").isEmpty() ? -1 : intParam(p, "faceImageId");
        FaceImage faceImage = !type.equals("exotic") ? null : data.faceImages().stream()
                .filter(f -> f.id() == faceImageId).findFirst().orElseThrow(() -> new Fail(400, "unknown face image"));
        Pic pic = load(p, "no face");
        int[] in = pic.px();
        if (type.startsWith("age")) {
            int a = detectedAge(pic);
            List<Object> ageList = new ArrayList<>();
            for (int age : type.equals("age") ? List.of(a, a + 20, a + 40) : List.of(10, 30, 50, 70)) {
                ageList.add(obj("age", age, "imgUrl", save(new Pic(pic.w(), pic.h(), aged(in, age)))));
            }
            return obj("imgUrl", ((Map<?, ?>) ageList.get(0)).get("imgUrl"), "transformType", type, "ageList", ageList);
        }
        int w = pic.w();
        int tint = faceImage == null ? 0 : rgb(faceImage.color());
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int c = in[i];
            out[i] = switch (type) {
                case "gender" -> swapRedBlue(in[i - i % w + w - 1 - i % w]); // mirrored left-right
                case "cartoon" -> perChannel(c, (v, shift) -> v * 4 / 256 * 85); // levels 0, 85, 170, 255
                default -> perChannel(c, (v, shift) -> (v + (tint >> shift & 255)) / 2); // exotic: half tint
            };
        }
        return obj("imgUrl", save(new Pic(w, pic.h(), out)), "transformType", type);
    }

    private static int swapRedBlue(int c) { return c & 0xFF00FF00 | (c >> 16 & 255) | (c & 255) << 16; }

    /** Applies op(value, shift) to each colour channel of c, keeping its alpha. */
    private static int perChannel(int c, IntBinaryOperator op) {
        int out = c & 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) out |= op.applyAsInt(c >> shift & 255, shift) << shift;
        return out;
    }

    /** Desaturates by age/100 and lightens by half that, each towards its limit. */
    private static int[] aged(int[] in, int age) {
        double f = Math.min(1, age / 100.0);
        return Arrays.stream(in).map(c -> perChannel(c, (v, shift) -> {
            double d = v + (luminance(c) - v) * f;
            return (int) Math.round(d + (255 - d) * f / 2);
        })).toArray();
    }
}
