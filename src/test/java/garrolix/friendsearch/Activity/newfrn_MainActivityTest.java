/*
 * Robolectric tests drive newfrn_MainActivity through its fields and buttons against an in-memory
 * contacts provider, then check the rows written, the dialogs and toasts shown, the intents
 * started and DeleteContact's sweep. setUp installs the provider before the activity starts and
 * makes any AsyncTask run inline. As a result, once create has clicked Create and idled the main
 * looper, every insert and result is already in place. rows turns a query into one string, so a
 * whole table is checked with a single assertEquals.
 */
package garrolix.friendsearch.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Contacts;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import garrolix.friendsearch.R;
import garrolix.friendsearch.SplashExit3.Glob;

@RunWith(RobolectricTestRunner.class)
public class newfrn_MainActivityTest {
    newfrn_MainActivity activity;

    @Before
    public void setUp() {
        // This must precede setupActivity so the activity's first resolver call finds a provider;
        // createThatFailsSaysSoInsteadOfSuccess later registers NoWriteRight under the same
        // authority.
        Robolectric.setupContentProvider(ContactsProvider.class, Contacts.AUTHORITY);
        // Background work of any AsyncTask runs on the calling thread, so only results posted back
        // to the main looper wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.setupActivity(newfrn_MainActivity.class);
    }

