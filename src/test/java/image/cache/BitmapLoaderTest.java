package image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import run.Harness;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
    @Test
    public void aLoadStoppedOnTheHiddenPathSeparatorBeforeAnyRequestHandsTheErrorToItsCallback() throws Exception {
        Harness.startServer();
        List<String> results = new ArrayList<>();

        // the loader splits the url at a hidden separator (""): the split runs past the url's end, so no request
        // is sent, and the error reaches the callback
        BitmapLoader.instance().load(RuntimeEnvironment.getApplication(), Harness.serverUrl() + "/ads/icon.png",
                new BitmapLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        results.add("success");
                    }

                    @Override
                    public void onError(String url, String message) {
                        results.add("error " + message);
                    }
                });
        Harness.runLooper(1000);

        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("error "));
        assertTrue(GameServer.received("/ads/icon.png").isEmpty());
    }

    @Test
    public void aCachedFileThatIsGoneReportsItsErrorOnTheMainThread() {
        List<String> results = new ArrayList<>();
        BitmapLoader loader = BitmapLoader.instance();
        loader.pathCache.put("http://example.com/gone.png", "/nonexistent/gone.png");
        loader.loadFromCache("http://example.com/gone.png", new BitmapLoader.LoadCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                results.add("success");
            }

            @Override
            public void onError(String url, String message) {
                results.add(Looper.myLooper() == Looper.getMainLooper() ? "error on main" : "error off main");
            }
        });
        Harness.runLooper(1000);

        assertEquals(List.of("error on main"), results);
    }
}
