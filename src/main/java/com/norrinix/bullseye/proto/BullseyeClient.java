package com.norrinix.bullseye.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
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
        ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InstallResponse parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallResponse parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InstallResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InstallResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallResponse parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static InstallResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InstallResponse parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static InstallResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InstallResponse parseFrom(
        CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static InstallResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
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
      if (!tmp.isModifiable()) {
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
      com.google.protobuf.AbstractMessageLite.addAll(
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
        ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InstallRequest parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallRequest parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InstallRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static InstallRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallRequest parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static InstallRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InstallRequest parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static InstallRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InstallRequest parseFrom(
        CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static InstallRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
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

  /**
   * Read-only view shared by a Response and its builder, so code that only reads fields can
   * accept either one. Ret carries the request status and msg explains it, so read them together
   * when deciding whether the data is usable.
   */
  public interface ResponseOrBuilder extends MessageLiteOrBuilder {

    /**
     * The bid is kept as text, with a bytes form for the same field.
     */
    String getBid();

    ByteString
    getBidBytes();

    /**
     * <pre>
     *请求返回的状态
     * </pre>
     */
    String getRet();
    /**
     * <pre>
     *请求返回的状态
     * </pre>
     */
    ByteString

    getRetBytes();

    /**
     * Data is a message field, so it keeps presence. Check this before trusting getData,
     * because an unset field and a set but empty one read the same through the getter.
     */
    boolean hasData();

    /**
     * When data was never set, this returns the default AdSpace instead of null. Callers that
     * need to tell the two apart must ask hasData first.
     */
    Response.AdSpace getData();

    /**
     * <pre>
     *ret 结果说明
     * </pre>
     */
    String getMsg();
    /**
     * <pre>
     *ret 结果说明
     * </pre>
     */
    ByteString

    getMsgBytes();
  }

  /**
   * Top-level reply message. Once built it is read through ResponseOrBuilder, and any change has
   * to go through its Builder.
   */
  public static final class Response extends GeneratedMessageLite<Response, Response.Builder>
          implements ResponseOrBuilder {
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
            java.nio.ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
            ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(java.io.InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.norrinix.bullseye.proto.BullseyeClient.Response parseDelimitedFrom(java.io.InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.norrinix.bullseye.proto.BullseyeClient.Response parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.norrinix.bullseye.proto.BullseyeClient.Response parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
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

    /**
     * Shared empty Response. An unset reply field reads as this object, and builders start
     * from it without changing it.
     */
    public static final Response DEFAULT_INSTANCE;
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
              java.nio.ByteBuffer data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Permission parseFrom(
              java.nio.ByteBuffer data,
              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Permission parseFrom(
              ByteString data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Permission parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Permission parseFrom(byte[] data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Permission parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Permission parseFrom(java.io.InputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Permission parseFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Permission parseDelimitedFrom(java.io.InputStream input) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Permission parseDelimitedFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Permission parseFrom(CodedInputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Permission parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry) throws IOException {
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
        if (!tmp.isModifiable()) {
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
          ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Track parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Track parseFrom(
          ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Track parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Track parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Track parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Track parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Track parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Track parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Track parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Track parseFrom(
          CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Track parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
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

    /**
     * Message describing one app, covering its package, hashes, version, size, links,
     * descriptions, track and permission lists, and terms. Fields are changed only through the
     * Builder below, which copies before writing.
     */
    public static final class AppInfo extends
            GeneratedMessageLite<AppInfo, AppInfo.Builder> implements AppInfoOrBuilder {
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
        if (!tmp.isModifiable()) {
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
        if (!tmp.isModifiable()) {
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

      /**
       * Shared empty AppInfo that every Builder starts from. It must stay unchanged, since
       * all readers of an unset message field see this same object.
       */
      public static final AppInfo DEFAULT_INSTANCE;
      public static volatile Parser<AppInfo> PARSER;
      static {
        AppInfo defaultInstance = new AppInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
          AppInfo.class, defaultInstance);
      }

      private void setPermissions(int index, Permission permission) {
          if (permission != null) {
              ensurePermissionsIsMutable();
              permissions_.set(index, permission);
              return;
          }
          throw null;
      }

      private void setPermissions(int index, Permission.Builder builder) {
          ensurePermissionsIsMutable();
          permissions_.set(index, builder.build());
      }

      private void addPermissions(Permission permission) {
          if (permission != null) {
              ensurePermissionsIsMutable();
              permissions_.add(permission);
              return;
          }
          throw null;
      }

      private void addPermissions(int index, Permission permission) {
          if (permission != null) {
              ensurePermissionsIsMutable();
              permissions_.add(index, permission);
              return;
          }
          throw null;
      }

      private void addPermissions(Permission.Builder builder) {
          ensurePermissionsIsMutable();
          permissions_.add(builder.build());
      }

      private void addPermissions(int index, Permission.Builder builder) {
          ensurePermissionsIsMutable();
          permissions_.add(index, builder.build());
      }

      private void addAllPermissions(Iterable<? extends Permission> iterable) {
          ensurePermissionsIsMutable();
          AbstractMessageLite.addAll(iterable, permissions_);
      }

      private void clearPermissions() {
          permissions_ = GeneratedMessageLite.emptyProtobufList();
      }

      private void removePermissions(int index) {
          ensurePermissionsIsMutable();
          permissions_.remove(index);
      }

      private void setAuthor(String author_) {
          if (author_ != null) {
              this.author_ = author_;
              return;
          }
          throw null;
      }

      private void clearAuthor() {
          author_ = getDefaultInstance().getAuthor();
      }

      private void setAuthorBytes(ByteString value) {
          if (value != null) {
              AbstractMessageLite.checkByteStringIsUtf8(value);
              author_ = value.toStringUtf8();
              return;
          }
          throw null;
      }

      private void setApkPublishTime(long apkPublishTime_) {
          this.apkPublishTime_ = apkPublishTime_;
      }

      private void clearApkPublishTime() {
          apkPublishTime_ = 0L;
      }

      private void setTargetSdkVersion(int targetSdkVersion_) {
          this.targetSdkVersion_ = targetSdkVersion_;
      }

      private void clearTargetSdkVersion() {
          targetSdkVersion_ = 0;
      }

      private void setMinSdkVersion(int minSdkVersion_) {
          this.minSdkVersion_ = minSdkVersion_;
      }

      private void clearMinSdkVersion() {
          minSdkVersion_ = 0;
      }

      private void setAppContext(String appContext_) {
          if (appContext_ != null) {
              this.appContext_ = appContext_;
              return;
          }
          throw null;
      }

      private void clearAppContext() {
          appContext_ = getDefaultInstance().getAppContext();
      }

      private void setAppContextBytes(ByteString value) {
          if (value != null) {
              AbstractMessageLite.checkByteStringIsUtf8(value);
              appContext_ = value.toStringUtf8();
              return;
          }
          throw null;
      }

      private void setInterfaceTypeValue(int interfaceType_) {
          this.interfaceType_ = interfaceType_;
      }

      private void setInterfaceType(MarketInterfaceType type) {
          if (type != null) {
              interfaceType_ = type.getNumber();
              return;
          }
          throw null;
      }

      private void clearInterfaceType() {
          interfaceType_ = 0;
      }

      private void setMmid(String mmid_) {
          if (mmid_ != null) {
              this.mmid_ = mmid_;
              return;
          }
          throw null;
      }

      private void clearMmid() {
          mmid_ = getDefaultInstance().getMmid();
      }

      private void setMmidBytes(ByteString value) {
          if (value != null) {
              AbstractMessageLite.checkByteStringIsUtf8(value);
              mmid_ = value.toStringUtf8();
              return;
          }
          throw null;
      }

      private void setPrivacyUrl(String privacyUrl_) {
          if (privacyUrl_ != null) {
              this.privacyUrl_ = privacyUrl_;
              return;
          }
          throw null;
      }

      private void clearPrivacyUrl() {
          privacyUrl_ = getDefaultInstance().getPrivacyUrl();
      }

      private void setPrivacyUrlBytes(ByteString value) {
          if (value != null) {
              AbstractMessageLite.checkByteStringIsUtf8(value);
              privacyUrl_ = value.toStringUtf8();
              return;
          }
          throw null;
      }

      private void setPrice(int price_) {
          this.price_ = price_;
      }

      private void clearPrice() {
          price_ = 0;
      }

      private void setExpireTime(int expireTime_) {
          this.expireTime_ = expireTime_;
      }

      private void clearExpireTime() {
          expireTime_ = 0;
      }

      public static AppInfo parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
      }

      public static AppInfo parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
      }

      public static AppInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static AppInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static AppInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static AppInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static AppInfo parseFrom(InputStream stream) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
      }

      public static AppInfo parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
      }

      public static AppInfo parseDelimitedFrom(InputStream stream) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
      }

      public static AppInfo parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
      }

      public static AppInfo parseFrom(CodedInputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static AppInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
          return (Builder) DEFAULT_INSTANCE.createBuilder();
      }

      public static Builder newBuilder(AppInfo info) {
          return (Builder) DEFAULT_INSTANCE.createBuilder(info);
      }

      public static AppInfo getDefaultInstance() {
          return DEFAULT_INSTANCE;
      }

      public static Parser<AppInfo> parser() {
          return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public int getAdvSourceValue() {
          return advSource_;
      }

      @Override
      public AdvSource getAdvSource() {
          AdvSource source;
          if ((source = AdvSource.forNumber(advSource_)) == null) {
              source = AdvSource.UNRECOGNIZED;
          }
          return source;
      }

      @Override
      public String getPackageName() {
          return packageName_;
      }

      @Override
      public ByteString getPackageNameBytes() {
          return ByteString.copyFromUtf8(packageName_);
      }

      @Override
      public String getApkMd5() {
          return apkMd5_;
      }

      @Override
      public ByteString getApkMd5Bytes() {
          return ByteString.copyFromUtf8(apkMd5_);
      }

      @Override
      public String getSha256() {
          return sha256_;
      }

      @Override
      public ByteString getSha256Bytes() {
          return ByteString.copyFromUtf8(sha256_);
      }

      @Override
      public String getAppName() {
          return appName_;
      }

      @Override
      public ByteString getAppNameBytes() {
          return ByteString.copyFromUtf8(appName_);
      }

      @Override
      public String getVersionName() {
          return versionName_;
      }

      @Override
      public ByteString getVersionNameBytes() {
          return ByteString.copyFromUtf8(versionName_);
      }

      @Override
      public int getVersionCode() {
          return versionCode_;
      }

      @Override
      public int getMinOsVersion() {
          return minOsVersion_;
      }

      @Override
      public int getSize() {
          return size_;
      }

      @Override
      public String getSignatureMd5() {
          return signatureMd5_;
      }

      @Override
      public ByteString getSignatureMd5Bytes() {
          return ByteString.copyFromUtf8(signatureMd5_);
      }

      @Override
      public String getDownloadTimes() {
          return downloadTimes_;
      }

      @Override
      public ByteString getDownloadTimesBytes() {
          return ByteString.copyFromUtf8(downloadTimes_);
      }

      @Override
      public String getIconUrl() {
          return iconUrl_;
      }

      @Override
      public ByteString getIconUrlBytes() {
          return ByteString.copyFromUtf8(iconUrl_);
      }

      @Override
      public String getDownloadUrl() {
          return downloadUrl_;
      }

      @Override
      public ByteString getDownloadUrlBytes() {
          return ByteString.copyFromUtf8(downloadUrl_);
      }

      @Override
      public String getShortDesc() {
          return shortDesc_;
      }

      @Override
      public ByteString getShortDescBytes() {
          return ByteString.copyFromUtf8(shortDesc_);
      }

      @Override
      public String getRating() {
          return rating_;
      }

      @Override
      public ByteString getRatingBytes() {
          return ByteString.copyFromUtf8(rating_);
      }

      @Override
      public List<Track> getTrackList() {
          return track_;
      }

      public List<? extends TrackOrBuilder> getTrackOrBuilderList() {
          return track_;
      }

      @Override
      public int getTrackCount() {
          return track_.size();
      }

      @Override
      public Track getTrack(int index) {
          return track_.get(index);
      }

      public TrackOrBuilder getTrackOrBuilder(int index) {
          return track_.get(index);
      }

      @Override
      public int getAllowActive() {
          return allowActive_;
      }

      @Override
      public String getDescription() {
          return description_;
      }

      @Override
      public ByteString getDescriptionBytes() {
          return ByteString.copyFromUtf8(description_);
      }

      @Override
      public String getNewFeature() {
          return newFeature_;
      }

      @Override
      public ByteString getNewFeatureBytes() {
          return ByteString.copyFromUtf8(newFeature_);
      }

      @Override
      public List<Permission> getPermissionsList() {
          return permissions_;
      }

      public List<? extends PermissionOrBuilder> getPermissionsOrBuilderList() {
          return permissions_;
      }

      @Override
      public int getPermissionsCount() {
          return permissions_.size();
      }

      @Override
      public Permission getPermissions(int index) {
          return permissions_.get(index);
      }

      public PermissionOrBuilder getPermissionsOrBuilder(int index) {
          return permissions_.get(index);
      }

      @Override
      public String getAuthor() {
          return author_;
      }

      @Override
      public ByteString getAuthorBytes() {
          return ByteString.copyFromUtf8(author_);
      }

      @Override
      public long getApkPublishTime() {
          return apkPublishTime_;
      }

      @Override
      public int getTargetSdkVersion() {
          return targetSdkVersion_;
      }

      @Override
      public int getMinSdkVersion() {
          return minSdkVersion_;
      }

      @Override
      public String getAppContext() {
          return appContext_;
      }

      @Override
      public ByteString getAppContextBytes() {
          return ByteString.copyFromUtf8(appContext_);
      }

      @Override
      public int getInterfaceTypeValue() {
          return interfaceType_;
      }

      @Override
      public MarketInterfaceType getInterfaceType() {
          MarketInterfaceType type;
          if ((type = MarketInterfaceType.forNumber(interfaceType_)) == null) {
              type = MarketInterfaceType.UNRECOGNIZED;
          }
          return type;
      }

      @Override
      public String getMmid() {
          return mmid_;
      }

      @Override
      public ByteString getMmidBytes() {
          return ByteString.copyFromUtf8(mmid_);
      }

      @Override
      public String getPrivacyUrl() {
          return privacyUrl_;
      }

      @Override
      public ByteString getPrivacyUrlBytes() {
          return ByteString.copyFromUtf8(privacyUrl_);
      }

      @Override
      public int getPrice() {
          return price_;
      }

      @Override
      public int getExpireTime() {
          return expireTime_;
      }

      // Dispatches on the ordinal of the requested MethodToInvoke.
      @Override
      public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
          switch (method.ordinal()) {
              case 0:
                  return (byte) 1;
              case 1:
                  return null;
              case 2:
                  {
                      Object[] objects = new Object[32];
                      objects[0] = "advSource_";
                      objects[1] = "packageName_";
                      objects[2] = "apkMd5_";
                      objects[3] = "sha256_";
                      objects[4] = "appName_";
                      objects[5] = "versionName_";
                      objects[6] = "versionCode_";
                      objects[7] = "minOsVersion_";
                      objects[8] = "size_";
                      objects[9] = "signatureMd5_";
                      objects[10] = "downloadTimes_";
                      objects[11] = "iconUrl_";
                      objects[12] = "downloadUrl_";
                      objects[13] = "shortDesc_";
                      objects[14] = "rating_";
                      objects[15] = "track_";
                      objects[16] = Track.class;
                      objects[17] = "allowActive_";
                      objects[18] = "description_";
                      objects[19] = "newFeature_";
                      objects[20] = "permissions_";
                      objects[21] = Permission.class;
                      objects[22] = "author_";
                      objects[23] = "apkPublishTime_";
                      objects[24] = "targetSdkVersion_";
                      objects[25] = "minSdkVersion_";
                      objects[26] = "appContext_";
                      objects[27] = "interfaceType_";
                      objects[28] = "mmid_";
                      objects[29] = "privacyUrl_";
                      objects[30] = "price_";
                      objects[31] = "expireTime_";
                      return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                              "\0\u001e\0\0\u0001\u001e\u001e\0\u0002\0\u0001\f\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u000b\b\u000b\t\u000b\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0208\u000f\u0208\u0010\u001b\u0011\u000b\u0012\u0208\u0013\u0208\u0014\u001b\u0015\u0208\u0016\u0003\u0017\u000b\u0018\u000b\u0019\u0208\u001a\f\u001b\u0208\u001c\u0208\u001d\u000b\u001e\u000b",
                              objects);
                  }
              case 3:
                  return new AppInfo();
              case 4:
                  return new Builder();
              case 5:
                  return DEFAULT_INSTANCE;
              case 6:
                  {
                      // Lazily create the parser with double-checked locking.
                      Parser<AppInfo> parser;
                      if ((parser = PARSER) == null) {
                          synchronized (AppInfo.class) {
                              parser = PARSER;
                              if (parser == null) {
                                  PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                              }
                          }
                      }
                      return parser;
                  }
              default:
                  throw new UnsupportedOperationException();
          }
      }

      /**
       * Mutable front for AppInfo. Every getter reads the wrapped instance directly, and
       * every mutator calls copyOnWrite first and then changes the instance. It implements
       * AppInfoOrBuilder, so a half-built value can be read like a finished one.
       */
      public static final class Builder extends
              GeneratedMessageLite.Builder<AppInfo, com.norrinix.bullseye.proto.BullseyeClient.Response.AppInfo.Builder> implements AppInfoOrBuilder {

        /**
         * Private, so builders are created only by the message type's own factory code and
         * not by outside callers.
         */
        private Builder() {
            // Starts from the shared empty AppInfo. The copyOnWrite at the head of every
            // mutator keeps that shared instance from being changed through this builder.
            super(DEFAULT_INSTANCE);
        }

        /**
         * Ad source as the stored number. This int form passes the number through as held,
         * and getAdvSource is the enum mapping of that same field.
         */
        @Override
        public int getAdvSourceValue() {
            return instance.getAdvSourceValue();
        }

        /**
         * Stores a raw number for the ad source, so values outside the AdvSource constants
         * can be written here. Like every mutator, it returns this so calls can be
         * chained.
         */
        public Builder setAdvSourceValue(int value) {
            // Must run before the write. It gives the builder its own copy when the
            // instance may be shared, for example with a message already returned from
            // build(). Writing first would change that earlier message too.
            copyOnWrite();
            instance.setAdvSourceValue(value);
            return this;
        }

        @Override
        public AdvSource getAdvSource() {
            return instance.getAdvSource();
        }

        /**
         * Enum form of the same field that setAdvSourceValue writes. Whichever setter runs
         * last decides the value.
         */
        public Builder setAdvSource(AdvSource value) {
            copyOnWrite();
            instance.setAdvSource(value);
            return this;
        }

        /**
         * There is no separate clear for the int form. This single call resets the ad
         * source field read by both getters.
         */
        public Builder clearAdvSource() {
            copyOnWrite();
            instance.clearAdvSource();
            return this;
        }

        @Override
        public String getPackageName() {
            return instance.getPackageName();
        }

        /**
         * Same field as getPackageName, given as its UTF-8 bytes. Use this when the
         * encoded form is needed, rather than re-encoding the string by hand.
         */
        @Override
        public ByteString

        getPackageNameBytes() {
            return instance.getPackageNameBytes();
        }

        public Builder setPackageName(
                String value) {
            copyOnWrite();
            instance.setPackageName(value);
            return this;
        }

        public Builder clearPackageName() {
            copyOnWrite();
            instance.clearPackageName();
            return this;
        }

        /**
         * Bytes setter for the package name. It writes the same field as setPackageName,
         * so whichever setter was called last decides the value.
         */
        public Builder setPackageNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPackageNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * apk文件md5
         * </pre>
         */
        @Override
        public String getApkMd5() {
            // The MD5 and SHA-256 digests are stored as text as supplied. The builder
            // neither computes nor checks them against any file.
            return instance.getApkMd5();
        }

        /**
         * <pre>
         * apk文件md5
         * </pre>
         */
        @Override
        public ByteString

        getApkMd5Bytes() {
            return instance.getApkMd5Bytes();
        }

        /**
         * <pre>
         * apk文件md5
         * </pre>
         */
        public Builder setApkMd5(
                String value) {
            copyOnWrite();
            instance.setApkMd5(value);
            return this;
        }

        /**
         * <pre>
         * apk文件md5
         * </pre>
         */
        public Builder clearApkMd5() {
            copyOnWrite();
            instance.clearApkMd5();
            return this;
        }

        /**
         * <pre>
         * apk文件md5
         * </pre>
         */
        public Builder setApkMd5Bytes(
                ByteString value) {
            copyOnWrite();
            instance.setApkMd5Bytes(value);
            return this;
        }

        /**
         * <pre>
         * apk文件sha256
         * </pre>
         */
        @Override
        public String getSha256() {
            return instance.getSha256();
        }

        /**
         * <pre>
         * apk文件sha256
         * </pre>
         */
        @Override
        public ByteString

        getSha256Bytes() {
            return instance.getSha256Bytes();
        }

        /**
         * <pre>
         * apk文件sha256
         * </pre>
         */
        public Builder setSha256(
                String value) {
            copyOnWrite();
            instance.setSha256(value);
            return this;
        }

        /**
         * <pre>
         * apk文件sha256
         * </pre>
         */
        public Builder clearSha256() {
            copyOnWrite();
            instance.clearSha256();
            return this;
        }

        /**
         * <pre>
         * apk文件sha256
         * </pre>
         */
        public Builder setSha256Bytes(
                ByteString value) {
            copyOnWrite();
            instance.setSha256Bytes(value);
            return this;
        }

        /**
         * <pre>
         * app名称
         * </pre>
         */
        @Override
        public String getAppName() {
            return instance.getAppName();
        }

        /**
         * <pre>
         * app名称
         * </pre>
         */
        @Override
        public ByteString

        getAppNameBytes() {
            return instance.getAppNameBytes();
        }

        /**
         * <pre>
         * app名称
         * </pre>
         */
        public Builder setAppName(
                String value) {
            copyOnWrite();
            instance.setAppName(value);
            return this;
        }

        /**
         * <pre>
         * app名称
         * </pre>
         */
        public Builder clearAppName() {
            copyOnWrite();
            instance.clearAppName();
            return this;
        }

        /**
         * <pre>
         * app名称
         * </pre>
         */
        public Builder setAppNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAppNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * Apk 版本名称
         * </pre>
         */
        @Override
        public String getVersionName() {
            return instance.getVersionName();
        }

        /**
         * <pre>
         * Apk 版本名称
         * </pre>
         */
        @Override
        public ByteString

        getVersionNameBytes() {
            return instance.getVersionNameBytes();
        }

        /**
         * <pre>
         * Apk 版本名称
         * </pre>
         */
        public Builder setVersionName(
                String value) {
            copyOnWrite();
            instance.setVersionName(value);
            return this;
        }

        /**
         * <pre>
         * Apk 版本名称
         * </pre>
         */
        public Builder clearVersionName() {
            copyOnWrite();
            instance.clearVersionName();
            return this;
        }

        /**
         * <pre>
         * Apk 版本名称
         * </pre>
         */
        public Builder setVersionNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setVersionNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * Apk 版本号
         * </pre>
         */
        @Override
        public int getVersionCode() {
            // Scalar fields such as this version code have no has-method. An unset value
            // reads as 0, so 0 and absent cannot be told apart here.
            return instance.getVersionCode();
        }

        /**
         * <pre>
         * Apk 版本号
         * </pre>
         */
        public Builder setVersionCode(int value) {
            copyOnWrite();
            instance.setVersionCode(value);
            return this;
        }

        /**
         * <pre>
         * Apk 版本号
         * </pre>
         */
        public Builder clearVersionCode() {
            copyOnWrite();
            instance.clearVersionCode();
            return this;
        }

        /**
         * <pre>
         * 最小支持的操作系统版本
         * </pre>
         */
        @Override
        public int getMinOsVersion() {
            // Plain int with no range check here. Anything from the sender, including 0 or
            // a negative value, is returned unchanged.
            return instance.getMinOsVersion();
        }

        /**
         * <pre>
         * 最小支持的操作系统版本
         * </pre>
         */
        public Builder setMinOsVersion(int value) {
            copyOnWrite();
            instance.setMinOsVersion(value);
            return this;
        }

        /**
         * <pre>
         * 最小支持的操作系统版本
         * </pre>
         */
        public Builder clearMinOsVersion() {
            copyOnWrite();
            instance.clearMinOsVersion();
            return this;
        }

        /**
         * <pre>
         * 安装包大小
         * </pre>
         */
        @Override
        public int getSize() {
            // The package size is a signed 32-bit int, so it can be at most 2147483647 in
            // whatever unit the sender uses. It also holds negative values, since nothing
            // here rejects them.
            return instance.getSize();
        }

        /**
         * <pre>
         * 安装包大小
         * </pre>
         */
        public Builder setSize(int value) {
            copyOnWrite();
            instance.setSize(value);
            return this;
        }

        /**
         * <pre>
         * 安装包大小
         * </pre>
         */
        public Builder clearSize() {
            copyOnWrite();
            instance.clearSize();
            return this;
        }

        /**
         * <pre>
         * 证书摘要
         * </pre>
         */
        @Override
        public String getSignatureMd5() {
            return instance.getSignatureMd5();
        }

        /**
         * <pre>
         * 证书摘要
         * </pre>
         */
        @Override
        public ByteString

        getSignatureMd5Bytes() {
            return instance.getSignatureMd5Bytes();
        }

        /**
         * <pre>
         * 证书摘要
         * </pre>
         */
        public Builder setSignatureMd5(
                String value) {
            copyOnWrite();
            instance.setSignatureMd5(value);
            return this;
        }

        /**
         * <pre>
         * 证书摘要
         * </pre>
         */
        public Builder clearSignatureMd5() {
            copyOnWrite();
            instance.clearSignatureMd5();
            return this;
        }

        /**
         * <pre>
         * 证书摘要
         * </pre>
         */
        public Builder setSignatureMd5Bytes(
                ByteString value) {
            copyOnWrite();
            instance.setSignatureMd5Bytes(value);
            return this;
        }

        /**
         * <pre>
         * 下载次数
         * </pre>
         */
        @Override
        public String getDownloadTimes() {
            // The download count is carried as text, not as a number. Callers must parse
            // it themselves and handle a value that is unset or not numeric.
            return instance.getDownloadTimes();
        }

        /**
         * <pre>
         * 下载次数
         * </pre>
         */
        @Override
        public ByteString

        getDownloadTimesBytes() {
            return instance.getDownloadTimesBytes();
        }

        /**
         * <pre>
         * 下载次数
         * </pre>
         */
        public Builder setDownloadTimes(
                String value) {
            copyOnWrite();
            instance.setDownloadTimes(value);
            return this;
        }

        /**
         * <pre>
         * 下载次数
         * </pre>
         */
        public Builder clearDownloadTimes() {
            copyOnWrite();
            instance.clearDownloadTimes();
            return this;
        }

        /**
         * <pre>
         * 下载次数
         * </pre>
         */
        public Builder setDownloadTimesBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDownloadTimesBytes(value);
            return this;
        }

        /**
         * <pre>
         * 图标地址
         * </pre>
         */
        @Override
        public String getIconUrl() {
            return instance.getIconUrl();
        }

        /**
         * <pre>
         * 图标地址
         * </pre>
         */
        @Override
        public ByteString

        getIconUrlBytes() {
            return instance.getIconUrlBytes();
        }

        /**
         * <pre>
         * 图标地址
         * </pre>
         */
        public Builder setIconUrl(
                String value) {
            copyOnWrite();
            instance.setIconUrl(value);
            return this;
        }

        /**
         * <pre>
         * 图标地址
         * </pre>
         */
        public Builder clearIconUrl() {
            copyOnWrite();
            instance.clearIconUrl();
            return this;
        }

        /**
         * <pre>
         * 图标地址
         * </pre>
         */
        public Builder setIconUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setIconUrlBytes(value);
            return this;
        }

        /**
         * <pre>
         * 下载地址
         * </pre>
         */
        @Override
        public String getDownloadUrl() {
            return instance.getDownloadUrl();
        }

        /**
         * <pre>
         * 下载地址
         * </pre>
         */
        @Override
        public ByteString

        getDownloadUrlBytes() {
            return instance.getDownloadUrlBytes();
        }

        /**
         * <pre>
         * 下载地址
         * </pre>
         */
        public Builder setDownloadUrl(
                String value) {
            copyOnWrite();
            instance.setDownloadUrl(value);
            return this;
        }

        /**
         * <pre>
         * 下载地址
         * </pre>
         */
        public Builder clearDownloadUrl() {
            copyOnWrite();
            instance.clearDownloadUrl();
            return this;
        }

        /**
         * <pre>
         * 下载地址
         * </pre>
         */
        public Builder setDownloadUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDownloadUrlBytes(value);
            return this;
        }

        /**
         * <pre>
         * app的简介
         * </pre>
         */
        @Override
        public String getShortDesc() {
            return instance.getShortDesc();
        }

        /**
         * <pre>
         * app的简介
         * </pre>
         */
        @Override
        public ByteString

        getShortDescBytes() {
            return instance.getShortDescBytes();
        }

        /**
         * <pre>
         * app的简介
         * </pre>
         */
        public Builder setShortDesc(
                String value) {
            copyOnWrite();
            instance.setShortDesc(value);
            return this;
        }

        /**
         * <pre>
         * app的简介
         * </pre>
         */
        public Builder clearShortDesc() {
            copyOnWrite();
            instance.clearShortDesc();
            return this;
        }

        /**
         * <pre>
         * app的简介
         * </pre>
         */
        public Builder setShortDescBytes(
                ByteString value) {
            copyOnWrite();
            instance.setShortDescBytes(value);
            return this;
        }

        /**
         * <pre>
         * 评分
         * </pre>
         */
        @Override
        public String getRating() {
            // The rating is also text, not a number. Comparing or averaging it needs
            // parsing first, and it may hold anything the sender wrote.
            return instance.getRating();
        }

        /**
         * <pre>
         * 评分
         * </pre>
         */
        @Override
        public ByteString

        getRatingBytes() {
            return instance.getRatingBytes();
        }

        /**
         * <pre>
         * 评分
         * </pre>
         */
        public Builder setRating(
                String value) {
            copyOnWrite();
            instance.setRating(value);
            return this;
        }

        /**
         * <pre>
         * 评分
         * </pre>
         */
        public Builder clearRating() {
            copyOnWrite();
            instance.clearRating();
            return this;
        }

        /**
         * <pre>
         * 评分
         * </pre>
         */
        public Builder setRatingBytes(
                ByteString value) {
            copyOnWrite();
            instance.setRatingBytes(value);
            return this;
        }

        /**
         * Wrapped as unmodifiable so callers cannot change tracks behind copyOnWrite. All
         * changes must go through setTrack, addTrack, removeTrack and clearTrack.
         */
        @Override
        public List<Track> getTrackList() {
            return Collections.unmodifiableList(
                    instance.getTrackList());
        }

        /**
         * The count of the current track list. Valid indexes for getTrack and setTrack run
         * from 0 to this value minus 1.
         */
        @Override
        public int getTrackCount() {
            return instance.getTrackCount();
        }
        /**
         * The index must lie inside the current list. One past the end is not readable
         * here, because unlike addTrack this getter does not accept index == count.
         */
        @Override
        public Track getTrack(int index) {
            return instance.getTrack(index);
        }
        /**
         * Replaces the element at an existing index. It cannot grow the list, so an index
         * equal to getTrackCount is out of range.
         */
        public Builder setTrack(
                int index, Track value) {
            copyOnWrite();
            instance.setTrack(index, value);
            return this;
        }
        /**
         * Stores what the given builder holds at the time of the call. Later edits to that
         * Track.Builder do not reach this list.
         */
        public Builder setTrack(
                int index, Track.Builder builderForValue) {
            copyOnWrite();
            instance.setTrack(index, builderForValue);
            return this;
        }
        /**
         * Appends at the end, after the tracks already present. Duplicate tracks are kept,
         * since nothing here checks for them.
         */
        public Builder addTrack(Track value) {
            copyOnWrite();
            instance.addTrack(value);
            return this;
        }
        /**
         * Inserts before the given position and shifts later tracks up by one. Here index
         * may run from 0 to getTrackCount, so with 3 tracks, index 3 appends and index 4
         * is out of range.
         */
        public Builder addTrack(
                int index, Track value) {
            copyOnWrite();
            instance.addTrack(index, value);
            return this;
        }
        public Builder addTrack(
                Track.Builder builderForValue) {
            copyOnWrite();
            instance.addTrack(builderForValue);
            return this;
        }
        public Builder addTrack(
                int index, Track.Builder builderForValue) {
            copyOnWrite();
            instance.addTrack(index, builderForValue);
            return this;
        }
        /**
         * Appends every value in iteration order after the existing tracks. An empty
         * iterable leaves the list unchanged, but copyOnWrite still runs first.
         */
        public Builder addAllTrack(
                Iterable<? extends Track> values) {
            copyOnWrite();
            instance.addAllTrack(values);
            return this;
        }
        /**
         * Empties the track list. Afterwards getTrackCount is 0 and getTrackList is an
         * empty view.
         */
        public Builder clearTrack() {
            copyOnWrite();
            instance.clearTrack();
            return this;
        }
        /**
         * Removes one track and shifts later ones down. With tracks at 0, 1 and 2,
         * removing 0 moves the old 1 to 0 and the old 2 to 1.
         */
        public Builder removeTrack(int index) {
            copyOnWrite();
            instance.removeTrack(index);
            return this;
        }

        /**
         * A plain int with no documented meaning. As with the other scalars, unset reads
         * as 0.
         */
        @Override
        public int getAllowActive() {
            return instance.getAllowActive();
        }

        public Builder setAllowActive(int value) {
            copyOnWrite();
            instance.setAllowActive(value);
            return this;
        }

        public Builder clearAllowActive() {
            copyOnWrite();
            instance.clearAllowActive();
            return this;
        }

        /**
         * <pre>
         * app的详情介绍。
         * </pre>
         */
        @Override
        public String getDescription() {
            return instance.getDescription();
        }

        /**
         * <pre>
         * app的详情介绍。
         * </pre>
         */
        @Override
        public ByteString

        getDescriptionBytes() {
            return instance.getDescriptionBytes();
        }

        /**
         * <pre>
         * app的详情介绍。
         * </pre>
         */
        public Builder setDescription(
                String value) {
            copyOnWrite();
            instance.setDescription(value);
            return this;
        }

        /**
         * <pre>
         * app的详情介绍。
         * </pre>
         */
        public Builder clearDescription() {
            copyOnWrite();
            instance.clearDescription();
            return this;
        }

        /**
         * <pre>
         * app的详情介绍。
         * </pre>
         */
        public Builder setDescriptionBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDescriptionBytes(value);
            return this;
        }

        /**
         * <pre>
         * 最新的版本更新内容说明。
         * </pre>
         */
        @Override
        public String getNewFeature() {
            return instance.getNewFeature();
        }

        /**
         * <pre>
         * 最新的版本更新内容说明。
         * </pre>
         */
        @Override
        public ByteString

        getNewFeatureBytes() {
            return instance.getNewFeatureBytes();
        }

        /**
         * <pre>
         * 最新的版本更新内容说明。
         * </pre>
         */
        public Builder setNewFeature(
                String value) {
            copyOnWrite();
            instance.setNewFeature(value);
            return this;
        }

        /**
         * <pre>
         * 最新的版本更新内容说明。
         * </pre>
         */
        public Builder clearNewFeature() {
            copyOnWrite();
            instance.clearNewFeature();
            return this;
        }

        /**
         * <pre>
         * 最新的版本更新内容说明。
         * </pre>
         */
        public Builder setNewFeatureBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNewFeatureBytes(value);
            return this;
        }

        /**
         * Same rules as getTrackList. The view cannot be changed, and every change to
         * permissions goes through the indexed and appending mutators below.
         */
        @Override
        public List<Permission> getPermissionsList() {
            return Collections.unmodifiableList(
                    instance.getPermissionsList());
        }

        @Override
        public int getPermissionsCount() {
            return instance.getPermissionsCount();
        }
        @Override
        public Permission getPermissions(int index) {
            return instance.getPermissions(index);
        }
        /**
         * The index must already exist, from 0 to getPermissionsCount minus 1.
         */
        public Builder setPermissions(
                int index, Permission value) {
            copyOnWrite();
            instance.setPermissions(index, value);
            return this;
        }
        public Builder setPermissions(
                int index, Permission.Builder builderForValue) {
            copyOnWrite();
            instance.setPermissions(index, builderForValue);
            return this;
        }
        public Builder addPermissions(Permission value) {
            copyOnWrite();
            instance.addPermissions(value);
            return this;
        }
        /**
         * Inserts before index and shifts later permissions up. Here index may equal
         * getPermissionsCount, which appends.
         */
        public Builder addPermissions(
                int index, Permission value) {
            copyOnWrite();
            instance.addPermissions(index, value);
            return this;
        }
        public Builder addPermissions(
                Permission.Builder builderForValue) {
            copyOnWrite();
            instance.addPermissions(builderForValue);
            return this;
        }
        public Builder addPermissions(
                int index, Permission.Builder builderForValue) {
            copyOnWrite();
            instance.addPermissions(index, builderForValue);
            return this;
        }
        /**
         * Appends in iteration order and keeps duplicates, since nothing here checks for
         * them.
         */
        public Builder addAllPermissions(
                Iterable<? extends Permission> values) {
            copyOnWrite();
            instance.addAllPermissions(values);
            return this;
        }
        public Builder clearPermissions() {
            copyOnWrite();
            instance.clearPermissions();
            return this;
        }
        /**
         * Later permissions move down by one, so indexes held from before this call no
         * longer point at the same entries.
         */
        public Builder removePermissions(int index) {
            copyOnWrite();
            instance.removePermissions(index);
            return this;
        }

        /**
         * <pre>
         * 作者
         * </pre>
         */
        @Override
        public String getAuthor() {
            return instance.getAuthor();
        }

        /**
         * <pre>
         * 作者
         * </pre>
         */
        @Override
        public ByteString

        getAuthorBytes() {
            return instance.getAuthorBytes();
        }

        /**
         * <pre>
         * 作者
         * </pre>
         */
        public Builder setAuthor(
                String value) {
            copyOnWrite();
            instance.setAuthor(value);
            return this;
        }

        /**
         * <pre>
         * 作者
         * </pre>
         */
        public Builder clearAuthor() {
            copyOnWrite();
            instance.clearAuthor();
            return this;
        }

        /**
         * <pre>
         * 作者
         * </pre>
         */
        public Builder setAuthorBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAuthorBytes(value);
            return this;
        }

        /**
         * <pre>
         * app的发版时间
         * </pre>
         */
        @Override
        public long getApkPublishTime() {
            // The publish time is a long, while getExpireTime is an int. Copying one into
            // the other needs a range check, because values above 2147483647 do not fit
            // the int field.
            return instance.getApkPublishTime();
        }

        /**
         * <pre>
         * app的发版时间
         * </pre>
         */
        public Builder setApkPublishTime(long value) {
            copyOnWrite();
            instance.setApkPublishTime(value);
            return this;
        }

        /**
         * <pre>
         * app的发版时间
         * </pre>
         */
        public Builder clearApkPublishTime() {
            copyOnWrite();
            instance.clearApkPublishTime();
            return this;
        }

        /**
         * <pre>
         * 目标SDK版本
         * </pre>
         */
        @Override
        public int getTargetSdkVersion() {
            return instance.getTargetSdkVersion();
        }

        /**
         * <pre>
         * 目标SDK版本
         * </pre>
         */
        public Builder setTargetSdkVersion(int value) {
            copyOnWrite();
            instance.setTargetSdkVersion(value);
            return this;
        }

        /**
         * <pre>
         * 目标SDK版本
         * </pre>
         */
        public Builder clearTargetSdkVersion() {
            copyOnWrite();
            instance.clearTargetSdkVersion();
            return this;
        }

        /**
         * <pre>
         * 最小SDK版本
         * </pre>
         */
        @Override
        public int getMinSdkVersion() {
            return instance.getMinSdkVersion();
        }

        /**
         * <pre>
         * 最小SDK版本
         * </pre>
         */
        public Builder setMinSdkVersion(int value) {
            copyOnWrite();
            instance.setMinSdkVersion(value);
            return this;
        }

        /**
         * <pre>
         * 最小SDK版本
         * </pre>
         */
        public Builder clearMinSdkVersion() {
            copyOnWrite();
            instance.clearMinSdkVersion();
            return this;
        }

        /**
         * App context is free text with no documented format. It is stored and returned
         * unchanged.
         */
        @Override
        public String getAppContext() {
            return instance.getAppContext();
        }

        @Override
        public ByteString

        getAppContextBytes() {
            return instance.getAppContextBytes();
        }

        public Builder setAppContext(
                String value) {
            copyOnWrite();
            instance.setAppContext(value);
            return this;
        }

        public Builder clearAppContext() {
            copyOnWrite();
            instance.clearAppContext();
            return this;
        }

        public Builder setAppContextBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAppContextBytes(value);
            return this;
        }

        /**
         * <pre>
         * 接入方式
         * </pre>
         */
        @Override
        public int getInterfaceTypeValue() {
            // Access type as the stored number. Like the ad source, the int form passes it
            // through as held and getInterfaceType is the enum mapping of the same field.
            return instance.getInterfaceTypeValue();
        }

        /**
         * <pre>
         * 接入方式
         * </pre>
         */
        public Builder setInterfaceTypeValue(int value) {
            copyOnWrite();
            instance.setInterfaceTypeValue(value);
            return this;
        }

        /**
         * <pre>
         * 接入方式
         * </pre>
         */
        @Override
        public MarketInterfaceType getInterfaceType() {
            return instance.getInterfaceType();
        }

        /**
         * <pre>
         * 接入方式
         * </pre>
         */
        public Builder setInterfaceType(MarketInterfaceType value) {
            // Enum form of the access type. It shares one field with
            // setInterfaceTypeValue, and clearInterfaceType resets both views.
            copyOnWrite();
            instance.setInterfaceType(value);
            return this;
        }

        /**
         * <pre>
         * 接入方式
         * </pre>
         */
        public Builder clearInterfaceType() {
            copyOnWrite();
            instance.clearInterfaceType();
            return this;
        }

        /**
         * <pre>
         * MMId
         * </pre>
         */
        @Override
        public String getMmid() {
            return instance.getMmid();
        }

        /**
         * <pre>
         * MMId
         * </pre>
         */
        @Override
        public ByteString

        getMmidBytes() {
            return instance.getMmidBytes();
        }

        /**
         * <pre>
         * MMId
         * </pre>
         */
        public Builder setMmid(
                String value) {
            copyOnWrite();
            instance.setMmid(value);
            return this;
        }

        /**
         * <pre>
         * MMId
         * </pre>
         */
        public Builder clearMmid() {
            copyOnWrite();
            instance.clearMmid();
            return this;
        }

        /**
         * <pre>
         * MMId
         * </pre>
         */
        public Builder setMmidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMmidBytes(value);
            return this;
        }

        /**
         * <pre>
         * 隐私条款链接
         * </pre>
         */
        @Override
        public String getPrivacyUrl() {
            return instance.getPrivacyUrl();
        }

        /**
         * <pre>
         * 隐私条款链接
         * </pre>
         */
        @Override
        public ByteString

        getPrivacyUrlBytes() {
            return instance.getPrivacyUrlBytes();
        }

        /**
         * <pre>
         * 隐私条款链接
         * </pre>
         */
        public Builder setPrivacyUrl(
                String value) {
            copyOnWrite();
            instance.setPrivacyUrl(value);
            return this;
        }

        /**
         * <pre>
         * 隐私条款链接
         * </pre>
         */
        public Builder clearPrivacyUrl() {
            copyOnWrite();
            instance.clearPrivacyUrl();
            return this;
        }

        /**
         * <pre>
         * 隐私条款链接
         * </pre>
         */
        public Builder setPrivacyUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPrivacyUrlBytes(value);
            return this;
        }

        /**
         * <pre>
         * 价格
         * </pre>
         */
        @Override
        public int getPrice() {
            // The price is a whole int, so any fractional amount has to be scaled by the
            // sender. Unset reads as 0, which is indistinguishable from a price of 0.
            return instance.getPrice();
        }

        /**
         * <pre>
         * 价格
         * </pre>
         */
        public Builder setPrice(int value) {
            copyOnWrite();
            instance.setPrice(value);
            return this;
        }

        /**
         * <pre>
         * 价格
         * </pre>
         */
        public Builder clearPrice() {
            copyOnWrite();
            instance.clearPrice();
            return this;
        }

        /**
         * <pre>
         *过期时间
         * </pre>
         */
        @Override
        public int getExpireTime() {
            // Expiry is a signed 32-bit int with no unit stated here. Unset reads as 0, so
            // 0 cannot be told apart from no expiry at this layer.
            return instance.getExpireTime();
        }

        /**
         * <pre>
         *过期时间
         * </pre>
         */
        public Builder setExpireTime(int value) {
            copyOnWrite();
            instance.setExpireTime(value);
            return this;
        }

        /**
         * <pre>
         *过期时间
         * </pre>
         */
        public Builder clearExpireTime() {
            copyOnWrite();
            instance.clearExpireTime();
            return this;
        }
      }
    }

    /**
     * Read interface for AppInfo, shared by the message and its Builder. Each string field has
     * a paired bytes getter for the same value.
     */
    public interface AppInfoOrBuilder extends MessageLiteOrBuilder {

      /**
       * <pre>
       * 广告来源
       * </pre>
       */
      int getAdvSourceValue();
      /**
       * <pre>
       * 广告来源
       * </pre>
       */
      AdvSource getAdvSource();

      /**
       * Package name, with its UTF-8 bytes form below. Both getters read one field.
       */
      String getPackageName();
      ByteString

      getPackageNameBytes();

      /**
       * <pre>
       * apk文件md5
       * </pre>
       */
      String getApkMd5();
      /**
       * <pre>
       * apk文件md5
       * </pre>
       */
      ByteString

      getApkMd5Bytes();

      /**
       * <pre>
       * apk文件sha256
       * </pre>
       */
      String getSha256();
      /**
       * <pre>
       * apk文件sha256
       * </pre>
       */
      ByteString

      getSha256Bytes();

      /**
       * <pre>
       * app名称
       * </pre>
       */
      String getAppName();
      /**
       * <pre>
       * app名称
       * </pre>
       */
      ByteString

      getAppNameBytes();

      /**
       * <pre>
       * Apk 版本名称
       * </pre>
       */
      String getVersionName();
      /**
       * <pre>
       * Apk 版本名称
       * </pre>
       */
      ByteString

      getVersionNameBytes();

      /**
       * <pre>
       * Apk 版本号
       * </pre>
       */
      int getVersionCode();

      /**
       * <pre>
       * 最小支持的操作系统版本
       * </pre>
       */
      int getMinOsVersion();

      /**
       * <pre>
       * 安装包大小
       * </pre>
       */
      int getSize();

      /**
       * <pre>
       * 证书摘要
       * </pre>
       */
      String getSignatureMd5();
      /**
       * <pre>
       * 证书摘要
       * </pre>
       */
      ByteString

      getSignatureMd5Bytes();

      /**
       * <pre>
       * 下载次数
       * </pre>
       */
      String getDownloadTimes();
      /**
       * <pre>
       * 下载次数
       * </pre>
       */
      ByteString

      getDownloadTimesBytes();

      /**
       * <pre>
       * 图标地址
       * </pre>
       */
      String getIconUrl();
      /**
       * <pre>
       * 图标地址
       * </pre>
       */
      ByteString

      getIconUrlBytes();

      /**
       * <pre>
       * 下载地址
       * </pre>
       */
      String getDownloadUrl();
      /**
       * <pre>
       * 下载地址
       * </pre>
       */
      ByteString

      getDownloadUrlBytes();

      /**
       * <pre>
       * app的简介
       * </pre>
       */
      String getShortDesc();
      /**
       * <pre>
       * app的简介
       * </pre>
       */
      ByteString

      getShortDescBytes();

      /**
       * <pre>
       * 评分
       * </pre>
       */
      String getRating();
      /**
       * <pre>
       * 评分
       * </pre>
       */
      ByteString

      getRatingBytes();

      /**
       * The returned list is for reading. On a builder it is an unmodifiable view, and
       * getTrack takes indexes from 0 to getTrackCount minus 1.
       */
      List<Track> getTrackList();
      Track getTrack(int index);
      int getTrackCount();

      /**
       * Int flag with no documented meaning. Unset reads as 0.
       */
      int getAllowActive();

      /**
       * <pre>
       * app的详情介绍。
       * </pre>
       */
      String getDescription();
      /**
       * <pre>
       * app的详情介绍。
       * </pre>
       */
      ByteString

      getDescriptionBytes();

      /**
       * <pre>
       * 最新的版本更新内容说明。
       * </pre>
       */
      String getNewFeature();
      /**
       * <pre>
       * 最新的版本更新内容说明。
       * </pre>
       */
      ByteString

      getNewFeatureBytes();

      /**
       * The permissions list follows the same reading rules as the track list. Its count
       * bounds the index passed to getPermissions.
       */
      List<Permission> getPermissionsList();
      Permission getPermissions(int index);
      int getPermissionsCount();

      /**
       * <pre>
       * 作者
       * </pre>
       */
      String getAuthor();
      /**
       * <pre>
       * 作者
       * </pre>
       */
      ByteString

      getAuthorBytes();

      /**
       * <pre>
       * app的发版时间
       * </pre>
       */
      long getApkPublishTime();

      /**
       * <pre>
       * 目标SDK版本
       * </pre>
       */
      int getTargetSdkVersion();

      /**
       * <pre>
       * 最小SDK版本
       * </pre>
       */
      int getMinSdkVersion();

      /**
       * Free-text context with a bytes twin. Neither form is checked or parsed here.
       */
      String getAppContext();
      ByteString

      getAppContextBytes();

      /**
       * <pre>
       * 接入方式
       * </pre>
       */
      int getInterfaceTypeValue();
      /**
       * <pre>
       * 接入方式
       * </pre>
       */
      MarketInterfaceType getInterfaceType();

      /**
       * <pre>
       * MMId
       * </pre>
       */
      String getMmid();
      /**
       * <pre>
       * MMId
       * </pre>
       */
      ByteString

      getMmidBytes();

      /**
       * <pre>
       * 隐私条款链接
       * </pre>
       */
      String getPrivacyUrl();
      /**
       * <pre>
       * 隐私条款链接
       * </pre>
       */
      ByteString

      getPrivacyUrlBytes();

      /**
       * <pre>
       * 价格
       * </pre>
       */
      int getPrice();

      /**
       * <pre>
       *过期时间
       * </pre>
       */
      int getExpireTime();
    }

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
              ByteBuffer data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Creative parseFrom(
              ByteBuffer data,
              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Creative parseFrom(
              ByteString data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Creative parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Creative parseFrom(byte[] data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Creative parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Creative parseFrom(InputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
      }
      public static Creative parseFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Creative parseDelimitedFrom(InputStream input) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Creative parseDelimitedFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Creative parseFrom(
              CodedInputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Creative parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry) throws IOException {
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

    public  static final class AdSpace extends
            GeneratedMessageLite<
                    AdSpace, AdSpace.Builder> implements
            AdSpaceOrBuilder {
      @Override
      public String getSpaceId() {
          return spaceId_;
      }

      @Override
      public ByteString
      getSpaceIdBytes() {
          return ByteString.copyFromUtf8(spaceId_);
      }

      private void setSpaceId(
              String value) {
          if (value == null) {
              throw null;
          }

          spaceId_ = value;
      }

      private void clearSpaceId() {

          spaceId_ = getDefaultInstance().getSpaceId();
      }

      private void setSpaceIdBytes(
              ByteString value) {
          if (value == null) {
              throw null;
          }
          AbstractMessageLite.checkByteStringIsUtf8(value);
          spaceId_ = value.toStringUtf8();
      }

      public static final int SPACE_ID_FIELD_NUMBER = 1;
      public String spaceId_ = "";

      @Override
      public String getSpaceType() {
          return spaceType_;
      }

      @Override
      public ByteString
      getSpaceTypeBytes() {
          return ByteString.copyFromUtf8(spaceType_);
      }

      private void setSpaceType(
              String value) {
          if (value == null) {
              throw null;
          }

          spaceType_ = value;
      }

      private void clearSpaceType() {

          spaceType_ = getDefaultInstance().getSpaceType();
      }

      private void setSpaceTypeBytes(
              ByteString value) {
          if (value == null) {
              throw null;
          }
          AbstractMessageLite.checkByteStringIsUtf8(value);
          spaceType_ = value.toStringUtf8();
      }

      public static final int SPACE_TYPE_FIELD_NUMBER = 2;
      public String spaceType_ = "";

      @Override
      public String getSpaceTitle() {
          return spaceTitle_;
      }

      @Override
      public ByteString
      getSpaceTitleBytes() {
          return ByteString.copyFromUtf8(spaceTitle_);
      }

      private void setSpaceTitle(
              String value) {
          if (value == null) {
              throw null;
          }

          spaceTitle_ = value;
      }

      private void clearSpaceTitle() {

          spaceTitle_ = getDefaultInstance().getSpaceTitle();
      }

      private void setSpaceTitleBytes(
              ByteString value) {
          if (value == null) {
              throw null;
          }
          AbstractMessageLite.checkByteStringIsUtf8(value);
          spaceTitle_ = value.toStringUtf8();
      }

      public static final int SPACE_TITLE_FIELD_NUMBER = 3;
      public String spaceTitle_ = "";

      @Override
      public List<Creative> getCreativeList() {
          return creative_;
      }

      public List<? extends CreativeOrBuilder>
      getCreativeOrBuilderList() {
          return creative_;
      }

      @Override
      public int getCreativeCount() {
          return creative_.size();
      }

      @Override
      public Creative getCreative(int index) {
          return creative_.get(index);
      }

      public CreativeOrBuilder getCreativeOrBuilder(
              int index) {
          return creative_.get(index);
      }

      // Replaces the list with a mutable copy before the first change.
      private void ensureCreativeIsMutable() {
          Internal.ProtobufList<Creative> tmp = creative_;
          if (!tmp.isModifiable()) {
              creative_ =
                      GeneratedMessageLite.mutableCopy(tmp);
          }
      }

      private void setCreative(
              int index, Creative value) {
          if (value == null) {
              throw null;
          }
          ensureCreativeIsMutable();
          creative_.set(index, value);
      }

      private void setCreative(
              int index, Creative.Builder builderForValue) {
          ensureCreativeIsMutable();
          creative_.set(index, builderForValue.build());
      }

      private void addCreative(Creative value) {
          if (value == null) {
              throw null;
          }
          ensureCreativeIsMutable();
          creative_.add(value);
      }

      private void addCreative(
              int index, Creative value) {
          if (value == null) {
              throw null;
          }
          ensureCreativeIsMutable();
          creative_.add(index, value);
      }

      private void addCreative(
              Creative.Builder builderForValue) {
          ensureCreativeIsMutable();
          creative_.add(builderForValue.build());
      }

      private void addCreative(
              int index, Creative.Builder builderForValue) {
          ensureCreativeIsMutable();
          creative_.add(index, builderForValue.build());
      }

      private void addAllCreative(
              Iterable<? extends Creative> values) {
          ensureCreativeIsMutable();
          AbstractMessageLite.addAll(
                  values, creative_);
      }

      private void clearCreative() {
          creative_ = GeneratedMessageLite.emptyProtobufList();
      }

      private void removeCreative(
              int index) {
          ensureCreativeIsMutable();
          creative_.remove(index);
      }

      public static final int CREATIVE_FIELD_NUMBER = 4;
      public Internal.ProtobufList<Creative> creative_ = GeneratedMessageLite.emptyProtobufList();

      public static AdSpace parseFrom(
              ByteBuffer data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static AdSpace parseFrom(
              ByteBuffer data,
              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static AdSpace parseFrom(
              ByteString data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static AdSpace parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static AdSpace parseFrom(byte[] data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static AdSpace parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static AdSpace parseFrom(InputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static AdSpace parseFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static AdSpace parseDelimitedFrom(InputStream input) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static AdSpace parseDelimitedFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static AdSpace parseFrom(
              CodedInputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static AdSpace parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
          return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(AdSpace prototype) {
          return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
              GeneratedMessageLite.Builder<
                      AdSpace, Builder> implements
              AdSpaceOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getSpaceId() {
            return instance.getSpaceId();
        }

        @Override
        public ByteString
        getSpaceIdBytes() {
            return instance.getSpaceIdBytes();
        }

        public Builder setSpaceId(
                String value) {
            copyOnWrite();
            instance.setSpaceId(value);
            return this;
        }

        public Builder clearSpaceId() {
            copyOnWrite();
            instance.clearSpaceId();
            return this;
        }

        public Builder setSpaceIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSpaceIdBytes(value);
            return this;
        }

        @Override
        public String getSpaceType() {
            return instance.getSpaceType();
        }

        @Override
        public ByteString
        getSpaceTypeBytes() {
            return instance.getSpaceTypeBytes();
        }

        public Builder setSpaceType(
                String value) {
            copyOnWrite();
            instance.setSpaceType(value);
            return this;
        }

        public Builder clearSpaceType() {
            copyOnWrite();
            instance.clearSpaceType();
            return this;
        }

        public Builder setSpaceTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSpaceTypeBytes(value);
            return this;
        }

        @Override
        public String getSpaceTitle() {
            return instance.getSpaceTitle();
        }

        @Override
        public ByteString
        getSpaceTitleBytes() {
            return instance.getSpaceTitleBytes();
        }

        public Builder setSpaceTitle(
                String value) {
            copyOnWrite();
            instance.setSpaceTitle(value);
            return this;
        }

        public Builder clearSpaceTitle() {
            copyOnWrite();
            instance.clearSpaceTitle();
            return this;
        }

        public Builder setSpaceTitleBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSpaceTitleBytes(value);
            return this;
        }

        @Override
        public List<Creative> getCreativeList() {
            return Collections.unmodifiableList(
                    instance.getCreativeList());
        }

        @Override
        public int getCreativeCount() {
            return instance.getCreativeCount();
        }

        @Override
        public Creative getCreative(int index) {
            return instance.getCreative(index);
        }

        public Builder setCreative(
                int index, Creative value) {
            copyOnWrite();
            instance.setCreative(index, value);
            return this;
        }

        public Builder setCreative(
                int index, Creative.Builder builderForValue) {
            copyOnWrite();
            instance.setCreative(index, builderForValue);
            return this;
        }

        public Builder addCreative(Creative value) {
            copyOnWrite();
            instance.addCreative(value);
            return this;
        }

        public Builder addCreative(
                int index, Creative value) {
            copyOnWrite();
            instance.addCreative(index, value);
            return this;
        }

        public Builder addCreative(
                Creative.Builder builderForValue) {
            copyOnWrite();
            instance.addCreative(builderForValue);
            return this;
        }

        public Builder addCreative(
                int index, Creative.Builder builderForValue) {
            copyOnWrite();
            instance.addCreative(index, builderForValue);
            return this;
        }

        public Builder addAllCreative(
                Iterable<? extends Creative> values) {
            copyOnWrite();
            instance.addAllCreative(values);
            return this;
        }

        public Builder clearCreative() {
            copyOnWrite();
            instance.clearCreative();
            return this;
        }

        public Builder removeCreative(
                int index) {
            copyOnWrite();
            instance.removeCreative(index);
            return this;
        }
      }

      // Dispatches on the ordinal of the requested operation.
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
              GeneratedMessageLite.MethodToInvoke method,
              Object arg0, Object arg1) {
          switch (method.ordinal()) {
              case 3: {
                  return new AdSpace();
              }
              case 4: {
                  return new Builder();
              }
              case 2: {
                  Object[] objects = new Object[] {
                          "spaceId_",
                          "spaceType_",
                          "spaceTitle_",
                          "creative_",
                          Creative.class,
                  };
                  String info =
                          "\0\u0004\0\0\u0001\u0004\u0004\0\u0001\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u001b";
                  return newMessageInfo(DEFAULT_INSTANCE, info, objects);
              }
              case 5: {
                  return DEFAULT_INSTANCE;
              }
              case 6: {
                  Parser<AdSpace> parser = PARSER;
                  if (parser == null) {
                      synchronized (AdSpace.class) {
                          parser = PARSER;
                          if (parser == null) {
                              PARSER =
                                      parser = new
                                              GeneratedMessageLite.DefaultInstanceBasedParser<
                                                      AdSpace>(DEFAULT_INSTANCE);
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

      public static final AdSpace DEFAULT_INSTANCE;
      static {
          AdSpace instance = new AdSpace();
          DEFAULT_INSTANCE = instance;
          GeneratedMessageLite.registerDefaultInstance(
                  AdSpace.class, instance);
      }

      public static AdSpace getDefaultInstance() {
          return DEFAULT_INSTANCE;
      }

      public static Parser<AdSpace> parser() {
          return DEFAULT_INSTANCE.getParserForType();
      }

      public static volatile Parser<AdSpace> PARSER;
    }

    public interface AdSpaceOrBuilder extends
            MessageLiteOrBuilder {

      String getSpaceId();

      ByteString
      getSpaceIdBytes();

      String getSpaceType();

      ByteString
      getSpaceTypeBytes();

      String getSpaceTitle();

      ByteString
      getSpaceTitleBytes();

      List<Creative>
      getCreativeList();

      Creative getCreative(int index);

      int getCreativeCount();
    }

    public enum MarketInterfaceType
            implements Internal.EnumLite {
      DEFAULT(0),
      SEARCH(1),
      CATEGORY(2),
      RECOMMEND(3),
      NECESSARY(4),
      CUSTOMIZE(5),
      AGGREGATION(6),
      DETAIL(7),
      WASH(8),
      SEARCH_RECOMMEND(9),
      RANK(10),
      SEARCH_HOT_WORD(11),
      APP_UPGRADE(12),
      TRACK(13),
      UNRECOGNIZED(-1),
      ;

      public static final int DEFAULT_VALUE = 0;
      public static final int SEARCH_VALUE = 1;
      public static final int CATEGORY_VALUE = 2;
      public static final int RECOMMEND_VALUE = 3;
      public static final int NECESSARY_VALUE = 4;
      public static final int CUSTOMIZE_VALUE = 5;
      public static final int AGGREGATION_VALUE = 6;
      public static final int DETAIL_VALUE = 7;
      public static final int WASH_VALUE = 8;
      public static final int SEARCH_RECOMMEND_VALUE = 9;
      public static final int RANK_VALUE = 10;
      public static final int SEARCH_HOT_WORD_VALUE = 11;
      public static final int APP_UPGRADE_VALUE = 12;
      public static final int TRACK_VALUE = 13;

      @Override
      public final int getNumber() {
          if (this == UNRECOGNIZED) {
              throw new IllegalArgumentException(
                      "Can't get the number of an unknown enum value.");
          }
          return value;
      }

      @Deprecated
      public static MarketInterfaceType valueOf(int value) {
          return forNumber(value);
      }

      public static MarketInterfaceType forNumber(int value) {
          switch (value) {
              case 0: return DEFAULT;
              case 1: return SEARCH;
              case 2: return CATEGORY;
              case 3: return RECOMMEND;
              case 4: return NECESSARY;
              case 5: return CUSTOMIZE;
              case 6: return AGGREGATION;
              case 7: return DETAIL;
              case 8: return WASH;
              case 9: return SEARCH_RECOMMEND;
              case 10: return RANK;
              case 11: return SEARCH_HOT_WORD;
              case 12: return APP_UPGRADE;
              case 13: return TRACK;
              default: return null;
          }
      }

      public static Internal.EnumLiteMap<MarketInterfaceType>
      internalGetValueMap() {
          return internalValueMap;
      }
      public static final Internal.EnumLiteMap<
              MarketInterfaceType> internalValueMap =
              new Internal.EnumLiteMap<MarketInterfaceType>() {
                  @Override
                  public MarketInterfaceType findValueByNumber(int number) {
                      return MarketInterfaceType.forNumber(number);
                  }
              };

      public static Internal.EnumVerifier
      internalGetVerifier() {
          return MarketInterfaceTypeVerifier.INSTANCE;
      }

      public static final class MarketInterfaceTypeVerifier implements
              Internal.EnumVerifier {
        public static final Internal.EnumVerifier
                INSTANCE = new MarketInterfaceTypeVerifier();
        @Override
        public boolean isInRange(int number) {
            return MarketInterfaceType.forNumber(number) != null;
        }
      }

      public final int value;

      private MarketInterfaceType(int value) {
          this.value = value;
      }
    }

    public enum TrackType
            implements Internal.EnumLite {
      COMMON(0),
      IMPRESSION(1),
      CLICK(2),
      CLICK_INFO(3),
      DOWNLOAD_BEGIN(4),
      DOWNLOAD_END(5),
      INSTALL(6),
      OPEN(7),
      UNRECOGNIZED(-1),
      ;

      public static final int COMMON_VALUE = 0;
      public static final int IMPRESSION_VALUE = 1;
      public static final int CLICK_VALUE = 2;
      public static final int CLICK_INFO_VALUE = 3;
      public static final int DOWNLOAD_BEGIN_VALUE = 4;
      public static final int DOWNLOAD_END_VALUE = 5;
      public static final int INSTALL_VALUE = 6;
      public static final int OPEN_VALUE = 7;

      @Override
      public final int getNumber() {
          if (this == UNRECOGNIZED) {
              throw new IllegalArgumentException(
                      "Can't get the number of an unknown enum value.");
          }
          return value;
      }

      @Deprecated
      public static TrackType valueOf(int value) {
          return forNumber(value);
      }

      public static TrackType forNumber(int value) {
          switch (value) {
              case 0: return COMMON;
              case 1: return IMPRESSION;
              case 2: return CLICK;
              case 3: return CLICK_INFO;
              case 4: return DOWNLOAD_BEGIN;
              case 5: return DOWNLOAD_END;
              case 6: return INSTALL;
              case 7: return OPEN;
              default: return null;
          }
      }

      public static Internal.EnumLiteMap<TrackType>
      internalGetValueMap() {
          return internalValueMap;
      }
      public static final Internal.EnumLiteMap<
              TrackType> internalValueMap =
              new Internal.EnumLiteMap<TrackType>() {
                  @Override
                  public TrackType findValueByNumber(int number) {
                      return TrackType.forNumber(number);
                  }
              };

      public static Internal.EnumVerifier
      internalGetVerifier() {
          return TrackTypeVerifier.INSTANCE;
      }

      public static final class TrackTypeVerifier implements
              Internal.EnumVerifier {
        public static final Internal.EnumVerifier
                INSTANCE = new TrackTypeVerifier();
        @Override
        public boolean isInRange(int number) {
            return TrackType.forNumber(number) != null;
        }
      }

      public final int value;

      private TrackType(int value) {
          this.value = value;
      }
    }

    public enum AdvSource
            implements Internal.EnumLite {
      ADV_DEFAULT(0),
      YYB(1),
      WDJ(2),
      DIAN_KE(3),
      HAI_LIANG(4),
      HUA_WEI(5),
      LAN_WA(6),
      QING_YUN(7),
      UNRECOGNIZED(-1),
      ;

      public static final int ADV_DEFAULT_VALUE = 0;
      public static final int YYB_VALUE = 1;
      public static final int WDJ_VALUE = 2;
      public static final int DIAN_KE_VALUE = 3;
      public static final int HAI_LIANG_VALUE = 4;
      public static final int HUA_WEI_VALUE = 5;
      public static final int LAN_WA_VALUE = 6;
      public static final int QING_YUN_VALUE = 7;

      @Override
      public final int getNumber() {
          if (this == UNRECOGNIZED) {
              throw new IllegalArgumentException(
                      "Can't get the number of an unknown enum value.");
          }
          return value;
      }

      @Deprecated
      public static AdvSource valueOf(int value) {
          return forNumber(value);
      }

      public static AdvSource forNumber(int value) {
          switch (value) {
              case 0: return ADV_DEFAULT;
              case 1: return YYB;
              case 2: return WDJ;
              case 3: return DIAN_KE;
              case 4: return HAI_LIANG;
              case 5: return HUA_WEI;
              case 6: return LAN_WA;
              case 7: return QING_YUN;
              default: return null;
          }
      }

      public static Internal.EnumLiteMap<AdvSource>
      internalGetValueMap() {
          return internalValueMap;
      }
      public static final Internal.EnumLiteMap<
              AdvSource> internalValueMap =
              new Internal.EnumLiteMap<AdvSource>() {
                  @Override
                  public AdvSource findValueByNumber(int number) {
                      return AdvSource.forNumber(number);
                  }
              };

      public static Internal.EnumVerifier
      internalGetVerifier() {
          return AdvSourceVerifier.INSTANCE;
      }

      public static final class AdvSourceVerifier implements
              Internal.EnumVerifier {
        public static final Internal.EnumVerifier
                INSTANCE = new AdvSourceVerifier();
        @Override
        public boolean isInRange(int number) {
            return AdvSource.forNumber(number) != null;
        }
      }

      public final int value;

      private AdvSource(int value) {
          this.value = value;
      }
    }

    public enum InteractionType
            implements com.google.protobuf.Internal.EnumLite {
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

      public static com.google.protobuf.Internal.EnumLiteMap<InteractionType>
      internalGetValueMap() {
          return internalValueMap;
      }
      public static final com.google.protobuf.Internal.EnumLiteMap<
              InteractionType> internalValueMap =
              new com.google.protobuf.Internal.EnumLiteMap<InteractionType>() {
                  @Override
                  public InteractionType findValueByNumber(int number) {
                      return InteractionType.forNumber(number);
                  }
              };

      public static com.google.protobuf.Internal.EnumVerifier
      internalGetVerifier() {
          return InteractionTypeVerifier.INSTANCE;
      }

      public static final class InteractionTypeVerifier implements
              com.google.protobuf.Internal.EnumVerifier {
        public static final com.google.protobuf.Internal.EnumVerifier
                INSTANCE = new InteractionTypeVerifier();
        @Override
        public boolean isInRange(int number) {
            return InteractionType.forNumber(number) != null;
        }
      }
      ;

      public final int value;

      private InteractionType(int value) {
          this.value = value;
      }
    }
  }

  public interface RequestOrBuilder extends
          MessageLiteOrBuilder {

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
          GeneratedMessageLite<
                  Request, Request.Builder> implements
          RequestOrBuilder {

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

    public static Request parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Request parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Request parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Request parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Request parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Request parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Request parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Request parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Request parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Request parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Request parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Request parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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

    /**
     * <pre>
     *设备信息
     * </pre>
     */
    public  static final class Device extends
            GeneratedMessageLite<
                    Device, Device.Builder> implements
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

      public static Device parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Device parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Device parseFrom(ByteString data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Device parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Device parseFrom(byte[] data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Device parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Device parseFrom(InputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Device parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Device parseDelimitedFrom(InputStream input) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static Device parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Device parseFrom(CodedInputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Device parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
          if (!tmp.isModifiable()) {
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
          if (!tmp.isModifiable()) {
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

      public static DeviceId parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static DeviceId parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static DeviceId parseFrom(ByteString data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static DeviceId parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static DeviceId parseFrom(byte[] data) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static DeviceId parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static DeviceId parseFrom(InputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static DeviceId parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static DeviceId parseDelimitedFrom(InputStream input) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static DeviceId parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
          return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static DeviceId parseFrom(CodedInputStream input) throws IOException {
          return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static DeviceId parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
              ByteBuffer data) throws InvalidProtocolBufferException {
          return parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Media parseFrom(
              ByteBuffer data,
              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Media parseFrom(
              ByteString data) throws InvalidProtocolBufferException {
          return parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Media parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Media parseFrom(byte[] data) throws InvalidProtocolBufferException {
          return parseFrom(DEFAULT_INSTANCE, data);
      }

      public static Media parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Media parseFrom(InputStream input) throws IOException {
          return parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Media parseFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry) throws IOException {
          return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Media parseDelimitedFrom(InputStream input) throws IOException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static Media parseDelimitedFrom(
              InputStream input,
              ExtensionRegistryLite extensionRegistry) throws IOException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Media parseFrom(
              CodedInputStream input) throws IOException {
          return parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Media parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry) throws IOException {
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
          ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Space parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Space parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Space parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Space parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static Space parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Space parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Space parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Space parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Space parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Space parseFrom(
          CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static Space parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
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
  }
}
