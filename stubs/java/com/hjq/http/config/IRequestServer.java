// Stand-in for EasyHttp's server contract (the library is not served here).
package com.hjq.http.config;

import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

public interface IRequestServer {

    String getHost();

    BodyType getType();

    CacheMode getMode();
}
