package app.net.http;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.Harness;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestHelperTest {
    @BeforeClass
    public static void server() throws Exception {
        Harness.startServer();
    }

    @Test
    public void aServerThatCanNotBeReachedGivesTheErrorResponse() {
        HttpResponse response = new HttpRequestHelper().get("http://127.0.0.1:1/config");

        assertEquals(500, response.getStatusCode());
        assertEquals("", response.getBody());
    }
}
