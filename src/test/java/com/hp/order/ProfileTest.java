/*
 * Robolectric tests for the profile screen opened from the drawer: showing the stored profile,
 * editing it with province and district spinners, uploading an avatar from an image-picker result,
 * validating a password change, saving when the province list fails to load, and leaving before
 * the server answers. openProfile waits until the profile fragment shows and its city label is
 * filled, the sign that the profile answer has been applied. Each test then checks the fake
 * server's account to see what the app sent.
 */
package com.hp.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.ProfileFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestCase {

    private static View openProfile(NavigationActivity activity) {
        // The fragment appears before its data, so an empty city label means the profile answer
        // has not been applied yet.
        waitUntil(() -> shown(activity) instanceof ProfileFragment && textOf(shown(activity).getView(), R.id.tv_city).length() > 0);
        return shown(activity).getView();
    }

    /** Taps a view and lets the frame pass, as a user's next tap would. */
    private static Spinner spinner(View screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void profileEditPicksProvinceThenItsDistrict() {
        loggedInAs(USER);
        // The drawer item id is used as it stands.
        NavigationActivity activity = openDrawerItem(R.id.nav_private_ìnfo);
        View screen = openProfile(activity);
        assertEquals("demo", textOf(screen, R.id.tv_profile_uname));
        assertEquals("Nguyễn Văn An", textOf(screen, R.id.et_profile_name));
        assertEquals("Hải Phòng", textOf(screen, R.id.tv_city));
        assertEquals("Lê Chân", textOf(screen, R.id.tv_district));
        // The balance is shown with comma grouping and a "đ" suffix.
        assertEquals("2,897,900 đ", textOf(screen, R.id.tv_profile_money));
        // Fields stay read-only until the edit menu action is performed.
        assertFalse(screen.findViewById(R.id.et_profile_name).isEnabled());

        activity.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.menu_edit, 0);
        // Districts load after edit mode starts; the spinner must list the saved province's three
        // districts with the saved one selected.
        waitUntil(() -> spinner(screen, R.id.spinner_district).getCount() == 3
                && "Lê Chân".equals(spinner(screen, R.id.spinner_district).getSelectedItem()));
        assertEquals("Hải Phòng", spinner(screen, R.id.spinner_city).getSelectedItem());

        // Choosing another province reloads the district spinner, and the wait holds until its
        // first entry belongs to the new province.
        spinner(screen, R.id.spinner_city).setSelection(0);
        waitUntil(() -> "Ba Đình".equals(spinner(screen, R.id.spinner_district).getItemAtPosition(0)));
        // Position 2 of the new district list is the district the server later records as 103.
        spinner(screen, R.id.spinner_district).setSelection(2);
        ((EditText) screen.findViewById(R.id.et_profile_name)).setText("Nguyễn Văn Bình");
        ((EditText) screen.findViewById(R.id.et_addr)).setText("5 Cầu Giấy");
        tap(screen.findViewById(R.id.btn_profile_save));

        // After saving, the labels show the new city and district and the form leaves edit mode.
        waitUntil(() -> textOf(screen, R.id.tv_district).equals("Cầu Giấy"));
        assertEquals("Hà Nội", textOf(screen, R.id.tv_city));
        assertFalse(screen.findViewById(R.id.et_profile_name).isEnabled());
        JsonObject profile = server.account(USER).profile;
        assertEquals("Nguyễn Văn Bình", profile.get("full_name").getAsString());
        assertEquals("5 Cầu Giấy", profile.get("address").getAsString());
        assertEquals(103, profile.get("district").getAsInt());
        // The birthday the server holds after the save must still be 631152000, although the form
        // never touched it.
        assertEquals(631152000, profile.get("birthday").getAsLong());
    }

    @Test
    public void profileAvatarPickedImageIsUploaded() throws Exception {
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_private_ìnfo);
        View screen = openProfile(activity);
        // Tapping the avatar starts an ACTION_PICK request for a result.
        tap(screen.findViewById(R.id.imv_profile_avatar));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File image = new File(context().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 4×4 PNG is written so the app has an image file to read once it gets the
            // picked Uri.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file Uri as the picked image, as a gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitUntil(() -> "Cập nhật ảnh đại diện thành công".equals(ShadowToast.getTextOfLatestToast()));
        // The upload counts as done when the server's image URL ends in ".png".
        assertTrue(server.account(USER).profile.get("image_url").getAsString().endsWith(".png"));
    }

    @Test
    public void profileChangePasswordRefusesWrongOldPassword() {
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_private_ìnfo);
        View screen = openProfile(activity);
        tap(screen.findViewById(R.id.btn_profile_change_pass));
        // The change-password form is hidden until this button reveals it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_change_pass).getVisibility());

        tap(screen.findViewById(R.id.btn_pass_save));
        // Saving with an empty form shows the current-password error at once, with no wait.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_current_pass_error).getVisibility());

        // A wrong old password, then the right one: only the second is taken and toasted.
        ((EditText) screen.findViewById(R.id.et_current_pass)).setText("sai-mat-khau");
        ((EditText) screen.findViewById(R.id.et_new_pass)).setText("khac111");
        ((EditText) screen.findViewById(R.id.et_new_pass_confirm)).setText("khac111");
        tap(screen.findViewById(R.id.btn_pass_save));
        ((EditText) screen.findViewById(R.id.et_current_pass)).setText(PASSWORD);
        ((EditText) screen.findViewById(R.id.et_new_pass)).setText("abc999");
        ((EditText) screen.findViewById(R.id.et_new_pass_confirm)).setText("abc999");
        tap(screen.findViewById(R.id.btn_pass_save));
        // Waits for the first toast after both attempts; the count check below proves the refused
        // attempt showed none.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Change pass success! ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // The server now holds the second new password.
        assertEquals("abc999", server.account(USER).password);
    }

    @Test
    public void profileSavesWhenTheProvincesFailToLoad() {
        // the provinces request answers with a server error
        server.seed().getAsJsonArray("provinces").get(3).getAsJsonObject().add("id", new JsonObject());
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_private_ìnfo);
        View screen = openProfile(activity);
        answersArrive();
        // With the province request failed, the city spinner stays empty.
        assertEquals(0, spinner(screen, R.id.spinner_city).getCount());

        activity.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.menu_edit, 0);
        // a refused save is told and leaves the form open
        ((EditText) screen.findViewById(R.id.et_profile_name)).setText("");
        tap(screen.findViewById(R.id.btn_profile_save));
        // An empty name is refused with a toast.
        waitUntil(() -> "Họ tên không được để trống".equals(ShadowToast.getTextOfLatestToast()));
        answersArrive();
        // The refused save leaves the form editable.
        assertTrue(screen.findViewById(R.id.et_profile_name).isEnabled());
        ((EditText) screen.findViewById(R.id.et_profile_name)).setText("Nguyễn Văn Bình");
        tap(screen.findViewById(R.id.btn_profile_save));
        // A valid save ends edit mode even though no province could be picked.
        waitUntil(() -> !screen.findViewById(R.id.et_profile_name).isEnabled());
        JsonObject profile = server.account(USER).profile;
        assertEquals("Nguyễn Văn Bình", profile.get("full_name").getAsString());
        assertEquals(2, profile.get("province").getAsInt());
        // The saved province and district are 2 and 202 while the city spinner has no entries.
        assertEquals(202, profile.get("district").getAsInt());
    }

    @Test
    public void profileLeftBeforeItsAnswersKeepsTheAppRunning() {
        loggedInAs(USER);
        ProfileFragment profile;
        // the server holds its answers until the user has gone back
        synchronized (server) {
            NavigationActivity activity = openDrawerItem(R.id.nav_private_ìnfo);
            profile = (ProfileFragment) shown(activity);
            // Going back while the server still holds its answers, so they arrive after the
            // fragment has left.
            activity.onBackPressed();
            // The condition holds at once, so this wait returns while the lock is still held.
            waitUntil(() -> true);
        }
        answersArrive();
        // The fragment is detached when its late answers land, and the test passes only if
        // handling them throws nothing.
        assertFalse(profile.isAdded());
    }
}
