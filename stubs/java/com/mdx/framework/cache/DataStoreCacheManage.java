// Stand-in written for this project: replaces the outside framework's com.mdx.framework.cache.DataStoreCacheManage.
package com.mdx.framework.cache;

/** The data cache: folder "data" under the app's cache dir. */
public class DataStoreCacheManage {
    public static final CacheFileManager FILEMANAGER = new CacheFileManager("data");
}
