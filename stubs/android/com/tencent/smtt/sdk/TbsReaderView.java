// Stand-in for Tencent X5 (TBS) TbsReaderView, the document renderer (the SDK is not served), written
// from this app's calls. It renders nothing: it keeps the file it was asked to open, shows its name,
// and reports the opening and the stop through its callback.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {

    /** Told what the reader did: the action id, then its argument and result. */
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    /** Reported by {@link #openFile(Bundle)} with the file path. */
    public static final int ACTION_OPEN_FILE = 1;
    /** Reported by {@link #onStop()} with the path of the file that was open, if any. */
    public static final int ACTION_STOP = 2;

    /** The document types the reader opens, by file extension. */
    private static final List<String> FORMATS =
            Arrays.asList("doc", "docx", "ppt", "pptx", "xls", "xlsx", "pdf", "txt", "epub");

    private final ReaderCallback mCallback;
    private final TextView mFileNameView;
    private String mFilePath;
    private String mTempPath;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        mCallback = callback;
        mFileNameView = new TextView(context);
        mFileNameView.setGravity(Gravity.CENTER);
        addView(mFileNameView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Whether a file with this extension (without the dot) can be opened. */
    public boolean preOpen(String fileExt, boolean isUseTempFile) {
        return fileExt != null && FORMATS.contains(fileExt.toLowerCase(Locale.ROOT));
    }

    /** Opens the file named by the "filePath" entry; "tempPath" is the reader's scratch folder. */
    public void openFile(Bundle bundle) {
        mFilePath = bundle.getString("filePath");
        mTempPath = bundle.getString("tempPath");
        mFileNameView.setText(mFilePath == null ? "" : new File(mFilePath).getName());
        if (mCallback != null) {
            mCallback.onCallBackAction(ACTION_OPEN_FILE, mFilePath, null);
        }
    }

    /** Closes the open file. */
    public void onStop() {
        String closed = mFilePath;
        mFilePath = null;
        mTempPath = null;
        mFileNameView.setText("");
        if (mCallback != null) {
            mCallback.onCallBackAction(ACTION_STOP, closed, null);
        }
    }

    /** The file now open, or null. */
    public String getFilePath() {
        return mFilePath;
    }

    /** The scratch folder given with the open file, or null. */
    public String getTempPath() {
        return mTempPath;
    }
}
