package com.norrinix.bullseye.proto;

import com.norrinix.bullseye.protobuf.AbstractMessageLite;
import com.norrinix.bullseye.protobuf.ByteString;
import com.norrinix.bullseye.protobuf.CodedInputStream;
import com.norrinix.bullseye.protobuf.ExtensionRegistryLite;
import com.norrinix.bullseye.protobuf.GeneratedMessageLite;
import com.norrinix.bullseye.protobuf.MessageLiteOrBuilder;
import com.norrinix.bullseye.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BullseyeClient {
        public interface ResponseOrBuilder extends
                MessageLiteOrBuilder {
            String getRet();
            ByteString getRetBytes();
            String getBid();
            ByteString getBidBytes();
            boolean hasData();
            Response.AdSpace getData();
            String getMsg();
            ByteString getMsgBytes();
        }

    public static final class Response extends
            GeneratedMessageLite<Response, Response.Builder> implements
            ResponseOrBuilder {
        public static final Response DEFAULT_INSTANCE;
        public static volatile Parser<Response> PARSER;

        // Nested message describing one creative: picture, interaction type, jump URL,
        // app info and picture size.
        public static final class Creative extends
            GeneratedMessageLite<Creative, Creative.Builder> implements
            CreativeOrBuilder {
            public static final int PIC_FIELD_NUMBER = 1;
            public static final int INTERACTION_TYPE_FIELD_NUMBER = 2;
            public static final int JUMP_URL_FIELD_NUMBER = 3;
            public static final int APP_INFO_FIELD_NUMBER = 4;
            public static final int PIC_WIDTH_FIELD_NUMBER = 5;
            public static final int PIC_HEIGHT_FIELD_NUMBER = 6;
            public static final Creative DEFAULT_INSTANCE;
            public static volatile Parser<Creative> PARSER;
            public String pic_ = "";
            public int interactionType_;
            public String jumpUrl_ = "";
            public AppInfo appInfo_;
            public int picWidth_;
            public int picHeight_;

            static {
                Creative defaultInstance = new Creative();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(Creative.class, defaultInstance);
            }

            public static Creative getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private void setPic(String value) {
                if (value != null) {
                    pic_ = value;
                } else {
                    throw new NullPointerException();
                }
            }

            private void clearPic() {
                pic_ = getDefaultInstance().getPic();
            }

            private void setPicBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    pic_ = value.toStringUtf8();
                } else {
                    throw new NullPointerException();
                }
            }

            private void setInteractionTypeValue(int value) {
                interactionType_ = value;
            }

            private void setInteractionType(InteractionType value) {
                if (value != null) {
                    interactionType_ = value.getNumber();
                } else {
                    throw new NullPointerException();
                }
            }


            private void clearInteractionType() {
                interactionType_ = 0;
            }

            private void setJumpUrl(String value) {
                if (value != null) {
                    jumpUrl_ = value;
                } else {
                    throw new NullPointerException();
                }
            }

            private void setJumpUrlBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    jumpUrl_ = value.toStringUtf8();
                } else {
                    throw new NullPointerException();
                }
            }

            private void clearJumpUrl() {
                jumpUrl_ = getDefaultInstance().getJumpUrl();
            }

            private void setAppInfo(AppInfo value) {
                if (value != null) {
                    appInfo_ = value;
                } else {
                    throw new NullPointerException();
                }
            }

            private void setAppInfo(AppInfo.Builder builderForValue) {
                appInfo_ = builderForValue.build();
            }

            private void mergeAppInfo(AppInfo value) {
                if (value != null) {
                    if (appInfo_ != null &&
                            appInfo_ != AppInfo.getDefaultInstance()) {
                        appInfo_ =
                            AppInfo.newBuilder(appInfo_).mergeFrom(value).buildPartial();
                    } else {
                        appInfo_ = value;
                    }
                } else {
                    throw new NullPointerException();
                }
            }

            private void clearAppInfo() {
                appInfo_ = null;
            }

            private void setPicWidth(int value) {
                picWidth_ = value;
            }

            private void clearPicWidth() {
                picWidth_ = 0;
            }

            private void setPicHeight(int value) {
                picHeight_ = value;
            }

            private void clearPicHeight() {
                picHeight_ = 0;
            }

            public static Creative parseFrom(
                    ByteBuffer data)
                    {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }
            public static Creative parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Creative parseFrom(
                    ByteString data)
                    {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }
            public static Creative parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Creative parseFrom(byte[] data)
                    {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }
            public static Creative parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
            }


            public static Creative parseFrom(InputStream input)
                    {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
            }
            public static Creative parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    {
                return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static Creative parseDelimitedFrom(InputStream input)
                    {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static Creative parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static Creative parseFrom(
                    CodedInputStream input)
                    {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }
            public static Creative parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }
            public static Builder newBuilder(Creative prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static Parser<Creative> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            @Override
            public String getPic() {
                return pic_;
            }

            @Override
            public ByteString getPicBytes() {
                return ByteString.copyFromUtf8(pic_);
            }

            @Override
            public int getInteractionTypeValue() {
                return interactionType_;
            }

            @Override
            public InteractionType getInteractionType() {
                InteractionType result = InteractionType.forNumber(interactionType_);
                if (result == null) {
                    result = InteractionType.UNRECOGNIZED;
                }
                return result;
            }

            @Override
            public String getJumpUrl() {
                return jumpUrl_;
            }

            @Override
            public ByteString getJumpUrlBytes() {
                return ByteString.copyFromUtf8(jumpUrl_);
            }

            @Override
            public boolean hasAppInfo() {
                return appInfo_ != null;
            }

            @Override
            public AppInfo getAppInfo() {
                AppInfo result = appInfo_;
                if (result == null) {
                    result = AppInfo.getDefaultInstance();
                }
                return result;
            }

            @Override
            public int getPicWidth() {
                return picWidth_;
            }

            @Override
            public int getPicHeight() {
                return picHeight_;
            }

            public static final class Builder extends
                GeneratedMessageLite.Builder<Creative, Builder> implements
                CreativeOrBuilder {
                private Builder() {
                    super(Creative.DEFAULT_INSTANCE);
                }

                @Override
                public String getPic() {
                    return instance.getPic();
                }
                @Override
                public ByteString
                    getPicBytes() {
                    return instance.getPicBytes();
                }
                public Builder setPic(String value) {
                    copyOnWrite();
                    instance.setPic(value);
                    return this;
                }
                public Builder clearPic() {
                    copyOnWrite();
                    instance.clearPic();
                    return this;
                }
                public Builder setPicBytes(ByteString value) {
                    copyOnWrite();
                    instance.setPicBytes(value);
                    return this;
                }
                @Override
                public int getInteractionTypeValue() {
                    return instance.getInteractionTypeValue();
                }
                public Builder setInteractionTypeValue(int value) {
                    copyOnWrite();
                    instance.setInteractionTypeValue(value);
                    return this;
                }
                @Override
                public InteractionType getInteractionType() {
                    return instance.getInteractionType();
                }
                public Builder setInteractionType(InteractionType value) {
                    copyOnWrite();
                    instance.setInteractionType(value);
                    return this;
                }
                public Builder clearInteractionType() {
                    copyOnWrite();
                    instance.clearInteractionType();
                    return this;
                }
                @Override
                public String getJumpUrl() {
                    return instance.getJumpUrl();
                }
                @Override
                public ByteString
                    getJumpUrlBytes() {
                    return instance.getJumpUrlBytes();
                }
                public Builder setJumpUrl(String value) {
                    copyOnWrite();
                    instance.setJumpUrl(value);
                    return this;
                }
                public Builder clearJumpUrl() {
                    copyOnWrite();
                    instance.clearJumpUrl();
                    return this;
                }
                public Builder setJumpUrlBytes(ByteString value) {
                    copyOnWrite();
                    instance.setJumpUrlBytes(value);
                    return this;
                }
                @Override
                public boolean hasAppInfo() {
                    return instance.hasAppInfo();
                }
                @Override
                public AppInfo getAppInfo() {
                    return instance.getAppInfo();
                }
                public Builder setAppInfo(AppInfo value) {
                    copyOnWrite();
                    instance.setAppInfo(value);
                    return this;
                }
                public Builder setAppInfo(
                    AppInfo.Builder builderForValue) {
                    copyOnWrite();
                    instance.setAppInfo(builderForValue);
                    return this;
                }
                public Builder mergeAppInfo(AppInfo value) {
                    copyOnWrite();
                    instance.mergeAppInfo(value);
                    return this;
                }
                public Builder clearAppInfo() {
                    copyOnWrite();
                    instance.clearAppInfo();
                    return this;
                }
                @Override
                public int getPicWidth() {
                    return instance.getPicWidth();
                }
                public Builder setPicWidth(int value) {
                    copyOnWrite();
                    instance.setPicWidth(value);
                    return this;
                }
                public Builder clearPicWidth() {
                    copyOnWrite();
                    instance.clearPicWidth();
                    return this;
                }
                @Override
                public int getPicHeight() {
                    return instance.getPicHeight();
                }
                public Builder setPicHeight(int value) {
                    copyOnWrite();
                    instance.setPicHeight(value);
                    return this;
                }
                public Builder clearPicHeight() {
                    copyOnWrite();
                    instance.clearPicHeight();
                    return this;
                }
            }

            @Override
            public final Object dynamicMethod(
                    GeneratedMessageLite.MethodToInvoke method,
                    Object arg0, Object arg1) {
                // Cases follow the declaration order of the method-to-invoke constants.
                switch (method.ordinal()) {
                    case 0:
                {
                        return (byte) 1;
                    }
                    case 1:
                {
                        return null;
                    }
                    case 2:
                {
                        Object[] objects = new Object[] {
                            "pic_",
                            "interactionType_",
                            "jumpUrl_",
                            "appInfo_",
                            "picWidth_",
                            "picHeight_",
                        };
                        String info =
                            "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000"+
                            "\u0001\u0208\u0002\f\u0003\u0208\u0004\t\u0005\u000b"+
                            "\u0006\u000b";
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                    case 3:
                {
                        return new Creative();
                    }
                    case 4:
                        return new Builder();
                    case 5:
                {
                        return DEFAULT_INSTANCE;
                    }
                    case 6:
                {
                        Parser<Creative> parser = PARSER;
                        if (parser == null) {
                            synchronized (Creative.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    PARSER =
                                        parser =
                                            new GeneratedMessageLite.DefaultInstanceBasedParser<Creative>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return parser;
                    }
                    default:
                        throw new UnsupportedOperationException();
                }
            }
        }

            public interface CreativeOrBuilder extends
                MessageLiteOrBuilder {
                String getPic();
                ByteString
                    getPicBytes();
                int getInteractionTypeValue();
                InteractionType getInteractionType();
                String getJumpUrl();
                ByteString
                    getJumpUrlBytes();
                boolean hasAppInfo();
                AppInfo getAppInfo();
                int getPicWidth();
                int getPicHeight();
            }
    }
}
