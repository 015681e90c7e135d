package app.net.http;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.Harness;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestHelperTest {
    @BeforeClass
    public static void server() throws Exception {
        Harness.startServer();
        GameServer.route("/echo", request -> request.headers.get("content-type") + " " + request.body);
    }

    @Test
    public void postsJsonAndGetsTheAnswer() throws Exception {
        HttpResponse response = new HttpRequestHelper().postJson(Harness.serverUrl() + "/echo", "{\"level\":3}");

        assertEquals(200, response.getStatusCode());
        assertEquals("application/json; charset=utf-8 {\"level\":3}", response.getBody());
    }

    @Test
    public void aServerThatCanNotBeReachedGivesTheErrorResponse() {
        HttpResponse response = new HttpRequestHelper().get("http://127.0.0.1:1/config");

        assertEquals(500, response.getStatusCode());
        assertEquals("", response.getBody());
    }
}
