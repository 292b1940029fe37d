// Stand-in for the Tencent IM SDK (imsdk): a conversation's unsent draft; only the type is used.
package com.tencent.imsdk.ext.message;

public class TIMMessageDraft {
}
