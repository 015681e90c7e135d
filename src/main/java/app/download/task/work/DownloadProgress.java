/*
 * Carries one download state change from DownloadWorker to EventBus subscribers: the task id, a
 * status the worker sets to 0 on start, 1 on progress, 2 on completion and 3 on failure, and a
 * percent or message depending on the constructor used.
 */
package app.download.task.work;

public class DownloadProgress {

    public String message;
    public int status;
    public int percent;
    public long id;

    public DownloadProgress(long id, int status, String message) {
        this.id = id;
        this.status = status;
        this.message = message;
    }

    /**
     * The worker picks this constructor for progress events by passing a long last argument; that
     * size is not kept.
     */
    public DownloadProgress(long id, int status, int progress, long completeSize) {
        this.id = id;
        this.status = status;
        this.percent = progress;
    }

    public DownloadProgress(long id, int status, int progress, String message) {
        this.id = id;
        this.status = status;
    }

    public DownloadProgress(long id, int status, int percent, int total) {
        this.id = id;
        this.status = status;
        this.percent = percent;
    }

    public String getMessage() {
        return this.message;
    }

    public int getStatus() {
        return this.status;
    }

    public int getPercent() {
        return this.percent;
    }

    public long getId() {
        return this.id;
    }
}
