/*
 * Receives the result of a banner image download on the handler's thread. Message code 1 carries
 * an exception, which is printed. Code 2 carries a map whose "image" bitmap is shown in the
 * ImageView given at construction. Any other code is ignored.
 */
package com.fenmera.vcd;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.Map;

final class BannerImageHandler extends Handler
{
    final ImageView imageView;
    final BannerLoadTask loadTask;

    BannerImageHandler(BannerLoadTask bannerloadtask, ImageView imageview)
    {
        super();
        loadTask = bannerloadtask;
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
                imageView.setImageBitmap(bitmap);
                return;
            }
        }
    }
}
