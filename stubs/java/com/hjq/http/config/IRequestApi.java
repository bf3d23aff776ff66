// Stand-in for EasyHttp's request api contract: the path under the host; the fields are the parameters.
package com.hjq.http.config;

public interface IRequestApi {

    String getApi();
}
