/*
 * Holds one network event result as a map of fixed keys, plus child results that form a tree.
 * Builder fills both, and build() hands over its own map and list rather than copies, so changes
 * made through the builder after build() still show in the built object. Builder drops null values
 * and empty keys, so each getter returns null for an unset field. toJson writes only the fields
 * that are present and serializes children recursively.
 */
package com.norrinix;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventResponse {

    public static final String CONNECT = "connect" ;
    public static final String HOST = "host" ;
    public static final String CODE = "code" ;
    public static final String MSG = "msg" ;
    public static final String BODY = "body" ;
    public static final String CHILDREN = "children" ;

    public Map<String, Object> data ;
    public List<EventResponse> children ;

    public EventResponse(Builder builder) {
        data = builder.data ;
        children = builder.children ;
    }

    /**
     * Each getter casts its value to String, so the keys it reads must hold Strings, as the
     * Builder setters ensure.
     */
    public String getHost2() {
        return (String) data.get(HOST);
    }

    public String getCode() {
        return (String) data.get(CODE);
    }

    public String getMsg() {
        return (String) data.get(MSG);
    }

    public String getBody() {
        return (String) data.get(BODY);
    }

    /**
     * Unset counts as false; the Builder stores the flag as a Boolean.
     */
    private boolean isConnect() {
        Object value = data.get(CONNECT) ;
        return value != null && (boolean) value ;
    }

    private boolean hasConnect() {
        return data.get(CONNECT) != null ;
    }

    public String toJsonString() {
        return toJson(this) ;
    }

    @Override
    public String toString() {
        return toJson(this) ;
    }

    /**
     * True if this node or any descendant has connect set to true. Because of |=, every child is
     * visited even after a match.
     */
    public boolean hasConnectInTree() {
        boolean has = this.isConnect() ;
        for (EventResponse response : children) {
            has |= response.hasConnectInTree() ;
        }
        return has ;
    }

    /**
     * Returns null after printing the stack trace if building the JSON throws.
     */
    public static String toJson(EventResponse response) {
        try {
            JSONObject json = new JSONObject();

            if (response.hasConnect()) {
                json.put(CONNECT, response.isConnect());
            }
            if (response.getHost2() != null) {
                json.put(HOST, response.getHost2());
            }
            if (response.getCode() != null) {
                json.put(CODE, response.getCode());
            }
            if (response.getMsg() != null) {
                json.put(MSG, response.getMsg());
            }
            if (response.getBody() != null) {
                json.put(BODY, response.getBody());
            }

            if (!response.children.isEmpty()) {
                JSONArray childJson = new JSONArray() ;
                for (EventResponse item : response.children) {
                    // Each child is added as its JSON text, so children appear as an array of
                    // strings rather than nested objects.
                    childJson.add(toJson(item)) ;
                }
                json.put(CHILDREN, childJson) ;
            }
            return json.toString() ;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null ;
    }

    public static class Builder {
        public Map<String, Object> data ;
        public List<EventResponse> children ;

        public Builder() {
            this.data = new HashMap<>() ;
            this.children = new ArrayList<>() ;
        }

        /**
         * When the url has no host, getHost returns null and putValue skips it, so no host key is
         * stored.
         */
        public Builder(String url) {
            this();
            String host = Uri.parse(url).getHost();
            setHost(host);
        }

        public Builder setConnect(boolean connect) {
            putValue(CONNECT, connect) ;
            return this ;
        }

        public Builder setHost(String host) {
            putValue(HOST, host);
            return this ;
        }

        public Builder setCode(String code) {
            putValue(CODE, code);
            return this ;
        }

        public Builder setMsg(String msg) {
            putValue(MSG, msg);
            return this ;
        }

        public Builder setBody(String body) {
            putValue(BODY, body);
            return this ;
        }

        public Builder setHostFromUrl(String url) {
            String host = Uri.parse(url).getHost();
            return setHost(host);
        }

        public Builder addChild(EventResponse response) {
            if (response != null) {
                this.children.add(response);
            }
            return this ;
        }

        public EventResponse build() {
            return new EventResponse(this) ;
        }

        /**
         * Silently skips empty keys and null values, which keeps nulls out of the map and out of
         * the JSON.
         */
        public void putValue(String key, Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                this.data.put(key, value) ;
            }
        }
    }
}
