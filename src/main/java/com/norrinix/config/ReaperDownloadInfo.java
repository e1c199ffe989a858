/*
 * Carries one download's uuid, progress and state across processes as a Parcelable and out as JSON
 * and ContentValues. The value -1 marks progress or state as unknown, and the Builder, update and
 * toContentValues all skip unknown values, so a partial record only sets the fields it actually
 * knows.
 */
package com.norrinix.config;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.norrinix.common.ReaperJSONObject;

public class ReaperDownloadInfo implements Parcelable {

    /**
     * Any negative progress counts as unknown, since every check below tests progress >= 0 rather
     * than comparing with this value.
     */
    public static final int INVALID_PROGRESS = -1;

    /**
     * State codes kept in download_state; INVALID_STATE means unknown and is never copied by
     * build, update or toContentValues.
     */
    public interface DownloadState {
        int INVALID_STATE = -1;
        int DOWNLOAD_PENDING = 1;
        int DOWNLOADING = 2;
        int DOWNLOAD_PAUSED = 3;
        int DOWNLOAD_COMPLETE = 4;
        int DOWNLOAD_FAILED = 5;
        int INSTALLING = 6;
        int INSTALLED = 7;
        int INSTALL_FAILED = 8;
    }

    public static class Builder {
        public String uuid;
        public int progress = INVALID_PROGRESS;
        public int state = DownloadState.INVALID_STATE;

        public Builder() {}

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        /**
         * uuid is copied as given, while a negative progress or INVALID_STATE leaves the new
         * object's default of -1 in place.
         */
        public ReaperDownloadInfo build() {
            ReaperDownloadInfo info = new ReaperDownloadInfo();
            info.uuid = uuid;
            if (progress >= 0) {
                info.download_progress = progress;
            }
            if (state != DownloadState.INVALID_STATE) {
                info.download_state = state;
            }
            return info;
        }
    }

    public String uuid;
    public int download_progress = INVALID_PROGRESS;
    public int download_state = DownloadState.INVALID_STATE;

    public ReaperDownloadInfo() {}

    public static final Creator<ReaperDownloadInfo> CREATOR = new Creator<ReaperDownloadInfo>() {
        @Override
        public ReaperDownloadInfo createFromParcel(Parcel in) {
            return new ReaperDownloadInfo(in);
        }

        @Override
        public ReaperDownloadInfo[] newArray(int size) {
            return new ReaperDownloadInfo[size];
        }
    };

    /**
     * Reads uuid, progress and state in the same order writeToParcel writes them; changing either
     * order alone would mix up the fields.
     */
    public ReaperDownloadInfo(Parcel in) {
        uuid = in.readString();
        download_progress = in.readInt();
        download_state = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeInt(download_progress);
        dest.writeInt(download_state);
    }

    /**
     * Unlisted codes, including INVALID_STATE, map to DOWNLOAD_UNKNOWN.
     */
    private static String getDownloadStateDesc(int state) {
        String desc = "";
        switch (state) {
            case DownloadState.DOWNLOAD_PENDING:
                desc = "DOWNLOAD_PENDING";
                break;
            case DownloadState.DOWNLOADING:
                desc = "DOWNLOADING";
                break;
            case DownloadState.DOWNLOAD_PAUSED:
                desc = "DOWNLOAD_PAUSED";
                break;
            case DownloadState.DOWNLOAD_COMPLETE:
                desc = "DOWNLOAD_COMPLETE";
                break;
            case DownloadState.DOWNLOAD_FAILED:
                desc = "DOWNLOAD_FAILED";
                break;
            case DownloadState.INSTALLING:
                desc = "INSTALLING";
                break;
            case DownloadState.INSTALLED:
                desc = "INSTALLED";
                break;
            case DownloadState.INSTALL_FAILED:
                desc = "INSTALL_FAILED";
                break;
            default:
                desc = "DOWNLOAD_UNKNOWN";
                break;
        }
        return desc;
    }

    /**
     * Nests the fields under a ReaperDownloadInfo key with the state as its name, e.g.
     * {"ReaperDownloadInfo":{"uuid":"u1","download_progress":40,"download_state":"DOWNLOADING"}};
     * a null uuid becomes an empty string through ReaperJSONObject.put.
     */
    public ReaperJSONObject getJSONObject() {
        ReaperJSONObject infoObject = new ReaperJSONObject();
        ReaperJSONObject data = infoObject;

        data.put("uuid", uuid);
        data.put("download_progress", download_progress);

        data.put("download_state", getDownloadStateDesc(download_state));

        ReaperJSONObject object = new ReaperJSONObject();
        object.put("ReaperDownloadInfo", data);
        return object;
    }

    @Override
    public String toString() {
        return getJSONObject().toJSONString();
    }

    /**
     * uuid is always put, even when null, while progress and state are included only when known,
     * so the values carry just the fields this record knows.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        if (download_progress >= 0) {
            values.put("download_progress", download_progress);
        }
        if (download_state != DownloadState.INVALID_STATE) {
            values.put("download_state", download_state);
        }

        return values;
    }

    /**
     * Merges known fields from another record; uuid is never copied and a null argument changes
     * nothing. For example, with progress 40 and DOWNLOADING, an update carrying progress -1 and
     * DOWNLOAD_PAUSED keeps 40 and sets the state to DOWNLOAD_PAUSED.
     */
    public void update(ReaperDownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            if (downloadInfo.download_progress >= 0) {
                download_progress = downloadInfo.download_progress;
            }
            if (downloadInfo.download_state != DownloadState.INVALID_STATE) {
                download_state = downloadInfo.download_state;
            }
        }
    }
}
