package com.norrinix.bullseye.proto;

import com.norrinix.bullseye.protobuf.AbstractMessageLite;
import com.norrinix.bullseye.protobuf.ByteString;
import com.norrinix.bullseye.protobuf.CodedInputStream;
import com.norrinix.bullseye.protobuf.ExtensionRegistryLite;
import com.norrinix.bullseye.protobuf.GeneratedMessageLite;
import com.norrinix.bullseye.protobuf.MessageLiteOrBuilder;
import com.norrinix.bullseye.protobuf.Parser;

public final class BullseyeClient {

    public interface ResponseOrBuilder extends MessageLiteOrBuilder {

        java.lang.String getBid();

        ByteString
        getBidBytes();

        java.lang.String getRet();

        ByteString
        getRetBytes();

        boolean hasData();

        Response.AdSpace getData();

        java.lang.String getMsg();

        ByteString
        getMsgBytes();
    }

    /**
     * Protobuf type {@code Response}
     */
    public static final class Response extends
            GeneratedMessageLite<Response, Response.Builder> implements
            ResponseOrBuilder {
        public Response() {
            bid_ = "";
            ret_ = "";
            msg_ = "";
        }
        public static final int BID_FIELD_NUMBER = 1;
        public java.lang.String bid_;
        /**
         * <code>string bid = 1;</code>
         */

        @java.lang.Override
        public java.lang.String getBid() {
            return bid_;
        }
        /**
         * <code>string bid = 1;</code>
         */

        @java.lang.Override
        public ByteString
        getBidBytes() {
            return ByteString.copyFromUtf8(bid_);
        }
        /**
         * <code>string bid = 1;</code>
         */
        private void setBid(
                java.lang.String value) {
            if (value == null) { throw new NullPointerException(); }

            bid_ = value;
        }
        /**
         * <code>string bid = 1;</code>
         */
        private void clearBid() {

            bid_ = getDefaultInstance().getBid();
        }
        /**
         * <code>string bid = 1;</code>
         */
        private void setBidBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            bid_ = value.toStringUtf8();
        }

        public static final int RET_FIELD_NUMBER = 2;
        public java.lang.String ret_;
        /**
         * <code>string ret = 2;</code>
         */

        @java.lang.Override
        public java.lang.String getRet() {
            return ret_;
        }
        /**
         * <code>string ret = 2;</code>
         */

