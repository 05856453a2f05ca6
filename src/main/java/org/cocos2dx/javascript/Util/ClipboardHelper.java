/*
 * Copies text to and reads text from the system clipboard through AppActivity.getContext().
 * copyString posts the write to the main looper, so it returns before the clip is set, while
 * pasteFromClipboard reads on the caller's thread.
 */
package org.cocos2dx.javascript.Util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MIConst;

public class ClipboardHelper {

    public static void copyString(final String text) {
        Log.v("ClipboardHelper", "copy str:" + text);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) AppActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is plain text with a null label.
                cm.setPrimaryClip(ClipData.newPlainText(null, text));
            }
        });
    }

    public static String pasteFromClipboard() {
        // The empty string is also what the caller gets when any step below throws, since every
        // Throwable is caught.
        String copiedString = "";
        try {
            ClipboardManager clipboard = (ClipboardManager) AppActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            // Only the first clip item is read; a missing clip, an empty clip or an item without
            // text all give "".
            if (clip == null || clip.getItemCount() == 0) {
                copiedString = "";
            } else if (clip.getItemAt(0).getText() == null) {
                copiedString = "";
            } else {
                copiedString = clip.getItemAt(0).getText().toString();
            }
            Log.v(MIConst.DDZTag, "jordan paste string:" + copiedString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return copiedString;
    }
}
