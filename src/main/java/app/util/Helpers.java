/*
 * Stateless static helpers that join values into strings, either with + or through StringBuilder,
 * plus a linear scaling formula, an error logger that returns an exception, and a Parcel reader.
 * Methods that receive a StringBuilder append to it and return its whole text, so anything already
 * in the builder stays in front. The int capacity arguments only presize new builders.
 */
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
    public static float scaleValue(float value, float start, float end, float scaledStart) {
        // Multiplies the offset from start by end and adds scaledStart: value 5, start 2, end 3,
        // scaledStart 1 gives (5-2)*3+1 = 10.
        return (value - start) * end + scaledStart;
    }

    public static int lengthPlus(String text, int extra) {
        // String.valueOf turns null into "null", so lengthPlus(null, 1) is 5 and lengthPlus("abc",
        // 2) is 5.
        return String.valueOf(text).length() + extra;
    }

    public static String concatInt(String text, int number) {
        // String + renders null operands as "null", here and in the other + helpers.
        return text + number;
    }
    public static String concatUri(String text, Uri uri) {
        return text + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat2(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatType(String text, Type type) {
        return text + type;
    }

    public static String appendTwo(StringBuilder builder,String first,
                               String second) {
        // Returns the builder's full text, including anything it held before first and second.
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser,
                                               StringBuilder builder,
                                               String message) {
        builder.append(parser.getPositionDescription());
        builder.append(message);
        return builder.toString();
    }

    /**
     * capacity is only the initial capacity and never appears in the text; a negative value makes
     * the StringBuilder constructor throw NegativeArraySizeException.
     */
    public static StringBuilder newBuilderWithFour(
            int capacity, String first, String second,
            String third, String fourth) {
        return new StringBuilder(capacity).
                append(first).
                append(second).
                append(third).
                append(fourth);
    }

    public static StringBuilder newBuilderFrom(String text) {
        return new StringBuilder().append(text);
    }

    public static RemoteException logRemoteError(String message,
                                          Throwable error) {
        // The returned RemoteException carries neither message nor error; they reach only d.e1,
        // and the caller decides whether to throw it.
        d.e1(message, error);
        return new RemoteException();
    }

    public static StringBuilder newBuilderWithTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static l.f.b.a.c.a readInterface(Parcel reply) {
        l.f.b.a.c.a binderInterface;
        binderInterface = l.f.b.a.c.a.a_2.U0(reply.readStrongBinder());
        // reply is recycled after the binder is read, so the caller must not read from or recycle
        // it again.
        reply.recycle();
        return binderInterface;
    }

    public static String formatIntStrInt(int capacity, String text, int number) {
        // Example: capacity 16, text "id=", number 7 gives "id=7".
        return new StringBuilder(capacity).append(text).append(number).toString();
    }

    public static String formatFive(int capacity, String firstText, int firstNumber,
                                      String secondText,int secondNumber) {
        // Example: "w=", 3, ", h=", 4 gives "w=3, h=4".
        return new StringBuilder(capacity).append(firstText).append(firstNumber)
                .append(secondText).append(secondNumber).toString();
    }

    public static String formatIntStrStr(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String formatFourStr(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second)
                .append(third).toString();
    }

    public static String appendViewState(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.toString());
        return builder.toString();
    }

    public static String appendSimpleNames(Class type, StringBuilder builder,
                                               String firstSuffix, String secondSuffix) {
        // The simple name is written twice: for String with suffixes "(" and ")" the added text is
        // "String(String)".
        builder.append(type.getSimpleName());
        builder.append(firstSuffix);
        builder.append(type.getSimpleName());
        builder.append(secondSuffix);
        return builder.toString();
    }
}
