// Stand-in written for this project: replaces the outside framework's com.mdx.framework.cache.FileStoreCacheManage.
package com.mdx.framework.cache;

/** The file cache: folder "file" under the app's cache dir. */
public class FileStoreCacheManage {
    public static final CacheFileManager FILEMANAGER = new CacheFileManager("file");
}
