package app.ui.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

/** Dials USSD codes. */
public final class UssdDialer {

    /** Calls the code where CALL_PHONE is granted, else opens the dialer with it. */
    public static void dial(Context context, String code) {
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // Encoded, since a raw '#' would end the number as a URI fragment.
        context.startActivity(new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(code))));
    }
}
