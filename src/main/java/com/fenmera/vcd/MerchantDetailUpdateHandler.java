/*
 * Applies a refreshed merchant JSON payload on the handler's thread. Message code 1 prints the
 * carried exception. Code 2 parses the string into a JSONObject, updates the activity's merchant
 * from it, clears the merchant's needs-update flag and redraws the header. Any other code is
 * ignored.
 */
package com.fenmera.vcd;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class MerchantDetailUpdateHandler extends Handler
{
    final MerchantDetailActivity activity;

    MerchantDetailUpdateHandler(MerchantDetailActivity merchantdetailactivity)
    {
        super();
        activity = merchantdetailactivity;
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
                String json = (String)message.obj;
                try
                {
                    JSONObject jsonobject = new JSONObject(json);
                    activity.merchant.updateMerchantFromJSONObject(jsonobject);
                    activity.merchant.setNeedsUpdate(false);
                    activity.populateHeader();
                    return;
                }
                catch (JSONException jsonexception)
                {
                    return;
                }
            }
        }
    }
}
