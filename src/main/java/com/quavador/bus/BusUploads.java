package com.quavador.bus;

/**
 * The upload topics (UploadEvents) under the name the tts player uses.
 */
public class BusUploads extends UploadEvents {
}
