package app.task;

public interface TaskListener {
    void onTaskStart(PriorityTask task);
    void onTaskEnd(PriorityTask task);
 }
