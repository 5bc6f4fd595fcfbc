/*
 * Parcelable value object for a proxied request, holding a URL, an int method, a timeout, body
 * bytes, a header bundle and a version. writeToParcel writes these fields in a fixed order between
 * the opening q_2.s call and the closing q_2.t call.
 */
package app.proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.w_2;

import app.loading.q_2;
import p4.a_2;

public final class ProxyRequest extends a_2 {
    public static final Parcelable.Creator<ProxyRequest> CREATOR = new w_2(26);
    public final int version;

    public final String url;

    public final int method;

    public final long timeout;

    public final byte[] body;

    public final Bundle headers;

    public ProxyRequest(int version, String url, int method, long timeout, byte[] body, Bundle headers) {
        this.version = version;
        this.url = url;
        this.method = method;
        this.timeout = timeout;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public String toString() {
        // Only url and method are shown; timeout, body, headers and version are left out.
        return "ProxyRequest[ url: " + url + ", " + "method: " + method + " ]";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = q_2.s(20293, parcel);
        q_2.o(parcel, 1, this.url, false);
        q_2.u(parcel, 2, 4);
        parcel.writeInt(this.method);
        q_2.u(parcel, 3, 8);
        parcel.writeLong(this.timeout);
        q_2.g(parcel, 4, this.body, false);
        q_2.f(parcel, 5, this.headers, false);
        // version is written last, after the call that takes 1000, not in declaration order.
        q_2.u(parcel, 1000, 4);
        parcel.writeInt(this.version);
        q_2.t(start, parcel);
    }
}
