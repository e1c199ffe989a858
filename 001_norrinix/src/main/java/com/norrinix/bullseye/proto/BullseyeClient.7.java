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

    public interface ResponseOrBuilder extends MessageLiteOrBuilder {
        String getBid();

        ByteString getBidBytes();

        String getRet();

        ByteString getRetBytes();

        boolean hasData();

        Response.AdSpace getData();

        String getMsg();

        ByteString getMsgBytes();
    }

    public  static final class Response extends
            GeneratedMessageLite<Response, Response.Builder> implements
            ResponseOrBuilder {
        public static volatile Parser<Response> PARSER;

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
                if (!((AbstractProtobufList) tmp).isMutable) {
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
                    ByteBuffer data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }
            public static AdSpace parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static AdSpace parseFrom(
                    ByteString data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }
            public static AdSpace parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static AdSpace parseFrom(byte[] data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }
            public static AdSpace parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static AdSpace parseFrom(InputStream input) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }
            public static AdSpace parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static AdSpace parseDelimitedFrom(InputStream input) {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static AdSpace parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static AdSpace parseFrom(
                    CodedInputStream input) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }
            public static AdSpace parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) {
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
    }
}
