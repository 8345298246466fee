package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;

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
        // Both modes return the stored value cast to ReceiverParameterDescriptor, so a value of
        // another type fails with ClassCastException.
        switch (this.mode) {
            case 0:
                return (ReceiverParameterDescriptor) this.value;
            case 1:
                return (ReceiverParameterDescriptor) this.value;
            default:
                throw null;
        }
    }
}
