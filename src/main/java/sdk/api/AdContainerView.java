package sdk.api;

import java.util.HashMap;

public class AdContainerView {
    public String getName() {
        throw null;
    }

    public void setParams(HashMap<String, String> map) {
        throw null;
    }

    public int getCount() {
        throw null;
    }
}
