package app.core.game.cache.analytics2;

public class AnalyticsHolder {

    /**
     * 单例模式
     */
    public static AnalyticsHolder instance;
    public static AnalyticsHolder getInstance() {
        if (instance == null) {
            instance = new AnalyticsHolder();
        }
        return instance;
    }

    public long timestamp = 0;

}
