/*
 * Dialog button listener whose only action is to cancel the dialog it belongs to.
 */
package com.fenmera.vcd.UI;

import android.content.DialogInterface;

final class CancelOnClickListener 
implements android.content.DialogInterface.OnClickListener 
{
    @Override
    public final void onClick(DialogInterface dialog, int item) {
        dialog.cancel();
    }
}
