// Stand-in for the short-named Kotlin intrinsics the first commit calls (m.m.c.f): each call hands
// on to kotlin-stdlib's kotlin.jvm.internal.Intrinsics.
package m.m.c;

import kotlin.jvm.internal.Intrinsics;

public final class f {
    private f() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void j(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
