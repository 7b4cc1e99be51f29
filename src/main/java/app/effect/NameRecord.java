/*
 * Holds one optional 32-bit integer, field number 1, plus extension fields, in the lite
 * protocol-buffer format of the bundled protobuf runtime, with a builder for making and merging
 * records. Parsing goes through PARSER into the stream constructor, which reads tags until end of
 * input and keeps every field it does not handle as raw unknownFields bytes. Builders copy set
 * values in with mergeFromInstance and create records with buildPartial. The serialized size and
 * the initialization result are cached on first use, with -1 meaning not yet computed.
 */
package app.effect;

import java.io.IOException;

public final class NameRecord extends kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableMessage<NameRecord> implements kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder {
    /**
     * Each parse builds a fresh record through the stream constructor; the builder's
     * mergeFromStream parses through this field too.
     */
    public static kotlin.reflect.jvm.internal.impl.protobuf.Parser<NameRecord> PARSER = new kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser<NameRecord>() {
        @Override
        public NameRecord parsePartialFrom(kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream input, kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite extensionRegistry) throws kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException {
            return new NameRecord(input, extensionRegistry);
        }
    };
    /**
     * Shared empty record; mergeFromInstance compares against it by identity and returns at once.
     */
    public static final NameRecord defaultInstance;
    /**
     * Bit 1 records whether name_ was set; hasName, getSerializedSize and writeTo read only this
     * bit, not the value.
     */
    public int bitField0_;
    /**
     * -1 means not yet checked, 0 means not initialized, 1 means initialized.
     */
    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;
    public int name_;
    public final kotlin.reflect.jvm.internal.impl.protobuf.ByteString unknownFields;

    static {
        // The noInit constructor gives the default record empty unknown fields and no stream to
        // read.
        NameRecord nameRecord = new NameRecord(true);
        defaultInstance = nameRecord;
        nameRecord.clearName();
    }

