package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import ui.model.JunkItem;

public final class ModeComparator<T> implements Comparator<T> {
    public final int mode;

    public ModeComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(T t, T t2) {
        // Every mode from 0 to 3 compares the same field (the title) of both arguments, so the mode
        // chosen does not change the ordering.
        switch (this.mode) {
            case 0:
                return ComparisonsKt.compareValues(((JunkItem) t).getTitle(), ((JunkItem) t2).getTitle());
            case 1:
                return ComparisonsKt.compareValues(((JunkItem) t).getTitle(), ((JunkItem) t2).getTitle());
            case 2:
                return ComparisonsKt.compareValues(((JunkItem) t).getTitle(), ((JunkItem) t2).getTitle());
            case 3:
                return ComparisonsKt.compareValues(((JunkItem) t).getTitle(), ((JunkItem) t2).getTitle());
            default:
                // Any mode outside 0 to 3 throws a NullPointerException on the first comparison.
                throw null;
        }
    }
}
