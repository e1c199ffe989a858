package com.norrinix.bullseye.proto;

import com.norrinix.bullseye.protobuf.ByteString;
import com.norrinix.bullseye.protobuf.GeneratedMessageLite;
import com.norrinix.bullseye.protobuf.MessageLiteOrBuilder;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder for the message types of this protocol. It has no state of its own, and each nested
 * type is a protobuf-lite message or its read interface.
 */
public final class BullseyeClient {

    /**
     * Read-only view shared by a Response and its builder, so code that only reads fields can
     * accept either one. Ret carries the request status and msg explains it, so read them together
     * when deciding whether the data is usable.
     */
    public interface ResponseOrBuilder extends MessageLiteOrBuilder {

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
         * The bid is kept as text, with a bytes form for the same field.
         */
        String getBid();
        ByteString getBidBytes();
    }

    /**
     * Top-level reply message. Once built it is read through ResponseOrBuilder, and any change has
     * to go through its Builder.
     */
    public static final class Response extends GeneratedMessageLite<Response, Response.Builder>
            implements ResponseOrBuilder {

        /**
         * Message describing one app, covering its package, hashes, version, size, links,
         * descriptions, track and permission lists, and terms. Fields are changed only through the
         * Builder below, which copies before writing.
         */
        public static final class AppInfo extends
                GeneratedMessageLite<AppInfo, Builder> implements AppInfoOrBuilder {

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

            /**
             * Shared empty AppInfo that every Builder starts from. It must stay unchanged, since
             * all readers of an unset message field see this same object.
             */
            public static final AppInfo DEFAULT_INSTANCE;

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

        /**
         * Shared empty Response. An unset reply field reads as this object, and builders start
         * from it without changing it.
         */
        public static final Response DEFAULT_INSTANCE;

    }

}
