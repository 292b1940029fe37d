package com.quavador.node;

import com.quavador.config2.PlayerConfig;
import com.quavador.engine.Recognizer;

public class AudioPipe
{
  public Recognizer engine = new Recognizer();
  
  public void sendCommand(String paramString1, String paramString2)
  {
    if (this.engine == null) {
      this.engine = new Recognizer();
    }
    // The first argument is resolved to a cache path before loading. Only this method recreates a
    // null engine.
    paramString1 = PlayerConfig.getInstance().getCachePath(paramString1);
    this.engine.load(paramString1, paramString2);
  }
  
  public void sendAudioLast(byte[] paramArrayOfByte)
  {
    if (this.engine != null) {
      // Flag 1 marks the final chunk, while sendAudio passes 0.
      this.engine.feed(paramArrayOfByte, 1);
    }
  }
  
  public void stop()
  {
    if (this.engine != null) {
      this.engine.stop();
    }
  }
  
  public void sendAudio(byte[] paramArrayOfByte)
  {
    if (this.engine != null) {
      this.engine.feed(paramArrayOfByte, 0);
    }
  }
}
