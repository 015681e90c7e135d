/*
 * Holds share request data passed between components as a Parcelable. The no-argument constructor
 * fills in defaults. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so the two must change together.
 */
package app.launch;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ShareItem implements Parcelable {

    public String title;
    public String summary;
    public int type;
    public int mode;
    public int flags;
    public int scale;
    public int priority;

    public String description;
    public String link;
    public String url;

    public String content;

    public Bitmap icon;
    public String imageUrl;

    public int visible;

    /**
     * Title and summary defaults come from decrypt calls. Content is not set and stays null.
     */
    public ShareItem() {
        title = HexDecryptUtils.decrypt(new byte[]{}, 224);
        type = 0;
        mode = 1;
        flags = 0;
        scale = 1;
        priority = 1;
        summary = HexDecryptUtils.decrypt(new byte[]{}, 178);
        description = "";
        link = "";
        url = null;
        icon = null;
        imageUrl = null;
        visible = 1;
    }

    /**
     * Reads mirror writeToParcel one for one. Moving or dropping a single read shifts every later
     * field onto the wrong value.
     */
    public ShareItem(Parcel in) {
        title = in.readString();
        summary = in.readString();
        type = in.readInt();
        mode = in.readInt();
        flags = in.readInt();
        // Priority comes before scale here and in writeToParcel, unlike the default constructor's
        // order.
        priority = in.readInt();
        scale = in.readInt();
        description = in.readString();
        link = in.readString();
        url = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        // The bitmap is read with its own class loader, matching writeParcelable, and a null icon
        // comes back as null.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        visible = in.readInt();
    }

    public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
        @Override
        public ShareItem createFromParcel(Parcel in) {
            return new ShareItem(in);
        }

        @Override
        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeInt(type);
        dest.writeInt(mode);
        // Uses this.flags because the flags parameter shadows the field, and without it the parcel
        // write flags would be stored instead.
        dest.writeInt(this.flags);
        dest.writeInt(priority);
        dest.writeInt(scale);
        dest.writeString(description);
        dest.writeString(link);
        dest.writeString(url);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeParcelable(icon, 0);
        dest.writeInt(visible);
    }
}
