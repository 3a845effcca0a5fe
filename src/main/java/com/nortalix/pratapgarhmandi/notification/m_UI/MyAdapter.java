/*
 * Binds each notice address in a shared list to a row. PicassoClient loads the address into the
 * row's image, and the row's click listener starts an ACTION_VIEW intent on the same address.
 */
package com.nortalix.pratapgarhmandi.notification.m_UI;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortalix.pratapgarhmandi.R;

import java.util.List;

/**
 * Shows one notice image per row using R.layout.noticerv. Tapping a row opens its image address.
 */
public class MyAdapter extends RecyclerView.Adapter<MyHolder> {

    Context c;
    /**
     * This is the same list object that the activity appends to, so getItemCount follows its
     * additions once notifyDataSetChanged is called.
     */
    List<String> images;

    public MyAdapter(Context c, List<String> images) {
        this.c = c;
        this.images = images;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.noticerv, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Declared final so the click listener set below keeps this position's address; each bind
        // replaces the holder's listener.
        final String image = images.get(position);
        PicassoClient.downloadImage(c, image, holder.img);
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick() {
                // A notice without an image address has nothing to open.
                if (image.length() > 0) {
                    c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(image)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
