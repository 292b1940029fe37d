package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.ClipboardUtils;

/**
 * Small helpers shared by the app screens.
 */
public class ToolUtils {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Text on the clipboard, or "" when there is none.
     */
    public static String getClipboardContent() {
        CharSequence text = ClipboardUtils.getText();
        return text == null ? "" : text.toString();
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system notification settings of this app.
     */
    public static void gotoSet(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows a phone number typed into editText as "138 1234 5678"; called from watcher's
     * onTextChanged, which is detached while the text is rewritten. The cursor keeps its place
     * among the digits.
     */
    public static void formatPhoneNumber(CharSequence s, int start, int before, int count,
                                         EditText editText, TextWatcher watcher) {
        if (s == null || editText == null) {
            return;
        }
        String text = s.toString();
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        if (formatted.equals(text)) {
            return;
        }
        // digits before the cursor, then the same count of digits in the formatted text
        int cursor = Math.min(start + count, text.length());
        int digitsBefore = text.substring(0, cursor).replace(" ", "").length();
        int index = 0;
        int seen = 0;
        while (index < formatted.length() && seen < digitsBefore) {
            if (formatted.charAt(index) != ' ') {
                seen++;
            }
            index++;
        }
        if (watcher != null) {
            editText.removeTextChangedListener(watcher);
        }
        editText.setText(formatted);
        editText.setSelection(Math.min(index, editText.getText().length()));
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }
}
