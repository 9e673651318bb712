package com.h3c.babyrecorder.utils;

import android.os.Environment;

import io.reactivex.schedulers.Schedulers;

public class BackupHelper {
    /**
     * Computed once at class load from the external storage root, plus the backup folder name.
     */
    private static final String DEFAULT_BACKUP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/THBabyRecorderBackup";

    /**
     * Runs backupBaby on an RxJava io worker so the caller's thread is not blocked.
     */
    public static void autoBackup() {
        Schedulers.io().createWorker().schedule(new Runnable() {
            @Override
            public void run() {
                backupBaby();
            }
        });
    }
    /**
     * Has an empty body, so autoBackup currently writes nothing.
     */
    public static void backupBaby() {
    }
}
