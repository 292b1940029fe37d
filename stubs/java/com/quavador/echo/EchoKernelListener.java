// Stand-in for the speech SDK's native echo-cancellation (AEC) kernel (JNI): listener of the kernel.
package com.quavador.echo;

import com.quavador.AIError;

public interface EchoKernelListener {
    void onInit(int status);
    void onResultBufferReceived(byte[] data);
    void onAgcDataReceived(byte[] data);
    void onError(AIError error);
}
