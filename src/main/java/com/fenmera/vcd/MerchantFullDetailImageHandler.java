/*
 * Handles a merchant image download for the full detail screen. Code 2 stores the map's "image"
 * bitmap on mMerchant and shows it in the given ImageView. Codes 1 and other values are ignored.
 */
package com.fenmera.vcd;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.Map;

final class MerchantFullDetailImageHandler extends Handler
{
    final MerchantFullDetailActivity activity;
    final ImageView imageView;

    MerchantFullDetailImageHandler(MerchantFullDetailActivity merchantfulldetailactivity, ImageView imageview)
    {
        super();
        activity = merchantfulldetailactivity;
        imageView = imageview;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 1:
            // A failed download is dropped without printing, and the view keeps its previous
            // image.
            return;

        case 2:
            {
                Bitmap bitmap = (Bitmap)((Map)message.obj).get("image");
                activity.mMerchant.setImage(bitmap);
                imageView.setImageBitmap(activity.mMerchant.getImage());
                return;
            }
        }
    }
}
