package app.stats.core.client;

import android.content.Context;

import com.ex.mtrld.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.stats.core.client.util.CompletionListener;
import app.stats.core.client.util.Logger;
import app.stats.core.client.util.ResponseHandler;

/**
 * The event stats client: queues events and sends them in one batch through the response handler,
 * keeping them for a later try when the server does not accept the batch.
 */
public class StatisticsClient {
    private static final String TAG = "StatisticsClient";

    public interface TimeoutSupplier {
        int get();
    }

    public interface TimeSupplier {
        long get();
    }

    public interface ExtraParamsSupplier {
        JSONObject get();
    }

    private static StatisticsClient instance;

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private final List<JSONObject> pending = new ArrayList<>();
    private Context context;
    private TimeoutSupplier timeoutSupplier;
    private TimeSupplier timeSupplier;
    private ExtraParamsSupplier extraParamsSupplier;
    private ResponseHandler responseHandler;
    private boolean retryScheduled;

    public static synchronized StatisticsClient getInstance() {
        if (instance == null) {
            instance = new StatisticsClient();
        }
        return instance;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setTimeoutSupplier(TimeoutSupplier supplier) {
        this.timeoutSupplier = supplier;
    }

    public void setTimeSupplier(TimeSupplier supplier) {
        this.timeSupplier = supplier;
    }

    public void init(Context context, ExtraParamsSupplier extraParams, ResponseHandler handler) {
        initContext(context);
        this.extraParamsSupplier = extraParams;
        this.responseHandler = handler;
    }

    public void sendEvent(final String eventId, final JSONObject params) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject event = new JSONObject();
                try {
                    event.put("_event_id", eventId);
                    event.put("_time", eventTime());
                    CompletionListener.merge(params, event);
                } catch (JSONException e) {
                    Logger.error(TAG, "event " + eventId + " dropped: " + e);
                    return;
                }
                pending.add(event);
                flush();
            }
        });
    }

    private long eventTime() {
        long time = timeSupplier == null ? 0 : timeSupplier.get();
        return time > 0 ? time : System.currentTimeMillis();
    }

    /** Sends every queued event; runs on the worker thread. */
    private void flush() {
        if (pending.isEmpty() || responseHandler == null || !ConfigManager.getInstance(context).isEnabled()) {
            return;
        }
        List<JSONObject> batch = new ArrayList<>(pending);
        try {
            JSONObject data = extraParamsSupplier == null ? new JSONObject() : extraParamsSupplier.get();
            data.put("events", new JSONArray(batch));
            String url = context.getString(R.string.game_server) + "/EventStatServ/report.do";
            responseHandler.handleResponse(url, data.toString(), false, null);
            pending.removeAll(batch);
        } catch (Exception e) {
            Logger.info(TAG, "batch of " + batch.size() + " not sent: " + e);
            scheduleRetry();
        }
    }

    private void scheduleRetry() {
        if (retryScheduled) {
            return;
        }
        retryScheduled = true;
        long delay = timeoutSupplier == null ? 30_000 : timeoutSupplier.get();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                retryScheduled = false;
                flush();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }
}
