package unnamed;

import java.util.Comparator;

public final class ModeComparator<T> implements Comparator<T> {
    public final int mode;

    public ModeComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(T t, T t2) {
        // Every mode from 0 to 3 compares the same field n of both arguments, so the mode chosen
        // does not change the ordering.
        switch (this.mode) {
            case 0:
                return i.f.a.c.a.G(((i.c.a.e.a) t).n, ((i.c.a.e.a) t2).n);
            case 1:
                return i.f.a.c.a.G(((i.c.a.e.a) t).n, ((i.c.a.e.a) t2).n);
            case 2:
                return i.f.a.c.a.G(((i.c.a.e.a) t).n, ((i.c.a.e.a) t2).n);
            case 3:
                return i.f.a.c.a.G(((i.c.a.e.a) t).n, ((i.c.a.e.a) t2).n);
            default:
                // Any mode outside 0 to 3 throws a NullPointerException on the first comparison.
                throw null;
        }
    }
}
