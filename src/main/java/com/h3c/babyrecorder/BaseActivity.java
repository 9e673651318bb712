/*
 * Gives every screen a common start-up order and a storage-permission request flow.
 * requestWriteStoragePermission saves the caller's listener, then either reports success at once
 * or asks the system. onRequestPermissionsResult later routes the answer to that same listener as
 * success, ordinary denial or denial with no further prompts. Only one listener is kept, so a
 * second request replaces the first before any pending answer arrives.
 */
package com.h3c.babyrecorder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout from createContentView, binds it with ButterKnife, then
 * calls initView and initData. The home-up item finishes the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Passed to requestPermissions and handed back unchanged to every listener callback, so a
     * listener can tell which request answered.
     */
    protected static final int REQUEST_WRITE_STORAGE = 112;

    /**
     * Holds the listener from the most recent requestWriteStoragePermission call and stays set
     * after a result arrives; while it is null, every permission result is ignored.
     */
    private RequestPermissionListener mPermissionListener;

    public abstract int createContentView();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the inflated content; initView and initData then run with those views ready.
        setContentView(createContentView());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for the storage permission under REQUEST_WRITE_STORAGE; when it is already granted
     * the listener hears of success at once.
     */
    public void requestWriteStoragePermission(RequestPermissionListener listener) {
        mPermissionListener = listener;
        // The listener is stored before this check so that, when the system has to ask, the
        // asynchronous answer in onRequestPermissionsResult still reaches it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            listener.requestPermissionSuccess(REQUEST_WRITE_STORAGE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays mean the request was cancelled; returning here means none of the three
        // callbacks fires for that request.
        if (mPermissionListener == null || permissions.length == 0) {
            return;
        }
        // Only the first permission is checked, which matches the single-permission request made
        // above; requestCode is passed through unchanged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mPermissionListener.requestPermissionSuccess(requestCode);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            mPermissionListener.requestPermissionFail(requestCode);
        } else {
            // Denied with "don't ask again": the system no longer shows the request.
            mPermissionListener.requestPermissionNeverAskAgain(requestCode);
        }
    }

    /**
     * Each request reaches at most one of these callbacks: none when the result is dropped by the
     * early return in onRequestPermissionsResult.
     */
    public interface RequestPermissionListener {
        void requestPermissionSuccess(int requestCode);

        void requestPermissionFail(int requestCode);

        void requestPermissionNeverAskAgain(int requestCode);
    }
}
