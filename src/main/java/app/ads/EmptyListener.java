/*
 * Implements c with an empty a(b) and shares one instance through a static field.
 */
package app.ads;

import l.f.b.a.a.y.b;
import l.f.b.a.a.y.c;

final public class EmptyListener implements c {

    public final static EmptyListener instance = new EmptyListener();

    @Override
    public final void a(b rewardItem) {

    }
}
