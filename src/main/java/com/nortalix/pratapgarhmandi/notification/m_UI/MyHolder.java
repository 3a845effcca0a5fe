/*
 * Holds the views of a RecyclerView row and forwards a tap anywhere on the row to an
 * ItemClickListener supplied through setItemClickListener. The constructor binds only img and
 * registers the holder as the row's click handler.
 */
package com.nortalix.pratapgarhmandi.notification.m_UI;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalix.pratapgarhmandi.R;

public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView img;
    TextView nameTxt;
    TextView nat;
    TextView nat1;
    TextView cata;
    TextView id;
    TextView baba;
    ImageView iiv;
    ItemClickListener itemClickListener;

    public MyHolder(View itemView) {
        super(itemView);
        img = (ImageView) itemView.findViewById(R.id.country_photo);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
            // setItemClickListener must be called before the first tap, because the listener is
            // used here without a null check.
            itemClickListener.onItemClick();

    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
