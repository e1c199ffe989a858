package com.norrinix.bullseye.proto;

import com.norrinix.bullseye.e.ByteString;
import com.norrinix.bullseye.e.CodedInputStream;
import com.norrinix.bullseye.e.ExtensionRegistryLite;
import com.norrinix.bullseye.e.GeneratedMessageLite;
import com.norrinix.bullseye.e.MessageLiteOrBuilder;
import com.norrinix.bullseye.e.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BullseyeClient {

    public interface RequestOrBuilder extends
            MessageLiteOrBuilder {

        String getBid();

        ByteString getBidBytes();

        boolean hasSpace();

        Request.Space getSpace();

        boolean hasMedia();

        Request.Media getMedia();

        boolean hasDevice();

        Request.Device getDevice();
    }

    public static final class Request extends
            GeneratedMessageLite<
                    Request, Request.Builder> implements
            RequestOrBuilder {
        public static final Request DEFAULT_INSTANCE;
        public static volatile Parser<Request> PARSER;

        public interface DeviceOrBuilder extends
                MessageLiteOrBuilder {

            /**
             * <pre>
             * 设备id
             * </pre>
             */
            java.util.List<DeviceId> getDeviceIdList();

            /**
             * <pre>
             * 设备id
             * </pre>
             */
            DeviceId getDeviceId(int index);

            /**
             * <pre>
             * 设备id
             * </pre>
             */
            int getDeviceIdCount();

            /**
             * <pre>
             * 操作系统类型
             * </pre>
             */
            String getOs();

            /**
             * <pre>
             * 操作系统类型
             * </pre>
             */
            ByteString getOsBytes();

            /**
             * <pre>
             * 系统版本号
             * </pre>
             */
            String getOsVersion();

            /**
             * <pre>
             * 系统版本号
             * </pre>
             */
            ByteString getOsVersionBytes();

            /**
             * <pre>
             * 系统方案
             * </pre>
             */
            String getSolution();

            /**
             * <pre>
             * 系统方案
             * </pre>
             */
            ByteString getSolutionBytes();

            /**
             * <pre>
             * 品牌
             * </pre>
             */
            String getBrand();

            /**
             * <pre>
             * 品牌
             * </pre>
             */
            ByteString getBrandBytes();

            /**
             * <pre>
             * 机型
             * </pre>
             */
            String getModel();

            /**
             * <pre>
             * 机型
             * </pre>
             */
            ByteString getModelBytes();

            /**
             * <pre>
             * 设备类型
             * </pre>
             */
            int getDeviceTypeValue();

            /**
             * <pre>
             * 设备类型
             * </pre>
             */
            DeviceType getDeviceType();

            /**
             * <pre>
             * 系统的 API level
             * </pre>
             */
            int getApiLevel();

            /**
             * <pre>
             * UA
             * </pre>
             */
            String getUa();

            /**
             * <pre>
             * UA
             * </pre>
             */
            ByteString getUaBytes();

            /**
             * <pre>
             * 屏幕宽度
             * </pre>
             */
            int getScreenWidth();

            /**
             * <pre>
             * 屏幕高度
             * </pre>
             */
            int getScreenHeight();

            /**
             * <pre>
             * 屏幕方向
             * </pre>
             */
            int getScreenOrientation();

            /**
             * <pre>
             * 屏幕单位英寸上有多少像素
             * </pre>
             */
            int getDpi();

            /**
             * <pre>
             * 屏幕分辨率
             * </pre>
             */
            String getDip();

            /**
             * <pre>
             * 屏幕分辨率
             * </pre>
             */
            ByteString getDipBytes();

            /**
             * <pre>
             * 处理器构架类型
             * </pre>
             */
            int getArch();

            /**
             * <pre>
             * RAM
             * </pre>
             */
            int getRam();

            /**
             * <pre>
             * ROM
             * </pre>
             */
            int getRom();

            /**
             * <pre>
             * 网络类型
             * </pre>
             */
            int getNetTypeValue();

            /**
             * <pre>
             * 网络类型
             * </pre>
             */
            NetType getNetType();

            /**
             * <pre>
             * 已安装的应用
             * </pre>
             */
            java.util.List<String> getInstalledAppList();

            /**
             * <pre>
             * 已安装的应用
             * </pre>
             */
            int getInstalledAppCount();
            /**
             * <pre>
             * 已安装的应用
             * </pre>
             */
            String getInstalledApp(int index);
            /**
             * <pre>
             * 已安装的应用
             * </pre>
             */
            ByteString getInstalledAppBytes(int index);
        }

        /**
         * <pre>
         *设备信息
         * </pre>
         */
        public  static final class Device extends
                GeneratedMessageLite<
                        Device, Device.Builder> implements
                DeviceOrBuilder {
            public static final Device DEFAULT_INSTANCE;

            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            Device, Builder> implements
                    DeviceOrBuilder {
                private Builder() {
                    super(Device.DEFAULT_INSTANCE);
                }

                @Override
                public java.util.List<DeviceId> getDeviceIdList() {
                    return java.util.Collections.unmodifiableList(
                            instance.getDeviceIdList());
                }

                @Override
                public int getDeviceIdCount() {
                    return instance.getDeviceIdCount();
                }

                @Override
                public DeviceId getDeviceId(int index) {
                    return instance.getDeviceId(index);
                }

                public Builder setDeviceId(
                        int index, DeviceId value) {
                    copyOnWrite();
                    instance.setDeviceId(index, value);
                    return this;
                }

                public Builder setDeviceId(
                        int index, DeviceId.Builder builderForValue) {
                    copyOnWrite();
                    instance.setDeviceId(index, builderForValue);
                    return this;
                }

                public Builder addDeviceId(DeviceId value) {
                    copyOnWrite();
                    instance.addDeviceId(value);
                    return this;
                }

                public Builder addDeviceId(
                        int index, DeviceId value) {
                    copyOnWrite();
                    instance.addDeviceId(index, value);
                    return this;
                }

                public Builder addDeviceId(
                        DeviceId.Builder builderForValue) {
                    copyOnWrite();
                    instance.addDeviceId(builderForValue);
                    return this;
                }

                public Builder addDeviceId(
                        int index, DeviceId.Builder builderForValue) {
                    copyOnWrite();
                    instance.addDeviceId(index, builderForValue);
                    return this;
                }

                public Builder addAllDeviceId(
                        Iterable<? extends DeviceId> values) {
                    copyOnWrite();
                    instance.addAllDeviceId(values);
                    return this;
                }

                public Builder clearDeviceId() {
                    copyOnWrite();
                    instance.clearDeviceId();
                    return this;
                }

                public Builder removeDeviceId(int index) {
                    copyOnWrite();
                    instance.removeDeviceId(index);
                    return this;
                }

                @Override
                public String getOs() {
                    return instance.getOs();
                }

                @Override
                public ByteString getOsBytes() {
                    return instance.getOsBytes();
                }

                public Builder setOs(
                        String value) {
                    copyOnWrite();
                    instance.setOs(value);
                    return this;
                }

                public Builder clearOs() {
                    copyOnWrite();
                    instance.clearOs();
                    return this;
                }

                public Builder setOsBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setOsBytes(value);
                    return this;
                }

                @Override
                public String getOsVersion() {
                    return instance.getOsVersion();
                }

                @Override
                public ByteString getOsVersionBytes() {
                    return instance.getOsVersionBytes();
                }

                public Builder setOsVersion(
                        String value) {
                    copyOnWrite();
                    instance.setOsVersion(value);
                    return this;
                }

                public Builder clearOsVersion() {
                    copyOnWrite();
                    instance.clearOsVersion();
                    return this;
                }

                public Builder setOsVersionBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setOsVersionBytes(value);
                    return this;
                }

                @Override
                public String getSolution() {
                    return instance.getSolution();
                }

                @Override
                public ByteString getSolutionBytes() {
                    return instance.getSolutionBytes();
                }

                public Builder setSolution(
                        String value) {
                    copyOnWrite();
                    instance.setSolution(value);
                    return this;
                }

                public Builder clearSolution() {
                    copyOnWrite();
                    instance.clearSolution();
                    return this;
                }

                public Builder setSolutionBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setSolutionBytes(value);
                    return this;
                }

                @Override
                public String getBrand() {
                    return instance.getBrand();
                }

                @Override
                public ByteString getBrandBytes() {
                    return instance.getBrandBytes();
                }

                public Builder setBrand(
                        String value) {
                    copyOnWrite();
                    instance.setBrand(value);
                    return this;
                }

                public Builder clearBrand() {
                    copyOnWrite();
                    instance.clearBrand();
                    return this;
                }

                public Builder setBrandBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setBrandBytes(value);
                    return this;
                }

                @Override
                public String getModel() {
                    return instance.getModel();
                }

                @Override
                public ByteString getModelBytes() {
                    return instance.getModelBytes();
                }

                public Builder setModel(
                        String value) {
                    copyOnWrite();
                    instance.setModel(value);
                    return this;
                }

                public Builder clearModel() {
                    copyOnWrite();
                    instance.clearModel();
                    return this;
                }

                public Builder setModelBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setModelBytes(value);
                    return this;
                }

                @Override
                public int getDeviceTypeValue() {
                    return instance.getDeviceTypeValue();
                }

                public Builder setDeviceTypeValue(int value) {
                    copyOnWrite();
                    instance.setDeviceTypeValue(value);
                    return this;
                }

                @Override
                public DeviceType getDeviceType() {
                    return instance.getDeviceType();
                }

                public Builder setDeviceType(DeviceType value) {
                    copyOnWrite();
                    instance.setDeviceType(value);
                    return this;
                }

                public Builder clearDeviceType() {
                    copyOnWrite();
                    instance.clearDeviceType();
                    return this;
                }

                @Override
                public int getApiLevel() {
                    return instance.getApiLevel();
                }

                public Builder setApiLevel(int value) {
                    copyOnWrite();
                    instance.setApiLevel(value);
                    return this;
                }

                public Builder clearApiLevel() {
                    copyOnWrite();
                    instance.clearApiLevel();
                    return this;
                }

                @Override
                public String getUa() {
                    return instance.getUa();
                }

                @Override
                public ByteString getUaBytes() {
                    return instance.getUaBytes();
                }

                public Builder setUa(
                        String value) {
                    copyOnWrite();
                    instance.setUa(value);
                    return this;
                }

                public Builder clearUa() {
                    copyOnWrite();
                    instance.clearUa();
                    return this;
                }

                public Builder setUaBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setUaBytes(value);
                    return this;
                }

                @Override
                public int getScreenWidth() {
                    return instance.getScreenWidth();
                }

                public Builder setScreenWidth(int value) {
                    copyOnWrite();
                    instance.setScreenWidth(value);
                    return this;
                }

                public Builder clearScreenWidth() {
                    copyOnWrite();
                    instance.clearScreenWidth();
                    return this;
                }

                @Override
                public int getScreenHeight() {
                    return instance.getScreenHeight();
                }

                public Builder setScreenHeight(int value) {
                    copyOnWrite();
                    instance.setScreenHeight(value);
                    return this;
                }

                public Builder clearScreenHeight() {
                    copyOnWrite();
                    instance.clearScreenHeight();
                    return this;
                }

                @Override
                public int getScreenOrientation() {
                    return instance.getScreenOrientation();
                }

                public Builder setScreenOrientation(int value) {
                    copyOnWrite();
                    instance.setScreenOrientation(value);
                    return this;
                }

                public Builder clearScreenOrientation() {
                    copyOnWrite();
                    instance.clearScreenOrientation();
                    return this;
                }

                @Override
                public int getDpi() {
                    return instance.getDpi();
                }

                public Builder setDpi(int value) {
                    copyOnWrite();
                    instance.setDpi(value);
                    return this;
                }

                public Builder clearDpi() {
                    copyOnWrite();
                    instance.clearDpi();
                    return this;
                }

                @Override
                public String getDip() {
                    return instance.getDip();
                }

                @Override
                public ByteString getDipBytes() {
                    return instance.getDipBytes();
                }

                public Builder setDip(
                        String value) {
                    copyOnWrite();
                    instance.setDip(value);
                    return this;
                }

                public Builder clearDip() {
                    copyOnWrite();
                    instance.clearDip();
                    return this;
                }

                public Builder setDipBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setDipBytes(value);
                    return this;
                }

                @Override
                public int getArch() {
                    return instance.getArch();
                }

                public Builder setArch(int value) {
                    copyOnWrite();
                    instance.setArch(value);
                    return this;
                }

                public Builder clearArch() {
                    copyOnWrite();
                    instance.clearArch();
                    return this;
                }

                @Override
                public int getRam() {
                    return instance.getRam();
                }

                public Builder setRam(int value) {
                    copyOnWrite();
                    instance.setRam(value);
                    return this;
                }

                public Builder clearRam() {
                    copyOnWrite();
                    instance.clearRam();
                    return this;
                }

                @Override
                public int getRom() {
                    return instance.getRom();
                }

                public Builder setRom(int value) {
                    copyOnWrite();
                    instance.setRom(value);
                    return this;
                }

                public Builder clearRom() {
                    copyOnWrite();
                    instance.clearRom();
                    return this;
                }

                @Override
                public int getNetTypeValue() {
                    return instance.getNetTypeValue();
                }

                public Builder setNetTypeValue(int value) {
                    copyOnWrite();
                    instance.setNetTypeValue(value);
                    return this;
                }

                @Override
                public NetType getNetType() {
                    return instance.getNetType();
                }

                public Builder setNetType(NetType value) {
                    copyOnWrite();
                    instance.setNetType(value);
                    return this;
                }

                public Builder clearNetType() {
                    copyOnWrite();
                    instance.clearNetType();
                    return this;
                }

                @Override
                public java.util.List<String> getInstalledAppList() {
                    return java.util.Collections.unmodifiableList(
                            instance.getInstalledAppList());
                }

                @Override
                public int getInstalledAppCount() {
                    return instance.getInstalledAppCount();
                }

                @Override
                public String getInstalledApp(int index) {
                    return instance.getInstalledApp(index);
                }

                @Override
                public ByteString getInstalledAppBytes(int index) {
                    return instance.getInstalledAppBytes(index);
                }

                public Builder setInstalledApp(
                        int index, String value) {
                    copyOnWrite();
                    instance.setInstalledApp(index, value);
                    return this;
                }

                public Builder addInstalledApp(String value) {
                    copyOnWrite();
                    instance.addInstalledApp(value);
                    return this;
                }

                public Builder addAllInstalledApp(
                        Iterable<String> values) {
                    copyOnWrite();
                    instance.addAllInstalledApp(values);
                    return this;
                }

                public Builder clearInstalledApp() {
                    copyOnWrite();
                    instance.clearInstalledApp();
                    return this;
                }

                public Builder addInstalledAppBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.addInstalledAppBytes(value);
                    return this;
                }
            }

        }

        public interface MediaOrBuilder extends MessageLiteOrBuilder {

            /**
             * <pre>
             * 媒体ID
             * </pre>
             *
             * <code>string media_id = 1;</code>
             */
            String getMediaId();

            /**
             * <pre>
             * 媒体ID
             * </pre>
             *
             * <code>string media_id = 1;</code>
             */
            ByteString getMediaIdBytes();

            /**
             * <pre>
             *媒体包名
             * </pre>
             *
             * <code>string package_name = 2;</code>
             */
            String getPackageName();

            /**
             * <pre>
             *媒体包名
             * </pre>
             *
             * <code>string package_name = 2;</code>
             */
            ByteString getPackageNameBytes();

            /**
             * <pre>
             *版本
             * </pre>
             *
             * <code>string version_name = 3;</code>
             */
            String getVersionName();

            /**
             * <pre>
             *版本
             * </pre>
             *
             * <code>string version_name = 3;</code>
             */
            ByteString getVersionNameBytes();

            /**
             * <pre>
             *版本码
             * </pre>
             *
             * <code>uint32 version_code = 4;</code>
             */
            int getVersionCode();
        }

        /**
         * <pre>
         *媒体信息
         * </pre>
         */
        public static final class Media extends
                GeneratedMessageLite<
                        Media, Media.Builder> implements
                MediaOrBuilder {
            public static final Media DEFAULT_INSTANCE;
            public static volatile Parser<Media> PARSER;

            static {
                Media media;
                DEFAULT_INSTANCE = media = new Media();
                registerDefaultInstance(Media.class, media);
            }

            public static final int MEDIA_ID_FIELD_NUMBER = 1;
            public String mediaId_ = "";

            /**
             * <pre>
             * 媒体ID
             * </pre>
             *
             * <code>string media_id = 1;</code>
             */
            @Override
            public String getMediaId() {
                return mediaId_;
            }

            /**
             * <pre>
             * 媒体ID
             * </pre>
             *
             * <code>string media_id = 1;</code>
             */
            @Override
            public ByteString getMediaIdBytes() {
                return ByteString.copyFromUtf8(mediaId_);
            }

            /**
             * <pre>
             * 媒体ID
             * </pre>
             *
             * <code>string media_id = 1;</code>
             */
            private void setMediaId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                mediaId_ = value;
            }

            /**
             * <pre>
             * 媒体ID
             * </pre>
             *
             * <code>string media_id = 1;</code>
             */
            private void clearMediaId() {

                mediaId_ = getDefaultInstance().getMediaId();
            }

            /**
             * <pre>
             * 媒体ID
             * </pre>
             *
             * <code>string media_id = 1;</code>
             */
            private void setMediaIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                mediaId_ = value.toStringUtf8();

            }

            public static final int PACKAGE_NAME_FIELD_NUMBER = 2;
            public String packageName_ = "";

            /**
             * <pre>
             *媒体包名
             * </pre>
             *
             * <code>string package_name = 2;</code>
             */
            @Override
            public String getPackageName() {
                return packageName_;
            }

            /**
             * <pre>
             *媒体包名
             * </pre>
             *
             * <code>string package_name = 2;</code>
             */
            @Override
            public ByteString getPackageNameBytes() {
                return ByteString.copyFromUtf8(packageName_);
            }

            /**
             * <pre>
             *媒体包名
             * </pre>
             *
             * <code>string package_name = 2;</code>
             */
            private void setPackageName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                packageName_ = value;
            }

            /**
             * <pre>
             *媒体包名
             * </pre>
             *
             * <code>string package_name = 2;</code>
             */
            private void clearPackageName() {

                packageName_ = getDefaultInstance().getPackageName();
            }

            /**
             * <pre>
             *媒体包名
             * </pre>
             *
             * <code>string package_name = 2;</code>
             */
            private void setPackageNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                packageName_ = value.toStringUtf8();

            }

            public static final int VERSION_NAME_FIELD_NUMBER = 3;
            public String versionName_ = "";

            /**
             * <pre>
             *版本
             * </pre>
             *
             * <code>string version_name = 3;</code>
             */
            @Override
            public String getVersionName() {
                return versionName_;
            }

            /**
             * <pre>
             *版本
             * </pre>
             *
             * <code>string version_name = 3;</code>
             */
            @Override
            public ByteString getVersionNameBytes() {
                return ByteString.copyFromUtf8(versionName_);
            }

            /**
             * <pre>
             *版本
             * </pre>
             *
             * <code>string version_name = 3;</code>
             */
            private void setVersionName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                versionName_ = value;
            }

            /**
             * <pre>
             *版本
             * </pre>
             *
             * <code>string version_name = 3;</code>
             */
            private void clearVersionName() {

                versionName_ = getDefaultInstance().getVersionName();
            }

            /**
             * <pre>
             *版本
             * </pre>
             *
             * <code>string version_name = 3;</code>
             */
            private void setVersionNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                versionName_ = value.toStringUtf8();

            }

            public static final int VERSION_CODE_FIELD_NUMBER = 4;
            public int versionCode_;

            /**
             * <pre>
             *版本码
             * </pre>
             *
             * <code>uint32 version_code = 4;</code>
             */
            @Override
            public int getVersionCode() {
                return versionCode_;
            }

            /**
             * <pre>
             *版本码
             * </pre>
             *
             * <code>uint32 version_code = 4;</code>
             */
            private void setVersionCode(int value) {

                versionCode_ = value;
            }

            /**
             * <pre>
             *版本码
             * </pre>
             *
             * <code>uint32 version_code = 4;</code>
             */
            private void clearVersionCode() {

                versionCode_ = 0;
            }


            public static Media parseFrom(
                    ByteBuffer data) {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Media parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry) {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Media parseFrom(
                    ByteString data) {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Media parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry) {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Media parseFrom(byte[] data) {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Media parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry) {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Media parseFrom(InputStream input) {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Media parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Media parseDelimitedFrom(InputStream input) {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Media parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Media parseFrom(
                    CodedInputStream input) {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Media parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(Media prototype) {
                return DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static Media getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Media> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            Media, Builder> implements
                    MediaOrBuilder {
                private Builder() {
                    super(Media.DEFAULT_INSTANCE);
                }

                /**
                 * <pre>
                 * 媒体ID
                 * </pre>
                 *
                 * <code>string media_id = 1;</code>
                 */
                @Override
                public String getMediaId() {
                    return instance.getMediaId();
                }

                /**
                 * <pre>
                 * 媒体ID
                 * </pre>
                 *
                 * <code>string media_id = 1;</code>
                 */
                @Override
                public ByteString getMediaIdBytes() {
                    return instance.getMediaIdBytes();
                }

                /**
                 * <pre>
                 * 媒体ID
                 * </pre>
                 *
                 * <code>string media_id = 1;</code>
                 */
                public Builder setMediaId(
                        String value) {
                    copyOnWrite();
                    instance.setMediaId(value);
                    return this;
                }

                /**
                 * <pre>
                 * 媒体ID
                 * </pre>
                 *
                 * <code>string media_id = 1;</code>
                 */
                public Builder clearMediaId() {
                    copyOnWrite();
                    instance.clearMediaId();
                    return this;
                }

                /**
                 * <pre>
                 * 媒体ID
                 * </pre>
                 *
                 * <code>string media_id = 1;</code>
                 */
                public Builder setMediaIdBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setMediaIdBytes(value);
                    return this;
                }

                /**
                 * <pre>
                 *媒体包名
                 * </pre>
                 *
                 * <code>string package_name = 2;</code>
                 */
                @Override
                public String getPackageName() {
                    return instance.getPackageName();
                }

                /**
                 * <pre>
                 *媒体包名
                 * </pre>
                 *
                 * <code>string package_name = 2;</code>
                 */
                @Override
                public ByteString getPackageNameBytes() {
                    return instance.getPackageNameBytes();
                }

                /**
                 * <pre>
                 *媒体包名
                 * </pre>
                 *
                 * <code>string package_name = 2;</code>
                 */
                public Builder setPackageName(
                        String value) {
                    copyOnWrite();
                    instance.setPackageName(value);
                    return this;
                }

                /**
                 * <pre>
                 *媒体包名
                 * </pre>
                 *
                 * <code>string package_name = 2;</code>
                 */
                public Builder clearPackageName() {
                    copyOnWrite();
                    instance.clearPackageName();
                    return this;
                }

                /**
                 * <pre>
                 *媒体包名
                 * </pre>
                 *
                 * <code>string package_name = 2;</code>
                 */
                public Builder setPackageNameBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setPackageNameBytes(value);
                    return this;
                }

                /**
                 * <pre>
                 *版本
                 * </pre>
                 *
                 * <code>string version_name = 3;</code>
                 */
                @Override
                public String getVersionName() {
                    return instance.getVersionName();
                }

                /**
                 * <pre>
                 *版本
                 * </pre>
                 *
                 * <code>string version_name = 3;</code>
                 */
                @Override
                public ByteString getVersionNameBytes() {
                    return instance.getVersionNameBytes();
                }

                /**
                 * <pre>
                 *版本
                 * </pre>
                 *
                 * <code>string version_name = 3;</code>
                 */
                public Builder setVersionName(
                        String value) {
                    copyOnWrite();
                    instance.setVersionName(value);
                    return this;
                }

                /**
                 * <pre>
                 *版本
                 * </pre>
                 *
                 * <code>string version_name = 3;</code>
                 */
                public Builder clearVersionName() {
                    copyOnWrite();
                    instance.clearVersionName();
                    return this;
                }

                /**
                 * <pre>
                 *版本
                 * </pre>
                 *
                 * <code>string version_name = 3;</code>
                 */
                public Builder setVersionNameBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setVersionNameBytes(value);
                    return this;
                }

                /**
                 * <pre>
                 *版本码
                 * </pre>
                 *
                 * <code>uint32 version_code = 4;</code>
                 */
                @Override
                public int getVersionCode() {
                    return instance.getVersionCode();
                }

                /**
                 * <pre>
                 *版本码
                 * </pre>
                 *
                 * <code>uint32 version_code = 4;</code>
                 */
                public Builder setVersionCode(int value) {
                    copyOnWrite();
                    instance.setVersionCode(value);
                    return this;
                }

                /**
                 * <pre>
                 *版本码
                 * </pre>
                 *
                 * <code>uint32 version_code = 4;</code>
                 */
                public Builder clearVersionCode() {
                    copyOnWrite();
                    instance.clearVersionCode();
                    return this;
                }
            }

            @Override
            public final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                // dispatched by the ordinal of the requested operation
                switch (method.ordinal()) {
                    case 0: {
                        // memoized "is initialized" state
                        return (byte) 1;
                    }
                    case 1: {
                        return null;
                    }
                    case 2: {
                        // field names and encoded field layout
                        Object[] objects = new Object[]{
                                "mediaId_",
                                "packageName_",
                                "versionName_",
                                "versionCode_",
                        };
                        String info =
                                "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208" +
                                        "\u0002\u0208\u0003\u0208\u0004\u000b";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                    case 3: {
                        return new Media();
                    }
                    case 4: {
                        return new Builder();
                    }
                    case 5: {
                        return DEFAULT_INSTANCE;
                    }
                    case 6: {
                        // lazily created parser, double-checked
                        Parser<Media> parser = PARSER;
                        if (parser == null) {
                            synchronized (Media.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    PARSER =
                                            parser =
                                                    new DefaultInstanceBasedParser<Media>(
                                                            DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return parser;
                    }
                    default: {
                        throw new UnsupportedOperationException();
                    }
                }
            }

        }
    }
}
