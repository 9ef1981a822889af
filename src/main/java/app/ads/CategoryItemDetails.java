package app.ads;

import com.dranora.clocks.model.MidCategory;

import k.s.b.l_2;
import m.m.c.f;

/**
 * Pairs an adapter position with its MidCategory. a() returns the position and b() returns the
 * category.
 */
public final class CategoryItemDetails extends l_2.a {

    public final int position;

    public final MidCategory category;

    public CategoryItemDetails(int position, MidCategory category) {
        f.e(category, "item");

        this.position = position;
        this.category = category;
    }

    @Override
    public int a() {
        return this.position;
    }

    @Override
    public Object b() {
        return this.category;
    }
}
