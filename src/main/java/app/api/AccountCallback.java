package app.api;

import app.ads.core.event.listener.callback.AppContextHolder;

public interface AccountCallback extends AppContextHolder {
}
