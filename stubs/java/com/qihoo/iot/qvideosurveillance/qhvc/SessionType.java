// Stand-in for the Qihoo (360) video surveillance SDK: the kind of a play session.
package com.qihoo.iot.qvideosurveillance.qhvc;

public enum SessionType {
    LIVE, RECORD
}
