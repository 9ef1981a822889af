/*
 * Extends s.a and overrides a() with an empty body.
 */
package app.ads;

import l.f.b.a.a.s;

final public class AdCallbackThree extends s.a {
    @Override
    public final void a() {
    }
}
