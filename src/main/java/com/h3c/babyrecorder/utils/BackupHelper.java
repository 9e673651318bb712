package com.h3c.babyrecorder.utils;

import android.os.Environment;

import com.h3c.babyrecorder.BaseApplication;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class BackupHelper {
    /**
     * Computed once at class load from the external storage root, plus the backup folder name.
     */
    private static final String DEFAULT_BACKUP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/THBabyRecorderBackup";

    /**
     * Runs backupBaby on an RxJava io thread so the caller's thread is not blocked.
     */
    public static void autoBackup() {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                backupBaby();
            }
        });
    }
    /**
     * Copies the database file that DBHelper opens into DEFAULT_BACKUP_PATH, creating the folder
     * when missing.
     */
    public static void backupBaby() {
        File db = BaseApplication.getInstance().getDatabasePath("babyRecorder.db");
        FileHelper.copyFile(db.getAbsolutePath(), DEFAULT_BACKUP_PATH + "/" + db.getName());
    }
}
