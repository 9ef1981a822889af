package app.ads;

import l.f.b.a.a.c;

/**
 * Overrides t to do nothing with the error code it gets.
 */
final public class EmptyAdListener extends c {
    @Override
    public void t(int errorCode) {
    }
}
