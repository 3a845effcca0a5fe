/*
 * Binds market-rate rows into a RecyclerView and lets each row be shared as plain text. Each bind
 * fills five text views from the GetDataAdapter at that position and sets the share button's
 * listener. That listener hands the tap to any listener registered through setOnItemClickListener,
 * then opens a send chooser with the crop's names, rate range and arrival. Each holder runs a
 * 20-second handler loop while it is attached to the window. The list and context come from the
 * constructor and are read on every bind, tap and count.
 */
package com.nortalix.pratapgarhmandi.dailyrate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalix.pratapgarhmandi.R;
import com.nortalix.pratapgarhmandi.dailyrates;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
	

    List<GetDataAdapter> getDataAdapter;
    Context context;
    /**
     * Stays null until setOnItemClickListener is called; ViewHolder.onClick checks for null, so
     * with no listener a tap only opens the chooser.
     */
    OnItemClickListener mItemClickListener;
    public RecyclerViewAdapter(List<GetDataAdapter> getDataAdapter, Context context){
    	
        super();
        this.getDataAdapter = getDataAdapter;
        this.context = context;
    }
	
	@Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row layout is inflated without attaching, since RecyclerView adds the view to parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dailyrates, parent, false);
		
        ViewHolder viewHolder = new ViewHolder(view);
		
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		
        GetDataAdapter rate =  getDataAdapter.get(position);

        // String.valueOf turns a null hindi or low into the text "null", while the other setText
        // calls get null directly and show empty text.
        viewHolder.hindi.setText(String.valueOf(rate.gethindi()));
        viewHolder.eng.setText(rate.getenglish());
        viewHolder.low.setText(String.valueOf(rate.getlow()));
        viewHolder.high.setText(rate.gethigh());
        viewHolder.arival.setText(rate.getarival());

        viewHolder.share.setImageResource(R.drawable.ic_menu_share);

        // This replaces the listener the holder set on share in its constructor, so it passes the
        // tap on to mItemClickListener before opening the chooser.
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.onClick(v);
                // position is the value captured at bind time; the item is read again at tap time,
                // so the text uses the item's current fields.
                final GetDataAdapter sharedRate = getDataAdapter.get(position);
                Log.i("position",""+position);

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // Order is Hindi name, English name, rate as high-low, then arrival and a download
                // line; for example, high "2500" and low "2200" give "2500-2200".
                String shareBody = "फसल का नाम : "+sharedRate.gethindi()+","+sharedRate.getenglish()+",\nदर :"+sharedRate.gethigh()+"-"+
                        sharedRate.getlow()+",\nआवक :"+sharedRate.getarival()+"\nअपने मोबाइल पर और अधिक जानकारी पाने के लिए अभी डाऊनलोड करें PRATAPGHAR MANDI Android aap यहाँ क्लिक करके \n https://app-link.example/download" ;
                i.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                i.putExtra(Intent.EXTRA_TEXT,shareBody);
                // The chooser makes the user pick a sharing app on every tap.
                context. startActivity(Intent.createChooser(i, "Choose sharing method"));
            }
        });
    }
	
    @Override
    public int getItemCount() {

        // Reads the size on each call, so the list must not be null.
        return getDataAdapter.size();
    }

		
    /**
     * An inner, non-static class, so onClick can read the adapter's mItemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView cropname;
        public ImageView share;
		public TextView hindi;
		public TextView eng;
		public TextView low;
		public TextView high;
		public TextView arival;
        /**
         * A Handler built with no arguments uses the creating thread's Looper, which is the main
         * thread when RecyclerView creates holders, so the refresh runs there.
         */
        private final Handler handler = new Handler();
        public ViewHolder(View itemView) {

            super(itemView);

            share = (ImageView) itemView.findViewById(R.id.shareapp);
            hindi = (TextView) itemView.findViewById(R.id.hindi);
            eng = (TextView) itemView.findViewById(R.id.eng);
            low= (TextView) itemView.findViewById(R.id.low);
            high= (TextView) itemView.findViewById(R.id.high);
		    arival= (TextView) itemView.findViewById(R.id.arival);

            // This holder stays the share listener only until the first bind replaces it.
            share.setOnClickListener(this);
            // The refresh runs only while the row is on screen, so a closed screen's rows are freed.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) { doTheAutoRefresh(); }
                // Passing null removes every pending callback of this handler, which ends the
                // refresh loop.
                public void onViewDetachedFromWindow(View v) { handler.removeCallbacksAndMessages(null); }
            });
        }

        @Override
        public void onClick(View v) {

            if (mItemClickListener != null) {
                // Hands the listener the whole row view and the holder's position at the moment of
                // the tap.
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }

        // Looks the row views up again every 20 seconds, rescheduling itself each time.
        private void doTheAutoRefresh()
        {
            // 20000 ms is 20 seconds. The posted runnable keeps the holder referenced until the
            // row leaves the window.
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    doTheAutoRefresh();
                        share = (ImageView) itemView.findViewById(R.id.shareapp);
                        hindi = (TextView) itemView.findViewById(R.id.hindi);
                        eng = (TextView) itemView.findViewById(R.id.eng);
                        low= (TextView) itemView.findViewById(R.id.low);
                        high= (TextView) itemView.findViewById(R.id.high);
                        arival= (TextView) itemView.findViewById(R.id.arival);

                }
            }, 20000);
        }
        }

    private void dailyrates(String varity, String minp, String colorcode, String newprice) {

        Intent intent = new Intent(context, dailyrates.class);
        intent.putExtra("NAME_KEY", varity);
        context.startActivity(intent);
    }

    /**
     * Implemented by the code that owns the list, which gets the tapped row view and its position.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view , int position);
    }
    /**
     * Replaces any earlier listener; passing null turns the forwarding off.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
