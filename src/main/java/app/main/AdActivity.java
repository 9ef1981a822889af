/*
 * Base activity that calls l.e.a.a.k with itself and EmptyListener on create, and whose
 * loadInterstitial returns a new m_2 after passing the id to d and calling b.
 */
package app.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import l.f.b.a.a.e;
import l.f.b.a.a.m_2;

import kotlin.jvm.internal.Intrinsics;

public class AdActivity extends AppCompatActivity {
    public final m_2 loadInterstitial(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        m_2 ad = new m_2(this);
        ad.d(id);
        ad.b(new e.a().a());
        return ad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        l.e.a.a.k(this, EmptyListener.INSTANCE);
    }
}
