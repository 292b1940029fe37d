// Stand-in for the Qihoo (360) video surveillance SDK: a failure of one QVSError kind.
package com.qihoo.iot.qvideosurveillance.net.iot

import com.qihoo.iot.qvideosurveillance.QVSError

class QVSException(val error: QVSError) : RuntimeException(error.msg)
