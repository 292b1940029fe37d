/*
 * Forwards audio to a Recognizer: sendCommand resolves the path through the player config cache
 * and loads it, sendAudio and sendAudioLast feed byte chunks, and stop stops the engine.
 */
package com.quavador.node;

import com.quavador.config2.PlayerConfig;
import com.quavador.engine.Recognizer;

public class AudioPipe
{
  public Recognizer engine = new Recognizer();
  
  public void sendCommand(String path, String params)
  {
    if (this.engine == null) {
      this.engine = new Recognizer();
    }
    path = PlayerConfig.getInstance().getCachePath(path);
    this.engine.load(path, params);
  }
  
  public void sendAudioLast(byte[] data)
  {
    // This differs from sendAudio only in passing 1 instead of 0 as the second feed argument.
    if (this.engine != null) {
      this.engine.feed(data, 1);
    }
  }
  
  public void stop()
  {
    if (this.engine != null) {
      this.engine.stop();
    }
  }
  
  public void sendAudio(byte[] data)
  {
    if (this.engine != null) {
      this.engine.feed(data, 0);
    }
  }
}
