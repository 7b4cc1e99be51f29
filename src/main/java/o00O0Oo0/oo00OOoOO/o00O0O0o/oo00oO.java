package o00O0Oo0.oo00OOoOO.o00O0O0o;

import o00O0Oo0.o00OOooO.oo0o0O0_2;

/**
 * Owner, name and signature are fixed at construction.
 */
public class oo00oO extends o00o000O {
    public final oo0o0O0_2 owner;
    public final String name;
    public final String signature;

    public oo00oO(oo0o0O0_2 owner, String name, String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public Object get(Object receiver) {
        // Goes through getGetter on every call; this class stores no value.
        return getGetter().call(receiver);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public oo0o0O0_2 getOwner() {
        return this.owner;
    }

    @Override
    public String getSignature() {
        return this.signature;
    }
}
