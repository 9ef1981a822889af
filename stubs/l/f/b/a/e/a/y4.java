package l.f.b.a.e.a;

import l.f.b.a.a.s;
import l.f.b.a.a.w.j_2;

/** Stand-in for the ads SDK, which is not served: a plain native ad: headline, body and call to action, no icon (c), no rating, no video. */
public final class y4 extends j_2 {
    private final String headline;
    private final String body;
    private final String callToAction;
    public final j_2.b c = null;
    public boolean released;
    private final s videoController = new s(false);

    public y4(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    @Override
    public void a() {
        released = true;
    }

    @Override
    public String b() {
        return body;
    }

    @Override
    public String c() {
        return callToAction;
    }

    @Override
    public String d() {
        return headline;
    }

    @Override
    public Double e() {
        return null;
    }

    @Override
    public s f() {
        return videoController;
    }
}
