/*
 * Puts an image into an ImageView with Picasso and uses the bundled logo when no URL is available.
 */
package com.nortalix.pratapgarhmandi.notification.m_UI;

import android.content.Context;
import android.widget.ImageView;

import com.nortalix.pratapgarhmandi.R;
import com.squareup.picasso.Picasso;

public class PicassoClient {

    public static void downloadImage(Context c,String url, ImageView img)
    {
        // Both null and "" take the else branch.
        if(url != null && url.length() > 0)
        {
            //Show the logo while the image loads
            Picasso.with(c).load(url).placeholder(R.drawable.pratapmandi_logo).into(img);
        }else
            {
            // Without a URL the logo resource is loaded directly, and no network request is made.
            Picasso.with(c).load(R.drawable.pratapmandi_logo).into(img);
        }
    }
}
