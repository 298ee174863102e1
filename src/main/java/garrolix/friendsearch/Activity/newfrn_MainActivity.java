/*
 * Reads a country code, a base phone number and a count from the screen, then inserts that many
 * contacts with consecutive numbers into the device address book. A tap on create validates and
 * parses the three fields into shared activity fields, shows a loader, and either loads an
 * Audience Network interstitial when online or waits one second; every path then reaches
 * goNextForAds, which starts the background insert task. The last offset used for each code and
 * number pair is kept in SharedPreferences, so a later run continues after the last number made.
 * The delete button opens DeleteContact and shows a preloaded AdMob interstitial if one is ready.
 */
package garrolix.friendsearch.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import garrolix.friendsearch.R;
import garrolix.friendsearch.SplashExit3.Glob;
import garrolix.friendsearch.fbloader.ArcConfiguration;
import garrolix.friendsearch.fbloader.SimpleArcDialog;

public class newfrn_MainActivity extends Activity {
    /**
     * numb, coun_code and noofcontacts are written on the UI thread by OnCreateContacts before the
     * task starts, and are read by createContact on its worker thread.
     */
    EditText countrycode,number,No_ofContacts;
    ImageView create,delete;
    ArrayList co_oprte;
    SimpleArcDialog ArcLoader;
    long numb;
    int coun_code,noofcontacts;
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    private void goNextForAds() {
        // Each call builds a new task instance, since an AsyncTask can run only once; the thread
        // pool executor lets it run alongside any other running task.
        new createContact().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean isOnline() {
        // A null active network counts as offline, as does one that is neither connected nor
        // connecting.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net=cm.getActiveNetworkInfo();
        if (net!=null && net.isConnectedOrConnecting() ) {
            return true;
        }
        return false;
    }
    /**
     * The loader is made non-cancelable, so it stays up until an ad callback or the one-second
     * offline delay dismisses it and starts contact creation.
     */
    public void ShowProgressDialog() {

        ArcConfiguration configuration = new ArcConfiguration(getApplicationContext());

        ArcLoader.setConfiguration(configuration);
        ArcLoader.setCancelable(false);

        ArcLoader.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        ArcLoader.show();

        if (isOnline()){
            LoadFBAds();
        }else {

            // Offline there is no ad to wait for, so after 1000 ms the loader is hidden and
            // creation starts directly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HideProgressDialog();
                    goNextForAds();
                }
            }, 1000);
        }


    }

    public void HideProgressDialog(){
        ArcLoader.dismiss();
    }

    /**
     * A new interstitial object is built and loaded on every call; contact creation starts only
     * from its dismissed or error callbacks.
     */
    public void LoadFBAds(){

        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
// Set listeners for the Interstitial Ad
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.");
                // The loader was already hidden in onAdLoaded, so only the task is started here.
                goNextForAds();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // On a load failure the loader is still showing, so it is hidden before creation
                // starts.
                HideProgressDialog();
                goNextForAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad

                HideProgressDialog();

                interstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        });

        interstitialAdFB.loadAd();

    }

    private void showBannerAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        setContentView(R.layout.newfrn_activity_main);

        // The loader dialog must exist before any create tap, because ShowProgressDialog uses it
        // without a null check.
        ArcLoader = new SimpleArcDialog(this);
        // The AdMob interstitial is assigned before loadAdmobAd, which calls loadAd on this field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        showBannerAd();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);



        countrycode=findViewById(R.id.countrycode);
        number=findViewById(R.id.number);

        No_ofContacts=findViewById(R.id.numberofcontacts);
        create=findViewById(R.id.create);
        delete=findViewById(R.id.delete);
        create.setOnClickListener(new OnCreateContacts());

        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               // The activity starts first; the interstitial then shows above it only if one has
               // already loaded.
               Intent intent=new Intent(newfrn_MainActivity.this,DeleteContact.class);
               startActivity(intent);
               showAdmobInterstitial();
            }
        });
    }
    class OnCreateContacts implements OnClickListener{
        @Override
        public void onClick(View view) {

            // Empty fields are checked in order: country code, then phone number, then count; only
            // the first empty one is reported.
            if(countrycode.getText().length()<=0) {
                Toast.makeText(newfrn_MainActivity.this, "Please Enter Country Code", Toast.LENGTH_LONG).show();
            }else if(number.getText().length()<=0){
                Toast.makeText(newfrn_MainActivity.this, "Please Enter Phone number", Toast.LENGTH_LONG).show();
            }else if(No_ofContacts.getText().length()<=0){
                Toast.makeText(newfrn_MainActivity.this, "Please Enter number of contacts to create", Toast.LENGTH_LONG).show();
            }else{
                // A non-numeric value, or one beyond int range for code and count or long range
                // for the number, throws here; the user is told, and no loader or progress
                // appears.
                try {
                     // Appending "" turns the Editable into a String. For code "91", number
                     // "9000000000" and count "5", this gives numb 9000000000, coun_code 91 and
                     // noofcontacts 5. A count of 0 or less parses fine but makes the insert loop
                     // run zero times.
                     numb= Long.parseLong(number.getText()+"");
                     coun_code=Integer.parseInt(countrycode.getText()+"");
                     noofcontacts=Integer.parseInt(No_ofContacts.getText()+"");
                    ShowProgressDialog();
                }catch (Exception es){
                    Log.d("DXDX",""+es);
                    Toast.makeText(newfrn_MainActivity.this, "Please Enter valid numbers", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * apply queues the write and commit then writes it synchronously; the worker thread calls this
     * after every contact.
     */
    public void saveINT(String Key,int Value){
        SharedPreferences pref = getSharedPreferences("SAVE", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(Key, Value);
        editor.apply();
        editor.commit();
    }
    /**
     * Default is returned when Key has never been saved, which here means no contacts were made
     * yet for that number.
     */
    public int getINT(String Key,int Default){
        SharedPreferences pref = getSharedPreferences("SAVE", MODE_PRIVATE);
        return pref.getInt(Key, Default);
    }
    /**
     * Runs on the thread pool; the count, code and number are read from the activity fields set in
     * OnCreateContacts.
     */
    private class createContact extends AsyncTask<String, Integer, String> {
        /**
         * A plain Dialog with a progress bar; it is shown in onPreExecute and dismissed in
         * onPostExecute on the UI thread.
         */
        Dialog dialog=new Dialog(newfrn_MainActivity.this);
        int COUNT=0;
        String res="";
        int perc=0;
        TextView text;
        ProgressBar prog;
        private createContact(){
        }

        @Override
        public void onPreExecute() {
            dialog.setContentView(R.layout.newfrn_progress);
            dialog.setTitle("Creating Contacts");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            text=dialog.findViewById(R.id.text);
            text.setText("Creating... Please Wait");
            prog=dialog.findViewById(R.id.myprogress);
            // The bar's maximum equals the requested count, so the bar is full when the loop ends
            // without error.
            prog.setMax(noofcontacts);

            dialog.show();
        }

        @Override
        public void onProgressUpdate(Integer... integers) {
            prog.setProgress(integers[0]);
            // Both the bar and the text show i, the number of contacts inserted so far in this
            // run.
            text.setText(integers[0]+" / "+noofcontacts);
        }

        @SuppressLint("NewApi")
        @Override
        public String doInBackground(String... s) {
            // Any exception ends the loop early; contacts inserted before it stay, and
            // onPostExecute says how many were made instead of the success prompt.
            try {
                // For code 91 and number 9000000000 the key is "+919000000000"; start is the
                // offset saved by earlier runs, 0 on the first one.
                String key="+"+coun_code+numb;
                int start=getINT(key,0);

                int looplength=noofcontacts;

                Log.e("---looplength",""+looplength);
                Log.e("---startwidth",""+start);

                for (int i = 1; i <= looplength; i++) {
                    co_oprte=new ArrayList();
                    co_oprte.clear();

                    // The sum is done in long arithmetic before string concatenation. With start 0
                    // the numbers run +919000000001 to +919000000005; a second run of five, with
                    // start 5, gives +919000000006 onward. The base number itself is never
                    // inserted.
                    String phon = "+" + coun_code + "" + (numb + (start + i));
                    // The name suffix restarts at 1 on every run, even though the phone numbers
                    // continue from the saved offset.
                    String val=Glob.NAME+(i);

                    ContentValues values = new ContentValues();
                    values.put(Contacts.People.NUMBER, phon);
                    values.put(Contacts.People.TYPE, Contacts.People.Phones.TYPE_CUSTOM);
                    values.put(Contacts.People.LABEL, val);
                    values.put(Contacts.PeopleColumns.NAME, val);

                    // The legacy People table is used; the returned Uri identifies the new person
                    // row and receives the phone row below.
                    Uri dataUri = getContentResolver().insert(Contacts.People.CONTENT_URI, values);

                    Uri updateUri = Uri.withAppendedPath(dataUri, Contacts.People.Phones.CONTENT_DIRECTORY);

                    values.clear();

                    // The same ContentValues object is cleared and reused for the phone row,
                    // tagged as a mobile number.
                    values.put(Contacts.People.Phones.TYPE, Contacts.People.Phones.TYPE_MOBILE);
                    values.put(Contacts.People.Phones.NUMBER, phon);
                    getContentResolver().insert(updateUri, values);
                    // The offset is saved after each insert, not once at the end, so an exception
                    // partway still leaves the next run starting after the last contact made.
                    saveINT(key,start+i);
                    Log.e("---Saved",""+i);
                   publishProgress(i);
                }
            }catch (Exception e){
                res=""+e;
            }

            // The result is always null; failure is signalled only through res.
            return null;
        }


        @Override
        public void onPostExecute(String s) {

            // The outcome is reported only while the progress dialog is still showing.
            if(dialog!=null && dialog.isShowing()){
                dialog.dismiss();
                if(res.length()>0){
                    // The bar's value gives the count inserted before the exception, followed by
                    // the exception text.
                    Toast.makeText(newfrn_MainActivity.this, prog.getProgress()+" / "+noofcontacts+" Contacts Created, "+res, Toast.LENGTH_LONG).show();
                    return;
                }
                AlertDialog.Builder bul=new AlertDialog.Builder(newfrn_MainActivity.this);
                bul.setMessage("New Contacts Created Successfully, open whatsapp and Find new Contacts.");
                bul.setPositiveButton("Open",new OpenDialog());
                bul.setNegativeButton("Not Now",new NotNow());
                AlertDialog alert=bul.create();
                alert.show();
            }
        }

        class OpenDialog implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {

                    final Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.whatsapp"));
                    Toast.makeText(newfrn_MainActivity.this, "WhatsApp not Installed",Toast.LENGTH_SHORT).show();
                    startActivity(marketIntent);

                }
                dialogInterface.dismiss();
            }
        }

        /**
         * Only closes the prompt; the created contacts stay.
         */
        class NotNow implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }
    }


    /**
     * Sleeps four seconds off the UI thread; all its callbacks are empty, so running it has no
     * visible effect.
     */
    private class Wait extends AsyncTask<String, Integer, String> {
        private Wait(){
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Integer... integers) {
        }

        @SuppressLint("NewApi")
        @Override
        public String doInBackground(String... s) {

            try{
                Thread.sleep(4000);
            }catch (Exception e){}
            return null;
        }
        @Override
        public void onPostExecute(String s) {


        }
    }
    /**
     * The listener reloads on close, so the delete button can show a fresh interstitial next time.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobFullAd() {
        final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string
                .interstitial_full_screen));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return mInterstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {
        // If no ad has finished loading, nothing is shown; the DeleteContact screen still opens.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
