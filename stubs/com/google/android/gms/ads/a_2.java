/*
 * Stand-in for the ad service's ad listener: a() is "loaded".
 */
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }
}
