package app.task;

public abstract class PriorityTask implements Runnable {
    public int priority = 0;
    public TaskListener listener;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onTaskStart(this);
        }

        doWork();

        if (listener != null) {
            listener.onTaskEnd(this);
        }
    }

    public abstract void doWork();

    public int getPriority() {
        return priority;
    }
}
