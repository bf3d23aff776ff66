// Stand-in for EasyHttp's body type.
package com.hjq.http.model;

public enum BodyType {
    FORM, JSON
}
