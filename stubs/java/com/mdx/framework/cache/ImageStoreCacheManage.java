// Stand-in written for this project: replaces the outside framework's com.mdx.framework.cache.ImageStoreCacheManage.
package com.mdx.framework.cache;

/** The image cache: folder "image" under the app's cache dir. */
public class ImageStoreCacheManage {
    public static final CacheFileManager FILEMANAGER = new CacheFileManager("image");
}
