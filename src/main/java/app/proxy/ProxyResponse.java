/*
 * Parcelable value object for the result of a proxied request, holding status and error codes, a
 * pending intent, an extras bundle, payload bytes and a version. writeToParcel writes them in a
 * fixed order between q_2.s and q_2.t.
 */
package app.proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.w_2;

import app.loading.q_2;
import p4.a_2;

public final class ProxyResponse extends a_2 {
    public static final Parcelable.Creator<ProxyResponse> CREATOR = new w_2(27);
    public final int version;

    public final int statusCode;

    public final int errorCode;

    public final PendingIntent pendingIntent;

    public final Bundle extras;

    public final byte[] payload;

    /**
     * The pending intent is the third parameter but is assigned last, so callers must pass it
     * between statusCode and errorCode.
     */
    public ProxyResponse(int version, int statusCode, PendingIntent pendingIntent, int errorCode, Bundle extras, byte[] payload) {
        this.version = version;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.extras = extras;
        this.payload = payload;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = q_2.s(20293, parcel);
        q_2.u(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        // The flags given to writeToParcel are passed on only for the pending intent.
        q_2.n(parcel, 2, this.pendingIntent, flags, false);
        q_2.u(parcel, 3, 4);
        parcel.writeInt(this.errorCode);
        q_2.f(parcel, 4, this.extras, false);
        q_2.g(parcel, 5, this.payload, false);
        q_2.u(parcel, 1000, 4);
        parcel.writeInt(this.version);
        q_2.t(start, parcel);
    }
}
