package app.stats.core.client;

import android.content.Context;

import com.ex.mtrld.mi.R;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.stats.core.client.util.CompletionListener;
import app.stats.core.client.util.Logger;
import app.stats.core.client.util.ResponseHandler;

/**
 * The user-property client: sends the user and device fields once on install or version change,
 * and again whenever properties are flushed.
 */
public class UserStatCollector {
    private static final String TAG = "UserStatCollector";

    public interface UserParamsSupplier {
        JSONObject get();
    }

    public interface EventParamsSupplier {
        JSONObject get();
    }

    public interface FlushCallback {
        boolean shouldFlush();

        void onFlush();
    }

    private static UserStatCollector instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Map<String, String> properties = new LinkedHashMap<>();
    private volatile boolean enabled;
    private Context context;
    private UserParamsSupplier userParams;
    private EventParamsSupplier eventParams;
    private FlushCallback flushCallback;
    private ResponseHandler responseHandler;

    public static synchronized UserStatCollector getInstance() {
        if (instance == null) {
            instance = new UserStatCollector();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void init(Context context, UserParamsSupplier userParams, EventParamsSupplier eventParams,
                     FlushCallback flushCallback, ResponseHandler handler) {
        this.context = context.getApplicationContext();
        this.userParams = userParams;
        this.eventParams = eventParams;
        this.flushCallback = flushCallback;
        this.responseHandler = handler;
        if (flushCallback.shouldFlush()) {
            flush();
        }
    }

    public void addProperty(String key, String value) {
        synchronized (properties) {
            properties.put(key, value);
        }
    }

    /** Sends the properties added since the last report, if there are any. */
    public void flushEvents() {
        synchronized (properties) {
            if (properties.isEmpty()) {
                return;
            }
        }
        flush();
    }

    public void flush() {
        if (!enabled || responseHandler == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                send();
            }
        });
    }

    private void send() {
        Map<String, String> sent;
        synchronized (properties) {
            sent = new LinkedHashMap<>(properties);
        }
        try {
            JSONObject data = userParams.get();
            CompletionListener.merge(eventParams.get(), data);
            for (Map.Entry<String, String> property : sent.entrySet()) {
                data.put(property.getKey(), property.getValue());
            }
            String url = context.getString(R.string.game_server) + "/UserStatServ/reportV2";
            responseHandler.handleResponse(url, data.toString(), false, null);
            synchronized (properties) {
                properties.keySet().removeAll(sent.keySet());
            }
            flushCallback.onFlush();
        } catch (Exception e) {
            Logger.info(TAG, "user report not sent: " + e);
        }
    }
}
