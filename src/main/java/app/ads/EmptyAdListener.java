package app.ads;

import l.f.b.a.a.c;

/**
 * Overrides t to do nothing with the int it gets.
 */
final public class EmptyAdListener extends c {
    @Override
    public void t(int i) {
    }
}
