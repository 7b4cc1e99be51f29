/*
 * Holds a repeated list of Effect messages, stored as field 1 in the protocol buffers wire format,
 * along with parsing, serialization and a builder. Bytes come in through PARSER, which runs the
 * stream constructor. That constructor collects each field-1 message into effect_, re-encodes
 * every other field into unknownFields, and makes the list read-only at the end. Builder gathers
 * effects from other instances or streams, and buildPartial hands its list to a new instance.
 * isInitialized and getSerializedSize cache their results in fields, so an instance's contents are
 * treated as fixed once built.
 */
package app.effect;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Effect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EffectList extends kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite implements kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder {
    /**
     * Delegates to the stream constructor, so parsing has a single decoding path; a failed parse
     * still carries the partly read message inside the thrown exception.
     */
    public static kotlin.reflect.jvm.internal.impl.protobuf.Parser<EffectList> PARSER = new kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser<EffectList>() {
        @Override
        public EffectList parsePartialFrom(kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream input, kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite extensionRegistry) throws kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException {
            return new EffectList(input, extensionRegistry);
        }
    };
    /**
     * The no-init constructor leaves effect_ null until the static block runs initFields;
     * Builder.mergeFrom recognises this exact instance by identity and skips it.
     */
    public static final EffectList DEFAULT_INSTANCE = new EffectList(true);

    static {
        DEFAULT_INSTANCE.initFields();
    }

    public static EffectList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Bytes of fields this class does not recognise, kept so writeTo can emit them again
     * unchanged.
     */
    public final kotlin.reflect.jvm.internal.impl.protobuf.ByteString unknownFields;
    /**
     * -1 means the size has not been computed yet; the first call to getSerializedSize fills it
     * in.
     */
    public int memoizedSerializedSize = -1;
    public List<Effect> effect_;

    public EffectList(kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Leaves effect_ unset, so initFields must run before any accessor is used.
     */
    public EffectList(boolean noInit) {
        this.unknownFields = kotlin.reflect.jvm.internal.impl.protobuf.ByteString.EMPTY;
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

    /**
     * Reads tags until tag 0 (end of input) or until parseUnknownField returns false. Tag 10 is
     * field 1 with wire type 2, since 1 << 3 | 2 = 10, so each such tag holds one length-prefixed
     * Effect.
     */
    public EffectList(kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream input, kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite extensionRegistry) throws kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException {
        initFields();
        // Bit 1 records that effect_ has been swapped for a private ArrayList; until then effect_
        // is the shared empty list from initFields and must not be added to.
        int mutable_bitField0_ = 0;
        kotlin.reflect.jvm.internal.impl.protobuf.ByteString.Output unknownFields = kotlin.reflect.jvm.internal.impl.protobuf.ByteString.newOutput();
        kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream output = kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream.newInstance(unknownFields, 1);
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default:
                        if (!parseUnknownField(input, output, extensionRegistry,
                                tag)) {
                            done = true;
                        }
                        break;
                    // field 1 (effect), length-delimited
                    case 10:
                        // On the first field-1 element the list is replaced once, so later
                        // elements append to the same new list.
                        if ((mutable_bitField0_
                                & 1) != 1) {
                            effect_
                                    = new ArrayList<Effect>();
                            mutable_bitField0_
                                    |= 1;
                        }
                        effect_.add(input.readMessage(Effect.PARSER,
                                extensionRegistry));
                        break;
                }
            }
        } catch (kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException e) {
            // Attaches this partly filled message so callers can recover what was read before the
            // error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so even a partial message exposes a read-only list.
            if ((mutable_bitField0_ & 1) == 1) {
                effect_ = Collections.unmodifiableList(effect_);
            }
            // The flush must come before toByteString, or buffered unknown bytes would be missing;
            // a flush error is ignored and whatever was written is kept.
            try {
                output.flush();
            } catch (IOException e) {
            } finally {
                this.unknownFields = unknownFields.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    @Override
    public kotlin.reflect.jvm.internal.impl.protobuf.Parser<EffectList> getParserForType() {
        return PARSER;
    }

    public static final class Builder
            extends kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.Builder
            implements kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder {

        /**
         * Bit 1 set means effects is a private ArrayList owned by this builder; clear means the
         * list may be shared (the empty list or another message's list) and must be copied before
         * any change.
         */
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
            // Builds a partial snapshot and merges it into a fresh builder; the snapshot step
            // makes the current list read-only and shared.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public EffectList getDefaultInstanceForType() {
            return EffectList.getDefaultInstance();
        }

        @Override
        public EffectList build() {
            EffectList result = buildPartial();
            // Rejects a result containing any uninitialized Effect; buildPartial skips this check.
            if (!result.isInitialized()) {
                throw kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public EffectList buildPartial() {
            EffectList result = new EffectList(this);
            // Makes the list read-only and clears bit 1 because the new message now shares it; a
            // later change goes through ensureEffectsIsMutable and copies first.
            if ((bits & 1) == 1) {
                effects = Collections.unmodifiableList(effects);
                bits = (bits & ~1);
            }
            result.effect_ = effects;
            return result;
        }

        @Override
        public kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.Builder mergeFrom(kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite other) {
            mergeFrom((EffectList) other);
            return this;
        }

        public Builder mergeFrom(EffectList other) {
            // The default instance adds nothing, so it is skipped by identity.
            if (other == EffectList.getDefaultInstance()) return this;
            if (!other.effect_.isEmpty()) {
                // An empty builder adopts the other message's list by reference and clears bit 1,
                // since that list is read-only. Otherwise the list is copied if needed and
                // appended to, so a builder with 2 effects merging 3 ends with 5.
                if (effects.isEmpty()) {
                    effects = other.effect_;
                    bits = (bits & ~1);
                } else {
                    ensureEffectsIsMutable();
                    effects.addAll(other.effect_);
                }

            }
            // The other message's unknown bytes are appended after the ones already held.
            this.setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        @Override
        public final boolean isInitialized() {
            for (int i = 0; i < getEffectCount(); i++) {
                if (!getEffect(i).isInitialized()) {

                    return false;
                }
            }

            return true;
        }

        @Override
        public Builder mergeFrom(
                kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream input,
                kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            EffectList parsedMessage = null;
            try {
                parsedMessage = EffectList.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException e) {
                // The partial message is still merged in the finally block before the exception
                // propagates, so the builder keeps whatever was read.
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

        /**
         * Copy-on-write: the first change after sharing copies the list, for example after
         * adopting another message's list in mergeFrom.
         */
        public final void ensureEffectsIsMutable() {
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

    /**
     * An index outside 0 to getEffectCount() - 1 makes the list's get throw.
     */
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
     * Tri-state cache: -1 means not yet checked, 0 means false, 1 means true.
     */
    public byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The message counts as initialized only if every nested Effect does; an empty list counts
        // as initialized.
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
    public void writeTo(kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream output)
            throws IOException {
        // Computes and caches the total size before any bytes are written.
        getSerializedSize();
        // Writes each effect as field 1 in list order, then the unknown fields verbatim, so a
        // parse-and-write round trip keeps unrecognised data.
        for (int i = 0; i < effect_.size(); i++) {
            output.writeMessage(1, effect_.get(i));
        }

        output.writeRawBytes(unknownFields);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each entry adds its tag, length prefix and body size as computed by computeMessageSize.
        // The cached total is never reset, so it relies on the list not changing after
        // construction.
        for (int i = 0; i < effect_.size(); i++) {
            size += kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream
                    .computeMessageSize(1, effect_.get(i));
        }

        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }
}
