// Stand-in for the Tencent IM SDK (imsdk): size class of a sent image.
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb, Large
}
