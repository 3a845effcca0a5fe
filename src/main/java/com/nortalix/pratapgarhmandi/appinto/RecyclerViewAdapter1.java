/*
 * Shows a list of GetDataAdapter items as rows of one text each. The adapter keeps the list and
 * context it is given, inflates R.layout.newsrv for each new row, and on every bind puts the
 * item's news text into the row's R.id.news view. The row count is read from the list each time,
 * so the list must not be null and changes to it show up on the next bind.
 */
package com.nortalix.pratapgarhmandi.appinto;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortalix.pratapgarhmandi.R;
import com.nortalix.pratapgarhmandi.dailyrate.GetDataAdapter;
import com.nortalix.pratapgarhmandi.dailyrates;

import java.util.List;

public class RecyclerViewAdapter1 extends RecyclerView.Adapter<RecyclerViewAdapter1.ViewHolder> {
	

   List<GetDataAdapter> getDataAdapter;
   Context context;


    public RecyclerViewAdapter1(List<GetDataAdapter> getDataAdapter, Context context){

        super();
        this.getDataAdapter = getDataAdapter;
        this.context = context;
    }
	
	@Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row layout's parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsrv, parent, false);
		
        ViewHolder viewHolder = new ViewHolder(view);
		
        return viewHolder;
    }
	
	@Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		
        // RecyclerView passes a position from 0 to getItemCount()-1, so get() stays in range while
        // the list is unchanged.
        GetDataAdapter item =  getDataAdapter.get(position);

        viewHolder.rvnews.setText(item.getnews());
    }
	
    @Override
    public int getItemCount() {

        return getDataAdapter.size();
    }

		
    class ViewHolder extends RecyclerView.ViewHolder {
		
        public TextView rvnews;
		
        public ViewHolder(View itemView) {

            super(itemView);
			
			rvnews = (TextView) itemView.findViewById(R.id.news);

        }

    }



    private void openDetailActivity(String varity, int position, String minp, String newprice, String oldprice ) {

        Intent intent = new Intent(context, dailyrates.class);
        intent.putExtra("NAME_KEY", varity);
        context.startActivity(intent);
    }
}