    public NameRecord(kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream input, kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite extensionRegistry) throws kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        clearName();
        kotlin.reflect.jvm.internal.impl.protobuf.ByteString.Output unknownFieldsOutput = kotlin.reflect.jvm.internal.impl.protobuf.ByteString.newOutput();
        kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream unknownFieldsCodedOutput = kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream.newInstance(unknownFieldsOutput, 1);
        boolean done = false;
        try {
            while (!done) {
                // readTag returns 0 at end of input, which ends the loop.
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 8) {
                    this.bitField0_ |= 1;
                    this.name_ = input.readInt32();
                } else if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException e) {
            // The partly filled record rides on the exception so mergeFromStream can still merge
            // what was read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e2) {
            throw new kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
        } finally {
            // The flush error is ignored so that the inner finally still assigns the final
            // unknownFields, whether parsing ended normally or by an exception.
            try {
                unknownFieldsCodedOutput.flush();
            } catch (IOException unused) {
            } finally {
                this.unknownFields = unknownFieldsOutput.toByteString();
            }
            // Extensions are frozen after parsing, on success and on failure alike.
            makeExtensionsImmutable();
        }
    }

    /**
     * Extensions come from the builder through super; buildPartial sets name_ and bitField0_ after
     * this returns.
     */
    public NameRecord(kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableBuilder<NameRecord, ?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }
    public NameRecord(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = kotlin.reflect.jvm.internal.impl.protobuf.ByteString.EMPTY;
    }

    public static NameRecord getDefaultInstance() {
        return defaultInstance;
    }

    public static NameBuilder newBuilder() {
        return NameBuilder.create();
    }

    public int getName() {
        return this.name_;
    }

    @Override
    public kotlin.reflect.jvm.internal.impl.protobuf.Parser<NameRecord> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // With name_ = 5 this is one tag byte plus one varint byte, giving 2; a negative value is
        // encoded as a 10-byte varint, giving 11.
        int size = (this.bitField0_ & 1) == 1 ? kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream.computeInt32Size(1, this.name_) : 0;
        int totalSize = size + extensionsSerializedSize() + this.unknownFields.size();
        this.memoizedSerializedSize = totalSize;
        return totalSize;
    }

    public boolean hasName() {
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // Field 1 is optional, so only extensions can make the record uninitialized.
        if (!extensionsAreInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Resets the value only; the presence bit in bitField0_ is left as it is.
     */
    public final void clearName() {
        this.name_ = 0;
    }

    public static NameBuilder newBuilder(NameRecord nameRecord) {
        NameBuilder newBuilder = newBuilder();
        newBuilder.mergeFromInstance(nameRecord);
        return newBuilder;
    }

    @Override
    public NameRecord getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public NameBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public NameBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public void writeTo(kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream output) throws IOException {
        // The size is computed and cached before any bytes are written.
        getSerializedSize();
        kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableMessage<NameRecord>.ExtensionWriter extensionWriter = newExtensionWriter();
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt32(1, this.name_);
        }
        // Writes extensions with field numbers below 200 after field 1, keeping output in
        // field-number order.
        extensionWriter.writeUntil(200, output);
        // Unknown fields from parsing or merging are written back unchanged at the end.
        output.writeRawBytes(this.unknownFields);
    }

    /**
     * Keeps its own presence bit and value, which buildPartial copies into a new record.
     */
    public static final class NameBuilder extends kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableBuilder<NameRecord, NameBuilder> implements kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder {
        public int bitField0;
        public int name;

        public NameBuilder() {
            maybeForceBuilderInitialization();
        }

        public static NameBuilder create() {
            return createBuilderInstance();
        }

        public static NameBuilder createBuilderInstance() {
            return new NameBuilder();
        }

        public final void maybeForceBuilderInitialization() {
        }

        @Override
        public final boolean isInitialized() {
            // Like the record, only extensions can fail this check.
            if (!extensionsAreInitialized()) {
                return false;
            }
            return true;
        }

        @Override
        public NameBuilder mergeFrom(kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream input, kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        @Override
        public NameRecord getDefaultInstanceForType() {
            return NameRecord.getDefaultInstance();
        }

        @Override
        public NameRecord build() {
            NameRecord nameRecord = buildPartial();
            if (nameRecord.isInitialized()) {
                return nameRecord;
            }
            // Thrown only when some extension is not initialized.
            throw kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(nameRecord);
        }

        /**
         * The value is copied even when unset; a builder that never saw setName gives name_ = 0
         * with bit 0 clear, so hasName is false.
         */
        public NameRecord buildPartial() {
            NameRecord nameRecord = new NameRecord(this);
            int i = 1;
            if ((this.bitField0 & 1) != 1) {
                i = 0;
            }
            nameRecord.name_ = this.name;
            nameRecord.bitField0_ = i;
            return nameRecord;
        }

        @Override
        public NameBuilder clone() {
            // Copies by building a partial record and merging it into a new builder, so name,
            // extensions and unknown fields all carry over.
            NameBuilder createBuilderInstance = createBuilderInstance();
            createBuilderInstance.mergeFromInstance(buildPartial());
            return createBuilderInstance;
        }

        public NameBuilder mergeFromInstance(NameRecord nameRecord) {
            // Merging the default record would add nothing, so it is skipped.
            if (nameRecord == NameRecord.getDefaultInstance()) {
                return this;
            }
            // An unset name in the source leaves the builder's current name untouched rather than
            // clearing it.
            if (nameRecord.hasName()) {
                setName(nameRecord.getName());
            }
            mergeExtensionFields(nameRecord);
            // Unknown bytes are appended, so repeated merges accumulate them in order.
            setUnknownFields(getUnknownFields().concat(nameRecord.unknownFields));
            return this;
        }

        public NameBuilder mergeFromStream(kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream input, kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            NameRecord nameRecord = null;
            try {
                try {
                    NameRecord parsed = NameRecord.PARSER.parsePartialFrom(input, extensionRegistry);
                    if (parsed != null) {
                        mergeFromInstance(parsed);
                    }
                    return this;
                } catch (kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException e) {
                    // The partial record is saved before rethrowing so that the outer catch can
                    // merge it.
                    nameRecord = (NameRecord) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                // Whatever parsed before the error is merged, so the builder keeps those fields
                // even though the exception propagates.
                if (nameRecord != null) {
                    mergeFromInstance(nameRecord);
                }
                throw th;
            }
        }

        public NameBuilder setName(int i) {
            // Marks the field as present, so a value of 0 set here is still written out.
            this.bitField0 |= 1;
            this.name = i;
            return this;
        }

        @Override
        public NameBuilder mergeFrom(NameRecord message) {
            // Same merge as mergeFromInstance, reached through the builder type the runtime uses.
            mergeFromInstance(message);
            return this;
        }
    }
}
