// Stand-in for the short-named Kotlin text helper the first commit calls (m.q.c): hands on to
// kotlin-stdlib's kotlin.text.StringsKt.
package m.q;

import kotlin.text.StringsKt;

public final class c {
    private c() {
    }

    public static String j(String text) {
        return StringsKt.trimIndent(text);
    }
}
