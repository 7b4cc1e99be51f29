package app.effect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EffectList extends o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00oOOo implements o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OOO00 {
    public static o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OOO0<EffectList> PARSER = new o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0O0<EffectList>() {
        @Override
        public EffectList o00O0O0O(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.oo0o0O0_2 input, o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OOO_2 extensionRegistry) throws o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OO000 {
            return new EffectList(input, extensionRegistry);
        }
    };
    public static final EffectList DEFAULT_INSTANCE = new EffectList(true);

    static {
        // The noInit constructor leaves effect_ null. This call makes the default instance hold an
        // empty list instead.
        DEFAULT_INSTANCE.initFields();
    }

    public static EffectList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO0_2 unknownFields;
    public int memoizedSerializedSize = -1;
    public List<Effect> effect_;

    public EffectList(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00oOOo.o00O0O0 builder) {
        super(builder);
        this.unknownFields = builder.o00O0OO0();
    }

    public EffectList(boolean noInit) {
        this.unknownFields = o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO0_2.oo0o0O0;
    }

    @Override
    public EffectList getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(EffectList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    public EffectList(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.oo0o0O0_2 input, o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OOO_2 extensionRegistry) throws o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OO000 {
        initFields();
        int mutable_bitField0_ = 0;
        o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO0_2.o00O0O0 unknownFields = o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO0_2.o00O0o();
        o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO_2 output = o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO_2.o00OO0o(unknownFields, 1);
        boolean done = false;
        try {
            while (!done) {
                int tag = input.o00OO0oO();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default:
                        // A false result ends the loop the same way tag 0 does.
                        if (!parseUnknownField(input, output, extensionRegistry,
                                tag)) {
                            done = true;
                        }
                        break;
                    // field 1 (effect), length-delimited
                    case 10:
                        // The list is created only for the first effect and reused for later ones,
                        // so a message with no effects keeps the shared empty list.
                        if ((mutable_bitField0_
                                & 1) != 1) {
                            effect_
                                    = new ArrayList<Effect>();
                            mutable_bitField0_
                                    |= 1;
                        }
                        effect_.add(input.o00O0oO(Effect.PARSER,
                                extensionRegistry));
                        break;
                }
            }
        } catch (o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OO000 e) {
            // The partial message goes out with the exception, and the finally block still runs
            // first, so its list is frozen and its unknown fields are set.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OO000(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // The flag is set only if a tag-10 record was read. Otherwise effect_ is still the
            // empty list from initFields and needs no wrapping.
            if ((mutable_bitField0_ & 1) == 1) {
                effect_ = Collections.unmodifiableList(effect_);
            }
            try {
                // An IOException from this flush is dropped so that the unknown fields below are
                // always assigned.
                output.o00OO0o0();
            } catch (IOException e) {
            } finally {
                this.unknownFields = unknownFields.o00O0OO0();
            }
            makeExtensionsImmutable();
        }
    }

    @Override
    public o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OOO0<EffectList> getParserForType() {
        return PARSER;
    }

    public static final class Builder
            extends o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00oOOo.o00O0O0
            implements o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OOO00 {

        public int bits;

        public static Builder create() {
            return new Builder();
        }

        public Builder() {
            maybeForceBuilderInitialization();
        }

        public final void maybeForceBuilderInitialization() {
        }

        @Override
        public Builder clone() {
            // buildPartial freezes the list, so the clone and this builder share it until either
            // one copies it to change it.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public EffectList o00O0O00() {
            EffectList result = buildPartial();
            // Building fails if any effect is not initialized; buildPartial skips this check.
            if (!result.isInitialized()) {
                throw o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0O00.o00O0O00_2.o00O0O0O(result);
            }
            return result;
        }

        public EffectList buildPartial() {
            EffectList result = new EffectList(this);
            // The list is frozen and the bit is cleared, so the built message and this builder
            // share one list. The next change through ensureEffectsIsMutable copies it first.
            if ((bits & 1) == 1) {
                effects = Collections.unmodifiableList(effects);
                bits = (bits & ~1);
            }
            result.effect_ = effects;
            return result;
        }

        @Override
        public o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00oOOo.o00O0O0 oo0o0O0(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00oOOo other) {
            mergeFrom((EffectList) other);
            return this;
        }

        public Builder mergeFrom(EffectList other) {
            // Merging the default instance adds nothing, so it returns at once.
            if (other == EffectList.getDefaultInstance()) return this;
            if (!other.effect_.isEmpty()) {
                // An empty builder takes the other message's list by reference without copying.
                // Clearing the bit makes any later addition copy it first.
                if (effects.isEmpty()) {
                    effects = other.effect_;
                    bits = (bits & ~1);
                } else {
                    ensureEffectsIsMutable();
                    effects.addAll(other.effect_);
                }

            }
            // Unknown fields from other are merged even when it has no effects.
            this.o00O0OO(o00O0OO0().o00O0O0(other.unknownFields));
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The builder's list can still change, so this result is recomputed on every call and
            // never cached.
            for (int i = 0; i < getEffectCount(); i++) {
                if (!getEffect(i).isInitialized()) {

                    return false;
                }
            }

            return true;
        }

        @Override
        public o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0O00.o00O0O00_2 o00O0O0_5(
                o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.oo0o0O0_2 input,
                o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OOO_2 extensionRegistry)
                throws IOException {
            mergeFrom(input, extensionRegistry);
            return this;
        }

        @Override
        public o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.Oo00OO0Oo.o00O0O00 o00O0Ooo(
                o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.oo0o0O0_2 input,
                o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OOO_2 extensionRegistry)
                throws IOException {
            mergeFrom(input, extensionRegistry);
            return this;
        }

        public Builder mergeFrom(
                o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.oo0o0O0_2 input,
                o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OOO_2 extensionRegistry)
                throws IOException {
            EffectList parsedMessage = null;
            try {
                parsedMessage = EffectList.PARSER.o00O0O0O(input, extensionRegistry);
            } catch (o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OO000 e) {
                // Whatever was read before the failure is still merged into this builder, and then
                // the exception is rethrown.
                parsedMessage = (EffectList) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        public List<Effect> effects = Collections.emptyList();

        public final void ensureEffectsIsMutable() {
            // Bit 1 set means effects is a private ArrayList owned by this builder. Clear means it
            // may be shared or unmodifiable.
            if ((bits & 1) != 1) {
                effects = new ArrayList<Effect>(effects);
                bits |= 1;
            }
        }

        public int getEffectCount() {
            return effects.size();
        }

        public Effect getEffect(int index) {
            return effects.get(index);
        }
    }

    public int getEffectCount() {
        return effect_.size();
    }

    public Effect getEffect(int index) {
        return effect_.get(index);
    }

    public final void initFields() {
        effect_ = Collections.emptyList();
    }

    /**
     * -1 means not yet checked, 0 means known false, and 1 means known true.
     */
    public byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // One uninitialized effect makes the whole list uninitialized. An empty list counts as
        // initialized.
        for (int i = 0; i < getEffectCount(); i++) {
            if (!getEffect(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO_2 output)
            throws IOException {
        // Called for its side effect: the size is computed and cached in memoizedSerializedSize
        // before any bytes are written.
        getSerializedSize();
        for (int i = 0; i < effect_.size(); i++) {
            output.oo00OOo(1, effect_.get(i));
        }

        output.o00OOoo(unknownFields);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks a size not yet computed, and any other value is returned unchanged.
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < effect_.size(); i++) {
            size += o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO_2
                    .o00O0o0o(1, effect_.get(i));
        }

        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }
}
