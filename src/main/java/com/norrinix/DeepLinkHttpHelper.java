/*
 * Holds DeepLinkResult, one deeplink query record with every field kept as a string; the same five
 * column names appear in toContentValues for storage and in toString as JSON, so renaming a column
 * means changing both.
 */
package com.norrinix;

import android.content.ContentValues;

import com.norrinix.common.ReaperJSONObject;

/**
 * deeplink 查询结果，存于 reaper_deeplink_info
 */
public class DeepLinkHttpHelper {

    public static class DeepLinkResult {
        public String packageName;
        public String pubId;
        public String requestTime;
        public String transData;
        public String pullCommDeeplink;

        /**
         * Copies the five values as given; any of them may be null.
         */
        public static DeepLinkResult create(String packageName, String pubId, String requestTime,
                                            String transData, String pullCommDeeplink) {
            DeepLinkResult result = new DeepLinkResult();
            result.packageName = packageName;
            result.pubId = pubId;
            result.requestTime = requestTime;
            result.transData = transData;
            result.pullCommDeeplink = pullCommDeeplink;
            return result;
        }

        public String getPackageName() {
            return packageName;
        }

        /**
         * 请求时间（毫秒），无法解析时为 0
         */
        public long getRequestTime() {
            try {
                // For example "123" parses to 123, while null or "abc" throws
                // NumberFormatException and yields 0.
                return Long.parseLong(requestTime);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public ContentValues toContentValues() {
            // Keys match the table columns; a null field is stored as SQL NULL.
            ContentValues values = new ContentValues();
            values.put("package_name", packageName);
            values.put("pub_id", pubId);
            values.put("request_time", requestTime);
            values.put("trans_data", transData);
            values.put("pull_comm_deeplink", pullCommDeeplink);
            return values;
        }

        @Override
        public String toString() {
            ReaperJSONObject j = new ReaperJSONObject();
            j.put("package_name", packageName);
            j.put("pub_id", pubId);
            j.put("request_time", requestTime);
            j.put("trans_data", transData);
            j.put("pull_comm_deeplink", pullCommDeeplink);
            return j.toJSONString();
        }
    }
}
