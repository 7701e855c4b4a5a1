/*
 * Uploads a picked picture to a web service, matches the colours the service returns against the
 * local colour database, and then swaps the palette screen for a list of those matches. A fragment
 * passes a picker result to actOnActivityResult, which stores the request code, fragment and image
 * URI in fields and starts RetrievePaletteTask. The task's background step builds and sends a
 * multipart post, parses the JSON reply and fills colours. Its UI step dismisses the progress
 * dialog and then either replaces the fragment or shows an error alert. The fragment manager and
 * progress dialog are static, so all instances share them, and colours survives recreation through
 * the saved state.
 */
package nz.co.misavel.android.colourmatch.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.ArrayList;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.common.PalettePostException;
import nz.co.misavel.android.colourmatch.content.ColourLocationDatabaseHelper;
import nz.co.misavel.android.colourmatch.data.MisavelColour;
import nz.co.misavel.android.colourmatch.ui.PaletteFragment;
import nz.co.misavel.android.colourmatch.ui.PaletteListFragment;
import nz.co.misavel.android.colourmatch.utility.Utils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaletteActivity extends AbstractAssistedActivity {
    private static final String TAG = "PaletteActivity";
    /**
     * Image location from the last picker result; it keeps the previous value when a result comes
     * with no data intent.
     */
    private Uri uri;
    /**
     * Fragment that delivered the last result; replaceFragment uses its type to choose what
     * replaces it.
     */
    private Fragment fragment;
    /**
     * Matches from the last successful upload, filled on the background thread and exposed through
     * getColours; null until the first success or a restore.
     */
    private ArrayList<MisavelColour> colours;
    private RetrievePaletteTask retrievePaletteTask;
    /**
     * Static so the static replaceFragment can reach it; every onCreate reassigns it, so it points
     * to the newest instance's manager.
     */
    static FragmentManager fragmentManager;
    /**
     * Shared by the task's pre and post steps and by onDestroy; because it is static, only the
     * most recently shown dialog can be dismissed.
     */
    private static ProgressDialog progressDialog;
    /**
     * Request code of the last result, handed to preparePostRequest, which only logs it.
     */
    private int requestCode;
    /**
     * Database helper that the background step uses to turn the returned colours into the nearest
     * stored colours.
     */
    private ColourLocationDatabaseHelper cLDHelper;
    
    /**
     * Outcome of the background step; each value selects one alert in onPostExecute, and SUCCESS
     * is the only value that changes the screen.
     */
    private enum RESULT_STATE { SUCCESS,   UNSUCCESSFUL_RESPONSE, EXCEPTION,   TEST_PREPARE_POST_FAIL,   PALETTE_POST_FAIL,   JSON_FAIL   };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palette);
        setActionBar(findViewById(R.id.bar_of_action),
                Constants.ACTION_CODE_PALETTE);
        cLDHelper = new ColourLocationDatabaseHelper(this);
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Recreated: the fragment manager brings back the fragment shown, and the palette's
            // colours come back from the saved state.
            colours = (ArrayList<MisavelColour>) savedInstanceState.getSerializable("colours");
            return;
        }
        // First creation: the container is empty, so the palette fragment is added rather than
        // replaced, and it is not put on the back stack.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        PaletteFragment paletteFragment = new PaletteFragment();
        ft.add(R.id.palette_activity_layout, paletteFragment);
        ft.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back; every colour object in the list must
        // be serializable for the bundle to keep it.
        outState.putSerializable("colours", colours);
    }

    @Override
    protected void onDestroy() {
        // A screen that goes mid-upload, as on a rotation, drops the upload, which could no longer
        // show its result, and the dialog, which would leak its window.
        if (retrievePaletteTask != null) {
            // With false, a background step that is already running finishes; cancelling means
            // onCancelled runs in place of onPostExecute, so no fragment swap or alert follows.
            retrievePaletteTask.cancel(false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds a modal alert on the given context; its single OK button only closes it.
     */
    private void displayOkAlertDialog(String title, String message, Context context){
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);
        myAlertDialog.setTitle(title);
        myAlertDialog.setMessage(message);
        myAlertDialog.setPositiveButton("OK", 
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {}
            }
        );
        myAlertDialog.show();
    }

    /**
     * Entry point for a picker result; the background step reads the fields set here, so they must
     * be assigned before execute. A null data intent leaves the previous URI in place.
     */
    public void actOnActivityResult(int pRequestCode, int resultCode, Intent data,
            Fragment pFragment) {
        this.requestCode = pRequestCode;
        this.fragment = pFragment;
        if (data != null) {
            this.uri = data.getData();
        }
        retrievePaletteTask = new RetrievePaletteTask();
        // The task takes no parameters, so execute gets a one-element array holding null.
        retrievePaletteTask.execute(new Void[]{null});  
    }

    /**
     * Toggles the container: a palette fragment gives way to a new list fragment, and anything
     * else gives way to a new palette fragment; the swap goes on the back stack, so Back returns
     * to the previous fragment.
     */
    protected static void replaceFragment(Fragment fragmentToBeReplaced) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment;
        if (fragmentToBeReplaced instanceof PaletteFragment) {
            fragment = new PaletteListFragment(200);
        } else {
            fragment = new PaletteFragment();
        }
        ft.replace(R.id.palette_activity_layout, fragment);
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets the swap go ahead even after the state has been saved, for
        // example when the task finishes while the activity is in the background; plain commit
        // would throw there, and the swap is then lost on restore.
        ft.commitAllowingStateLoss();
    }

    public ArrayList<MisavelColour> getColours() {
        return colours;
    }

    /**
     * Runs the upload off the UI thread, shows a dialog while it runs, and turns the outcome into
     * a screen change or an alert.
     */
    private class RetrievePaletteTask extends AsyncTask<Void, Void, RESULT_STATE> {      
        @Override
        protected void onPreExecute() {
            // The final true makes the dialog indeterminate, because the upload gives no progress
            // figures.
            progressDialog = ProgressDialog.show(PaletteActivity.this, Constants.PROGRESS_DIALOG_TITLE,
                    Constants.PROGRESS_DIALOG_MESSAGE, true);
        }
        @Override
        protected RESULT_STATE doInBackground(Void... params) {
            RESULT_STATE result = RESULT_STATE.SUCCESS;
            HttpResponse response = null;
            try{
                response = preparePostRequest(requestCode, uri);
            } catch (Exception e){
                Log.e("exception", "" + e);
                result = RESULT_STATE.TEST_PREPARE_POST_FAIL;
                return result;
            }
            try {
                //  Obtain the status line of the response
                StatusLine responseLine = response.getStatusLine();
                int statusCode = responseLine.getStatusCode();
                // Only status 200 is parsed; any other status, such as 404, gives
                // UNSUCCESSFUL_RESPONSE and leaves colours as it was.
                if(statusCode == 200){
                    JSONArray jsonResults = parseResponseAsJSON(response);
                    // The database helper turns the returned array into a cursor of the nearest
                    // stored colours; the cursor is converted to a list before it is closed, so
                    // the list outlives it.
                    Cursor closestColours = cLDHelper.findClosestColours(jsonResults);
                    colours = MisavelColour.MisavelColoursFromCursor(closestColours);
                    closestColours.close();
                } else {
                    result = RESULT_STATE.UNSUCCESSFUL_RESPONSE;
                    Log.e(TAG, "Failed to download file - Status code: " + statusCode);
                }
            } catch(PalettePostException e) {
                Log.e(e.getClass().getName(), "PalettePostException : "+ e.getMessage());
                result = RESULT_STATE.PALETTE_POST_FAIL;
            } catch(JSONException e) {
                Log.e(e.getClass().getName(), "PalettePostException : "+ e.getMessage());
                result = RESULT_STATE.JSON_FAIL;
            } catch (Exception e){
                Log.e("exception", "" + e);
                result = RESULT_STATE.EXCEPTION;
            } 
            return result;
        }

        /**
         * Runs on the UI thread after the background step; the dialog is dismissed before any
         * screen change or alert.
         */
        protected void onPostExecute(RESULT_STATE result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            
            // Launch intent for another installed package; it is null when that package is absent,
            // and in that case no extra activity is started below.
            Intent i = getPackageManager().getLaunchIntentForPackage("org.l6n.sendlog");
            if(i != null){
                // The type string and the filter extra are left for the receiving app to read; the
                // filter holds this app's package name.
                i.setType("2|com.google.android.gm.ComposeActivityGmail|support@mail.example");
                i.putExtra("filter", "nz.co.misavel.android.colourmatch");
            }
            
            // SUCCESS swaps the fragment that started the upload, UNSUCCESSFUL_RESPONSE only shows
            // an alert, and every other outcome shows an alert and also opens the intent above
            // when one exists.
            switch (result){                  
                case SUCCESS:
                    replaceFragment(fragment);
                    break;
                case UNSUCCESSFUL_RESPONSE:
                    displayOkAlertDialog(Constants.WEB_CONNECTION_FAILURE_TITLE, 
                            "Test: Failed to get a 200(OK) response", 
                            PaletteActivity.this);
                    break;
                case EXCEPTION:
                    displayOkAlertDialog(Constants.WEB_CONNECTION_FAILURE_TITLE, 
                            "Test: Failed due to normal exception", 
                            PaletteActivity.this);
                    if (i != null) {
                        startActivity(i);
                    }
                    break;
                case TEST_PREPARE_POST_FAIL:
                    displayOkAlertDialog(Constants.WEB_CONNECTION_FAILURE_TITLE, 
                            "Test: Failed to create the Post request", 
                            PaletteActivity.this);
                    if (i != null) {
                        startActivity(i);
                    }
                    break;
                case PALETTE_POST_FAIL:
                    displayOkAlertDialog(Constants.WEB_CONNECTION_FAILURE_TITLE, 
                            "Test: Failed to parse JSON response", 
                            PaletteActivity.this);
                    if (i != null) {
                        startActivity(i);
                    }
                    break;
                case JSON_FAIL:
                    displayOkAlertDialog(Constants.WEB_CONNECTION_FAILURE_TITLE, 
                            "Test: Failed to find the closest colours", 
                            PaletteActivity.this);
                    if (i != null) {
                        startActivity(i);
                    }
                    break;
                    // Reached only by an enum value that has no case of its own, and none exists
                    // at present.
                    default:
                        displayOkAlertDialog(Constants.WEB_CONNECTION_FAILURE_TITLE, 
                                Constants.WEB_CONNECTION_FAILURE_MESSAGE, 
                                PaletteActivity.this);
                        if (i != null) {
                            startActivity(i);
                        }
                        break;
                }
            }
        }
    
    /**
     * Scales the image at pUri into a bounded bitmap, writes it to a JPEG file, and posts that
     * file with fixed form fields; the response is returned unread. Every failure is logged and
     * rethrown as a plain Exception that keeps only the original's text.
     */
    private HttpResponse preparePostRequest(int pRequestCode, Uri pUri) throws Exception {
        Bitmap imageToUpload =  null;
        HttpResponse response = null;
        FileOutputStream fos =  null;
        try {
            Log.d(toString(),"Preparing post request with requestCode : "+ pRequestCode
                    + ", URI : "+pUri);

            imageToUpload = Utils.getAppFriendlyBitmap(pUri, getContentResolver(),
                    Constants.PALETTE_IMAGE_MAX_SIZE, false);
            Log.d(toString(), "bitmap : " + imageToUpload);
            
            /*
             * Prepare and run the post
             */
            // the setting palette.url points the upload at another service address
            String url=System.getProperty("palette.url", Constants.POST_URL);
            File f = Utils.getOutputMediaFile(Constants.PALETTE_FILE_NAME_INCL_SUFFIX);
            Log.d(toString(),"file : "+f);
            fos =new FileOutputStream(f);
            
            Log.d(toString(),"fos "+fos);

            //Compress the BitMap into the file as JPEG
            imageToUpload.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            //Prepare to upload the file using Multipart
            MultipartEntity entity = new MultipartEntity();
            entity.addPart(Constants.POST_KEY_ACTION, new StringBody(Constants.POST_VALUE_ACTION));
            Log.d(toString(),"MultipartEntity after string action");
            entity.addPart(Constants.POST_KEY_CHART, new StringBody(Constants.POST_VALUE_CHART));
            Log.d(toString(),"MultipartEntity after string action2");
            entity.addPart(Constants.POST_KEY_ENTITY_RETURN_FORMAT,
                    new StringBody(Constants.POST_VALUE_ENTITY_RETURN_FORMAT));
            Log.d(toString(),"MultipartEntity after string action3");
            entity.addPart(Constants.POST_KEY_FILE, new FileBody(f, Constants.POST_REQUEST_MIME_TYPE));
            Log.d(toString(),"MultipartEntity after file");
            // Sent inside the try block, so network failures also pass through the catch below and
            // are rewrapped.
            response = webInvoke(entity,url);
            Log.d(toString(),"Response after web invoke : "+ response);
            
        } catch(Exception e){
            Log.e(e.getClass().getName(), e.getMessage());
            throw new Exception(e.toString());
        } finally {
            // The stream is closed whether or not the post succeeded; a failure to close is only
            // logged and does not replace the result.
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(e.getClass().getName(),e.getMessage()); 
                }
            }
        }        
        return response;
    }

    /**
     * Posts the entity to url using a new client and context on each call, so nothing carries over
     * between uploads; each failure is logged with its type and rethrown as a plain Exception with
     * just the message.
     */
    private HttpResponse webInvoke(HttpEntity entity, String url) throws Exception {
        final int connectionTimeout = 10000;
        final int socketTimeout = 10000;

        HttpParams myParams = new BasicHttpParams();
        // The connect timeout limits how long the connection may take, and the socket timeout
        // limits each wait for data, not the whole transfer; both are 10 seconds.
        HttpConnectionParams.setConnectionTimeout(myParams, connectionTimeout);
        HttpConnectionParams.setSoTimeout(myParams, socketTimeout);
        final DefaultHttpClient httpClient = new DefaultHttpClient(myParams);
        final HttpContext localContext = new BasicHttpContext();
        final HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");  
        httpPost.setEntity(entity);
        
        Log.d(toString(), "web invoke entity : "+entity+", url : "+url
                +" localContext : "+localContext+"httpPost : "+httpPost);
        
        HttpResponse response = null;
        try{
            // This call blocks until the reply arrives, so the method must run off the UI thread,
            // as it does from doInBackground.
            response = httpClient.execute(httpPost, localContext);
            Log.d(toString(),"After response: "+response);
        } catch (ClientProtocolException e) {  
            Log.e(TAG, "ClientProtocolException : "+ e);           
            throw new Exception(e.getMessage());
        } catch (UnknownHostException e){
            Log.e(TAG, "UnknownHostException : "+ e); 
            throw new Exception(e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException : "+ e); 
            throw new Exception(e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception : "+ e); 
            throw new Exception(e.getMessage());
        }
        return response;
    }   

    /**
     * Reads the whole body into one string, parses it as a JSON object and returns the array
     * stored under the results key.
     */
    private JSONArray parseResponseAsJSON(HttpResponse response) throws Exception {        
        JSONArray results = null;  
        JSONObject responseObject = null;        
        StringBuilder builder = new StringBuilder();
        InputStream instream =  null;  
        try{
            HttpEntity entity = response.getEntity();       
            instream = entity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(instream));    
            String line = null;
            // readLine strips line breaks and the lines are joined with nothing between them; JSON
            // needs no breaks between tokens, so a body such as {"a":, newline, 1} still parses as
            // {"a":1}.
            while ((line = reader.readLine()) != null) {
                    builder.append(line);
            }
            responseObject = new JSONObject(builder.toString());
            // getJSONArray throws JSONException when the key is missing or does not hold an array,
            // and that exception goes to the catch below.
            results = responseObject.getJSONArray(Constants.JSON_ARRAY_KEY_RESULTS);
        } catch(Exception e){
            Log.e(e.getClass().getName(),e.getMessage());
            // Traced for a body that parses but has no results array: an errors array such as
            // ["bad image"] gives PalettePostException, then PALETTE_POST_FAIL; an empty errors
            // array gives a plain Exception, then EXCEPTION; no errors key makes getJSONArray here
            // throw JSONException, then JSON_FAIL. A body that does not parse at all leaves
            // responseObject null and gives EXCEPTION.
            if(responseObject != null && responseObject.getJSONArray(Constants.JSON_ARRAY_KEY_ERRORS)!=null && 
                    responseObject.getJSONArray(Constants.JSON_ARRAY_KEY_ERRORS).length()>0){
                Log.e("SERVER_ERRORS",responseObject.getJSONArray(Constants.JSON_ARRAY_KEY_ERRORS).toString());
                throw new PalettePostException(responseObject.getJSONArray(Constants.JSON_ARRAY_KEY_ERRORS).toString());
            } else {
                throw new Exception(e.getMessage());
            }
        } finally {
            // The content stream is closed in finally, so the connection is released whether or
            // not parsing succeeded.
            if(instream != null){
                try {
                    instream.close();
                } catch (IOException e) {
                    Log.e(e.getClass().getName(),e.getMessage());
                }
            }
        } 
       return results;         
    }    
}
