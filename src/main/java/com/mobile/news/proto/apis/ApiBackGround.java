package com.mobile.news.proto.apis;

import com.mdx.framework.server.api.ApiUpdate;

/**
 * Named only by the ApisFactory classes; no caller sends this request.
 */
public class ApiBackGround extends ApiUpdate {
}
