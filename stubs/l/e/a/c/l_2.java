package l.e.a.c;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for the image picker's configuration (not served; short names kept as called). It
 * travels in the picker's intent under l_2.class.getSimpleName(). The defaults are the ones
 * GalleryFragment starts from.
 */
public final class l_2 implements Parcelable {
    public static final Creator<l_2> CREATOR = new Creator<l_2>() {
        @Override
        public l_2 createFromParcel(Parcel in) {
            l_2 config = new l_2();
            config.m = in.readInt();
            config.n = in.readInt();
            config.t = in.readInt() != 0;
            config.p = in.readInt() != 0;
            config.g = in.createTypedArrayList(l.e.a.f.b.CREATOR);
            String path = in.readString();
            config.e = path == null ? null : new r(path, in.readInt() != 0);
            String mode = in.readString();
            config.f = mode == null ? null : l.e.a.c.t.valueOf(mode);
            config.i = in.readString();
            config.j = in.readString();
            config.l_3 = in.readInt();
            config.q = in.readInt() != 0;
            config.o = in.readInt();
            return config;
        }

        @Override
        public l_2[] newArray(int size) {
            return new l_2[size];
        }
    };

    public int m = 2; // mode
    public int n = 999; // max images
    public boolean t = true; // show camera
    public boolean p; // folder mode
    public ArrayList<l.e.a.f.b> g = new ArrayList<>(); // already selected images
    public r e = r.g; // save path
    public t f = l.e.a.c.t.NONE; // return mode
    public String i; // folder title
    public String j; // image title
    public int l_3; // arrow color
    public boolean q; // include video
    public int o; // theme

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(m);
        dest.writeInt(n);
        dest.writeInt(t ? 1 : 0);
        dest.writeInt(p ? 1 : 0);
        dest.writeTypedList(g);
        dest.writeString(e == null ? null : e.path);
        if (e != null) {
            dest.writeInt(e.isFullPath ? 1 : 0);
        }
        dest.writeString(f == null ? null : f.name());
        dest.writeString(i);
        dest.writeString(j);
        dest.writeInt(l_3);
        dest.writeInt(q ? 1 : 0);
        dest.writeInt(o);
    }
}