        @java.lang.Override
        public ByteString
        getRetBytes() {
            return ByteString.copyFromUtf8(ret_);
        }
        /**
         * <code>string ret = 2;</code>
         */
        private void setRet(
                java.lang.String value) {
            if (value == null) { throw new NullPointerException(); }

            ret_ = value;
        }
        /**
         * <code>string ret = 2;</code>
         */
        private void clearRet() {

            ret_ = getDefaultInstance().getRet();
        }
        /**
         * <code>string ret = 2;</code>
         */
        private void setRetBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ret_ = value.toStringUtf8();
        }

        public static final int DATA_FIELD_NUMBER = 3;
        public com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace data_;
        /**
         * <code>.Response.AdSpace data = 3;</code>
         */
        @java.lang.Override
        public boolean hasData() {
            return data_ != null;
        }
        /**
         * <code>.Response.AdSpace data = 3;</code>
         */
        @java.lang.Override
        public com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace getData() {
            return data_ == null ? com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace.getDefaultInstance() : data_;
        }
        /**
         * <code>.Response.AdSpace data = 3;</code>
         */
        private void setData(com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace value) {
            if (value == null) {
                throw new NullPointerException();
            }
            data_ = value;

        }
        /**
         * <code>.Response.AdSpace data = 3;</code>
         */
        private void setData(
                com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace.Builder builderForValue) {
            data_ = builderForValue.build();

        }
        /**
         * <code>.Response.AdSpace data = 3;</code>
         */
        private void mergeData(com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (data_ != null &&
                    data_ != com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace.getDefaultInstance()) {
                data_ =
                        com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace.newBuilder(data_).mergeFrom(value).buildPartial();
            } else {
                data_ = value;
            }

        }
        /**
         * <code>.Response.AdSpace data = 3;</code>
         */
        private void clearData() {  data_ = null;

        }

        public static final int MSG_FIELD_NUMBER = 4;
        public java.lang.String msg_;
        /**
         * <code>string msg = 4;</code>
         */

        @java.lang.Override
        public java.lang.String getMsg() {
            return msg_;
        }
        /**
         * <code>string msg = 4;</code>
         */

        @java.lang.Override
        public ByteString
        getMsgBytes() {
            return ByteString.copyFromUtf8(msg_);
        }
        /**
         * <code>string msg = 4;</code>
         */
        private void setMsg(
                java.lang.String value) {
            if (value == null) { throw new NullPointerException(); }

            msg_ = value;
        }
        /**
         * <code>string msg = 4;</code>
         */
        private void clearMsg() {

            msg_ = getDefaultInstance().getMsg();
        }
        /**
         * <code>string msg = 4;</code>
         */
        private void setMsgBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            msg_ = value.toStringUtf8();
        }

        public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
                java.nio.ByteBuffer data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
                java.nio.ByteBuffer data,
                ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
                ByteString data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(byte[] data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(java.io.InputStream input) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.norrinix.bullseye.proto.BullseyeClient.Response parseDelimitedFrom(java.io.InputStream input) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static com.norrinix.bullseye.proto.BullseyeClient.Response parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(CodedInputStream input) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(com.norrinix.bullseye.proto.BullseyeClient.Response prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @java.lang.Override
        public final java.lang.Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            // dispatched on the position of the requested operation in its enum
            switch (method.ordinal()) {
                case 0: {
                    return (byte) 1;
                }
                case 1: {
                    return null;
                }
                case 2: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "bid_",
                            "ret_",
                            "data_",
                            "msg_"
                    };
                    java.lang.String info =
                            "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0208\u0002\u0208\u0003\t\u0004\u0208";
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case 3: {
                    return new com.norrinix.bullseye.proto.BullseyeClient.Response();
                }
                case 4: {
                    return new Builder();
                }
                case 5: {
                    return DEFAULT_INSTANCE;
                }
                case 6: {
                    Parser<com.norrinix.bullseye.proto.BullseyeClient.Response> tmpPARSER = PARSER;
                    if (tmpPARSER == null) {
                        synchronized (com.norrinix.bullseye.proto.BullseyeClient.Response.class) {
                            tmpPARSER = PARSER;
                            if (tmpPARSER == null) {
                                PARSER = tmpPARSER =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<com.norrinix.bullseye.proto.BullseyeClient.Response>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return tmpPARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final com.norrinix.bullseye.proto.BullseyeClient.Response DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new com.norrinix.bullseye.proto.BullseyeClient.Response();
            GeneratedMessageLite.registerDefaultInstance(com.norrinix.bullseye.proto.BullseyeClient.Response.class, DEFAULT_INSTANCE);
        }

        public static volatile Parser<com.norrinix.bullseye.proto.BullseyeClient.Response> PARSER;

        public static com.norrinix.bullseye.proto.BullseyeClient.Response getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Response> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        com.norrinix.bullseye.proto.BullseyeClient.Response, Builder> implements
                com.norrinix.bullseye.proto.BullseyeClient.ResponseOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @java.lang.Override
            public java.lang.String getBid() {
                return instance.getBid();
            }
            @java.lang.Override
            public ByteString
            getBidBytes() {
                return instance.getBidBytes();
            }
            public Builder setBid(
                    java.lang.String value) {
                copyOnWrite();
                instance.setBid(value);
                return this;
            }
            public Builder clearBid() {
                copyOnWrite();
                instance.clearBid();
                return this;
            }
            public Builder setBidBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setBidBytes(value);
                return this;
            }

            @java.lang.Override
            public java.lang.String getRet() {
                return instance.getRet();
            }
            @java.lang.Override
            public ByteString
            getRetBytes() {
                return instance.getRetBytes();
            }
            public Builder setRet(
                    java.lang.String value) {
                copyOnWrite();
                instance.setRet(value);
                return this;
            }
            public Builder clearRet() {
                copyOnWrite();
                instance.clearRet();
                return this;
            }
            public Builder setRetBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setRetBytes(value);
                return this;
            }

            @java.lang.Override
            public boolean hasData() {
                return instance.hasData();
            }
            @java.lang.Override
            public com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace getData() {
                return instance.getData();
            }
            public Builder setData(com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }
            public Builder setData(
                    com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace.Builder builderForValue) {
                copyOnWrite();
                instance.setData(builderForValue);
                return this;
            }
            public Builder mergeData(com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace value) {
                copyOnWrite();
                instance.mergeData(value);
                return this;
            }
            public Builder clearData() {
                copyOnWrite();
                instance.clearData();
                return this;
            }

            @java.lang.Override
            public java.lang.String getMsg() {
                return instance.getMsg();
            }
            @java.lang.Override
            public ByteString
            getMsgBytes() {
                return instance.getMsgBytes();
            }
            public Builder setMsg(
                    java.lang.String value) {
                copyOnWrite();
                instance.setMsg(value);
                return this;
            }
            public Builder clearMsg() {
                copyOnWrite();
                instance.clearMsg();
                return this;
            }
            public Builder setMsgBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMsgBytes(value);
                return this;
            }
        }

        public static final class Permission extends
                GeneratedMessageLite<Permission, Permission.Builder> implements PermissionOrBuilder {

            public Permission() {
                title_ = "";
                desc_ = "";
            }
            public static final int TITLE_FIELD_NUMBER = 1;
            public java.lang.String title_;

            @java.lang.Override public java.lang.String getTitle() {
                return title_;
            }

            @java.lang.Override public ByteString
            getTitleBytes() {
                return ByteString.copyFromUtf8(title_);
            }

            private void setTitle(
                    java.lang.String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                title_ = value;
            }

            private void clearTitle() {

                title_ = getDefaultInstance().getTitle();
            }

            private void setTitleBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                title_ = value.toStringUtf8();

            }

            public static final int DESC_FIELD_NUMBER = 2;
            public java.lang.String desc_;

            @java.lang.Override
            public java.lang.String getDesc() {
                return desc_;
            }
            @java.lang.Override
            public ByteString
            getDescBytes() {
                return ByteString.copyFromUtf8(desc_);
            }
            private void setDesc(
                    java.lang.String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                desc_ = value;
            }
            private void clearDesc() {

                desc_ = getDefaultInstance().getDesc();
            }
            private void setDescBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                desc_ = value.toStringUtf8();

            }

            public static Permission parseFrom(
                    java.nio.ByteBuffer data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }
            public static Permission parseFrom(
                    java.nio.ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Permission parseFrom(
                    ByteString data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }
            public static Permission parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Permission parseFrom(byte[] data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }
            public static Permission parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Permission parseFrom(java.io.InputStream input) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }
            public static Permission parseFrom(
                    java.io.InputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static Permission parseDelimitedFrom(java.io.InputStream input) {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static Permission parseDelimitedFrom(
                    java.io.InputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static Permission parseFrom(CodedInputStream input) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }
            public static Permission parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }
            public static Builder newBuilder(Permission prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            @java.lang.Override
            public final java.lang.Object dynamicMethod(
                    GeneratedMessageLite.MethodToInvoke method,
                    java.lang.Object arg0, java.lang.Object arg1) {
                // dispatched on the position of the requested operation in its enum
                switch (method.ordinal()) {
                    case 0: {
                        return (byte) 1;
                    }
                    case 1: {
                        return null;
                    }
                    case 2: {
                        java.lang.Object[] objects = new java.lang.Object[] {
                                "title_",
                                "desc_",
                        };
                        java.lang.String info =
                                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                                        "\u0208";
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                    case 3: {
                        return new Permission();
                    }
                    case 4: {
                        return new Builder();
                    }
                    case 5: {
                        return DEFAULT_INSTANCE;
                    }
                    case 6: {
                        Parser<Permission> tmpPARSER =
                                PARSER;
                        if (tmpPARSER == null) {
                            synchronized (Permission.class) {
                                tmpPARSER = PARSER;
                                if (tmpPARSER == null) {
                                    PARSER = tmpPARSER =
                                            new GeneratedMessageLite.DefaultInstanceBasedParser<
                                                    Permission>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return tmpPARSER;
                    }
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            public static final Permission DEFAULT_INSTANCE;

            static {
                DEFAULT_INSTANCE = new Permission();
                GeneratedMessageLite.registerDefaultInstance(
                        Permission.class, DEFAULT_INSTANCE);
            }

            public static volatile Parser<Permission> PARSER;

            public static Permission getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Permission> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            public static final class Builder extends
                    GeneratedMessageLite.Builder<Permission, Builder> implements
                    PermissionOrBuilder {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }
                @java.lang.Override
                public java.lang.String getTitle() {
                    return instance.getTitle();
                }
                /**
                 * <code>string title = 1;</code>
                 */
                @java.lang.Override
                public ByteString
                getTitleBytes() {
                    return instance.getTitleBytes();
                }
                /**
                 * <code>string title = 1;</code>
                 */
                public Builder setTitle(
                        java.lang.String value) {
                    copyOnWrite();
                    instance.setTitle(value);
                    return this;
                }
                /**
                 * <code>string title = 1;</code>
                 */
                public Builder clearTitle() {
                    copyOnWrite();
                    instance.clearTitle();
                    return this;
                }
                /**
                 * <code>string title = 1;</code>
                 */
                public Builder setTitleBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setTitleBytes(value);
                    return this;
                }

                /**
                 * <code>string desc = 2;</code>
                 */
                @Override
                public java.lang.String getDesc() {
                    return instance.getDesc();
                }
                /**
                 * <code>string desc = 2;</code>
                 */
                @Override
                public ByteString
                getDescBytes() {
                    return instance.getDescBytes();
                }
                /**
                 * <code>string desc = 2;</code>
                 */
                public Builder setDesc(
                        java.lang.String value) {
                    copyOnWrite();
                    instance.setDesc(value);
                    return this;
                }
                /**
                 * <code>string desc = 2;</code>
                 */
                public Builder clearDesc() {
                    copyOnWrite();
                    instance.clearDesc();
                    return this;
                }
                /**
                 * <code>string desc = 2;</code>
                 */
                public Builder setDescBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setDescBytes(value);
                    return this;
                }
            }
        }

        public interface PermissionOrBuilder extends MessageLiteOrBuilder {


            java.lang.String getTitle();

            ByteString
            getTitleBytes();

            java.lang.String getDesc();

            ByteString
            getDescBytes();
        }

    }
}
