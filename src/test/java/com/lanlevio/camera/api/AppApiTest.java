/*
 * Exercises the AppApi calls end to end against the Backend rule's server, and against a throwaway
 * HttpServer for bad answers. The await helper subscribes, polls until a value or an error arrives
 * and returns the first value, so tests clear values between calls and reset error after an
 * expected failure. The upload helper draws a 40 x 40 PNG from a colour function, sends it through
 * ApiClient.upload and returns the URL the server gave. The face, segmentation and transform calls
 * then take that URL, and the tests assert results that change with the picture's colours.
 */
package com.lanlevio.camera.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlevio.camera.api.result.FaceTransformResult;
import com.lanlevio.camera.bean.matting.MattingBean;
import com.lanlevio.camera.bean.matting.MattingTabItem;
import com.lanlevio.camera.bean.wallpaper.WPBean;
import com.sun.net.httpserver.HttpServer;
import com.to.base.network2.ApiCallback;
import com.to.base.network2.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

import io.reactivex.Observable;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class AppApiTest {

    @Rule
    public Backend backend = new Backend();

    private final List<Object> values = new ArrayList<>();
    private Throwable error;

    /**
     * Only values.get(0) is returned and values keeps growing, so a second await without
     * values.clear() would return the earlier call's value at once; on an error it returns null
     * and leaves the Throwable in error.
     */
    private <T> T await(Observable<T> observable) {
        observable.subscribe(values::add, e -> error = e);
        Backend.until(() -> !values.isEmpty() || error != null);
        return values.isEmpty() ? null : (T) values.get(0);
    }

    /** Uploads a 40 x 40 picture of the colours at each x, y, and returns its URL. */
    private String upload(IntBinaryOperator colourAt) throws Exception {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        // The loop walks all 1600 = 40 * 40 pixels with x = i % 40 and y = i / 40; for example i =
        // 41 is the pixel at (1, 1).
        for (int i = 0; i < 1600; i++) {
            image.setRGB(i % 40, i / 40, colourAt.applyAsInt(i % 40, i / 40));
        }
        File file = File.createTempFile("face", ".png");
        ImageIO.write(image, "png", file);
        // A one-element array lets the anonymous callback store the result that the polling lambda
        // below reads.
        String[] url = new String[1];
        ApiClient.upload(file.getPath(), new ApiCallback<String>() {
            @Override
            public void onSuccess(int code, String content) {
                url[0] = content;
            }

            @Override
            public void onFailure(int code, String content) {
                // A failure becomes a string that fails the startsWith check below, with the HTTP
                // code shown in the assertion message.
                url[0] = "failed " + code;
            }
        });
        Backend.until(() -> url[0] != null);
        assertTrue(url[0], url[0].startsWith(backend.server.baseUrl() + "files/"));
        return url[0];
    }

    @Test
    public void listCallsReturnTheBackendsData() {
        ArrayList<MattingTabItem> tabs = await(AppApi.getMattingTabs());
        assertEquals("Scenery", tabs.get(0).title);
        values.clear();
        ArrayList<MattingBean> backgrounds = await(AppApi.getMattingList(tabs.get(0).categoryId, 2, 3));
        assertEquals(2, backgrounds.size());
        assertEquals("Sea", backgrounds.get(0).name);
        values.clear();
        // The test expects page 4 to hold 30 items starting at id 1121 with cursor 1, and page 5
        // to return an equal list.
        List<WPBean> page4 = await(AppApi.getWallpapers(1, 4, 40));
        assertEquals(30, page4.size());
        assertEquals(1121, page4.get(0).id);
        assertEquals(1, page4.get(0).cursor);
        values.clear();
        assertEquals(page4, await(AppApi.getWallpapers(1, 5, 40)));
        values.clear();
        assertEquals("Nature", ((List<com.lanlevio.camera.bean.wallpaper.WallpaperCategory>) await(AppApi.getWallpaperCategories())).get(0).title);
        values.clear();
        assertTrue(((String) await(AppApi.getFaceImage("exotic"))).contains("Vampire"));

        // reportUserNum is fired without awaiting a value; the test waits until the server has
        // counted one userNum report instead.
        AppApi.reportUserNum(backgrounds.get(0).id).subscribe();
        Backend.until(() -> backend.server.counter("faceSegmentConf", 104, "userNum") == 1);
    }

    @Test
    public void emptyAndMalformedAnswers() throws Exception {
        // Port 0 lets the system pick a free loopback port, read back below for baseUrl; every
        // path answers "{}" except one ending in getWallpaper, which gets "not json".
        HttpServer fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fake.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().endsWith("getWallpaper") ? "not json" : "{}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
        ApiClient.baseUrl = "http://localhost:" + fake.getAddress().getPort() + "/";
        try {
            // "{}" turns into an empty matting list but an error for the tabs, whose message is
            // "segment category is empty"; the non-JSON wallpaper body surfaces as a
            // JSONException.
            assertEquals(0, ((List<?>) await(AppApi.getMattingList(1, 1, 10))).size());
            values.clear();
            assertEquals(null, await(AppApi.getMattingTabs()));
            assertEquals("segment category is empty", error.getMessage());
            error = null;
            await(AppApi.getWallpapers(1, 1, 30));
            assertTrue(error instanceof org.json.JSONException);
        } finally {
            fake.stop(0);
        }
    }

    @Test
    public void faceCallsComputeFromTheUploadedPicture() throws Exception {
        // Left half red and right half yellow is expected to be detected as Female; the blue and
        // green picture at the end is expected to be Male.
        String url = upload((x, y) -> x < 20 ? 0xFF0000 : 0xFFFF00);
        com.lanlevio.camera.api.result.FaceDetectResult face = await(AppApi.detectFace(url));
        assertEquals("Female", face.faceInfos.get(0).getGender());
        values.clear();
        // a figure off-centre, from the left edge, on plain khaki (its noise within the tolerance): kept whole, the rest clear
        IntBinaryOperator figure = (x, y) -> x < 15 && y > 5 && y < 30 ? 0x5C4050 : 0xC3B091 + (x + y) % 2 * 0x030303;
        BufferedImage cut = ImageIO.read(new URL(((com.lanlevio.camera.api.result.BodySegmentResult)
                await(AppApi.segmentBody(upload(figure)))).imgUrl));
        for (int i = 0; i < 1600; i++) {
            // Figure pixels must come back opaque and every other pixel fully transparent: (0, 10)
            // is in the figure and expects 0xFF5C4050, while (20, 10) expects 0.
            assertEquals(figure.applyAsInt(i % 40, i / 40) == 0x5C4050 ? 0xFF5C4050 : 0, cut.getRGB(i % 40, i / 40));
        }
        values.clear();
        FaceTransformResult transform = await(AppApi.transformFace("gender", url, null, FaceTransformResult.class));
        assertTrue(transform.imgUrl.startsWith(backend.server.baseUrl() + "files/"));
        values.clear();
        assertEquals("Male", ((com.lanlevio.camera.api.result.FaceDetectResult) await(AppApi.detectFace(upload((x, y) -> x < 20 ? 0x0000FF : 0x00FF00))))
                .faceInfos.get(0).getGender());
    }

    @Test
    public void aFlatPictureReachesTheErrorPaths() throws Exception {
        // A single grey in every pixel drives the three calls to fail in different ways: a generic
        // failure message, a 400 carrying the server's JSON body, and an RxErrorThrowable with
        // code 400.
        String url = upload((x, y) -> 0x808080);
        await(AppApi.detectFace(url));
        assertEquals("request onFailure", error.getMessage());
        error = null;
        await(AppApi.segmentBody(url));
        assertEquals("{\"message\":\"no person\"}:400", error.getMessage());
        error = null;
        await(AppApi.transformFace("cartoon", url, null, FaceTransformResult.class));
        assertEquals(400, ((RxErrorThrowable) error).getCode());
    }
}
