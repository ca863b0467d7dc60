/*
 * Handles a merchant image download for the detail screen. Message code 1 prints the carried
 * exception. Code 2 stores the map's "image" bitmap on the activity's merchant and shows it in the
 * given ImageView. Any other code is ignored.
 */
package com.fenmera.vcd;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.Map;

final class MerchantDetailImageHandler extends Handler
{
    final MerchantDetailActivity activity;
    final ImageView imageView;

    MerchantDetailImageHandler(MerchantDetailActivity merchantdetailactivity, ImageView imageview)
    {
        super();
        activity = merchantdetailactivity;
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
            ((Exception)message.obj).printStackTrace();
            return;

        case 2:
            {
                Bitmap bitmap = (Bitmap)((Map)message.obj).get("image");
                // The bitmap is stored on the merchant first, and the view then reads it back from
                // there, so the merchant keeps the image beyond this view.
                activity.merchant.setImage(bitmap);
                imageView.setImageBitmap(activity.merchant.getImage());
                return;
            }
        }
    }
}
