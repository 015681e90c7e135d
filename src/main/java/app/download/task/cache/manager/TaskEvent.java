/*
 * Carries a task id together with progress, total and message values; each constructor fills only
 * some fields and leaves the rest at 0 or null.
 */
package app.download.task.cache.manager;

public class TaskEvent {
    public int progress;
    public int total;
    public String message;
    public long id;

    /**
     * The code argument is stored as progress.
     */
    public TaskEvent(long id, int code, String message) {
        this.id = id;
        this.progress = code;
        this.message = message;
    }

    /**
     * Only id and progress are kept; total and filePath are not stored.
     */
    public TaskEvent(long id, int progress, int total, String filePath) {
        this.id = id;
        this.progress = progress;
    }

    public TaskEvent(long id, int progress, int total, int code) {
        this.id = id;
        this.progress = progress;
        this.total = total;
    }

    public TaskEvent(long id, int progress, int total, long code) {
        this.id = id;
        this.progress = progress;
        this.total = total;
    }

    public String getMessage() {
        return message;
    }

    public long getId() {
        return id;
    }

    public int getTotal() {
        return total;
    }

    public int getProgress() {
        return progress;
    }
}
