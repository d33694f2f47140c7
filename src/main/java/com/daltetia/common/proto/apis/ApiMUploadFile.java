/*
 * Serializes a file list into an MUploadFile UpdateOne and, through load, sends it with
 * ApiManager. get stores the method, context and parent before building, and load reads those
 * values back.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;
import android.util.Base64;

import com.daltetia.common.proto.MFileList;
import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds the MUploadFile request. The file list goes out as Base64 of its Wire bytes.
 */
public class ApiMUploadFile extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final MFileList files) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        // files must not be null, since toByteArray is called on it directly; NO_WRAP keeps the
        // Base64 text on one line with no line breaks.
        final UpdateOne one = new UpdateOne("MUploadFile",

                new String[][]{
                        new String[]{"files", Base64.encodeToString(files.toByteArray(), Base64.NO_WRAP)},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 上传文件
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final MFileList files) {
        final UpdateOne one = get(context, obj, method, files);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Only the file parameter is set; context, parent and method stay null and nothing is sent.
     */
    public ApiMUploadFile set(final MFileList files) {
        get(null, null, null, files);
        return this;
    }

}
