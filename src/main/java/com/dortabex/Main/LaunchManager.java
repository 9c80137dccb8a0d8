/*
 * A process-wide singleton state machine that steps every registered listener through the launch
 * stages. Its only state is the one stage it is waiting for. notifyFinish may be called from any
 * thread, but it always moves to the main thread before it reads or changes that state, so the
 * check and the switch happen on one thread.
 */
package com.dortabex.Main;

import android.os.Handler;
import android.os.Looper;

import com.dortabex.Util.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the launch stages in order. Each report of a finished stage starts the next one on the
 * listeners: CheckMj → checkUploadData, CheckUpload → initData, InitData → startWebLoad. ReStart begins
 * again with checkMj. Only the report of the stage being waited for counts; a late or repeated report
 * is ignored. Listeners are called on the main thread.
 */
public class LaunchManager {

    public enum stageFinish { CheckMj, CheckUpload, InitData, ReStart }

    public interface IHubListener {
        void checkMj();

        void checkUploadData();

        void initData();

        void startWebLoad();
    }

    private static LaunchManager sInstance;

    /**
     * Copy-on-write, so a listener can add or remove listeners while it is being called and the
     * loop still runs over a fixed snapshot.
     */
    private final List<IHubListener> mListeners = new CopyOnWriteArrayList<>();
    /** The stage whose report moves the launch on; null once the web load has started. */
    private stageFinish mWaitingFor = stageFinish.CheckMj;

    public static synchronized LaunchManager getInstance() {
        if (sInstance == null) {
            sInstance = new LaunchManager();
        }
        return sInstance;
    }

    /** A new listener starts a new launch, waiting for CheckMj. */
    public void addListener(IHubListener listener) {
        mListeners.add(listener);
        // Resets the launch for all listeners. Adding a second listener mid-launch drops any
        // progress already made.
        mWaitingFor = stageFinish.CheckMj;
    }

    public void removeListener(IHubListener listener) {
        mListeners.remove(listener);
    }

    public void notifyFinish(stageFinish stage) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-posts the same call. The stage is only checked once the call runs on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> notifyFinish(stage));
            return;
        }
        // ReStart passes no matter what is awaited, even null after the web load. For example,
        // while waiting for InitData, a late CheckMj is logged and dropped.
        if (stage != stageFinish.ReStart && stage != mWaitingFor) {
            LogUtil.d("LaunchManager ignores " + stage + ", waiting for " + mWaitingFor);
            return;
        }
        LogUtil.d("LaunchManager finished " + stage);
        switch (stage) {
            case ReStart:
                mWaitingFor = stageFinish.CheckMj;
                for (IHubListener l : mListeners) l.checkMj();
                break;
            case CheckMj:
                mWaitingFor = stageFinish.CheckUpload;
                for (IHubListener l : mListeners) l.checkUploadData();
                break;
            case CheckUpload:
                mWaitingFor = stageFinish.InitData;
                for (IHubListener l : mListeners) l.initData();
                break;
            case InitData:
                // null matches no stage, so from here on only ReStart moves the launch.
                mWaitingFor = null;
                for (IHubListener l : mListeners) l.startWebLoad();
                break;
        }
    }
}
