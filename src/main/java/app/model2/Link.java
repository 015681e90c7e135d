/*
 * A LevelMarker holding a name, url and title that callers fill through the setters and read back
 * as text via toString.
 */
package app.model2;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.listener.account.LevelMarker;

public class Link implements LevelMarker {
    public String name;
    public String url;
    public String title;


    public void setName(String name) {
        this.name = name;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String toString() {
        // Each field follows its label piece wrapped in single quotes; a field never set prints as
        // null.
        return HexDecryptUtils.decrypt(new byte[]{}, 199) + this.name + "'" + HexDecryptUtils.decrypt(new byte[]{}, 7) + this.title + "'" + HexDecryptUtils.decrypt(new byte[]{}, 229) + this.url + "'}";
    }
}
