/*
 * Short toast on the Application context; needs MyApplication.onCreate to have set the instance.
 */
package com.it.lepandiscount.utils;

import android.widget.Toast;

import com.it.lepandiscount.base.MyApplication;

public final class XToastUtils {

    public static void toast(String message) {
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
