package app.api.signing.request;

import com.ex.mtrld.mi.R;

import app.net.http.HttpRequestHelper;
import app.stats.report.SdkManager;
import app.task.TaskExecutor;

/**
 * Sends the game's reports (com/dalraren/EventReporter: the text the game hands over) to the game's report service,
 * {@code R.string.game_server}/report, one after another in the order they were given.
 */
public class ReportSender {
    private static final ReportSender shared = new ReportSender();

    public static ReportSender getShared() {
        return shared;
    }

    public void enqueue(final String payload) {
        final String url = SdkManager.getSdkInstance().getApplication().getString(R.string.game_server) + "/report";
        TaskExecutor.getInstance().singlePool.execute(new Runnable() {
            @Override
            public void run() {
                new HttpRequestHelper().postText(url, payload);
            }
        });
    }
}
