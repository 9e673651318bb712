/*
 * Drives CreateBabyActivity through its widgets. A named, dated baby must become current, reach
 * the database and lead to MainActivity. Leaving out either field must only toast an input error.
 * Picking an avatar must first ask for storage permission and then copy the picked file to the
 * baby's own avatar path. The Gallery provider answers the picker's query for the media URIs,
 * either with a file path or, when path is null, with no path column at all.
 */
package com.h3c.babyrecorder;

import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.db.DBHelper;
import com.h3c.babyrecorder.providers.BabyProvider;
import com.h3c.babyrecorder.utils.DateHelper;
import com.h3c.babyrecorder.views.CreateBabyActivity;
import com.h3c.babyrecorder.views.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import java.io.File;
import java.nio.file.Files;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: creating a baby. */
public class CreateBabyTest extends AppTestCase {

    /**
     * Opens the birthday picker by its button, sets the date and confirms it. month is zero-based
     * as in DatePickerDialog, so 0 means January.
     */
    private static void pickBirthday(CreateBabyActivity create, int year, int month, int day) {
        click(create.findViewById(R.id.btn_create_baby_birthday));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void nameBirthdayAndGenderStoreACurrentBabyAndOpenHome() throws Exception {
        CreateBabyActivity create = Robolectric.buildActivity(CreateBabyActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_create_baby_name)).setText("Mia");
        // Month 0 here is January, which is why the stored birthday is expected below with
        // LocalDate month 1.
        pickBirthday(create, 2026, 0, 5);
        click(create.findViewById(R.id.btn_create_baby_female));
        click(create.findViewById(R.id.btn_create_baby_done));

        Baby baby = BabyProvider.getInstance().getBaby();
        assertEquals("Mia", baby.name);
        // The female button is expected to store gender 1.
        assertEquals(1, baby.gender);
        assertEquals(LocalDate.of(2026, 1, 5), DateHelper.toLocalDate(baby.birthday));
        // The baby is current in memory at once, but its database row may come later, so the test
        // waits for it before checking that the screen closes.
        waitFor(() -> DBHelper.getInstance().getBabyDao().load(baby.id) != null);
        assertTrue(create.isFinishing());
        opened(create, MainActivity.class);
    }

    @Test
    public void missingNameOrBirthdayGivesInputErrorAndStoresNothing() throws Exception {
        CreateBabyActivity create = Robolectric.buildActivity(CreateBabyActivity.class).setup().get();
        pickBirthday(create, 2026, 0, 5);
        click(create.findViewById(R.id.btn_create_baby_done));
        // This first screen has a birthday but no name.
        assertEquals(create.getString(R.string.inputError), ShadowToast.getTextOfLatestToast());

        // A second, fresh screen covers the other case: a name but no birthday.
        CreateBabyActivity noBirthday = Robolectric.buildActivity(CreateBabyActivity.class).setup().get();
        ((EditText) noBirthday.findViewById(R.id.et_create_baby_name)).setText("Mia");
        // Clearing the toasts first means the next check can only see a toast raised by this
        // second screen.
        ShadowToast.reset();
        click(noBirthday.findViewById(R.id.btn_create_baby_done));
        assertEquals(create.getString(R.string.inputError), ShadowToast.getTextOfLatestToast());

        // Neither refusal may leave a current baby or a stored row, and neither screen may close.
        assertNull(BabyProvider.getInstance().getBaby());
        assertEquals(0, DBHelper.getInstance().getBabyDao().count());
        assertFalse(create.isFinishing() || noBirthday.isFinishing());
    }

    /** The gallery answers a picked image's file path, as MediaStore does, or without one with no path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because the test sets it before each result, while Robolectric owns the provider
         * instance; null makes the query answer without a path.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // With a path, the single row holds it under DATA. Without one, the only column is _ID
            // and its value is null, so the activity finds no file path to copy.
            MatrixCursor cursor = new MatrixCursor(new String[]{path == null ? MediaStore.Images.Media._ID : MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void avatarNeedsStoragePermissionAndIsCopiedToTheBabysOwnPath() throws Exception {
        CreateBabyActivity create = Robolectric.buildActivity(CreateBabyActivity.class).setup().get();
        click(create.findViewById(R.id.btn_create_baby_avatar));
        // The first tap has no permission yet, so it must request one with request code 112.
        assertEquals(112, shadowOf(create).getLastRequestedPermission().requestCode);
        // Showing a rationale and answering with -1, which is PERMISSION_DENIED, makes a refusal
        // that the activity must answer with the noPermission toast.
        shadowOf(create.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        create.onRequestPermissionsResult(112, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(create.getString(R.string.noPermission), ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the same button starts an ACTION_PICK activity for a
        // result instead of asking again.
        shadowOf(create.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(create.findViewById(R.id.btn_create_baby_avatar));
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.path = null;
        // The first two results are a gallery answer with no path and a URI that no provider
        // serves. The test goes on after both, and only the third result, which points at a real
        // file, is expected to set the avatar.
        shadowOf(create).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(create).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/7")));
        // A three-byte file in the cache directory is the picked picture, so its copy can be
        // compared byte for byte.
        File picture = new File(create.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Gallery.path = picture.getAbsolutePath();
        shadowOf(create).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ((EditText) create.findViewById(R.id.et_create_baby_name)).setText("Mia");
        pickBirthday(create, 2026, 0, 5);
        click(create.findViewById(R.id.btn_create_baby_done));

        Baby baby = BabyProvider.getInstance().getBaby();
        // The avatar is handled after the baby is stored, so the test waits until avatar equals
        // the baby's local cache path before reading the file there.
        waitFor(() -> baby.getLocalAvatarCachePath().equals(baby.avatar));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(baby.avatar).toPath()));
    }
}
