/*
 * Background task that reads the text of the first clipboard item off the main thread and hands
 * it, or null, to a callback on the main thread. Set the callback before calling execute, because
 * onPostExecute reads it only once, when the task ends.
 */
package com.by.yuquan.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;

import com.by.yuquan.app.AppApplication;

public class ClipboardUtil extends AsyncTask<Void,Void,String> {
    private static final String TAG = "ClipboardUtil";

    /**
     * Optional; when it is null the clipboard text is read and then dropped.
     */
    private ClipDataCallback clipDataCallback;

    @Override
    protected String doInBackground(Void... voids) {
        // Returns null when the clipboard service or a primary clip is unavailable, or when the
        // first item carries no text.
        while (true) {
            ClipboardManager manager = (ClipboardManager) AppApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager == null) {
                return null;
            }
            ClipData clip = manager.getPrimaryClip();
            if (clip != null && clip.getItemAt(0) != null) {
                if (clip.getItemAt(0).getText() != null) {
                    return clip.getItemAt(0).getText().toString();
                } else {
                    return null;
                }
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        if (clipDataCallback != null) {
            clipDataCallback.callback(s);
        }
    }

    public void setClipDataCallback(ClipDataCallback clipDataCallback) {
        this.clipDataCallback = clipDataCallback;
    }

    public interface ClipDataCallback {
        void callback(String text);
    }
}
