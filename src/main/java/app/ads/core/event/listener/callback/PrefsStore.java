/*
 * Init, start and stop lifecycle, plus settings binding, a tag and a size query.
 */
package app.ads.core.event.listener.callback;

public interface PrefsStore {

    void init();

    void start();

    void stop();

    // 绑定配置
    void bindSettings(app.ads.core.event.listener.handler.BaseSettings settings);

    // 记录标签
    void setTag(String tag);

    int size();

}
