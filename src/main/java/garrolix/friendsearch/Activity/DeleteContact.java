/*
 * Shows a full-screen layout whose one button deletes, through the content resolver, every row of
 * the old Contacts.People table whose name begins with Glob.NAME, and then toasts how many rows
 * went.
 */
package garrolix.friendsearch.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Contacts;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import garrolix.friendsearch.R;
import garrolix.friendsearch.SplashExit3.Glob;

/**
 * Deletes every contact that newfrn_MainActivity created, the ones whose name starts with Glob.NAME.
 */
public class DeleteContact extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android throws once a window already has
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.deletecontact);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.deletecontacts).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // LIKE with Glob.NAME plus % matches only names that begin with the prefix, so
                // "Friend 1" and "Friend 12" go but "Mum" stays; SQLite's LIKE also ignores ASCII
                // case. The resolver returns the number of deleted rows, which picks the message
                // below.
                int deleted = getContentResolver().delete(Contacts.People.CONTENT_URI,
                        Contacts.PeopleColumns.NAME + " LIKE ?", new String[]{Glob.NAME + "%"});
                Toast.makeText(DeleteContact.this, deleted > 0 ? deleted + " Contacts Deleted" : "No Contacts Found",
                        Toast.LENGTH_LONG).show();
            }
        });
    }
}
