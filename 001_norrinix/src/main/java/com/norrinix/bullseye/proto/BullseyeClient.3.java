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
import java.util.Collections;
import java.util.List;

public final class BullseyeClient {
  public interface ResponseOrBuilder extends
      MessageLiteOrBuilder {

    String getRet();

    ByteString
        getRetBytes();

    String getMsg();

    ByteString
        getMsgBytes();

    String getBid();

    ByteString
        getBidBytes();

    boolean hasData();

    com.norrinix.bullseye.proto.BullseyeClient.Response.AdSpace getData();
  }

  public  static final class Response extends
      GeneratedMessageLite<
          Response, Response.Builder> implements
      ResponseOrBuilder {
    public static final Response DEFAULT_INSTANCE;
    public static volatile Parser<Response> PARSER;

    public  static final class Track extends
        GeneratedMessageLite<
            Track, Track.Builder> implements
        TrackOrBuilder {
      /**
       * <pre>
       * 上报链接列表
       * </pre>
       *
       * @return A list containing the trackUrl.
       */
      @Override
      public List<String>
          getTrackUrlList() {
        return trackUrl_;
      }
      /**
       * <pre>
       * 上报链接列表
       * </pre>
       *
       * @return The count of trackUrl.
       */
      @Override
      public int getTrackUrlCount() {
        return trackUrl_.size();
      }
      /**
       * <pre>
       * 上报链接列表
       * </pre>
       *
       * @param index The index of the element to return.
       * @return The trackUrl at the given index.
       */
      @Override
      public String getTrackUrl(int index) {
        return trackUrl_.get(index);
      }
      /**
       * <pre>
       * 上报链接列表
       * </pre>
       *
       * @param index The index of the value to return.
       * @return The bytes of the trackUrl at the given index.
       */
      @Override
      public ByteString
          getTrackUrlBytes(int index) {
        return ByteString.copyFromUtf8(trackUrl_.get(index));
      }

      private void ensureTrackUrlIsMutable() {
        Internal.ProtobufList<String> tmp = trackUrl_;
        if (!((AbstractProtobufList<?>) tmp).isMutable) {
          trackUrl_ =
              GeneratedMessageLite.mutableCopy(tmp);
        }
      }

      /**
       * <pre>
       * 上报链接列表
       * </pre>
       *
       * @param index The index to set the value at.
       * @param value The trackUrl to set.
       */
      private void setTrackUrl(
          int index, String value) {
        if (value == null) {
          throw null;
        }
        ensureTrackUrlIsMutable();
        trackUrl_.set(index, value);
      }
      /**
       * <pre>
       * 上报链接列表
       * </pre>
       *
       * @param value The trackUrl to add.
       */
      private void addTrackUrl(
          String value) {
        if (value == null) {
          throw null;
        }
        ensureTrackUrlIsMutable();
        trackUrl_.add(value);
      }
      /**
       * <pre>
       * 上报链接列表
       * </pre>
       *
       * @param values The trackUrl to add.
       */
      private void addAllTrackUrl(
          Iterable<String> values) {
        ensureTrackUrlIsMutable();
        AbstractMessageLite.addAll(
            values, trackUrl_);
      }
      /**
       * <pre>
       * 上报链接列表
       * </pre>
       */
      private void clearTrackUrl() {
        trackUrl_ = emptyProtobufList();
      }
      /**
       * <pre>
       * 上报链接列表
       * </pre>
       *
       * @param value The bytes of the trackUrl to add.
       */
      private void addTrackUrlBytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureTrackUrlIsMutable();
        trackUrl_.add(value.toStringUtf8());
      }

      public static final int TRACK_URL_FIELD_NUMBER = 1;
      public Internal.ProtobufList<String> trackUrl_ = GeneratedMessageLite.emptyProtobufList();
      public static final int TRACK_TYPE_FIELD_NUMBER = 2;
      public int trackType_;
      /**
       * <pre>
       * 上报类型
       * </pre>
       *
       * @return The enum numeric value on the wire for trackType.
       */
      @Override
      public int getTrackTypeValue() {
        return trackType_;
      }
      /**
       * <pre>
       * 上报类型
       * </pre>
       *
       * @param value The enum numeric value on the wire for trackType to set.
       */
      private void setTrackTypeValue(int value) {
          trackType_ = value;
      }
      /**
       * <pre>
       * 上报类型
       * </pre>
       *
       * @return The trackType.
       */
      @Override
      public TrackType getTrackType() {
        TrackType result = TrackType.forNumber(trackType_);
        return result == null ? TrackType.UNRECOGNIZED : result;
      }
      /**
       * <pre>
       * 上报类型
       * </pre>
       *
       * @param value The trackType to set.
       */
      private void setTrackType(TrackType value) {
        if (value == null) {
          throw null;
        }

        trackType_ = value.getNumber();

      }
      /**
       * <pre>
       * 上报类型
       * </pre>
       */
      private void clearTrackType() {

        trackType_ = 0;
      }

      public static Track parseFrom(
          ByteBuffer data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Track parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Track parseFrom(
          ByteString data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Track parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Track parseFrom(byte[] data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Track parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Track parseFrom(InputStream input) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Track parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Track parseDelimitedFrom(InputStream input) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Track parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseDelimitedFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Track parseFrom(
          CodedInputStream input) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Track parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(Track prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          GeneratedMessageLite.Builder<
              Track, Builder> implements
          TrackOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 上报链接列表
         * </pre>
         *
         * @return A list containing the trackUrl.
         */
        @Override
        public List<String>
            getTrackUrlList() {
          return Collections.unmodifiableList(
              instance.getTrackUrlList());
        }
        /**
         * <pre>
         * 上报链接列表
         * </pre>
         *
         * @return The count of trackUrl.
         */
        @Override
        public int getTrackUrlCount() {
          return instance.getTrackUrlCount();
        }
        /**
         * <pre>
         * 上报链接列表
         * </pre>
         *
         * @param index The index of the element to return.
         * @return The trackUrl at the given index.
         */
        @Override
        public String getTrackUrl(int index) {
          return instance.getTrackUrl(index);
        }
        /**
         * <pre>
         * 上报链接列表
         * </pre>
         *
         * @param index The index of the value to return.
         * @return The bytes of the trackUrl at the given index.
         */
        @Override
        public ByteString
            getTrackUrlBytes(int index) {
          return instance.getTrackUrlBytes(index);
        }
        /**
         * <pre>
         * 上报链接列表
         * </pre>
         *
         * @param index The index to set the value at.
         * @param value The trackUrl to set.
         * @return This builder for chaining.
         */
        public Builder setTrackUrl(
            int index, String value) {
          copyOnWrite();
          instance.setTrackUrl(index, value);
          return this;
        }
        /**
         * <pre>
         * 上报链接列表
         * </pre>
         *
         * @param value The trackUrl to add.
         * @return This builder for chaining.
         */
        public Builder addTrackUrl(
            String value) {
          copyOnWrite();
          instance.addTrackUrl(value);
          return this;
        }
        /**
         * <pre>
         * 上报链接列表
         * </pre>
         *
         * @param values The trackUrl to add.
         * @return This builder for chaining.
         */
        public Builder addAllTrackUrl(
            Iterable<String> values) {
          copyOnWrite();
          instance.addAllTrackUrl(values);
          return this;
        }
        /**
         * <pre>
         * 上报链接列表
         * </pre>
         *
         * @return This builder for chaining.
         */
        public Builder clearTrackUrl() {
          copyOnWrite();
          instance.clearTrackUrl();
          return this;
        }
        /**
         * <pre>
         * 上报链接列表
         * </pre>
         *
         * @param value The bytes of the trackUrl to add.
         * @return This builder for chaining.
         */
        public Builder addTrackUrlBytes(
            ByteString value) {
          copyOnWrite();
          instance.addTrackUrlBytes(value);
          return this;
        }

        /**
         * <pre>
         * 上报类型
         * </pre>
         *
         * @return The enum numeric value on the wire for trackType.
         */
        @Override
        public int getTrackTypeValue() {
          return instance.getTrackTypeValue();
        }
        /**
         * <pre>
         * 上报类型
         * </pre>
         *
         * @param value The enum numeric value on the wire for trackType to set.
         * @return This builder for chaining.
         */
        public Builder setTrackTypeValue(int value) {
          copyOnWrite();
          instance.setTrackTypeValue(value);
          return this;
        }
        /**
         * <pre>
         * 上报类型
         * </pre>
         *
         * @return The trackType.
         */
        @Override
        public TrackType getTrackType() {
          return instance.getTrackType();
        }
        /**
         * <pre>
         * 上报类型
         * </pre>
         *
         * @param value The trackType to set.
         * @return This builder for chaining.
         */
        public Builder setTrackType(TrackType value) {
          copyOnWrite();
          instance.setTrackType(value);
          return this;
        }
        /**
         * <pre>
         * 上报类型
         * </pre>
         *
         * @return This builder for chaining.
         */
        public Builder clearTrackType() {
          copyOnWrite();
          instance.clearTrackType();
          return this;
        }
      }
      // The cases follow the ordinals of MethodToInvoke.
      @Override
      public final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method.ordinal()) {
          case 3: {
            return new Track();
          }
          case 4: {
            return new Builder();
          }
          case 2: {
              Object[] objects = new Object[] {
                "trackUrl_",
                "trackType_",
              };
              String info =
                  "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u021a" +
                  "\u0002\f";
              return GeneratedMessageLite.newMessageInfo(
                  DEFAULT_INSTANCE, info, objects);
          }
          case 5: {
            return DEFAULT_INSTANCE;
          }
          case 6: {
            Parser<Track> parser = PARSER;
            if (parser == null) {
              synchronized (Track.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER =
                      parser =
                          new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return parser;
          }
          case 0: {
            return (byte) 1;
          }
          case 1: {
            return null;
          }
        }
        throw new UnsupportedOperationException();
      }
      public static final Track DEFAULT_INSTANCE;
      static {
        Track defaultInstance = new Track();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
          Track.class, defaultInstance);
      }

      public static Track getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      public static volatile Parser<Track> PARSER;

      public static Parser<Track> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    public interface TrackOrBuilder extends
        MessageLiteOrBuilder {

      /**
       * <pre>
       * 上报链接列表
       * </pre>
       *
       * @return A list containing the trackUrl.
       */
      List<String> getTrackUrlList();
      /**
       * <pre>
       * 上报链接列表
       * </pre>
       *
       * @return The count of trackUrl.
       */
      int getTrackUrlCount();
      /**
       * <pre>
       * 上报链接列表
       * </pre>
       *
       * @param index The index of the element to return.
       * @return The trackUrl at the given index.
       */
      String getTrackUrl(int index);
      /**
       * <pre>
       * 上报链接列表
       * </pre>
       *
       * @param index The index of the value to return.
       * @return The bytes of the trackUrl at the given index.
       */
      ByteString getTrackUrlBytes(int index);

      /**
       * <pre>
       * 上报类型
       * </pre>
       *
       * @return The enum numeric value on the wire for trackType.
       */
      int getTrackTypeValue();
      /**
       * <pre>
       * 上报类型
       * </pre>
       *
       * @return The trackType.
       */
      TrackType getTrackType();
    }

    public  static final class AppInfo extends
        GeneratedMessageLite<
            AppInfo, AppInfo.Builder> implements
        AppInfoOrBuilder {
      public static final int ADV_SOURCE_FIELD_NUMBER = 1;
      public int advSource_;
      /**
       * <pre>
       * 渠道
       * </pre>
       *
       * @param value The enum numeric value on the wire for advSource to set.
       */
      private void setAdvSourceValue(int value) {
          advSource_ = value;
      }
      /**
       * <pre>
       * 渠道
       * </pre>
       *
       * @param value The advSource to set.
       */
      private void setAdvSource(AdvSource value) {
        if (value == null) {
          throw null;
        }

        advSource_ = value.getNumber();

      }
      /**
       * <pre>
       * 渠道
       * </pre>
       */
      private void clearAdvSource() {

        advSource_ = 0;
      }

      public static final int PACKAGE_NAME_FIELD_NUMBER = 2;
      public String packageName_ = "";
      /**
       * <pre>
       * 包名
       * </pre>
       *
       * @param value The packageName to set.
       */
      private void setPackageName(
          String value) {
        if (value == null) {
          throw null;
        }

        packageName_ = value;
      }
      /**
       * <pre>
       * 包名
       * </pre>
       */
      private void clearPackageName() {

        packageName_ = getDefaultInstance().getPackageName();
      }
      /**
       * <pre>
       * 包名
       * </pre>
       *
       * @param value The bytes for packageName to set.
       */
      private void setPackageNameBytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        packageName_ = value.toStringUtf8();
      }

      public static final int APK_MD5_FIELD_NUMBER = 3;
      public String apkMd5_ = "";
      /**
       * <pre>
       * apk md5
       * </pre>
       *
       * @param value The apkMd5 to set.
       */
      private void setApkMd5(
          String value) {
        if (value == null) {
          throw null;
        }

        apkMd5_ = value;
      }
      /**
       * <pre>
       * apk md5
       * </pre>
       */
      private void clearApkMd5() {

        apkMd5_ = getDefaultInstance().getApkMd5();
      }
      /**
       * <pre>
       * apk md5
       * </pre>
       *
       * @param value The bytes for apkMd5 to set.
       */
      private void setApkMd5Bytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        apkMd5_ = value.toStringUtf8();
      }

      public static final int SHA256_FIELD_NUMBER = 4;
      public String sha256_ = "";
      /**
       * <pre>
       * sha256
       * </pre>
       *
       * @param value The sha256 to set.
       */
      private void setSha256(
          String value) {
        if (value == null) {
          throw null;
        }

        sha256_ = value;
      }
      /**
       * <pre>
       * sha256
       * </pre>
       */
      private void clearSha256() {

        sha256_ = getDefaultInstance().getSha256();
      }
      /**
       * <pre>
       * sha256
       * </pre>
       *
       * @param value The bytes for sha256 to set.
       */
      private void setSha256Bytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        sha256_ = value.toStringUtf8();
      }

      public static final int APP_NAME_FIELD_NUMBER = 5;
      public String appName_ = "";
      /**
       * <pre>
       * 应用名称
       * </pre>
       *
       * @param value The appName to set.
       */
      private void setAppName(
          String value) {
        if (value == null) {
          throw null;
        }

        appName_ = value;
      }
      /**
       * <pre>
       * 应用名称
       * </pre>
       */
      private void clearAppName() {

        appName_ = getDefaultInstance().getAppName();
      }
      /**
       * <pre>
       * 应用名称
       * </pre>
       *
       * @param value The bytes for appName to set.
       */
      private void setAppNameBytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        appName_ = value.toStringUtf8();
      }

