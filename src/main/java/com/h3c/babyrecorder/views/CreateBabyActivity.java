/*
 * Collects a new baby record (name, birthday, gender and an optional avatar picture) into one Baby
 * object that is created in initData and filled in place by the click handler, the date dialog and
 * the gallery result. Picking an avatar first goes through the storage permission request. The
 * granted callback opens the image picker, and onActivityResult reads the chosen file path, shows
 * it and copies it on the io scheduler. Tapping done validates name and birthday, hands the object
 * to BabyProvider and, on success, opens MainActivity and closes this screen. launchActivity
 * decides whether the action bar shows an up arrow.
 */
package com.h3c.babyrecorder.views;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.h3c.babyrecorder.BaseActivity;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.providers.BabyProvider;
import com.h3c.babyrecorder.utils.DateHelper;
import com.h3c.babyrecorder.utils.FileHelper;
import com.h3c.babyrecorder.utils.ImageLoaderHelper;
import com.h3c.babyrecorder.utils.LogHelper;
import com.h3c.babyrecorder.utils.ToastHelper;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

import org.threeten.bp.LocalDate;

public class CreateBabyActivity extends BaseActivity implements BaseActivity.RequestPermissionListener {
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult, so both
     * uses must keep the same value.
     */
    private static final int RESULT_LOAD_IMAGE = 300;//相册选择参数

    @BindView(R.id.iv_create_baby_avatar)
    ImageView mAvatarIV;

    @BindView(R.id.et_create_baby_name)
    EditText mNameET;

    @BindView(R.id.tv_create_baby_birthday)
    TextView mBirthdayTV;

    @BindView(R.id.btn_create_baby_male)
    FrameLayout mMaleBtn;

    @BindView(R.id.btn_create_baby_female)
    FrameLayout mFemaleBtn;

    /**
     * Draft record shared by every handler below; it is mutated in place until saveBaby passes it
     * to the provider.
     */
    Baby mBaby;

    @Override
    public int createContentView() {
        return R.layout.activity_create_baby;
    }

    @Override
    public void initView() {
        // A missing extra defaults to false, so a plain launch shows no up arrow.
        boolean canBack = getIntent().getBooleanExtra("CAN_BACK", false);
        if (canBack) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void initData() {
        mBaby = new Baby();
    }

    @OnClick({R.id.btn_create_baby_avatar, R.id.btn_create_baby_birthday, R.id.btn_create_baby_male, R.id.btn_create_baby_female,
            R.id.btn_create_baby_done})
    void onClick(View view) {
        // One handler serves five buttons, told apart by view id.
        switch (view.getId()) {
            case R.id.btn_create_baby_avatar:
                //选择相册
                requestWriteStoragePermission(this);
                break;

            case R.id.btn_create_baby_birthday:
                //选择生日
                showDateSelectDialog();
                break;
            case R.id.btn_create_baby_male:
                //选择男
                mBaby.gender = 0;
                mMaleBtn.setBackgroundResource(R.drawable.fillet_blue);
                mFemaleBtn.setBackgroundResource(R.drawable.fillet_lightgray);
                break;
            case R.id.btn_create_baby_female:
                //选择女
                mBaby.gender = 1;
                mMaleBtn.setBackgroundResource(R.drawable.fillet_lightgray);
                mFemaleBtn.setBackgroundResource(R.drawable.fillet_blue);
                break;
            case R.id.btn_create_baby_done:
                //完成
                if (saveBaby()) {
                    MainActivity.launchActivity(this);
                    finish();
                }
                break;
        }
    }

    /**
     * 保存宝宝信息
     */
    private boolean saveBaby() {
        // Returns true only after the record was handed to the provider. An empty name is rejected
        // first, then a birthday of zero or less (no date picked), each with the same input-error
        // toast. The name is copied onto mBaby before the birthday check, so a failed attempt
        // still leaves it set.
        boolean done = false;
        String name = mNameET.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.show(R.string.inputError);
        } else {
            mBaby.name = name;
            if (mBaby.birthday <= 0) {
                ToastHelper.show(R.string.inputError);
            } else {
                BabyProvider.getInstance().addBaby(mBaby);
                done = true;
            }
        }
        return done;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled picker and a null intent are all ignored.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // Only the DATA column of the returned content URI is requested from the resolver.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // The first row holds the picked image's file path in the MediaStore DATA column; with
            // no cursor, row or column the avatar stays as it was.
            if (cursor == null) return;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picturePath == null) return;
            // The gallery path is stored and displayed at once, so the record has an avatar even
            // when the cache copy below does not succeed.
            mBaby.avatar = picturePath;
            ImageLoaderHelper.showCircle(picturePath, mAvatarIV);

            // The file copy runs on the io scheduler to keep it off the main thread; the avatar
            // field is switched there only when the copy succeeds.
            Single.just(picturePath)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(@NonNull String s) {
                            // Copies the picture to the baby's local cache path; only on success
                            // does mBaby.avatar switch to that path, otherwise it keeps the
                            // gallery path. The outcome is logged either way.
                            boolean flag = FileHelper.copyFile(s, mBaby.getLocalAvatarCachePath());
                            if (flag) mBaby.avatar = mBaby.getLocalAvatarCachePath();
                            LogHelper.e("保存头像结果:" + (flag ? mBaby.avatar : "ERROR"));
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }
                    });
        }
    }

    /**
     * Opens a date picker preset to today; the chosen date is stored on mBaby as a timestamp and
     * shown in the device's long date format.
     */
    private void showDateSelectDialog() {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Dialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month is zero-based, hence month + 1: picking 5 March gives month 2
                // and LocalDate.of(year, 3, 5).
                LocalDate localDate = LocalDate.of(year, month + 1, day);
                // The same conversion feeds both the stored value and the label, so the shown date
                // matches the saved one.
                mBaby.birthday = DateHelper.localDateToTimestamp(localDate);
                java.text.DateFormat df = DateFormat.getLongDateFormat(CreateBabyActivity.this);
                mBirthdayTV.setText(df.format(new Date(DateHelper.localDateToTimestamp(localDate))));
            }
        }, year, month, day);

        dialog.show();
    }

    @Override
    public void requestPermissionSuccess(int requestCode) {
        switch (requestCode) {
            // REQUEST_WRITE_STORAGE is the one this screen handles for opening the gallery; no
            // other code starts the picker.
            case REQUEST_WRITE_STORAGE:
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
                break;
        }
    }

    @Override
    public void requestPermissionFail(int requestCode) {
        // Every denied request shows the same no-permission toast, whatever its requestCode.
        ToastHelper.show(getString(R.string.noPermission));
    }

    @Override
    public void requestPermissionNeverAskAgain(int requestCode) {

    }

    public static void launchActivity(Context context) {
        // The one-argument form launches without back navigation.
        launchActivity(context, false);
    }

    public static void launchActivity(Context context, boolean canBack) {
        Intent intent = new Intent(context, CreateBabyActivity.class);
        // A non-activity context such as the Application needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity; activity contexts start it in their own task.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("CAN_BACK", canBack);
        context.startActivity(intent);
    }
}
