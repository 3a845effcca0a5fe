/*
 * Registration screen. It collects name, email, mobile, state, district, tehsil and home address,
 * and posts them with the device's messaging token to the server's registration script. On a
 * success reply it stores a logged-in flag and the email in shared preferences and moves to
 * dailyrates. onResume reads that flag, so after registration this screen forwards to dailyrates
 * whenever it comes up. A non-cancelable progress dialog covers the request and is hidden in both
 * the success and error callbacks.
 */
package com.nortalix.pratapgarhmandi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

public class login extends AppCompatActivity implements View.OnClickListener {

    private EditText editTextName;
    private EditText editTextEmail;
    private EditText etamobno,stateedittxt,ethome,ettoken;
    String districtString,stateString,tehsilString;
    private Spinner ettown,etcity ;
    Spinner statesp,districtsp,tehsilsp;
    private RelativeLayout r1dis,r1thasil;

    private EditText district;
    private EditText thasiledittext;
    private String strname = "";
    private String stremail = "";
    private String strmobno = "";
    private String strstate = "";
    private String strcity = "";
    private String strtown = "";
    private String strhome = "";
    private Button buttonLogin;
    /**
     * Filled from shared preferences in onResume and decides whether the screen forwards at once.
     */
    private boolean loggedIn = false;
    ProgressDialog progressDialog;

    private View mViewGroup;
    private boolean viewGroupIsVisible = true;
    public String imc_met;
    /**
     * Stays null until the first login() call, which creates it; later calls reuse it.
     */
    private RequestQueue requestQueue;
    /** The market server's address; every request of the app is built from it. */
    public static String serverAddress = "https://market-rates.example/market/applinks/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ragister);

        SharedPreferences tokenshare;
        tokenshare=getApplicationContext().getSharedPreferences
                (getString(R.string.FCM_PREP),Context.MODE_PRIVATE);
        String token=tokenshare.getString(getString(R.string.FCM_TOKEN),"");

        // Subscribes this device to the "test" topic on every creation of the screen.
        FirebaseMessaging.getInstance().subscribeToTopic("test");
        FirebaseInstanceId.getInstance().getToken();

        editTextName = (EditText) findViewById(R.id.name);
        editTextEmail = (EditText) findViewById(R.id.email);
        etamobno = (EditText) findViewById(R.id.mobno);
        stateedittxt=(EditText)findViewById(R.id.stateeditxt);
        district=(EditText)findViewById(R.id.districedittext);
        thasiledittext=(EditText)findViewById(R.id.thasiledittext);
        ethome= (EditText) findViewById(R.id.homeadd);
        ettoken= (EditText) findViewById(R.id.notificy);

        buttonLogin = (Button) findViewById(R.id.ragister);
        progressDialog = new ProgressDialog(this);
        // Back cannot dismiss the dialog, so it stays up until one of the request callbacks hides
        // it.
        progressDialog.setCancelable(false);


        String recent_token=FirebaseInstanceId.getInstance().getToken();
        // The field shows a label from resources followed by the token. login() sends this field's
        // text, so the token parameter carries the label too.
        ettoken.setText(getString(R.string.token)+recent_token);
        Log.d("App", "---------Token [" + recent_token + "]");
      buttonLogin.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // Name, email, mobile and home address must be non-empty; state, district and tehsil
              // may be blank. If a required field is empty, only a toast appears and no request is
              // sent.
              if (!editTextName.getText().toString().equals("") && !editTextEmail.getText().toString().equals("")
                      && !etamobno.getText().toString().equals("") && !ethome.getText().toString().equals("")){
                  // These copies are kept in fields, but login() reads the views again itself.
                  strname = editTextName.getText().toString();
                  stremail = editTextEmail.getText().toString();
                  strmobno = etamobno.getText().toString();
                  strstate = stateedittxt.getText().toString();
                  strcity = district.getText().toString();
                  strtown = thasiledittext.getText().toString();
                  strhome = ethome.getText().toString();

                  login();
              }
              else {
                  Toast.makeText(getApplicationContext(),"Please Enter all fields",Toast.LENGTH_LONG).show();
              }

          }
      });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // The file name "myloginapp" and the key "loggedin" must match what login() writes on
        // success.
        SharedPreferences sharedPreferences = getSharedPreferences("myloginapp",MODE_PRIVATE);
        loggedIn = sharedPreferences.getBoolean("loggedin",false);


        // Finishing leaves dailyrates alone on the back stack, so Back from it leaves the app.
        if(loggedIn){
            Intent  intent = new Intent(login.this, dailyrates.class);
            startActivity(intent);
            finish();

        }
}

    private void login() {
        // Values are trimmed and captured as finals so that getParams, which Volley calls later
        // off the main thread, sends the text as it was when the request was built.
        final String email = editTextEmail.getText().toString().trim();
        final String name = editTextName.getText().toString().trim();
        final String mobno = etamobno.getText().toString().trim();
        final String etstate = stateedittxt.getText().toString().trim();
        final String etdis = district.getText().toString().trim();
        final String ettehsil= thasiledittext.getText().toString().trim();
        final String token= ettoken.getText().toString().trim();
        final String home= ethome.getText().toString().trim();

        progressDialog.setMessage("Ragistrating you in...");

        showDialog();
        // Volley delivers both callbacks on the main thread, so they can touch the dialog and
        // start activities.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, serverAddress + "ragistrer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                                  // Success means the body equals this text, ignoring case. Any
                                  // other reply, including an empty one, counts as failure.
                                  if (response.equalsIgnoreCase("Data Inserted Successfully")) {
                                    SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putBoolean("loggedin", true);
                                    editor.putString("email", email);
                                    // commit writes synchronously, so the flag is stored before
                                    // dailyrates starts and before any later onResume reads it.
                                    editor.commit();

                                    hideDialog();
                                    Intent intent = new Intent(login.this, dailyrates.class);
                                    startActivity(intent);
                                    finish();

                        }
                        else{
                                       hideDialog();
                                       Toast.makeText(login.this, "Unable to Ragisterd" , Toast.LENGTH_LONG).show();

                                   }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The toast appends the error's own text to the message.
                        Toast.makeText(login.this, "Unable to Ragisterd"+ error, Toast.LENGTH_LONG).show();
                        Log.w("error------", "error-----" + error);
                        hideDialog();
                    }
                }){


            @Override
             protected Map<String, String> getParams() throws AuthFailureError {
                // The server keys differ from the field names: state is sent as city, district as
                // town and tehsil as tahasli.
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("name", name);
                params.put("mobno", mobno);
                params.put("token", token);
                params.put("city", etstate);
                params.put("town", etdis);
                params.put("tahasli", ettehsil);
                params.put("homeadd", home);
                return params;
            }

        };


        // One queue serves this activity, so repeated taps add requests to the same queue.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    @Override
    public void onClick(View v) {
        // Calls login() directly, without the empty-field check that the register button's
        // listener does.
        login();
    }

    /**
     * The check avoids showing a dialog that is already visible.
     */
    private void showDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Both callbacks call this, so the check skips a dismiss when the dialog is not showing.
     */
    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


}
