package l.e.a.f;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Stand-in for the image picker's picked image (not served; short name kept as called):
 * b() is the file's Uri, g its path.
 */
public final class b implements Parcelable {
    public static final Creator<b> CREATOR = new Creator<b>() {
        @Override
        public b createFromParcel(Parcel in) {
            return new b(in.readLong(), in.readString(), in.readString());
        }

        @Override
        public b[] newArray(int size) {
            return new b[size];
        }
    };

    public final long id;
    public final String name;
    public String g;

    public b(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.g = path;
    }

    public Uri b() {
        return Uri.fromFile(new File(g));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(g);
    }
}
