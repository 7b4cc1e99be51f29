package app.effect;

import java.io.IOException;

public final class NameRecord extends o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00oOOo.o00O0OO0_2<NameRecord> implements o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OOO00 {
    public static o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OOO0<NameRecord> PARSER = new o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0O0<NameRecord>() {
        @Override
        public NameRecord o00O0O0O(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.oo0o0O0_2 input, o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OOO_2 extensionRegistry) throws o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OO000 {
            return new NameRecord(input, extensionRegistry);
        }
    };
    public static final NameRecord defaultInstance;
    public int bitField0_;
    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;
    public int name_;
    public final o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO0_2 unknownFields;

    static {
        // The default instance has name_ 0 and no presence bit set, so hasName() is false for it.
        NameRecord nameRecord = new NameRecord(true);
        defaultInstance = nameRecord;
        nameRecord.clearName();
    }

    public NameRecord(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.oo0o0O0_2 input, o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OOO_2 extensionRegistry) throws o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OO000 {
        // -1 means "not yet computed" for both memoized values. isInitialized uses 1 for true and
        // 0 for false.
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        clearName();
        o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO0_2.o00O0O0 unknownFieldsOutput = o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO0_2.o00O0o();
        o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO_2 unknownFieldsCodedOutput = o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO_2.o00OO0o(unknownFieldsOutput, 1);
        boolean done = false;
        try {
            while (!done) {
                // A tag of 0 marks the end of the input. Tag 8 carries field number 1, the same
                // number getSerializedSize and writeTo use for name_.
                int tag = input.o00OO0oO();
                if (tag == 0) {
                    done = true;
                } else if (tag == 8) {
                    this.bitField0_ |= 1;
                    this.name_ = input.o00O0o0o();
                } else if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OO000 e) {
            // Attaching the partly read record lets mergeFromStream keep whatever fields were read
            // before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e2) {
            // Plain I/O errors are wrapped in the same exception type, so callers have a single
            // failure type to handle.
            throw new o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OO000(e2.getMessage()).setUnfinishedMessage(this);
        } finally {
            // unknownFields is final and must be assigned on every path, so this runs in finally
            // even when parsing throws. Flush errors are ignored here so that the assignment still
            // happens.
            try {
                unknownFieldsCodedOutput.o00OO0o0();
            } catch (IOException unused) {
            } finally {
                this.unknownFields = unknownFieldsOutput.o00O0OO0();
            }
            makeExtensionsImmutable();
        }
    }

    public NameRecord(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00oOOo.o00O0O0O<NameRecord, ?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.o00O0OO0();
    }
    public NameRecord(boolean z) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO0_2.oo0o0O0;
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
    public o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OOO0<NameRecord> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // name is counted only when its presence bit is set. An explicit 0 is still written, but
        // an unset field adds nothing.
        int size = (this.bitField0_ & 1) == 1 ? 0 + o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO_2.o00O0o00(1, this.name_) : 0;
        // The total is cached on first call. Code that changes fields after that point gets a
        // stale size.
        int extensionsSerializedSize = size + extensionsSerializedSize() + this.unknownFields.size();
        this.memoizedSerializedSize = extensionsSerializedSize;
        return extensionsSerializedSize;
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
        // Only the extensions are checked, because this type has no required fields of its own.
        if (!extensionsAreInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
    }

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
    public void writeTo(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OO_2 output) throws IOException {
        // The result is discarded here. The call only fills memoizedSerializedSize before any
        // bytes are written.
        getSerializedSize();
        o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00oOOo.o00O0OO0_2<NameRecord>.o00O0O00 extensionWriter = newExtensionWriter();
        if ((this.bitField0_ & 1) == 1) {
            output.oo00OOo0(1, this.name_);
        }
        extensionWriter.o00O0O00(200, output);
        output.o00OOoo(this.unknownFields);
    }

    public static final class NameBuilder extends o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00oOOo.o00O0O0O<NameRecord, NameBuilder> implements o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OOO00 {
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
            if (!oo0oOO0()) {
                return false;
            }
            return true;
        }

        @Override
        public o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0O00.o00O0O00_2 o00O0O0_5(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.oo0o0O0_2 input, o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OOO_2 extensionRegistry) throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        @Override
        public o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.Oo00OO0Oo.o00O0O00 o00O0Ooo(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.oo0o0O0_2 input, o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OOO_2 extensionRegistry) throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        @Override
        public NameRecord o00O0O00() {
            // build() fails if the record is not initialized. buildPartial() returns the record
            // either way.
            NameRecord nameRecord = buildPartial();
            if (nameRecord.isInitialized()) {
                return nameRecord;
            }
            throw o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0O00.o00O0O00_2.o00O0O0O(nameRecord);
        }

        public NameRecord buildPartial() {
            NameRecord nameRecord = new NameRecord(this);
            int i = 1;
            if ((this.bitField0 & 1) != 1) {
                i = 0;
            }
            // name is always copied, even when it is unset. The presence bit alone decides whether
            // hasName() reports it and whether it is serialized.
            nameRecord.name_ = this.name;
            nameRecord.bitField0_ = i;
            return nameRecord;
        }

        @Override
        public NameBuilder clone() {
            NameBuilder createBuilderInstance = createBuilderInstance();
            // A round trip through buildPartial copies both the field values and the presence bits
            // into the new builder.
            createBuilderInstance.mergeFromInstance(buildPartial());
            return createBuilderInstance;
        }

        public NameBuilder mergeFromInstance(NameRecord nameRecord) {
            // Merging the shared default instance changes nothing, so the method returns early.
            if (nameRecord == NameRecord.getDefaultInstance()) {
                return this;
            }
            // Only fields that are present overwrite builder state. An unset name in the source
            // leaves the builder's value alone.
            if (nameRecord.hasName()) {
                setName(nameRecord.getName());
            }
            o00O0Oo(nameRecord);
            // Unknown fields from the source are appended to the builder's own, not substituted
            // for them.
            o00O0OO(o00O0OO0().o00O0O0(nameRecord.unknownFields));
            return this;
        }

        public NameBuilder mergeFromStream(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.oo0o0O0_2 input, o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00O0OOO_2 extensionRegistry) throws IOException {
            NameRecord nameRecord = null;
            try {
                try {
                    NameRecord parsed = NameRecord.PARSER.o00O0O0O(input, extensionRegistry);
                    if (parsed != null) {
                        mergeFromInstance(parsed);
                    }
                    return this;
                } catch (o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00OO000 e) {
                    nameRecord = (NameRecord) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                // On a parse failure, the fields read so far are merged in before the exception is
                // rethrown. The builder is therefore left partly updated, not untouched.
                if (nameRecord != null) {
                    mergeFromInstance(nameRecord);
                }
                throw th;
            }
        }

        public NameBuilder setName(int i) {
            this.bitField0 |= 1;
            this.name = i;
            return this;
        }

        @Override
        public o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00oOOo.o00O0O0 oo0o0O0(o00O0Oo0.o00OOooO.o00OOO0O.o00O0O0o.o00OoO00.o00O0OOO.o00oOOo message) {
            mergeFromInstance((NameRecord) message);
            return this;
        }
    }
}
