package app.ads;

import com.dranora.clocks.model.MidCategory;

import java.util.List;

import k.s.b.m_2;
import m.m.c.f;

/**
 * Keys are MidCategory objects themselves.
 */
public final class CategoryKeyProvider extends m_2 {

    public final List<MidCategory> items;

    public CategoryKeyProvider(int scope, List<MidCategory> items) {
        super(scope);
        f.e(items, "items");
        this.items = items;
    }

    @Override
    public Object a(int position) {
        return this.items.get(position);
    }

    /**
     * indexOf returns -1 for a key not in items, and the first match when equal items repeat.
     */
    @Override
    public int b(Object key) {
        MidCategory category = (MidCategory) key;
        f.e(category, "key");
        return this.items.indexOf(category);
    }
}
