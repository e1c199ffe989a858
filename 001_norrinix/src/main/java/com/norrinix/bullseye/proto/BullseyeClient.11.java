package com.norrinix.bullseye.proto;

import com.norrinix.bullseye.protobuf.ByteString;
import com.norrinix.bullseye.protobuf.CodedInputStream;
import com.norrinix.bullseye.protobuf.ExtensionRegistryLite;
import com.norrinix.bullseye.protobuf.GeneratedMessageLite;
import com.norrinix.bullseye.protobuf.Internal;
import com.norrinix.bullseye.protobuf.MessageLiteOrBuilder;
import com.norrinix.bullseye.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BullseyeClient {
  public interface RequestOrBuilder extends MessageLiteOrBuilder {
    boolean hasSpace();
    Request.Space getSpace();

    boolean hasMedia();
    Request.Media getMedia();

    boolean hasDevice();
    Request.Device getDevice();

    String getBid();
    ByteString getBidBytes();
  }
  public static final class Request extends GeneratedMessageLite<Request, Request.Builder> implements RequestOrBuilder {

    public interface SpaceOrBuilder extends MessageLiteOrBuilder {
      String getSpaceId();
      ByteString getSpaceIdBytes();
    }
    public enum NetType implements Internal.EnumLite {
      NET_UNKNOWN(0),
      WIFI(1),
      Net_2G(2),
      Net_3G(3),
      Net_4G(4),
      Net_5G(5),
      UNRECOGNIZED(-1),
      ;

      /**
       * <code>NET_UNKNOWN = 0;</code>
       */
      public static final int NET_UNKNOWN_VALUE = 0;
      /**
       * <pre>
       * wifi 网络场景
       * </pre>
       *
       * <code>WIFI = 1;</code>
       */
      public static final int WIFI_VALUE = 1;
      /**
       * <code>Net_2G = 2;</code>
       */
      public static final int Net_2G_VALUE = 2;
      /**
       * <code>Net_3G = 3;</code>
       */
      public static final int Net_3G_VALUE = 3;
      /**
       * <code>Net_4G = 4;</code>
       */
      public static final int Net_4G_VALUE = 4;
      /**
       * <code>Net_5G = 5;</code>
       */
      public static final int Net_5G_VALUE = 5;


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
      public static NetType valueOf(int value) {
        return forNumber(value);
      }

      public static NetType forNumber(int value) {
        switch (value) {
          case 0: return NET_UNKNOWN;
          case 1: return WIFI;
          case 2: return Net_2G;
          case 3: return Net_3G;
          case 4: return Net_4G;
          case 5: return Net_5G;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<NetType>
          internalGetValueMap() {
        return internalValueMap;
      }
      public static final Internal.EnumLiteMap<
          NetType> internalValueMap =
            new Internal.EnumLiteMap<NetType>() {
              @Override
              public NetType findValueByNumber(int number) {
                return NetType.forNumber(number);
              }
            };

      public static Internal.EnumVerifier internalGetVerifier() {
        return NetTypeVerifier.INSTANCE;
      }

      public static final class NetTypeVerifier implements
           Internal.EnumVerifier {
        public static final Internal.EnumVerifier           INSTANCE = new NetTypeVerifier();
        @Override
        public boolean isInRange(int number) {
          return NetType.forNumber(number) != null;
        }
      }

      public final int value;

      private NetType(int value) {
        this.value = value;
      }
    }

    public enum DeviceType implements Internal.EnumLite {
      UNKNOWN(0),
      /**
       * <pre>
       * 手机
       * </pre>
       *
       * <code>PHONE = 1;</code>
       */
      PHONE(1),
      /**
       * <pre>
       * pad
       * </pre>
       *
       * <code>PAD = 2;</code>
       */
      PAD(2),
      UNRECOGNIZED(-1),
      ;

      /**
       * <code>UNKNOWN = 0;</code>
       */
      public static final int UNKNOWN_VALUE = 0;
      /**
       * <pre>
       * 手机
       * </pre>
       *
       * <code>PHONE = 1;</code>
       */
      public static final int PHONE_VALUE = 1;
      /**
       * <pre>
       * pad
       * </pre>
       *
       * <code>PAD = 2;</code>
       */
      public static final int PAD_VALUE = 2;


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
      public static DeviceType valueOf(int value) {
        return forNumber(value);
      }

      public static DeviceType forNumber(int value) {
        switch (value) {
          case 0: return UNKNOWN;
          case 1: return PHONE;
          case 2: return PAD;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<DeviceType>
          internalGetValueMap() {
        return internalValueMap;
      }
      public static final Internal.EnumLiteMap<
          DeviceType> internalValueMap =
            new Internal.EnumLiteMap<DeviceType>() {
              @Override
              public DeviceType findValueByNumber(int number) {
                return DeviceType.forNumber(number);
              }
            };

      public static Internal.EnumVerifier internalGetVerifier() {
        return DeviceTypeVerifier.INSTANCE;
      }

      public static final class DeviceTypeVerifier implements
           Internal.EnumVerifier {
        public static final Internal.EnumVerifier           INSTANCE = new DeviceTypeVerifier();
        @Override
        public boolean isInRange(int number) {
          return DeviceType.forNumber(number) != null;
        }
      }

      public final int value;

      private DeviceType(int value) {
        this.value = value;
      }
    }

    public enum DeviceIdType implements Internal.EnumLite {
      IMEI(0),
      OAID(1),
      IMSI(2),
      ANDROID_ID(3),
      IDFA(4),
      MAC(5),
      SN(6),
      IMEI_MD5(7),
      UNRECOGNIZED(-1),
      ;

      public static final int IMEI_VALUE = 0;
      public static final int OAID_VALUE = 1;
      public static final int IMSI_VALUE = 2;
      public static final int ANDROID_ID_VALUE = 3;
      public static final int IDFA_VALUE = 4;
      public static final int MAC_VALUE = 5;
      public static final int SN_VALUE = 6;
      public static final int IMEI_MD5_VALUE = 7;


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
      public static DeviceIdType valueOf(int value) {
        return forNumber(value);
      }

      public static DeviceIdType forNumber(int value) {
        switch (value) {
          case 0: return IMEI;
          case 1: return OAID;
          case 2: return IMSI;
          case 3: return ANDROID_ID;
          case 4: return IDFA;
          case 5: return MAC;
          case 6: return SN;
          case 7: return IMEI_MD5;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<DeviceIdType>
          internalGetValueMap() {
        return internalValueMap;
      }
      public static final Internal.EnumLiteMap<
          DeviceIdType> internalValueMap =
            new Internal.EnumLiteMap<DeviceIdType>() {
              @Override
              public DeviceIdType findValueByNumber(int number) {
                return DeviceIdType.forNumber(number);
              }
            };

      public static Internal.EnumVerifier internalGetVerifier() {
        return DeviceIdTypeVerifier.INSTANCE;
      }

      public static final class DeviceIdTypeVerifier implements
           Internal.EnumVerifier {
        public static final Internal.EnumVerifier           INSTANCE = new DeviceIdTypeVerifier();
        @Override
        public boolean isInRange(int number) {
          return DeviceIdType.forNumber(number) != null;
        }
      }

      public final int value;

      private DeviceIdType(int value) {
        this.value = value;
      }
    }

    public static final class Space extends
        GeneratedMessageLite<
        Space, Space.Builder> implements
        SpaceOrBuilder {
      public static final int SPACE_ID_FIELD_NUMBER = 1;
      public String spaceId_ = "";
      /**
       * <code>string space_id = 1;</code>
       */
      @Override
      public String getSpaceId() {
        return spaceId_;
      }
      /**
       * <code>string space_id = 1;</code>
       */
      @Override
      public ByteString
          getSpaceIdBytes() {
        return ByteString.copyFromUtf8(spaceId_);
      }
      /**
       * <code>string space_id = 1;</code>
       */
      private void setSpaceId(
          String value) {
        if (value == null) {
    throw null;
  }

        spaceId_ = value;
      }
      /**
       * <code>string space_id = 1;</code>
       */
      private void clearSpaceId() {

        spaceId_ = getDefaultInstance().getSpaceId();
      }
      /**
       * <code>string space_id = 1;</code>
       */
      private void setSpaceIdBytes(
          ByteString value) {
        if (value == null) {
    throw null;
  }
        checkByteStringIsUtf8(value);
        spaceId_ = value.toStringUtf8();

      }

      public static Space parseFrom(
          ByteString data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Space parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Space parseFrom(byte[] data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Space parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Space parseFrom(ByteBuffer data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Space parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Space parseFrom(InputStream input) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Space parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Space parseDelimitedFrom(InputStream input) {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Space parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry) {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Space parseFrom(
          CodedInputStream input) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Space parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(Space prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          GeneratedMessageLite.Builder<
              Space, Builder> implements
          SpaceOrBuilder {
        // Construct using com.norrinix.bullseye.proto.BullseyeClient.Request.Space.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string space_id = 1;</code>
         */
        @Override
        public String getSpaceId() {
          return instance.getSpaceId();
        }
        /**
         * <code>string space_id = 1;</code>
         */
        @Override
        public ByteString
            getSpaceIdBytes() {
          return instance.getSpaceIdBytes();
        }
        /**
         * <code>string space_id = 1;</code>
         */
        public Builder setSpaceId(
            String value) {
          copyOnWrite();
          instance.setSpaceId(value);
          return this;
        }
        /**
         * <code>string space_id = 1;</code>
         */
        public Builder clearSpaceId() {
          copyOnWrite();
          instance.clearSpaceId();
          return this;
        }
        /**
         * <code>string space_id = 1;</code>
         */
        public Builder setSpaceIdBytes(
            ByteString value) {
          copyOnWrite();
          instance.setSpaceIdBytes(value);
          return this;
        }
      }
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new Space();
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
                "spaceId_",
              };
              String info =
                  "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            Parser<Space> parser = PARSER;
            if (parser == null) {
              synchronized (Space.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER =
                      parser = new GeneratedMessageLite.DefaultInstanceBasedParser<Space>(
                          DEFAULT_INSTANCE);
                }
              }
            }
            return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        }
        throw new UnsupportedOperationException();
      }


      public static final Space DEFAULT_INSTANCE;
      static {
        Space defaultInstance = new Space();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
          Space.class, defaultInstance);
      }

      public static Space getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      public static volatile Parser<Space> PARSER;

      public static Parser<Space> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }


    public static volatile Parser<Request> PARSER;
  }
}
