package unnamed;

import c.a.a.a.z0.b.m0;
import c.t.c.Lambda;
import c.t.b.Function0;

public final class ValueSupplier extends Lambda implements Function0 {
    public final int mode;
    public final Object value;

    public ValueSupplier(int i, Object obj) {
        super(0);
        this.mode = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        // Both modes return the stored value cast to m0, so a value of another type fails with
        // ClassCastException.
        switch (this.mode) {
            case 0:
                return (m0) this.value;
            case 1:
                return (m0) this.value;
            default:
                throw null;
        }
    }
}
