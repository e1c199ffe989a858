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

    public static final class Response extends GeneratedMessageLite<Response, Response.Builder> implements ResponseOrBuilder {
        public static final Response DEFAULT_INSTANCE;
        public static volatile Parser<Response> PARSER;

        public interface PermissionOrBuilder extends MessageLiteOrBuilder {
            String getTitle();

            ByteString getTitleBytes();

            String getDesc();

            ByteString getDescBytes();
        }

        public interface TrackOrBuilder extends MessageLiteOrBuilder {
            List<String> getTrackUrlList();

            int getTrackUrlCount();

            String getTrackUrl(int index);

            ByteString getTrackUrlBytes(int index);

            int getTrackTypeValue();

            TrackType getTrackType();
        }

        public static final class AppInfo extends GeneratedMessageLite<AppInfo, AppInfo.Builder> implements AppInfoOrBuilder {
            public static final AppInfo DEFAULT_INSTANCE;
            public static volatile Parser<AppInfo> PARSER;
            public int advSource_;
            public String packageName_ = "";
            public String apkMd5_ = "";
            public String sha256_ = "";
            public String appName_ = "";
            public String versionName_ = "";
            public int versionCode_;
            public int minOsVersion_;
            public int size_;
            public String signatureMd5_ = "";
            public String downloadTimes_ = "";
            public String iconUrl_ = "";
            public String downloadUrl_ = "";
            public String shortDesc_ = "";
            public String rating_ = "";
            public Internal.ProtobufList<Track> track_ = GeneratedMessageLite.emptyProtobufList();
            public int allowActive_;
            public String description_ = "";
            public String newFeature_ = "";
            public Internal.ProtobufList<Permission> permissions_ = GeneratedMessageLite.emptyProtobufList();
            public String author_ = "";
            public long apkPublishTime_;
            public int targetSdkVersion_;
            public int minSdkVersion_;
            public String appContext_ = "";
            public int interfaceType_;
            public String mmid_ = "";
            public String privacyUrl_ = "";
            public int price_;
            public int expireTime_;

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

            public static AppInfo parseFrom(ByteBuffer buffer) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
            }

            public static AppInfo parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
            }

            public static AppInfo parseFrom(ByteString data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AppInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AppInfo parseFrom(byte[] data) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AppInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AppInfo parseFrom(InputStream stream) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
            }

            public static AppInfo parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
            }

            public static AppInfo parseDelimitedFrom(InputStream stream) {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
            }

            public static AppInfo parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry) {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
            }

            public static AppInfo parseFrom(CodedInputStream input) {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static AppInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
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
        }
    }
}
