/*
 * Holds three untyped slots plus an int kind and serves either as one of several callbacks or as a
 * builder for text of the form name{key=value, ...}. The four-argument constructor fills head,
 * label and tail for the callback methods b, d and g, each of which casts the slots to the types
 * it needs, so the objects passed in must match whichever callback is invoked. The name-only
 * constructor sets kind 3 and starts a linked list with an empty sentinel node in head; addEntry
 * appends at tail and toString walks from the node after head.
 */
package app.analytics;

import android.os.Parcel;

import app.analytics.c_2;

import java.util.Arrays;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import q6.f0_2;

import ub.b91;
import ub.bd_2;
import ub.bj1;
import ub.cw0;
import ub.de0;
import ub.ed0;
import ub.f50;
import ub.g60;
import ub.g90;
import ub.h50;
import ub.m60;
import ub.zc_2;

public final class TaggedHolder implements uc.d_2, de0, bj1 {
    public Object tail;
    public final Object head;
    public final Object label;
    public final int kind;

    @Override
    public final void b(boolean loaded) {
        // head must be a cw0, label an ed0 and tail a g90, or these casts throw
        // ClassCastException.
        cw0 request = (cw0)this.head;
        ed0 webView = (ed0)this.label;
        g90 listener = (g90)this.tail;
        if (loaded) {
            if (request.a.a != null) {
                // x() is called twice, once for the null check and once for the call, so both
                // calls need to return the same object.
                if (webView.x() != null) {
                    webView.x().r5(request.a.a);
                }
            }

            listener.c();
        } else {
            request.getClass();
            listener.b(new b91(1, "Html video Web View failed to load."));
        }
    }

    @Override
    public final void d(Object target) {
        // head is cast to h50 and then to f50 further down, so it must really be an f50.
        h50 source = (h50)this.head;
        String firstValue = (String)this.label;
        String secondValue = (String)this.tail;
        zc_2 service = (g60)target;
        f50 right = (f50) source;
        m60 wrapper = new m60(right.u, right.v);
        Parcel parcel = service.t();
        // The wrapper and both strings are written in this order, and the receiving side must read
        // them back in the same order.
        bd_2.e(parcel, wrapper);
        parcel.writeString(firstValue);
        parcel.writeString(secondValue);
        service.S0(parcel, 2);
    }

    @Override
    public final void g(uc.i_2 task) {
        c_2 client = (c_2)this.head;
        String requestId = (String)this.label;
        Future timeout = (ScheduledFuture)this.tail;
        // Locking on the same map that is changed keeps the removal ordered with other threads
        // using client.a under that lock.
        synchronized(client.a) {
            client.a.remove(requestId);
        }
        // cancel(false) stops the pending timeout without interrupting it if it is already
        // running.
        timeout.cancel(false);
    }

    public TaggedHolder(Object head, Object label, Object tail, int kind) {
        this.kind = kind;
        this.head = head;
        this.label = label;
        this.tail = tail;
    }

    /**
     * The sentinel node in head is never printed; tail starts on it so the first addEntry links
     * directly after it.
     */
    public TaggedHolder(String name) {
        this.kind = 3;
        this.head = new f0_2(0);
        this.tail = this.head;
        this.label = name;
    }

    /**
     * Links a new node after the current tail and moves tail onto it, so entries print in
     * insertion order; note the value comes before the key.
     */
    public final void addEntry(String value, String key) {
        f0_2 entry = new f0_2(0);
        ((f0_2)this.tail).c = entry;
        this.tail = entry;
        entry.b = value;
        entry.a = key;
    }

    @Override
    public final String toString() {
        switch(this.kind) {
            case 3:
                StringBuilder builder = new StringBuilder(32);
                builder.append((String)this.label).append('{');
                String separator = "";

                f0_2 entry;
                // For example, name Point with entries (1, x) and (2, y) prints Point{x=1, y=2};
                // an entry with a null key prints only its value.
                for(entry = (f0_2) ((f0_2)this.head).c; entry != null; entry = (f0_2) entry.c) {
                    Object value = entry.b;
                    boolean isSpecial = entry instanceof dc.a_2;
                    builder.append(separator);
                    separator = (String)entry.a;
                    if (separator != null) {
                        builder.append(separator).append('=');
                    }

                    if (value != null && value.getClass().isArray()) {
                        // Wrapping in a one-element array lets deepToString handle primitive
                        // arrays too, and the outer brackets are then cut off: an int array of 1
                        // and 2 becomes [1, 2].
                        String arrayText = Arrays.deepToString(new Object[]{value});
                        builder.append(arrayText, 1, arrayText.length() - 1);
                    } else {
                        builder.append(value);
                    }

                    separator = ", ";
                }

                builder.append('}');
                return builder.toString();
            default:
                return super.toString();
        }
    }
}
