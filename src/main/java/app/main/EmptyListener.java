/*
 * Stateless singleton c whose a callback ignores the status it receives.
 */
package app.main;

import l.f.b.a.a.y.b;
import l.f.b.a.a.y.c;

public final class EmptyListener implements c {
    public static final EmptyListener INSTANCE = new EmptyListener();

    @Override
    public final void a(b status) {
    }
}
