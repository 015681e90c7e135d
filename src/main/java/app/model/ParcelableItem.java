/*
 * Holds one list entry's data in public fields and lets it be passed between Android components as
 * a Parcel. CREATOR rebuilds an item through the Parcel constructor, which reads the fields back
 * in exactly the order writeToParcel writes them. Both methods must be changed together whenever a
 * field is added, removed or reordered.
 */
package app.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ParcelableItem implements Parcelable {
    public static final Creator<ParcelableItem> CREATOR = new Creator<ParcelableItem>() {
        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }

        @Override
        public ParcelableItem createFromParcel(Parcel p1) {
            return new ParcelableItem(p1);
        }
    };
    public int count;
    public String description;
    public int enabled;
    public String extra;
    public String label;
    public String link;
    public String name;
    public int position;
    public int sortOrder;
    public String summary;
    public int type;
    public String url;
    public int visible;
    public Bitmap icon;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defaults: count, visible, enabled and sortOrder start at 1, and type and position at 0.
     * extra is never assigned here, so it stays null.
     */
    public ParcelableItem() {
        this.name = Base64DecryptUtils.decrypt(new byte[0], 53);
        this.type = 0;
        this.count = 1;
        this.position = 0;
        this.visible = 1;
        this.enabled = 1;
        this.label = Base64DecryptUtils.decrypt(new byte[0], 81);
        this.summary = "";
        this.description = "";
        this.url = null;
        this.icon = null;
        this.link = null;
        this.sortOrder = 1;
    }

    /**
     * Reads strings, ints and the bitmap in the same sequence writeToParcel uses. A mismatch does
     * not fail; it shifts every later read onto the wrong field.
     */
    public ParcelableItem(Parcel p) {
        this.name = p.readString();
        this.label = p.readString();
        this.type = p.readInt();
        this.count = p.readInt();
        this.position = p.readInt();
        this.enabled = p.readInt();
        this.visible = p.readInt();
        this.summary = p.readString();
        this.description = p.readString();
        this.url = p.readString();
        this.extra = p.readString();
        this.link = p.readString();
        // The icon may come back null, because writeParcelable also accepts a null bitmap.
        this.icon = (Bitmap) p.readParcelable(Bitmap.class.getClassLoader());
        this.sortOrder = p.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeString(this.label);
        out.writeInt(this.type);
        out.writeInt(this.count);
        out.writeInt(this.position);
        out.writeInt(this.enabled);
        out.writeInt(this.visible);
        out.writeString(this.summary);
        out.writeString(this.description);
        out.writeString(this.url);
        out.writeString(this.extra);
        out.writeString(this.link);
        // The icon is written with flags 0, not the caller's flags. It sits between link and
        // sortOrder, matching the read side.
        out.writeParcelable(this.icon, 0);
        out.writeInt(this.sortOrder);
    }
}
