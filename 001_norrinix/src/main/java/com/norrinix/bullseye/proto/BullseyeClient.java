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
import java.util.Collections;
import java.util.List;

/**
 * 接口参数定义
 */
public final class BullseyeClient {

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * <pre>
   *应用安装响应
   * </pre>
   */
  public static final class InstallResponse extends
      GeneratedMessageLite<
          InstallResponse, InstallResponse.Builder> implements
      InstallResponseOrBuilder {

    public static final int BID_FIELD_NUMBER = 1;
    public String bid_ = "";
    /**
     * <code>string bid = 1;</code>
     *
     * @return The bid.
     */
    @Override
    public String getBid() {
      return bid_;
    }

    /**
     * <code>string bid = 1;</code>
     *
     * @return The bytes for bid.
     */
    @Override
    public ByteString
    getBidBytes() {
      return ByteString.copyFromUtf8(bid_);
    }

    /**
     * <code>string bid = 1;</code>
     *
     * @param value The bid to set.
     */
    private void setBid(
        String value) {
      if (value == null) {
        throw null;
      }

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
     *
     * @param value The bytes for bid to set.
     */
    private void setBidBytes(
        ByteString value) {
      if (value == null) {
        throw null;
      }
      checkByteStringIsUtf8(value);
      bid_ = value.toStringUtf8();
    }

    public static final int RET_FIELD_NUMBER = 2;
    public String ret_ = "";
    /**
     * <code>string ret = 2;</code>
     *
     * @return The ret.
     */
    @Override
    public String getRet() {
      return ret_;
    }

    /**
     * <code>string ret = 2;</code>
     *
     * @return The bytes for ret.
     */
    @Override
    public ByteString
    getRetBytes() {
      return ByteString.copyFromUtf8(ret_);
    }

    /**
     * <code>string ret = 2;</code>
     *
     * @param value The ret to set.
     */
    private void setRet(
        String value) {
      if (value == null) {
        throw null;
      }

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
     *
     * @param value The bytes for ret to set.
     */
    private void setRetBytes(
        ByteString value) {
      if (value == null) {
        throw null;
      }
      checkByteStringIsUtf8(value);
      ret_ = value.toStringUtf8();
    }

    public static final int MSG_FIELD_NUMBER = 3;
    public String msg_ = "";
    /**
     * <pre>
     *响应消息
     * </pre>
     *
     * <code>string msg = 3;</code>
     *
     * @return The msg.
     */
    @Override
    public String getMsg() {
      return msg_;
    }

    /**
     * <pre>
     *响应消息
     * </pre>
     *
     * <code>string msg = 3;</code>
     *
     * @return The bytes for msg.
     */
    @Override
    public ByteString
    getMsgBytes() {
      return ByteString.copyFromUtf8(msg_);
    }

    /**
     * <pre>
     *响应消息
     * </pre>
     *
     * <code>string msg = 3;</code>
     *
     * @param value The msg to set.
     */
    private void setMsg(
        String value) {
      if (value == null) {
        throw null;
      }

      msg_ = value;
    }
    /**
     * <pre>
     *响应消息
     * </pre>
     *
     * <code>string msg = 3;</code>
     */
    private void clearMsg() {

      msg_ = getDefaultInstance().getMsg();
    }
    /**
     * <pre>
     *响应消息
     * </pre>
     *
     * <code>string msg = 3;</code>
     *
     * @param value The bytes for msg to set.
     */
    private void setMsgBytes(
        ByteString value) {
      if (value == null) {
        throw null;
      }
      checkByteStringIsUtf8(value);
      msg_ = value.toStringUtf8();
    }

    public static InstallResponse parseFrom(
        ByteBuffer data) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InstallResponse parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallResponse parseFrom(
        ByteString data) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InstallResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallResponse parseFrom(byte[] data) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InstallResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallResponse parseFrom(InputStream input) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static InstallResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InstallResponse parseDelimitedFrom(InputStream input) {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static InstallResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InstallResponse parseFrom(
        CodedInputStream input) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static InstallResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(InstallResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     *应用安装响应
     * </pre>
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            InstallResponse, Builder> implements
        InstallResponseOrBuilder {
      // Construct using com.norrinix.bullseye.proto.BullseyeClient.InstallResponse.newBuilder()
      private  Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string bid = 1;</code>
       *
       * @return The bid.
       */
      @Override
      public String getBid() {
        return instance.getBid();
      }
      /**
       * <code>string bid = 1;</code>
       *
       * @return The bytes for bid.
       */
      @Override
      public ByteString
      getBidBytes() {
        return instance.getBidBytes();
      }
      /**
       * <code>string bid = 1;</code>
       *
       * @param value The bid to set.
       * @return This builder for chaining.
       */
      public Builder setBid(
          String value) {
        copyOnWrite();
        instance.setBid(value);
        return this;
      }
      /**
       * <code>string bid = 1;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearBid() {
        copyOnWrite();
        instance.clearBid();
        return this;
      }
      /**
       * <code>string bid = 1;</code>
       *
       * @param value The bytes for bid to set.
       * @return This builder for chaining.
       */
      public Builder setBidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBidBytes(value);
        return this;
      }

      /**
       * <code>string ret = 2;</code>
       *
       * @return The ret.
       */
      @Override
      public String getRet() {
        return instance.getRet();
      }
      /**
       * <code>string ret = 2;</code>
       *
       * @return The bytes for ret.
       */
      @Override
      public ByteString
      getRetBytes() {
        return instance.getRetBytes();
      }
      /**
       * <code>string ret = 2;</code>
       *
       * @param value The ret to set.
       * @return This builder for chaining.
       */
      public Builder setRet(
          String value) {
        copyOnWrite();
        instance.setRet(value);
        return this;
      }
      /**
       * <code>string ret = 2;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearRet() {
        copyOnWrite();
        instance.clearRet();
        return this;
      }
      /**
       * <code>string ret = 2;</code>
       *
       * @param value The bytes for ret to set.
       * @return This builder for chaining.
       */
      public Builder setRetBytes(
          ByteString value) {
        copyOnWrite();
        instance.setRetBytes(value);
        return this;
      }

      /**
       * <pre>
       *响应消息
       * </pre>
       *
       * <code>string msg = 3;</code>
       *
       * @return The msg.
       */
      @Override
      public String getMsg() {
        return instance.getMsg();
      }
      /**
       * <pre>
       *响应消息
       * </pre>
       *
       * <code>string msg = 3;</code>
       *
       * @return The bytes for msg.
       */
      @Override
      public ByteString
      getMsgBytes() {
        return instance.getMsgBytes();
      }
      /**
       * <pre>
       *响应消息
       * </pre>
       *
       * <code>string msg = 3;</code>
       *
       * @param value The msg to set.
       * @return This builder for chaining.
       */
      public Builder setMsg(
          String value) {
        copyOnWrite();
        instance.setMsg(value);
        return this;
      }
      /**
       * <pre>
       *响应消息
       * </pre>
       *
       * <code>string msg = 3;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearMsg() {
        copyOnWrite();
        instance.clearMsg();
        return this;
      }
      /**
       * <pre>
       *响应消息
       * </pre>
       *
       * <code>string msg = 3;</code>
       *
       * @param value The bytes for msg to set.
       * @return This builder for chaining.
       */
      public Builder setMsgBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMsgBytes(value);
        return this;
      }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // the cases are the ordinals of MethodToInvoke
      switch (method.ordinal()) {
        case 3: {
          return new InstallResponse();
        }
        case 4: {
          return new Builder();
        }
        case 2: {
            Object[] objects = new Object[] {
              "bid_",
              "ret_",
              "msg_",
            };
            String info =
                "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208"
                + "\u0003\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case 5: {
          return DEFAULT_INSTANCE;
        }
        case 6: {
          Parser<InstallResponse> parser = PARSER;
          if (parser == null) {
            synchronized (InstallResponse.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


    public static final InstallResponse DEFAULT_INSTANCE;
    public static volatile Parser<InstallResponse> PARSER;
    static {
      InstallResponse defaultInstance = new InstallResponse();
      DEFAULT_INSTANCE = defaultInstance;
      registerDefaultInstance(InstallResponse.class, defaultInstance);
    }

    public static InstallResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<InstallResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface InstallResponseOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string bid = 1;</code>
     *
     * @return The bid.
     */
    String getBid();
    /**
     * <code>string bid = 1;</code>
     *
     * @return The bytes for bid.
     */
    ByteString
        getBidBytes();

    /**
     * <code>string ret = 2;</code>
     *
     * @return The ret.
     */
    String getRet();
    /**
     * <code>string ret = 2;</code>
     *
     * @return The bytes for ret.
     */
    ByteString
        getRetBytes();

    /**
     * <pre>
     *响应消息
     * </pre>
     *
     * <code>string msg = 3;</code>
     *
     * @return The msg.
     */
    String getMsg();
    /**
     * <pre>
     *响应消息
     * </pre>
     *
     * <code>string msg = 3;</code>
     *
     * @return The bytes for msg.
     */
    ByteString
        getMsgBytes();
  }

  /**
   * <pre>
   *应用安装请求
   * </pre>
   */
  public static final class InstallRequest extends
      GeneratedMessageLite<
          InstallRequest, InstallRequest.Builder> implements
      InstallRequestOrBuilder {

    public static final int BID_FIELD_NUMBER = 1;
    public String bid_ = "";
    /**
     * <code>string bid = 1;</code>
     *
     * @return The bid.
     */
    @Override
    public String getBid() {
      return bid_;
    }

    /**
     * <code>string bid = 1;</code>
     *
     * @return The bytes for bid.
     */
    @Override
    public ByteString
    getBidBytes() {
      return ByteString.copyFromUtf8(bid_);
    }

    /**
     * <code>string bid = 1;</code>
     *
     * @param value The bid to set.
     */
    private void setBid(
        String value) {
      if (value == null) {
        throw null;
      }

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
     *
     * @param value The bytes for bid to set.
     */
    private void setBidBytes(
        ByteString value) {
      if (value == null) {
        throw null;
      }
      checkByteStringIsUtf8(value);
      bid_ = value.toStringUtf8();
    }

    public static final int IMEI_FIELD_NUMBER = 2;
    public String imei_ = "";
    /**
     * <pre>
     *设备id
     * </pre>
     *
     * <code>string imei = 2;</code>
     *
     * @return The imei.
     */
    @Override
    public String getImei() {
      return imei_;
    }

    /**
     * <pre>
     *设备id
     * </pre>
     *
     * <code>string imei = 2;</code>
     *
     * @return The bytes for imei.
     */
    @Override
    public ByteString
    getImeiBytes() {
      return ByteString.copyFromUtf8(imei_);
    }

    /**
     * <pre>
     *设备id
     * </pre>
     *
     * <code>string imei = 2;</code>
     *
     * @param value The imei to set.
     */
    private void setImei(
        String value) {
      if (value == null) {
        throw null;
      }

      imei_ = value;
    }
    /**
     * <pre>
     *设备id
     * </pre>
     *
     * <code>string imei = 2;</code>
     */
    private void clearImei() {

      imei_ = getDefaultInstance().getImei();
    }
    /**
     * <pre>
     *设备id
     * </pre>
     *
     * <code>string imei = 2;</code>
     *
     * @param value The bytes for imei to set.
     */
    private void setImeiBytes(
        ByteString value) {
      if (value == null) {
        throw null;
      }
      checkByteStringIsUtf8(value);
      imei_ = value.toStringUtf8();
    }

    public static final int OAID_FIELD_NUMBER = 3;
    public String oaid_ = "";
    /**
     * <pre>
     *设备匿名id
     * </pre>
     *
     * <code>string oaid = 3;</code>
     *
     * @return The oaid.
     */
    @Override
    public String getOaid() {
      return oaid_;
    }

    /**
     * <pre>
     *设备匿名id
     * </pre>
     *
     * <code>string oaid = 3;</code>
     *
     * @return The bytes for oaid.
     */
    @Override
    public ByteString
    getOaidBytes() {
      return ByteString.copyFromUtf8(oaid_);
    }

    /**
     * <pre>
     *设备匿名id
     * </pre>
     *
     * <code>string oaid = 3;</code>
     *
     * @param value The oaid to set.
     */
    private void setOaid(
        String value) {
      if (value == null) {
        throw null;
      }

      oaid_ = value;
    }
    /**
     * <pre>
     *设备匿名id
     * </pre>
     *
     * <code>string oaid = 3;</code>
     */
    private void clearOaid() {

      oaid_ = getDefaultInstance().getOaid();
    }
    /**
     * <pre>
     *设备匿名id
     * </pre>
     *
     * <code>string oaid = 3;</code>
     *
     * @param value The bytes for oaid to set.
     */
    private void setOaidBytes(
        ByteString value) {
      if (value == null) {
        throw null;
      }
      checkByteStringIsUtf8(value);
      oaid_ = value.toStringUtf8();
    }

    public static final int ANDROIDID_FIELD_NUMBER = 4;
    public String androidid_ = "";
    /**
     * <pre>
     *Android设备特有id
     * </pre>
     *
     * <code>string androidid = 4;</code>
     *
     * @return The androidid.
     */
    @Override
    public String getAndroidid() {
      return androidid_;
    }

    /**
     * <pre>
     *Android设备特有id
     * </pre>
     *
     * <code>string androidid = 4;</code>
     *
     * @return The bytes for androidid.
     */
    @Override
    public ByteString
    getAndroididBytes() {
      return ByteString.copyFromUtf8(androidid_);
    }

    /**
     * <pre>
     *Android设备特有id
     * </pre>
     *
     * <code>string androidid = 4;</code>
     *
     * @param value The androidid to set.
     */
    private void setAndroidid(
        String value) {
      if (value == null) {
        throw null;
      }

      androidid_ = value;
    }
    /**
     * <pre>
     *Android设备特有id
     * </pre>
     *
     * <code>string androidid = 4;</code>
     */
    private void clearAndroidid() {

      androidid_ = getDefaultInstance().getAndroidid();
    }
    /**
     * <pre>
     *Android设备特有id
     * </pre>
     *
     * <code>string androidid = 4;</code>
     *
     * @param value The bytes for androidid to set.
     */
    private void setAndroididBytes(
        ByteString value) {
      if (value == null) {
        throw null;
      }
      checkByteStringIsUtf8(value);
      androidid_ = value.toStringUtf8();
    }

    public static final int IDFA_FIELD_NUMBER = 5;
    public String idfa_ = "";
    /**
     * <pre>
     *苹果设备匿名id
     * </pre>
     *
     * <code>string idfa = 5;</code>
     *
     * @return The idfa.
     */
    @Override
    public String getIdfa() {
      return idfa_;
    }

    /**
     * <pre>
     *苹果设备匿名id
     * </pre>
     *
     * <code>string idfa = 5;</code>
     *
     * @return The bytes for idfa.
     */
    @Override
    public ByteString
    getIdfaBytes() {
      return ByteString.copyFromUtf8(idfa_);
    }

    /**
     * <pre>
     *苹果设备匿名id
     * </pre>
     *
     * <code>string idfa = 5;</code>
     *
     * @param value The idfa to set.
     */
    private void setIdfa(
        String value) {
      if (value == null) {
        throw null;
      }

      idfa_ = value;
    }
    /**
     * <pre>
     *苹果设备匿名id
     * </pre>
     *
     * <code>string idfa = 5;</code>
     */
    private void clearIdfa() {

      idfa_ = getDefaultInstance().getIdfa();
    }
    /**
     * <pre>
     *苹果设备匿名id
     * </pre>
     *
     * <code>string idfa = 5;</code>
     *
     * @param value The bytes for idfa to set.
     */
    private void setIdfaBytes(
        ByteString value) {
      if (value == null) {
        throw null;
      }
      checkByteStringIsUtf8(value);
      idfa_ = value.toStringUtf8();
    }

    public static final int PACKAGE_NAME_FIELD_NUMBER = 6;
    public Internal.ProtobufList<String> packageName_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     *
     * @return A list containing the packageName.
     */
    @Override
    public List<String>
        getPackageNameList() {
      return packageName_;
    }
    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     *
     * @return The count of packageName.
     */
    @Override
    public int getPackageNameCount() {
      return packageName_.size();
    }
    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     *
     * @param index The index of the element to return.
     * @return The packageName at the given index.
     */
    @Override
    public String getPackageName(int index) {
      return packageName_.get(index);
    }
    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the packageName at the given index.
     */
    @Override
    public ByteString
    getPackageNameBytes(int index) {
      return ByteString.copyFromUtf8(packageName_.get(index));
    }
    private void ensurePackageNameIsMutable() {
      Internal.ProtobufList<String> tmp = packageName_;
      if (!((com.norrinix.bullseye.protobuf.AbstractProtobufList<String>) tmp).isMutable) {
        packageName_ =
            GeneratedMessageLite.mutableCopy(tmp);
      }
    }

    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     *
     * @param index The index to set the value at.
     * @param value The packageName to set.
     */
    private void setPackageName(
        int index,
        String value) {
      if (value == null) {
        throw null;
      }

      ensurePackageNameIsMutable();
      packageName_.set(index, value);
    }
    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     *
     * @param value The packageName to add.
     */
    private void addPackageName(
        String value) {
      if (value == null) {
        throw null;
      }

      ensurePackageNameIsMutable();
      packageName_.add(value);
    }
    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     *
     * @param values The packageName to add.
     */
    private void addAllPackageName(
        Iterable<String> values) {
      ensurePackageNameIsMutable();
      com.norrinix.bullseye.protobuf.AbstractMessageLite.addAll(
          values, packageName_);
    }
    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     */
    private void clearPackageName() {
      packageName_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     *
     * @param value The bytes of the packageName to add.
     */
    private void addPackageNameBytes(
        ByteString value) {
      if (value == null) {
        throw null;
      }
      checkByteStringIsUtf8(value);
      ensurePackageNameIsMutable();
      packageName_.add(value.toStringUtf8());
    }

    public static InstallRequest parseFrom(
        ByteBuffer data) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InstallRequest parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallRequest parseFrom(
        ByteString data) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InstallRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallRequest parseFrom(byte[] data) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InstallRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallRequest parseFrom(InputStream input) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static InstallRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InstallRequest parseDelimitedFrom(InputStream input) {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static InstallRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InstallRequest parseFrom(
        CodedInputStream input) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static InstallRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(InstallRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     *应用安装请求
     * </pre>
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            InstallRequest, Builder> implements
        InstallRequestOrBuilder {
      // Construct using com.norrinix.bullseye.proto.BullseyeClient.InstallRequest.newBuilder()
      private  Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string bid = 1;</code>
       *
       * @return The bid.
       */
      @Override
      public String getBid() {
        return instance.getBid();
      }
      /**
       * <code>string bid = 1;</code>
       *
       * @return The bytes for bid.
       */
      @Override
      public ByteString
      getBidBytes() {
        return instance.getBidBytes();
      }
      /**
       * <code>string bid = 1;</code>
       *
       * @param value The bid to set.
       * @return This builder for chaining.
       */
      public Builder setBid(
          String value) {
        copyOnWrite();
        instance.setBid(value);
        return this;
      }
      /**
       * <code>string bid = 1;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearBid() {
        copyOnWrite();
        instance.clearBid();
        return this;
      }
      /**
       * <code>string bid = 1;</code>
       *
       * @param value The bytes for bid to set.
       * @return This builder for chaining.
       */
      public Builder setBidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBidBytes(value);
        return this;
      }

      /**
       * <pre>
       *设备id
       * </pre>
       *
       * <code>string imei = 2;</code>
       *
       * @return The imei.
       */
      @Override
      public String getImei() {
        return instance.getImei();
      }
      /**
       * <pre>
       *设备id
       * </pre>
       *
       * <code>string imei = 2;</code>
       *
       * @return The bytes for imei.
       */
      @Override
      public ByteString
      getImeiBytes() {
        return instance.getImeiBytes();
      }
      /**
       * <pre>
       *设备id
       * </pre>
       *
       * <code>string imei = 2;</code>
       *
       * @param value The imei to set.
       * @return This builder for chaining.
       */
      public Builder setImei(
          String value) {
        copyOnWrite();
        instance.setImei(value);
        return this;
      }
      /**
       * <pre>
       *设备id
       * </pre>
       *
       * <code>string imei = 2;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearImei() {
        copyOnWrite();
        instance.clearImei();
        return this;
      }
      /**
       * <pre>
       *设备id
       * </pre>
       *
       * <code>string imei = 2;</code>
       *
       * @param value The bytes for imei to set.
       * @return This builder for chaining.
       */
      public Builder setImeiBytes(
          ByteString value) {
        copyOnWrite();
        instance.setImeiBytes(value);
        return this;
      }

      /**
       * <pre>
       *设备匿名id
       * </pre>
       *
       * <code>string oaid = 3;</code>
       *
       * @return The oaid.
       */
      @Override
      public String getOaid() {
        return instance.getOaid();
      }
      /**
       * <pre>
       *设备匿名id
       * </pre>
       *
       * <code>string oaid = 3;</code>
       *
       * @return The bytes for oaid.
       */
      @Override
      public ByteString
      getOaidBytes() {
        return instance.getOaidBytes();
      }
      /**
       * <pre>
       *设备匿名id
       * </pre>
       *
       * <code>string oaid = 3;</code>
       *
       * @param value The oaid to set.
       * @return This builder for chaining.
       */
      public Builder setOaid(
          String value) {
        copyOnWrite();
        instance.setOaid(value);
        return this;
      }
      /**
       * <pre>
       *设备匿名id
       * </pre>
       *
       * <code>string oaid = 3;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearOaid() {
        copyOnWrite();
        instance.clearOaid();
        return this;
      }
      /**
       * <pre>
       *设备匿名id
       * </pre>
       *
       * <code>string oaid = 3;</code>
       *
       * @param value The bytes for oaid to set.
       * @return This builder for chaining.
       */
      public Builder setOaidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setOaidBytes(value);
        return this;
      }

      /**
       * <pre>
       *Android设备特有id
       * </pre>
       *
       * <code>string androidid = 4;</code>
       *
       * @return The androidid.
       */
      @Override
      public String getAndroidid() {
        return instance.getAndroidid();
      }
      /**
       * <pre>
       *Android设备特有id
       * </pre>
       *
       * <code>string androidid = 4;</code>
       *
       * @return The bytes for androidid.
       */
      @Override
      public ByteString
      getAndroididBytes() {
        return instance.getAndroididBytes();
      }
      /**
       * <pre>
       *Android设备特有id
       * </pre>
       *
       * <code>string androidid = 4;</code>
       *
       * @param value The androidid to set.
       * @return This builder for chaining.
       */
      public Builder setAndroidid(
          String value) {
        copyOnWrite();
        instance.setAndroidid(value);
        return this;
      }
      /**
       * <pre>
       *Android设备特有id
       * </pre>
       *
       * <code>string androidid = 4;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearAndroidid() {
        copyOnWrite();
        instance.clearAndroidid();
        return this;
      }
      /**
       * <pre>
       *Android设备特有id
       * </pre>
       *
       * <code>string androidid = 4;</code>
       *
       * @param value The bytes for androidid to set.
       * @return This builder for chaining.
       */
      public Builder setAndroididBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAndroididBytes(value);
        return this;
      }

      /**
       * <pre>
       *苹果设备匿名id
       * </pre>
       *
       * <code>string idfa = 5;</code>
       *
       * @return The idfa.
       */
      @Override
      public String getIdfa() {
        return instance.getIdfa();
      }
      /**
       * <pre>
       *苹果设备匿名id
       * </pre>
       *
       * <code>string idfa = 5;</code>
       *
       * @return The bytes for idfa.
       */
      @Override
      public ByteString
      getIdfaBytes() {
        return instance.getIdfaBytes();
      }
      /**
       * <pre>
       *苹果设备匿名id
       * </pre>
       *
       * <code>string idfa = 5;</code>
       *
       * @param value The idfa to set.
       * @return This builder for chaining.
       */
      public Builder setIdfa(
          String value) {
        copyOnWrite();
        instance.setIdfa(value);
        return this;
      }
      /**
       * <pre>
       *苹果设备匿名id
       * </pre>
       *
       * <code>string idfa = 5;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearIdfa() {
        copyOnWrite();
        instance.clearIdfa();
        return this;
      }
      /**
       * <pre>
       *苹果设备匿名id
       * </pre>
       *
       * <code>string idfa = 5;</code>
       *
       * @param value The bytes for idfa to set.
       * @return This builder for chaining.
       */
      public Builder setIdfaBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIdfaBytes(value);
        return this;
      }

      /**
       * <pre>
       *应用包名
       * </pre>
       *
       * <code>repeated string package_name = 6;</code>
       *
       * @return A list containing the packageName.
       */
      @Override
      public List<String>
          getPackageNameList() {
        return Collections.unmodifiableList(
            instance.getPackageNameList());
      }
      /**
       * <pre>
       *应用包名
       * </pre>
       *
       * <code>repeated string package_name = 6;</code>
       *
       * @return The count of packageName.
       */
      @Override
      public int getPackageNameCount() {
        return instance.getPackageNameCount();
      }
      /**
       * <pre>
       *应用包名
       * </pre>
       *
       * <code>repeated string package_name = 6;</code>
       *
       * @param index The index of the element to return.
       * @return The packageName at the given index.
       */
      @Override
      public String getPackageName(int index) {
        return instance.getPackageName(index);
      }
      /**
       * <pre>
       *应用包名
       * </pre>
       *
       * <code>repeated string package_name = 6;</code>
       *
       * @param index The index of the value to return.
       * @return The bytes of the packageName at the given index.
       */
      @Override
      public ByteString
      getPackageNameBytes(int index) {
        return instance.getPackageNameBytes(index);
      }
      /**
       * <pre>
       *应用包名
       * </pre>
       *
       * <code>repeated string package_name = 6;</code>
       *
       * @param index The index to set the value at.
       * @param value The packageName to set.
       * @return This builder for chaining.
       */
      public Builder setPackageName(
          int index,
          String value) {
        copyOnWrite();
        instance.setPackageName(index, value);
        return this;
      }
      /**
       * <pre>
       *应用包名
       * </pre>
       *
       * <code>repeated string package_name = 6;</code>
       *
       * @param value The packageName to add.
       * @return This builder for chaining.
       */
      public Builder addPackageName(
          String value) {
        copyOnWrite();
        instance.addPackageName(value);
        return this;
      }
      /**
       * <pre>
       *应用包名
       * </pre>
       *
       * <code>repeated string package_name = 6;</code>
       *
       * @param values The packageName to add.
       * @return This builder for chaining.
       */
      public Builder addAllPackageName(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllPackageName(values);
        return this;
      }
      /**
       * <pre>
       *应用包名
       * </pre>
       *
       * <code>repeated string package_name = 6;</code>
       *
       * @return This builder for chaining.
       */
      public Builder clearPackageName() {
        copyOnWrite();
        instance.clearPackageName();
        return this;
      }
      /**
       * <pre>
       *应用包名
       * </pre>
       *
       * <code>repeated string package_name = 6;</code>
       *
       * @param value The bytes of the packageName to add.
       * @return This builder for chaining.
       */
      public Builder addPackageNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.addPackageNameBytes(value);
        return this;
      }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // the cases are the ordinals of MethodToInvoke
      switch (method.ordinal()) {
        case 3: {
          return new InstallRequest();
        }
        case 4: {
          return new Builder();
        }
        case 2: {
            Object[] objects = new Object[] {
              "bid_",
              "imei_",
              "oaid_",
              "androidid_",
              "idfa_",
              "packageName_",
            };
            String info =
                "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u0208\u0002"
                + "\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case 5: {
          return DEFAULT_INSTANCE;
        }
        case 6: {
          Parser<InstallRequest> parser = PARSER;
          if (parser == null) {
            synchronized (InstallRequest.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


    public static final InstallRequest DEFAULT_INSTANCE;
    public static volatile Parser<InstallRequest> PARSER;
    static {
      InstallRequest defaultInstance = new InstallRequest();
      DEFAULT_INSTANCE = defaultInstance;
      registerDefaultInstance(InstallRequest.class, defaultInstance);
    }

    public static InstallRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<InstallRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface InstallRequestOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string bid = 1;</code>
     *
     * @return The bid.
     */
    String getBid();
    /**
     * <code>string bid = 1;</code>
     *
     * @return The bytes for bid.
     */
    ByteString
        getBidBytes();

    /**
     * <pre>
     *设备id
     * </pre>
     *
     * <code>string imei = 2;</code>
     *
     * @return The imei.
     */
    String getImei();
    /**
     * <pre>
     *设备id
     * </pre>
     *
     * <code>string imei = 2;</code>
     *
     * @return The bytes for imei.
     */
    ByteString
        getImeiBytes();

    /**
     * <pre>
     *设备匿名id
     * </pre>
     *
     * <code>string oaid = 3;</code>
     *
     * @return The oaid.
     */
    String getOaid();
    /**
     * <pre>
     *设备匿名id
     * </pre>
     *
     * <code>string oaid = 3;</code>
     *
     * @return The bytes for oaid.
     */
    ByteString
        getOaidBytes();

    /**
     * <pre>
     *Android设备特有id
     * </pre>
     *
     * <code>string androidid = 4;</code>
     *
     * @return The androidid.
     */
    String getAndroidid();
    /**
     * <pre>
     *Android设备特有id
     * </pre>
     *
     * <code>string androidid = 4;</code>
     *
     * @return The bytes for androidid.
     */
    ByteString
        getAndroididBytes();

    /**
     * <pre>
     *苹果设备匿名id
     * </pre>
     *
     * <code>string idfa = 5;</code>
     *
     * @return The idfa.
     */
    String getIdfa();
    /**
     * <pre>
     *苹果设备匿名id
     * </pre>
     *
     * <code>string idfa = 5;</code>
     *
     * @return The bytes for idfa.
     */
    ByteString
        getIdfaBytes();

    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     *
     * @return A list containing the packageName.
     */
    List<String>
        getPackageNameList();
    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     *
     * @return The count of packageName.
     */
    int getPackageNameCount();
    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     *
     * @param index The index of the element to return.
     * @return The packageName at the given index.
     */
    String getPackageName(int index);
    /**
     * <pre>
     *应用包名
     * </pre>
     *
     * <code>repeated string package_name = 6;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the packageName at the given index.
     */
    ByteString
        getPackageNameBytes(int index);
  }

}
