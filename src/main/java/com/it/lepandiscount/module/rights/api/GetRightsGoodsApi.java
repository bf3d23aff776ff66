/*
 * Request for the rights goods at "rights/goods"; it sends no parameters.
 */
package com.it.lepandiscount.module.rights.api;

import com.hjq.http.config.IRequestApi;

public class GetRightsGoodsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "rights/goods";
    }
}