      public static final int VERSION_NAME_FIELD_NUMBER = 6;
      public String versionName_ = "";
      /**
       * <pre>
       * 应用版本
       * </pre>
       *
       * @param value The versionName to set.
       */
      private void setVersionName(
          String value) {
        if (value == null) {
          throw null;
        }

        versionName_ = value;
      }
      /**
       * <pre>
       * 应用版本
       * </pre>
       */
      private void clearVersionName() {

        versionName_ = getDefaultInstance().getVersionName();
      }
      /**
       * <pre>
       * 应用版本
       * </pre>
       *
       * @param value The bytes for versionName to set.
       */
      private void setVersionNameBytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        versionName_ = value.toStringUtf8();
      }

      public static final int VERSION_CODE_FIELD_NUMBER = 7;
      public int versionCode_;
      /**
       * <pre>
       * 应用版本号
       * </pre>
       *
       * @param value The versionCode to set.
       */
      private void setVersionCode(int value) {

        versionCode_ = value;
      }
      /**
       * <pre>
       * 应用版本号
       * </pre>
       */
      private void clearVersionCode() {

        versionCode_ = 0;
      }

      public static final int MIN_OS_VERSION_FIELD_NUMBER = 8;
      public int minOsVersion_;
      /**
       * <pre>
       * 最低安卓版本
       * </pre>
       *
       * @param value The minOsVersion to set.
       */
      private void setMinOsVersion(int value) {

        minOsVersion_ = value;
      }
      /**
       * <pre>
       * 最低安卓版本
       * </pre>
       */
      private void clearMinOsVersion() {

        minOsVersion_ = 0;
      }

      public static final int SIZE_FIELD_NUMBER = 9;
      public int size_;
      /**
       * <pre>
       * 包大小
       * </pre>
       *
       * @param value The size to set.
       */
      private void setSize(int value) {

        size_ = value;
      }
      /**
       * <pre>
       * 包大小
       * </pre>
       */
      private void clearSize() {

        size_ = 0;
      }

      public static final int SIGNATURE_MD5_FIELD_NUMBER = 10;
      public String signatureMd5_ = "";
      /**
       * <pre>
       * 签名md5
       * </pre>
       *
       * @param value The signatureMd5 to set.
       */
      private void setSignatureMd5(
          String value) {
        if (value == null) {
          throw null;
        }

        signatureMd5_ = value;
      }
      /**
       * <pre>
       * 签名md5
       * </pre>
       */
      private void clearSignatureMd5() {

        signatureMd5_ = getDefaultInstance().getSignatureMd5();
      }
      /**
       * <pre>
       * 签名md5
       * </pre>
       *
       * @param value The bytes for signatureMd5 to set.
       */
      private void setSignatureMd5Bytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        signatureMd5_ = value.toStringUtf8();
      }

      public static final int DOWNLOAD_TIMES_FIELD_NUMBER = 11;
      public String downloadTimes_ = "";
      /**
       * <pre>
       * 下载次数
       * </pre>
       *
       * @param value The downloadTimes to set.
       */
      private void setDownloadTimes(
          String value) {
        if (value == null) {
          throw null;
        }

        downloadTimes_ = value;
      }
      /**
       * <pre>
       * 下载次数
       * </pre>
       */
      private void clearDownloadTimes() {

        downloadTimes_ = getDefaultInstance().getDownloadTimes();
      }
      /**
       * <pre>
       * 下载次数
       * </pre>
       *
       * @param value The bytes for downloadTimes to set.
       */
      private void setDownloadTimesBytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        downloadTimes_ = value.toStringUtf8();
      }

      public static final int ICON_URL_FIELD_NUMBER = 12;
      public String iconUrl_ = "";
      /**
       * <pre>
       * 应用图标链接
       * </pre>
       *
       * @param value The iconUrl to set.
       */
      private void setIconUrl(
          String value) {
        if (value == null) {
          throw null;
        }

        iconUrl_ = value;
      }
      /**
       * <pre>
       * 应用图标链接
       * </pre>
       */
      private void clearIconUrl() {

        iconUrl_ = getDefaultInstance().getIconUrl();
      }
      /**
       * <pre>
       * 应用图标链接
       * </pre>
       *
       * @param value The bytes for iconUrl to set.
       */
      private void setIconUrlBytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        iconUrl_ = value.toStringUtf8();
      }

      public static final int DOWNLOAD_URL_FIELD_NUMBER = 13;
      public String downloadUrl_ = "";
      /**
       * <pre>
       * 下载链接
       * </pre>
       *
       * @param value The downloadUrl to set.
       */
      private void setDownloadUrl(
          String value) {
        if (value == null) {
          throw null;
        }

        downloadUrl_ = value;
      }
      /**
       * <pre>
       * 下载链接
       * </pre>
       */
      private void clearDownloadUrl() {

        downloadUrl_ = getDefaultInstance().getDownloadUrl();
      }
      /**
       * <pre>
       * 下载链接
       * </pre>
       *
       * @param value The bytes for downloadUrl to set.
       */
      private void setDownloadUrlBytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        downloadUrl_ = value.toStringUtf8();
      }

      public static final int SHORT_DESC_FIELD_NUMBER = 14;
      public String shortDesc_ = "";
      /**
       * <pre>
       * 应用描述
       * </pre>
       *
       * @param value The shortDesc to set.
       */
      private void setShortDesc(
          String value) {
        if (value == null) {
          throw null;
        }

        shortDesc_ = value;
      }
      /**
       * <pre>
       * 应用描述
       * </pre>
       */
      private void clearShortDesc() {

        shortDesc_ = getDefaultInstance().getShortDesc();
      }
      /**
       * <pre>
       * 应用描述
       * </pre>
       *
       * @param value The bytes for shortDesc to set.
       */
      private void setShortDescBytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        shortDesc_ = value.toStringUtf8();
      }

      public static final int RATING_FIELD_NUMBER = 15;
      public String rating_ = "";
      /**
       * <pre>
       * 评分
       * </pre>
       *
       * @param value The rating to set.
       */
      private void setRating(
          String value) {
        if (value == null) {
          throw null;
        }

        rating_ = value;
      }
      /**
       * <pre>
       * 评分
       * </pre>
       */
      private void clearRating() {

        rating_ = getDefaultInstance().getRating();
      }
      /**
       * <pre>
       * 评分
       * </pre>
       *
       * @param value The bytes for rating to set.
       */
      private void setRatingBytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        rating_ = value.toStringUtf8();
      }

      public static final int TRACK_FIELD_NUMBER = 16;
      public Internal.ProtobufList<Track> track_ = GeneratedMessageLite.emptyProtobufList();
      private void ensureTrackIsMutable() {
        Internal.ProtobufList<Track> tmp = track_;
        if (!((AbstractProtobufList<?>) tmp).isMutable) {
          track_ =
              GeneratedMessageLite.mutableCopy(tmp);
        }
      }

      /**
       * <pre>
       * 轨迹
       * </pre>
       */
      private void setTrack(
          int index, Track value) {
        if (value == null) {
          throw null;
        }
        ensureTrackIsMutable();
        track_.set(index, value);
      }
      /**
       * <pre>
       * 轨迹
       * </pre>
       */
      private void setTrack(
          int index, Track.Builder builderForValue) {
        ensureTrackIsMutable();
        track_.set(index, builderForValue.build());
      }
      /**
       * <pre>
       * 轨迹
       * </pre>
       */
      private void addTrack(Track value) {
        if (value == null) {
          throw null;
        }
        ensureTrackIsMutable();
        track_.add(value);
      }
      /**
       * <pre>
       * 轨迹
       * </pre>
       */
      private void addTrack(
          int index, Track value) {
        if (value == null) {
          throw null;
        }
        ensureTrackIsMutable();
        track_.add(index, value);
      }
      /**
       * <pre>
       * 轨迹
       * </pre>
       */
      private void addTrack(
          Track.Builder builderForValue) {
        ensureTrackIsMutable();
        track_.add(builderForValue.build());
      }
      /**
       * <pre>
       * 轨迹
       * </pre>
       */
      private void addTrack(
          int index, Track.Builder builderForValue) {
        ensureTrackIsMutable();
        track_.add(index, builderForValue.build());
      }
      /**
       * <pre>
       * 轨迹
       * </pre>
       */
      private void addAllTrack(
          Iterable<? extends Track> values) {
        ensureTrackIsMutable();
        AbstractMessageLite.addAll(
            values, track_);
      }
      /**
       * <pre>
       * 轨迹
       * </pre>
       */
      private void clearTrack() {
        track_ = emptyProtobufList();
      }
      /**
       * <pre>
       * 轨迹
       * </pre>
       */
      private void removeTrack(int index) {
        ensureTrackIsMutable();
        track_.remove(index);
      }

      public static final int ALLOW_ACTIVE_FIELD_NUMBER = 17;
      public int allowActive_;
      /**
       * <pre>
       * 是否支持唤醒
       * </pre>
       *
       * @param value The allowActive to set.
       */
      private void setAllowActive(int value) {

        allowActive_ = value;
      }
      /**
       * <pre>
       * 是否支持唤醒
       * </pre>
       */
      private void clearAllowActive() {

        allowActive_ = 0;
      }

      public static final int DESCRIPTION_FIELD_NUMBER = 18;
      public String description_ = "";
      /**
       * <pre>
       * 应用的详细描述
       * </pre>
       *
       * @param value The description to set.
       */
      private void setDescription(
          String value) {
        if (value == null) {
          throw null;
        }

        description_ = value;
      }
      /**
       * <pre>
       * 应用的详细描述
       * </pre>
       */
      private void clearDescription() {

        description_ = getDefaultInstance().getDescription();
      }
      /**
       * <pre>
       * 应用的详细描述
       * </pre>
       *
       * @param value The bytes for description to set.
       */
      private void setDescriptionBytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        description_ = value.toStringUtf8();
      }

      public static final int NEW_FEATURE_FIELD_NUMBER = 19;
      public String newFeature_ = "";
      /**
       * <pre>
       * 新特性
       * </pre>
       *
       * @param value The newFeature to set.
       */
      private void setNewFeature(
          String value) {
        if (value == null) {
          throw null;
        }

        newFeature_ = value;
      }
      /**
       * <pre>
       * 新特性
       * </pre>
       */
      private void clearNewFeature() {

        newFeature_ = getDefaultInstance().getNewFeature();
      }
      /**
       * <pre>
       * 新特性
       * </pre>
       *
       * @param value The bytes for newFeature to set.
       */
      private void setNewFeatureBytes(
          ByteString value) {
        if (value == null) {
          throw null;
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);

        newFeature_ = value.toStringUtf8();
      }

      public static final int PERMISSIONS_FIELD_NUMBER = 20;
      public Internal.ProtobufList<Permission> permissions_ = GeneratedMessageLite.emptyProtobufList();
      private void ensurePermissionsIsMutable() {
        Internal.ProtobufList<Permission> tmp = permissions_;
        if (!((AbstractProtobufList<?>) tmp).isMutable) {
          permissions_ =
              GeneratedMessageLite.mutableCopy(tmp);
        }
      }

      public static final int AUTHOR_FIELD_NUMBER = 21;
      public String author_ = "";
      public static final int APK_PUBLISH_TIME_FIELD_NUMBER = 22;
      public long apkPublishTime_;
      public static final int TARGET_SDK_VERSION_FIELD_NUMBER = 23;
      public int targetSdkVersion_;
      public static final int MIN_SDK_VERSION_FIELD_NUMBER = 24;
      public int minSdkVersion_;
      public static final int APP_CONTEXT_FIELD_NUMBER = 25;
      public String appContext_ = "";
      public static final int INTERFACE_TYPE_FIELD_NUMBER = 26;
      public int interfaceType_;
      public static final int MMID_FIELD_NUMBER = 27;
      public String mmid_ = "";
      public static final int PRIVACY_URL_FIELD_NUMBER = 28;
      public String privacyUrl_ = "";
      public static final int PRICE_FIELD_NUMBER = 29;
      public int price_;
      public static final int EXPIRE_TIME_FIELD_NUMBER = 30;
      public int expireTime_;

      public static final AppInfo DEFAULT_INSTANCE;
      public static volatile Parser<AppInfo> PARSER;
      static {
        AppInfo defaultInstance = new AppInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
          AppInfo.class, defaultInstance);
      }
    }
  }

}
