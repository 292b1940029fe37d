// Stand-in for AndroidX Emoji (androidx.emoji:emoji, emoji-bundled), not served by Maven Central: config that
// uses the emoji font bundled with the app.
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    private final Context mContext;

    public BundledEmojiCompatConfig(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
