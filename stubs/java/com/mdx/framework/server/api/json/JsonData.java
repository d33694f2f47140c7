// Stand-in written for this project: replaces the outside framework's com.mdx.framework.server.api.json.JsonData.
package com.mdx.framework.server.api.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/** Base of JSON models: subclasses have () and (JSONObject) constructors and fill themselves in build(). */
public abstract class JsonData implements Serializable {
    private static final long serialVersionUID = 1L;

    public JsonData() {
    }

    public abstract void build(JSONObject json) throws Exception;

    /** The string at key, "" when missing or null. */
    protected String getJsonString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) return "";
        return json.optString(key, "");
    }

    /** Adds cls(JSONObject) for each object of the array at key to out; a missing key adds nothing. */
    protected <T> void getJsonArray(JSONObject json, String key, Class<T> cls, List<T> out) throws Exception {
        JSONArray a = json == null ? null : json.optJSONArray(key);
        if (a == null) return;
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null) out.add(cls.getConstructor(JSONObject.class).newInstance(o));
        }
    }
}
