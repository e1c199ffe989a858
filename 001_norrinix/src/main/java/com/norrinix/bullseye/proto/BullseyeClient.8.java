package com.norrinix.bullseye.proto;

import com.norrinix.bullseye.protobuf.AbstractMessageLite;
import com.norrinix.bullseye.protobuf.ByteString;
import com.norrinix.bullseye.protobuf.CodedInputStream;
import com.norrinix.bullseye.protobuf.ExtensionRegistryLite;
import com.norrinix.bullseye.protobuf.GeneratedMessageLite;
import com.norrinix.bullseye.protobuf.Internal;
import com.norrinix.bullseye.protobuf.MessageLiteOrBuilder;
import com.norrinix.bullseye.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class BullseyeClient {
    public interface RequestOrBuilder extends MessageLiteOrBuilder {

        String getBid();

        ByteString
        getBidBytes();

        boolean hasSpace();

        Request.Space getSpace();

        boolean hasMedia();

        Request.Media getMedia();

        boolean hasDevice();

        com.norrinix.bullseye.proto.BullseyeClient.Request.Device getDevice();
    }

    public static final class Request extends
            GeneratedMessageLite<Request, Request.Builder> implements
            RequestOrBuilder {

        public interface DeviceOrBuilder extends MessageLiteOrBuilder {

            List<DeviceId>
            getDeviceIdList();

            DeviceId getDeviceId(int index);

            int getDeviceIdCount();

            String getOs();

            ByteString
            getOsBytes();

            String getOsVersion();

            ByteString
            getOsVersionBytes();

            String getSolution();

            ByteString
            getSolutionBytes();

            String getBrand();

            ByteString
            getBrandBytes();

            String getModel();

            ByteString
            getModelBytes();

            int getDeviceTypeValue();

            DeviceType getDeviceType();

            int getApiLevel();

            String getUa();

            ByteString
            getUaBytes();

            int getScreenWidth();

            int getScreenHeight();

            int getScreenOrientation();

            int getDpi();

            String getDip();

            ByteString
            getDipBytes();

            int getArch();

            int getRam();

            int getRom();

            int getNetTypeValue();

            NetType getNetType();

            List<String>
            getInstalledAppList();

            int getInstalledAppCount();

            String getInstalledApp(int index);

            ByteString
            getInstalledAppBytes(int index);
        }

        public static final int BID_FIELD_NUMBER = 1;
        public static final int SPACE_FIELD_NUMBER = 2;
        public static final int MEDIA_FIELD_NUMBER = 3;
        public static final int DEVICE_FIELD_NUMBER = 4;
        public static final Request DEFAULT_INSTANCE;
        public static volatile Parser<Request> PARSER;
        public String bid_ = "";
        public Space space_;
        public Media media_;
        public Device device_;

        static {
            DEFAULT_INSTANCE = new Request();
            GeneratedMessageLite.registerDefaultInstance(Request.class, DEFAULT_INSTANCE);
        }

        private void setBid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bid_ = value;
        }

        private void clearBid() {
            bid_ = getDefaultInstance().getBid();
        }

        private void setBidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            AbstractMessageLite.checkByteStringIsUtf8(value);
            bid_ = value.toStringUtf8();
        }

        private void setSpace(Space value) {
            if (value == null) {
                throw new NullPointerException();
            }
            space_ = value;
        }

        private void setSpace(Space.Builder builder) {
            space_ = builder.build();
        }

        private void mergeSpace(Space value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (space_ != null && space_ != Space.getDefaultInstance()) {
                space_ = Space.newBuilder(space_).mergeFrom(value).buildPartial();
            } else {
                space_ = value;
            }
        }

        private void clearSpace() {
            space_ = null;
        }

        private void setMedia(Media value) {
            if (value == null) {
                throw new NullPointerException();
            }
            media_ = value;
        }

        private void setMedia(Media.Builder builder) {
            media_ = builder.build();
        }

        private void mergeMedia(Media value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (media_ != null && media_ != Media.getDefaultInstance()) {
                media_ = Media.newBuilder(media_).mergeFrom(value).buildPartial();
            } else {
                media_ = value;
            }
        }

        private void clearMedia() {
            media_ = null;
        }

        private void setDevice(Device value) {
            if (value == null) {
                throw new NullPointerException();
            }
            device_ = value;
        }

        private void setDevice(Device.Builder builder) {
            device_ = builder.build();
        }

        private void mergeDevice(Device value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (device_ != null && device_ != Device.getDefaultInstance()) {
                device_ = Device.newBuilder(device_).mergeFrom(value).buildPartial();
            } else {
                device_ = value;
            }
        }

        private void clearDevice() {
            device_ = null;
        }

        public static Request parseFrom(ByteBuffer data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Request parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Request parseFrom(ByteString data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Request parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Request parseFrom(byte[] data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Request parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Request parseFrom(InputStream input) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Request parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Request parseDelimitedFrom(InputStream input) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Request parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Request parseFrom(CodedInputStream input) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Request parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Request prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Request getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Request> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public String getBid() {
            return bid_;
        }

        @Override
        public ByteString getBidBytes() {
            return ByteString.copyFromUtf8(bid_);
        }

        @Override
        public boolean hasSpace() {
            return space_ != null;
        }

        @Override
        public Space getSpace() {
            return space_ == null ? Space.getDefaultInstance() : space_;
        }

        @Override
        public boolean hasMedia() {
            return media_ != null;
        }

        @Override
        public Media getMedia() {
            return media_ == null ? Media.getDefaultInstance() : media_;
        }

        @Override
        public boolean hasDevice() {
            return device_ != null;
        }

        @Override
        public Device getDevice() {
            return device_ == null ? Device.getDefaultInstance() : device_;
        }

        // Cases follow the declaration order of MethodToInvoke in the lite runtime.
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2: {
                    Object[] objects = {"bid_", "space_", "media_", "device_"};
                    // Encoded field layout read by the lite runtime.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0208\u0002\t\u0003\t\u0004\t", objects);
                }
                case 3:
                    return new Request();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6: {
                    Parser<Request> parser = PARSER;
                    if (parser == null) {
                        synchronized (Request.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Request, Builder> implements RequestOrBuilder {
            private Builder() {
                super(Request.DEFAULT_INSTANCE);
            }

            @Override
            public String getBid() {
                return instance.getBid();
            }

            @Override
            public ByteString getBidBytes() {
                return instance.getBidBytes();
            }

            public Builder setBid(String value) {
                copyOnWrite();
                instance.setBid(value);
                return this;
            }

            public Builder clearBid() {
                copyOnWrite();
                instance.clearBid();
                return this;
            }

            public Builder setBidBytes(ByteString value) {
                copyOnWrite();
                instance.setBidBytes(value);
                return this;
            }

            @Override
            public boolean hasSpace() {
                return instance.hasSpace();
            }

            @Override
            public Space getSpace() {
                return instance.getSpace();
            }

            public Builder setSpace(Space value) {
                copyOnWrite();
                instance.setSpace(value);
                return this;
            }

            public Builder setSpace(Space.Builder builderForValue) {
                copyOnWrite();
                instance.setSpace(builderForValue);
                return this;
            }

            public Builder mergeSpace(Space value) {
                copyOnWrite();
                instance.mergeSpace(value);
                return this;
            }

            public Builder clearSpace() {
                copyOnWrite();
                instance.clearSpace();
                return this;
            }

            @Override
            public boolean hasMedia() {
                return instance.hasMedia();
            }

            @Override
            public Media getMedia() {
                return instance.getMedia();
            }

            public Builder setMedia(Media value) {
                copyOnWrite();
                instance.setMedia(value);
                return this;
            }

            public Builder setMedia(Media.Builder builderForValue) {
                copyOnWrite();
                instance.setMedia(builderForValue);
                return this;
            }

            public Builder mergeMedia(Media value) {
                copyOnWrite();
                instance.mergeMedia(value);
                return this;
            }

            public Builder clearMedia() {
                copyOnWrite();
                instance.clearMedia();
                return this;
            }

            @Override
            public boolean hasDevice() {
                return instance.hasDevice();
            }

            @Override
            public Device getDevice() {
                return instance.getDevice();
            }

            public Builder setDevice(Device value) {
                copyOnWrite();
                instance.setDevice(value);
                return this;
            }

            public Builder setDevice(Device.Builder builderForValue) {
                copyOnWrite();
                instance.setDevice(builderForValue);
                return this;
            }

            public Builder mergeDevice(Device value) {
                copyOnWrite();
                instance.mergeDevice(value);
                return this;
            }

            public Builder clearDevice() {
                copyOnWrite();
                instance.clearDevice();
                return this;
            }
        }

        public static final class Device extends
                GeneratedMessageLite<Device, Device.Builder> implements
                DeviceOrBuilder {
            public static final int DEVICE_ID_FIELD_NUMBER = 1;
            public static final int OS_FIELD_NUMBER = 2;
            public static final int OS_VERSION_FIELD_NUMBER = 3;
            public static final int SOLUTION_FIELD_NUMBER = 4;
            public static final int BRAND_FIELD_NUMBER = 5;
            public static final int MODEL_FIELD_NUMBER = 6;
            public static final int DEVICE_TYPE_FIELD_NUMBER = 7;
            public static final int API_LEVEL_FIELD_NUMBER = 8;
            public static final int UA_FIELD_NUMBER = 9;
            public static final int SCREEN_WIDTH_FIELD_NUMBER = 10;
            public static final int SCREEN_HEIGHT_FIELD_NUMBER = 11;
            public static final int SCREEN_ORIENTATION_FIELD_NUMBER = 12;
            public static final int DPI_FIELD_NUMBER = 13;
            public static final int DIP_FIELD_NUMBER = 14;
            public static final int ARCH_FIELD_NUMBER = 15;
            public static final int RAM_FIELD_NUMBER = 16;
            public static final int ROM_FIELD_NUMBER = 17;
            public static final int NET_TYPE_FIELD_NUMBER = 18;
            public static final int INSTALLED_APP_FIELD_NUMBER = 19;
            public static final Device DEFAULT_INSTANCE;
            public static volatile Parser<Device> PARSER;
            public Internal.ProtobufList<DeviceId> deviceId_ = GeneratedMessageLite.emptyProtobufList();
            public String os_ = "";
            public String osVersion_ = "";
            public String solution_ = "";
            public String brand_ = "";
            public String model_ = "";
            public int deviceType_;
            public int apiLevel_;
            public String ua_ = "";
            public int screenWidth_;
            public int screenHeight_;
            public int screenOrientation_;
            public int dpi_;
            public String dip_ = "";
            public int arch_;
            public int ram_;
            public int rom_;
            public int netType_;
            public Internal.ProtobufList<String> installedApp_ = GeneratedMessageLite.emptyProtobufList();
        }

        public interface DeviceIdOrBuilder extends MessageLiteOrBuilder {

            int getTypeValue();

            DeviceIdType getType();

            String getId();

            ByteString
            getIdBytes();
        }

        public static final class DeviceId extends
                GeneratedMessageLite<DeviceId, DeviceId.Builder> implements
                DeviceIdOrBuilder {
            public static final int TYPE_FIELD_NUMBER = 1;
            public static final int ID_FIELD_NUMBER = 2;
            public static final DeviceId DEFAULT_INSTANCE;
            public static volatile Parser<DeviceId> PARSER;
            public int type_;
            public String id_ = "";

            static {
                DEFAULT_INSTANCE = new DeviceId();
                GeneratedMessageLite.registerDefaultInstance(DeviceId.class, DEFAULT_INSTANCE);
            }

            private void setTypeValue(int value) {
                type_ = value;
            }

            private void setType(DeviceIdType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                type_ = value.getNumber();
            }

            private void clearType() {
                type_ = 0;
            }

            private void setId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                id_ = value;
            }

            private void clearId() {
                id_ = getDefaultInstance().getId();
            }

            private void setIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                id_ = value.toStringUtf8();
            }

            public static DeviceId parseFrom(ByteBuffer data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static DeviceId parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static DeviceId parseFrom(ByteString data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static DeviceId parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static DeviceId parseFrom(byte[] data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static DeviceId parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static DeviceId parseFrom(InputStream input) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static DeviceId parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static DeviceId parseDelimitedFrom(InputStream input) {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static DeviceId parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static DeviceId parseFrom(CodedInputStream input) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static DeviceId parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(DeviceId prototype) {
                return DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static DeviceId getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<DeviceId> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            @Override
            public int getTypeValue() {
                return type_;
            }

            @Override
            public DeviceIdType getType() {
                DeviceIdType result = DeviceIdType.forNumber(type_);
                return result == null ? DeviceIdType.UNRECOGNIZED : result;
            }

            @Override
            public String getId() {
                return id_;
            }

            @Override
            public ByteString getIdBytes() {
                return ByteString.copyFromUtf8(id_);
            }

            // Cases follow the declaration order of MethodToInvoke in the lite runtime.
            @Override
            public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        return (byte) 1;
                    case 1:
                        return null;
                    case 2: {
                        Object[] objects = {"type_", "id_"};
                        // Encoded field layout read by the lite runtime.
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                                "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\f\u0002\u0208", objects);
                    }
                    case 3:
                        return new DeviceId();
                    case 4:
                        return new Builder();
                    case 5:
                        return DEFAULT_INSTANCE;
                    case 6: {
                        Parser<DeviceId> parser = PARSER;
                        if (parser == null) {
                            synchronized (DeviceId.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            public static final class Builder extends GeneratedMessageLite.Builder<DeviceId, Builder> implements DeviceIdOrBuilder {
                private Builder() {
                    super(DeviceId.DEFAULT_INSTANCE);
                }

                @Override
                public int getTypeValue() {
                    return instance.getTypeValue();
                }

                public Builder setTypeValue(int value) {
                    copyOnWrite();
                    instance.setTypeValue(value);
                    return this;
                }

                @Override
                public DeviceIdType getType() {
                    return instance.getType();
                }

                public Builder setType(DeviceIdType value) {
                    copyOnWrite();
                    instance.setType(value);
                    return this;
                }

                public Builder clearType() {
                    copyOnWrite();
                    instance.clearType();
                    return this;
                }

                @Override
                public String getId() {
                    return instance.getId();
                }

                @Override
                public ByteString getIdBytes() {
                    return instance.getIdBytes();
                }

                public Builder setId(String value) {
                    copyOnWrite();
                    instance.setId(value);
                    return this;
                }

                public Builder clearId() {
                    copyOnWrite();
                    instance.clearId();
                    return this;
                }

                public Builder setIdBytes(ByteString value) {
                    copyOnWrite();
                    instance.setIdBytes(value);
                    return this;
                }
            }
        }

    }

    public interface ResponseOrBuilder extends MessageLiteOrBuilder {

        String getRet();

        ByteString
        getRetBytes();

        String getBid();

        ByteString
        getBidBytes();

        boolean hasData();

        com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace getData();

        String getMsg();

        ByteString
        getMsgBytes();
    }

    public static final class Response extends
            GeneratedMessageLite<Response, Response.Builder> implements
            ResponseOrBuilder {

        public enum InteractionType
                implements com.norrinix.bullseye.protobuf.Internal.EnumLite {
            DOWNLOAD(0),
            JUMP_DETAIL(1),
            URL(2),
            UNRECOGNIZED(-1),
            ;

            public static final int DOWNLOAD_VALUE = 0;
            public static final int JUMP_DETAIL_VALUE = 1;
            public static final int URL_VALUE = 2;


            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static InteractionType valueOf(int value) {
                return forNumber(value);
            }

            public static InteractionType forNumber(int value) {
                switch (value) {
                    case 0: return DOWNLOAD;
                    case 1: return JUMP_DETAIL;
                    case 2: return URL;
                    default: return null;
                }
            }

            public static com.norrinix.bullseye.protobuf.Internal.EnumLiteMap<InteractionType>
            internalGetValueMap() {
                return internalValueMap;
            }
            public static final com.norrinix.bullseye.protobuf.Internal.EnumLiteMap<
                    InteractionType> internalValueMap =
                    new com.norrinix.bullseye.protobuf.Internal.EnumLiteMap<InteractionType>() {
                        @Override
                        public InteractionType findValueByNumber(int number) {
                            return InteractionType.forNumber(number);
                        }
                    };

            public static com.norrinix.bullseye.protobuf.Internal.EnumVerifier
            internalGetVerifier() {
                return InteractionTypeVerifier.INSTANCE;
            }

            public static final class InteractionTypeVerifier implements
                    com.norrinix.bullseye.protobuf.Internal.EnumVerifier {
                public static final com.norrinix.bullseye.protobuf.Internal.EnumVerifier
                        INSTANCE = new InteractionTypeVerifier();
                @Override
                public boolean isInRange(int number) {
                    return InteractionType.forNumber(number) != null;
                }
            };

            public final int value;

            private InteractionType(int value) {
                this.value = value;
            }
        }

    }

}
