/*
 * Shows rates, news texts and notice image addresses, each in its own RecyclerView, all filled
 * from one JSON answer fetched with Volley. onCreate attaches each list to its adapter first, so
 * the adapters hold the same list objects that the response callback later appends to; the
 * callback then tells all three adapters to redraw. If the connectivity check fails, a toast is
 * shown, no request is made and the lists stay empty. Parse and network failures are logged and
 * toasted, not thrown.
 */
package com.nortalix.pratapgarhmandi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.nortalix.pratapgarhmandi.appinto.RecyclerViewAdapter1;
import com.nortalix.pratapgarhmandi.dailyrate.DetectConnection;
import com.nortalix.pratapgarhmandi.dailyrate.GetDataAdapter;
import com.nortalix.pratapgarhmandi.dailyrate.RecyclerViewAdapter;
import com.nortalix.pratapgarhmandi.notification.m_UI.MyAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's rates, the news and the notices, fetched from the server in one answer once the device
 * is online.
 */
public class dailyrates extends AppCompatActivity {

    /**
     * These lists are shared by reference with the adapters built in onCreate; the response
     * handler must add to them, not replace them, or the adapters would keep showing the old
     * lists.
     */
    List<GetDataAdapter> rates = new ArrayList<>();
    List<GetDataAdapter> news = new ArrayList<>();
    List<String> notices = new ArrayList<>();
    /**
     * DailyRatesTest reads these three fields directly.
     */
    RecyclerView ratesrecycler, newsrecycler, noticerecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyrates);

        // The adapters are attached before the connectivity check, so even offline every list is
        // set up and shows zero rows.
        ratesrecycler = show(R.id.ratesrecycler, new RecyclerViewAdapter(rates, this));
        newsrecycler = show(R.id.newsrecycler, new RecyclerViewAdapter1(news, this));
        noticerecycler = show(R.id.noticerecycler, new MyAdapter(this, notices));

        if (!DetectConnection.checkInternetConnection(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
            return;
        }

        // The URL is login.serverAddress with the script name appended, so that setting has to end
        // with a slash; MarketServer.address, which the tests use, does.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, login.serverAddress + "dailyrates.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getJSONArray and getString throw JSONException when a key is
                            // missing, and all three sections share one try, so a bad row stops
                            // parsing there while the rows already added are kept.
                            JSONArray rateRows = response.getJSONArray("rates");
                            for (int i = 0; i < rateRows.length(); i++) {
                                JSONObject row = rateRows.getJSONObject(i);
                                GetDataAdapter rate = new GetDataAdapter();
                                rate.sethindi(row.getString("hindi"));
                                rate.setenglish(row.getString("english"));
                                rate.setlow(row.getString("low"));
                                rate.sethigh(row.getString("high"));
                                rate.setarival(row.getString("arival"));
                                rates.add(rate);
                            }
                            JSONArray newsTexts = response.getJSONArray("news");
                            for (int i = 0; i < newsTexts.length(); i++) {
                                GetDataAdapter item = new GetDataAdapter();
                                item.setnews(newsTexts.getString(i));
                                news.add(item);
                            }
                            JSONArray images = response.getJSONArray("notices");
                            for (int i = 0; i < images.length(); i++) {
                                notices.add(images.getString(i));
                            }
                        } catch (JSONException e) {
                            Log.w("dailyrates", "bad answer", e);
                            Toast.makeText(dailyrates.this, "Unable to load rates", Toast.LENGTH_LONG).show();
                        }
                        // These calls run after a parse failure too, so any rows added before the
                        // failure still appear.
                        ratesrecycler.getAdapter().notifyDataSetChanged();
                        newsrecycler.getAdapter().notifyDataSetChanged();
                        noticerecycler.getAdapter().notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.w("dailyrates", "error " + error);
                        Toast.makeText(dailyrates.this, "Unable to load rates " + error, Toast.LENGTH_LONG).show();
                    }
                });
        // A new request queue is made for this single request; Volley delivers the answer on the
        // main thread, where the handlers above touch views and show toasts.
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Gives the view with this id a vertical linear layout and the adapter, and returns it so
     * onCreate can keep it in a field.
     */
    private RecyclerView show(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = (RecyclerView) findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