    /**
     * Fills the three fields as a user would and clicks Create; idle() then runs the work posted
     * for now, while delayed posts such as the offline wait stay queued.
     */
    void create(String code, String number, String count) {
        activity.countrycode.setText(code);
        activity.number.setText(number);
        activity.No_ofContacts.setText(count);
        activity.create.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The given columns of each row of a contacts table, in the order the rows were made. */
    String rows(Uri table, String... columns) {
        StringBuilder all = new StringBuilder();
        // Sorting by _id keeps insertion order, since the provider's INTEGER PRIMARY KEY ids grow
        // with each insert; an empty table gives "".
        try (Cursor c = activity.getContentResolver().query(table, columns, null, null, "_id")) {
            while (c.moveToNext()) {
                for (int i = 0; i < columns.length; i++) {
                    // Columns are joined by commas and each row ends in ";", so two rows of _id
                    // and name give "1,Friend 1;2,Friend 2;".
                    all.append(c.getString(i)).append(i + 1 < columns.length ? "," : ";");
                }
            }
        }
        return all.toString();
    }

    /**
     * The cast throws unless the latest dialog is an AlertDialog, which after one successful
     * contact is the dialog that the WhatsApp tests press.
     */
    AlertDialog createOne() {
        create("44", "7000000000", "1");
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles after the click, so anything the button posts has run before the assertions.
     */
    void press(AlertDialog alert, int button) {
        alert.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void launcherStartsFullScreenWithFieldsAndButtons() {
        // The launcher is resolved from the manifest, so this fails if the MAIN/LAUNCHER filter
        // moves to another activity.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(newfrn_MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int id : new int[]{R.id.countrycode, R.id.number, R.id.numberofcontacts, R.id.create, R.id.delete, R.id.adView}) {
            // isShown is true only if the view and all its ancestors are visible and attached.
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void createMakesNumberedContactsAndGoesOnFromTheLastNumber() {
        // From an empty table, three contacts get ids 1 to 3 and names Glob.NAME plus 1 to 3. Each
        // number is "+", the code and the typed number plus its index, e.g. +44 and 7000000000 + 1
        // give +447000000001, with type 2, Contacts.Phones.TYPE_MOBILE.
        create("44", "7000000000", "3");
        String n = Glob.NAME;
        assertEquals("1," + n + "1;2," + n + "2;3," + n + "3;", rows(Contacts.People.CONTENT_URI, "_id", Contacts.People.NAME));
        assertEquals("1,2,+447000000001;2,2,+447000000002;3,2,+447000000003;", rows(Contacts.Phones.CONTENT_URI,
                Contacts.Phones.PERSON_ID, Contacts.Phones.TYPE, Contacts.Phones.NUMBER));
        // The second dialog shown carries the progress text, which ends at the total, 3 / 3.
        TextView progress = ShadowDialog.getShownDialogs().get(1).findViewById(R.id.text);
        assertEquals("3 / 3", progress.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        // A second run of three goes on from the highest number, so the phones continue with 4, 5
        // and 6 instead of repeating 1 to 3.
        create("44", "7000000000", "3");
        assertTrue(rows(Contacts.Phones.CONTENT_URI, Contacts.Phones.NUMBER).endsWith(";+447000000004;+447000000005;+447000000006;"));
    }

    /** The contacts provider as it answers an app without the right to write contacts. */
    public static class NoWriteRight extends ContactsProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A resolver call without WRITE_CONTACTS fails with SecurityException, so every insert
            // fails here before any row is written.
            throw new SecurityException("Permission Denial: writing contacts");
        }
    }

    @Test
    public void createThatFailsSaysSoInsteadOfSuccess() {
        Robolectric.setupContentProvider(NoWriteRight.class, Contacts.AUTHORITY);
        create("44", "7000000000", "2");
        // "0 / 2" counts created over requested, and the AlertDialog that success shows must not
        // appear.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("0 / 2 Contacts Created, "));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void emptyOrNonNumericFieldsMakeNoContacts() {
        // Each empty field is reported in turn, country code first. The last case shows that a
        // code that is not numeric makes no contact; no message is checked for it.
        create("", "", "");
        assertEquals("Please Enter Country Code", ShadowToast.getTextOfLatestToast());
        create("44", "", "");
        assertEquals("Please Enter Phone number", ShadowToast.getTextOfLatestToast());
        create("44", "7000000000", "");
        assertEquals("Please Enter number of contacts to create", ShadowToast.getTextOfLatestToast());
        create("4x", "7000000000", "1");
        assertEquals("", rows(Contacts.People.CONTENT_URI, Contacts.People.NAME));
    }

    @Test
    public void offlineCreateWaitsOneSecond() {
        // With no active network the activity delays its work by one second, so nothing is written
        // until idleFor moves the looper's clock on.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        create("44", "7000000000", "1");
        assertEquals("", rows(Contacts.People.CONTENT_URI, Contacts.People.NAME));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Glob.NAME + "1;", rows(Contacts.People.CONTENT_URI, Contacts.People.NAME));
    }

    @Test
    public void openLaunchesWhatsAppWhenInstalled() {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a MAIN/LAUNCHER activity for com.whatsapp makes the package manager report
        // the package as installed and launchable.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, main);
        AlertDialog alert = createOne();
        press(alert, DialogInterface.BUTTON_POSITIVE);
        assertEquals(whatsapp, shadowOf(activity).getNextStartedActivity().getComponent());
        assertFalse(alert.isShowing());
    }

    @Test
    public void openWithoutWhatsAppShowsTheStoreAndNotNowCloses() {
        press(createOne(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so this store intent does not
        // count against the null check below.
        assertEquals("market://details?id=com.whatsapp", shadowOf(activity).getNextStartedActivity().getDataString());

        AlertDialog alert = createOne();
        press(alert, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(alert.isShowing());
        // Not now only dismisses the dialog and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deleteOpensTheScreenThatDeletesOnlyCreatedContacts() {
        // Mum does not begin with the prefix, so she shows that the LIKE match spares other
        // contacts. The second click finds no match, delete returns 0, and the screen toasts "No
        // Contacts Found".
        create("44", "7000000000", "2");
        ContentValues other = new ContentValues();
        other.put(Contacts.People.NAME, "Mum");
        activity.getContentResolver().insert(Contacts.People.CONTENT_URI, other);

        activity.delete.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeleteContact.class.getName(), started.getComponent().getClassName());
        // The activity is built from the very intent that was started, as Android would build it.
        DeleteContact screen = Robolectric.buildActivity(DeleteContact.class, started).setup().get();
        screen.findViewById(R.id.deletecontacts).performClick();
        assertEquals("2 Contacts Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Mum;", rows(Contacts.People.CONTENT_URI, Contacts.People.NAME));
        screen.findViewById(R.id.deletecontacts).performClick();
        assertEquals("No Contacts Found", ShadowToast.getTextOfLatestToast());
    }
}
