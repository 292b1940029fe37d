// Stand-in for the Talletro route library SDK: the HTTP method of a route API.
package com.talletro.requestUtils.routelibrary.common;

public enum RequestType {
    HTTP_GET,
    HTTP_POST,
    HTTP_DELETE
}
