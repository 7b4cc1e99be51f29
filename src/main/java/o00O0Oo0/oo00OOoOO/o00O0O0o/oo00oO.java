/*
 * A property reference that reports the owner, name and signature it was built with. It reads the
 * property by calling its getter on the receiver.
 */
package o00O0Oo0.oo00OOoOO.o00O0O0o;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.reflect.KDeclarationContainer;

public class oo00oO extends PropertyReference1 {
    public final KDeclarationContainer owner;
    public final String name;
    public final String signature;

    /**
     * The three values are stored as given without checks, and the overridden getters below return
     * them unchanged.
     */
    public oo00oO(KDeclarationContainer owner, String name, String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public Object get(Object receiver) {
        return getGetter().call(receiver);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public KDeclarationContainer getOwner() {
        return this.owner;
    }

    @Override
    public String getSignature() {
        return this.signature;
    }
}
