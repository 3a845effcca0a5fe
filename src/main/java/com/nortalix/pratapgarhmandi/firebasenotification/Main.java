/*
 * Screen that subscribes the device to the "test" FCM topic and shows the current registration
 * token when asked. onCreate inflates the layout and reads the stored preferences entry. It then
 * subscribes to the topic, requests a token and wires the notification button. Each click fetches
 * the token again and shows it both in a toast and in the etToken field.
 */
package com.nortalix.pratapgarhmandi.firebasenotification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nortalix.pratapgarhmandi.R;

public class Main extends AppCompatActivity {

    private EditText etToken;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationactivity);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.FCM_PREP), Context.MODE_PRIVATE);
        sharedPreferences.getString(getString(R.string.FCM_TOKEN), "");

        etToken = (EditText) findViewById(R.id.aa);
        statusText = (TextView) findViewById(R.id.asd);

        // Subscription runs asynchronously, so messages sent to the "test" topic may start
        // arriving only some time after this call.
        FirebaseMessaging.getInstance().subscribeToTopic("test");
        // getToken returns null until a token has been generated, so calling it early only starts
        // that process.
        FirebaseInstanceId.getInstance().getToken();

        Button notification = (Button) findViewById(R.id.notification);
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This may still be null if registration has not finished, and the toast and field
                // then show "null".
                String token = FirebaseInstanceId.getInstance().getToken();
                Toast.makeText(Main.this, "Current token [" + token + "]", Toast.LENGTH_LONG).show();
                etToken.setText(getString(R.string.token) + "Current token [" + token + "]");
                Log.d("App", "Token requested");
            }
        });
    }
}
