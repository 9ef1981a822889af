package app.util;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Type;

import l.f.b.a.b.k.d;

import org.xmlpull.v1.XmlPullParser;

public class Helpers {
    /**
     * The offset from start is multiplied by end, not divided by a range, then shifted by
     * scaledStart. Example: value 5, start 2, end 3, scaledStart 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleValue(float value, float start, float end, float scaledStart) {
        return (value - start) * end + scaledStart;
    }

    /**
     * String.valueOf turns a null string into "null", so null counts as 4 characters instead of
     * throwing. Example: "abc" with 2 gives 5.
     */
    public static int lengthPlus(String paramString, int paramInt) {
        return String.valueOf(paramString).length() + paramInt;
    }

    public static String concatInt(String paramString, int paramInt) {
        return paramString + paramInt;
    }
    public static String concatUri(String paramString, Uri paramInt) {
        return paramString + paramInt;
    }

    public static String concatFragment(String paramString1, Fragment paramFile, String paramString2) {
        return paramString1 + paramFile + paramString2;
    }

    /**
     * String concatenation writes a null argument as the text "null"; the same holds for every
     * concat helper here.
     */
    public static String concat2(String paramString2, String paramString3) {
        return paramString2 + paramString3;
    }

    public static String concat3(String paramString1, String paramString2, String paramString3) {
        return paramString1 + paramString2 + paramString3;
    }

    public static String concatType(String paramString, Type paramType) {
        return paramString + paramType;
    }

    /**
     * Appends to the caller's builder and returns its whole content, so reusing the builder
     * accumulates earlier text.
     */
    public static String appendTwo(StringBuilder paramStringBuilder,String b,
                               String e) {
        paramStringBuilder.append(b);
        paramStringBuilder.append(e);
        return paramStringBuilder.toString();
    }

    public static String appendPositionDescription(XmlPullParser paramXmlPullParser,
                                               StringBuilder paramStringBuilder,
                                               String paramMsg) {
        paramStringBuilder.append(paramXmlPullParser.getPositionDescription());
        paramStringBuilder.append(paramMsg);
        return paramStringBuilder.toString();
    }

    /**
     * paramInt is only the initial capacity and never appears in the text; a negative value makes
     * the StringBuilder constructor throw NegativeArraySizeException.
     */
    public static StringBuilder newBuilderWithFour(
            int paramInt, String r, String p,
            String i, String d) {
        return new StringBuilder(paramInt).
                append(r).
                append(p).
                append(i).
                append(d);
    }

    public static StringBuilder newBuilderFrom(String paramArrayOfObject) {
        return new StringBuilder().append(paramArrayOfObject);
    }

    /**
     * Returns, never throws, a new RemoteException with no message or cause; the Throwable is only
     * handed to d.e1.
     */
    public static RemoteException logRemoteError(String mTaskName,
                                          Throwable localRemoteException) {
        d.e1(mTaskName, localRemoteException);
        return new RemoteException();
    }

    public static StringBuilder newBuilderWithTwo(String k, String v) {
        return new StringBuilder().append(k).append(v);
    }

    /**
     * The reply parcel is recycled after the binder is read, so the caller must not touch it
     * afterwards.
     */
    public static l.f.b.a.c.a readInterface(Parcel reply) {
        l.f.b.a.c.a r;
        r = l.f.b.a.c.a.a_2.U0(reply.readStrongBinder());
        reply.recycle();
        return r;
    }

    /**
     * The first int is capacity only. Example: (16, "x=", 3) gives "x=3".
     */
    public static String formatIntStrInt(int paramInt1, String paramString1, int paramInt2) {
        return new StringBuilder(paramInt1).append(paramString1).append(paramInt2).toString();
    }

    public static String formatFive(int paramInt1, String paramString1, int paramInt2,
                                      String paramString3,int paramInt3) {
        return new StringBuilder(paramInt1).append(paramString1).append(paramInt2)
                .append(paramString3).append(paramInt3).toString();
    }

    public static String formatIntStrStr(int paramInt1, String paramString1, String paramString2) {
        return new StringBuilder(paramInt1).append(paramString1).append(paramString2).toString();
    }

    public static String formatFourStr(int paramInt1, String paramString1, String paramString2, String s) {
        return new StringBuilder(paramInt1).append(paramString1).append(paramString2)
                .append(s).toString();
    }

    public static String appendViewState(RecyclerView paramString, StringBuilder paramStringBuilder) {
        paramStringBuilder.append(paramString.toString());
        return paramStringBuilder.toString();
    }

    /**
     * The simple name is written twice, before each suffix. Example: String.class with "<" and ">"
     * appends "String<String>".
     */
    public static String appendSimpleNames(Class paramString, StringBuilder paramStringBuilder,
                                               String paramString2, String paramString3) {
        paramStringBuilder.append(paramString.getSimpleName());
        paramStringBuilder.append(paramString2);
        paramStringBuilder.append(paramString.getSimpleName());
        paramStringBuilder.append(paramString3);
        return paramStringBuilder.toString();
    }
}
