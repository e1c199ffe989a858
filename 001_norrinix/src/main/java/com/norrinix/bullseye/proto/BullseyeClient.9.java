package com.norrinix.bullseye.proto;

import com.norrinix.bullseye.protobuf.AbstractMessageLite;
import com.norrinix.bullseye.protobuf.AbstractProtobufList;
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
    public static interface RequestOrBuilder extends MessageLiteOrBuilder {

        String getBid();

        ByteString getBidBytes();

        boolean hasSpace();

        Request.Space getSpace();

        boolean hasMedia();

        Request.Media getMedia();

        boolean hasDevice();

        Request.Device getDevice();
    }

    public static final class Request extends GeneratedMessageLite<Request, Request.Builder>
            implements RequestOrBuilder {

        public static final Request DEFAULT_INSTANCE;

        public static volatile Parser<Request> PARSER;

        public interface DeviceIdOrBuilder extends MessageLiteOrBuilder {

            int getTypeValue();

            DeviceIdType getType();

            String getId();

            ByteString getIdBytes();
        }

        public interface DeviceOrBuilder extends MessageLiteOrBuilder {

            java.util.List<DeviceId> getDeviceIdList();

            DeviceId getDeviceId(int index);

            int getDeviceIdCount();

            java.lang.String getOs();

            ByteString getOsBytes();

            java.lang.String getOsVersion();

            ByteString getOsVersionBytes();

            java.lang.String getSolution();

            ByteString getSolutionBytes();

            java.lang.String getBrand();

            ByteString getBrandBytes();

            java.lang.String getModel();

            ByteString getModelBytes();

            int getDeviceTypeValue();

            DeviceType getDeviceType();

            int getApiLevel();

            java.lang.String getUa();

            ByteString getUaBytes();

            int getScreenWidth();

            int getScreenHeight();

            int getScreenOrientation();

            int getDpi();

            java.lang.String getDip();

            ByteString getDipBytes();

            int getArch();

            int getRam();

            int getRom();

            int getNetTypeValue();

            NetType getNetType();

            java.util.List<String> getInstalledAppList();

            int getInstalledAppCount();

            String getInstalledApp(int index);

            ByteString
            getInstalledAppBytes(int index);
        }

        public static final class Device extends GeneratedMessageLite<Device, Device.Builder> implements DeviceOrBuilder {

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

            public static Device parseFrom(ByteBuffer data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Device parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Device parseFrom(ByteString data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Device parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Device parseFrom(byte[] data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Device parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Device parseFrom(InputStream input) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Device parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Device parseDelimitedFrom(InputStream input) {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Device parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Device parseFrom(CodedInputStream input) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Device parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Device.Builder newBuilder() {
                return (Device.Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Device.Builder newBuilder(Device prototype) {
                return (Device.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static Device getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Device> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            static {
                Device defaultInstance = new Device();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(Device.class, defaultInstance);
            }

            @Override
            public List<DeviceId> getDeviceIdList() {
                return deviceId_;
            }

            public List<? extends DeviceIdOrBuilder>
            getDeviceIdOrBuilderList() {
                return deviceId_;
            }

            @Override
            public int getDeviceIdCount() {
                return deviceId_.size();
            }

            @Override
            public DeviceId getDeviceId(int index) {
                return deviceId_.get(index);
            }

            public DeviceIdOrBuilder getDeviceIdOrBuilder(
                    int index) {
                return deviceId_.get(index);
            }

            // Replaces a shared immutable list with a mutable copy before it is changed.
            private void ensureDeviceIdIsMutable() {
                Internal.ProtobufList<DeviceId> tmp = deviceId_;
                if (!((AbstractProtobufList<?>) tmp).isMutable) {
                    deviceId_ =
                            GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            private void setDeviceId(
                    int index, DeviceId value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDeviceIdIsMutable();
                deviceId_.set(index, value);
            }

            private void setDeviceId(
                    int index, DeviceId.Builder builderForValue) {
                ensureDeviceIdIsMutable();
                deviceId_.set(index, builderForValue.build());
            }

            private void addDeviceId(DeviceId value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDeviceIdIsMutable();
                deviceId_.add(value);
            }

            private void addDeviceId(int index, DeviceId value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDeviceIdIsMutable();
                deviceId_.add(index, value);
            }

            private void addDeviceId(
                    DeviceId.Builder builderForValue) {
                ensureDeviceIdIsMutable();
                deviceId_.add(builderForValue.build());
            }

            private void addDeviceId(
                    int index, DeviceId.Builder builderForValue) {
                ensureDeviceIdIsMutable();
                deviceId_.add(index, builderForValue.build());
            }

            private void addAllDeviceId(
                    Iterable<? extends DeviceId> values) {
                ensureDeviceIdIsMutable();
                AbstractMessageLite.addAll(values, deviceId_);
            }

            private void clearDeviceId() {
                deviceId_ = GeneratedMessageLite.emptyProtobufList();
            }

            private void removeDeviceId(int index) {
                ensureDeviceIdIsMutable();
                deviceId_.remove(index);
            }

            @Override
            public String getOs() {
                return os_;
            }

            @Override
            public ByteString getOsBytes() {
                return ByteString.copyFromUtf8(os_);
            }

            private void setOs(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                os_ = value;
            }

            private void clearOs() {

                os_ = getDefaultInstance().getOs();
            }

            private void setOsBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                os_ = value.toStringUtf8();
            }

            @Override
            public String getOsVersion() {
                return osVersion_;
            }

            @Override
            public ByteString getOsVersionBytes() {
                return ByteString.copyFromUtf8(osVersion_);
            }

            private void setOsVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                osVersion_ = value;
            }

            private void clearOsVersion() {

                osVersion_ = getDefaultInstance().getOsVersion();
            }

            private void setOsVersionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                osVersion_ = value.toStringUtf8();
            }

            @Override
            public String getSolution() {
                return solution_;
            }

            @Override
            public ByteString getSolutionBytes() {
                return ByteString.copyFromUtf8(solution_);
            }

            private void setSolution(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                solution_ = value;
            }

            private void clearSolution() {

                solution_ = getDefaultInstance().getSolution();
            }

            private void setSolutionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                solution_ = value.toStringUtf8();
            }

            @Override
            public String getBrand() {
                return brand_;
            }

            @Override
            public ByteString getBrandBytes() {
                return ByteString.copyFromUtf8(brand_);
            }

            private void setBrand(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                brand_ = value;
            }

            private void clearBrand() {

                brand_ = getDefaultInstance().getBrand();
            }

            private void setBrandBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                brand_ = value.toStringUtf8();
            }

            @Override
            public String getModel() {
                return model_;
            }

            @Override
            public ByteString getModelBytes() {
                return ByteString.copyFromUtf8(model_);
            }

            private void setModel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                model_ = value;
            }

            private void clearModel() {

                model_ = getDefaultInstance().getModel();
            }

            private void setModelBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                model_ = value.toStringUtf8();
            }

            @Override
            public int getDeviceTypeValue() {
                return deviceType_;
            }

            @Override
            public DeviceType getDeviceType() {
                DeviceType result = DeviceType.forNumber(deviceType_);
                return result == null ? DeviceType.UNRECOGNIZED : result;
            }

            private void setDeviceTypeValue(int value) {
                deviceType_ = value;
            }

            private void setDeviceType(DeviceType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                deviceType_ = value.getNumber();
            }

            private void clearDeviceType() {

                deviceType_ = 0;
            }

            @Override
            public int getApiLevel() {
                return apiLevel_;
            }

            private void setApiLevel(int value) {

                apiLevel_ = value;
            }

            private void clearApiLevel() {

                apiLevel_ = 0;
            }

            @Override
            public String getUa() {
                return ua_;
            }

            @Override
            public ByteString getUaBytes() {
                return ByteString.copyFromUtf8(ua_);
            }

            private void setUa(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                ua_ = value;
            }

            private void clearUa() {

                ua_ = getDefaultInstance().getUa();
            }

            private void setUaBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                ua_ = value.toStringUtf8();
            }

            @Override
            public int getScreenWidth() {
                return screenWidth_;
            }

            private void setScreenWidth(int value) {

                screenWidth_ = value;
            }

            private void clearScreenWidth() {

                screenWidth_ = 0;
            }

            @Override
            public int getScreenHeight() {
                return screenHeight_;
            }

            private void setScreenHeight(int value) {

                screenHeight_ = value;
            }

            private void clearScreenHeight() {

                screenHeight_ = 0;
            }

            @Override
            public int getScreenOrientation() {
                return screenOrientation_;
            }

            private void setScreenOrientation(int value) {

                screenOrientation_ = value;
            }

            private void clearScreenOrientation() {

                screenOrientation_ = 0;
            }

            @Override
            public int getDpi() {
                return dpi_;
            }

            private void setDpi(int value) {

                dpi_ = value;
            }

            private void clearDpi() {

                dpi_ = 0;
            }

            @Override
            public String getDip() {
                return dip_;
            }

            @Override
            public ByteString getDipBytes() {
                return ByteString.copyFromUtf8(dip_);
            }

            private void setDip(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                dip_ = value;
            }

            private void clearDip() {

                dip_ = getDefaultInstance().getDip();
            }

            private void setDipBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                dip_ = value.toStringUtf8();
            }

            @Override
            public int getArch() {
                return arch_;
            }

            private void setArch(int value) {

                arch_ = value;
            }

            private void clearArch() {

                arch_ = 0;
            }

            @Override
            public int getRam() {
                return ram_;
            }

            private void setRam(int value) {

                ram_ = value;
            }

            private void clearRam() {

                ram_ = 0;
            }

            @Override
            public int getRom() {
                return rom_;
            }

            private void setRom(int value) {

                rom_ = value;
            }

            private void clearRom() {

                rom_ = 0;
            }

            @Override
            public int getNetTypeValue() {
                return netType_;
            }

            @Override
            public NetType getNetType() {
                NetType result = NetType.forNumber(netType_);
                return result == null ? NetType.UNRECOGNIZED : result;
            }

            private void setNetTypeValue(int value) {
                netType_ = value;
            }

            private void setNetType(NetType value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                netType_ = value.getNumber();
            }

            private void clearNetType() {

                netType_ = 0;
            }

            @Override
            public List<String> getInstalledAppList() {
                return installedApp_;
            }

            @Override
            public int getInstalledAppCount() {
                return installedApp_.size();
            }

            @Override
            public String getInstalledApp(int index) {
                return installedApp_.get(index);
            }

            @Override
            public ByteString getInstalledAppBytes(int index) {
                return ByteString.copyFromUtf8(
                        installedApp_.get(index));
            }

            // Replaces a shared immutable list with a mutable copy before it is changed.
            private void ensureInstalledAppIsMutable() {
                Internal.ProtobufList<String> tmp = installedApp_;
                if (!((AbstractProtobufList<?>) tmp).isMutable) {
                    installedApp_ =
                            GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            private void setInstalledApp(
                    int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureInstalledAppIsMutable();
                installedApp_.set(index, value);
            }

            private void addInstalledApp(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureInstalledAppIsMutable();
                installedApp_.add(value);
            }

            private void addAllInstalledApp(
                    Iterable<String> values) {
                ensureInstalledAppIsMutable();
                AbstractMessageLite.addAll(values, installedApp_);
            }

            private void clearInstalledApp() {
                installedApp_ = GeneratedMessageLite.emptyProtobufList();
            }

            private void addInstalledAppBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);
                ensureInstalledAppIsMutable();
                installedApp_.add(value.toStringUtf8());
            }

            @Override
            public final Object dynamicMethod(
                    GeneratedMessageLite.MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    // memoized "is initialized" state
                    case 0:
                        return (byte) 1;
                    // storing the memoized state is a no-op
                    case 1:
                        return null;
                    // field layout used by the runtime schema
                    case 2:
                        Object[] objects = new Object[]{
                                "deviceId_",
                                DeviceId.class,
                                "os_",
                                "osVersion_",
                                "solution_",
                                "brand_",
                                "model_",
                                "deviceType_",
                                "apiLevel_",
                                "ua_",
                                "screenWidth_",
                                "screenHeight_",
                                "screenOrientation_",
                                "dpi_",
                                "dip_",
                                "arch_",
                                "ram_",
                                "rom_",
                                "netType_",
                                "installedApp_",
                        };
                        String info =
                                "\u0000\u0013\u0000\u0000\u0001\u0013\u0013\u0000\u0002\u0000\u0001\u001b\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\f\b\u000b\t\u0208\n\u000b"
                                        + "\u000b\u000b\f\u000b\r\u000b\u000e\u0208\u000f\u000b\u0010\u000b\u0011\u000b\u0012\f\u0013\u021a";
                        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    // new mutable instance
                    case 3:
                        return new Device();
                    // new builder
                    case 4:
                        return new Device.Builder();
                    // default instance
                    case 5:
                        return DEFAULT_INSTANCE;
                    // lazily created shared parser
                    case 6:
                        Parser<Device> parser = PARSER;
                        if (parser == null) {
                            synchronized (Device.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            public static final Device DEFAULT_INSTANCE;

            public static volatile Parser<Device> PARSER;

        }

    }

}
