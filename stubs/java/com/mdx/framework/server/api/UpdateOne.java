// Stand-in written for this project: replaces the outside framework's com.mdx.framework.server.api.UpdateOne.
package com.mdx.framework.server.api;

import java.util.ArrayList;
import java.util.List;

/** One request: api name, ordered {name,value} pairs (null values are not sent), and the callback method name. */
public class UpdateOne {
    private final String name;
    private final String[][] params;
    private String method;

    public UpdateOne(String name, String[][] params) {
        this.name = name;
        this.params = params == null ? new String[0][0] : params;
    }

    public String getName() {
        return name;
    }

    public String[][] getParams() {
        return params;
    }

    public String getMethod() {
        return method;
    }

    void setMethod(String method) {
        this.method = method;
    }

    /** Same name and method; each extra pair overrides the pair of the same name or is appended. */
    public UpdateOne copy(String[][] extra) {
        List<String[]> l = new ArrayList<>();
        for (String[] p : params) l.add(new String[]{p[0], p.length > 1 ? p[1] : null});
        if (extra != null) {
            for (String[] e : extra) {
                boolean found = false;
                for (String[] p : l) {
                    if (p[0] != null && p[0].equals(e[0])) {
                        p[1] = e.length > 1 ? e[1] : null;
                        found = true;
                    }
                }
                if (!found) l.add(new String[]{e[0], e.length > 1 ? e[1] : null});
            }
        }
        UpdateOne one = new UpdateOne(name, l.toArray(new String[0][]));
        one.method = method;
        return one;
    }
}
