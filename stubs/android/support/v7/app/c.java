/*
 * Stand-in for the support library's app-compat activity, as this app calls it, built on the
 * framework's Activity: a(Toolbar) sets the action bar, f() gives the fragment manager, and
 * permission results are handed on to the fragments, as the support library's activity does.
 */
package android.support.v7.app;

import android.app.Activity;
import android.app.Fragment;
import android.support.v4.app.h;
import android.support.v4.app.m;
import android.widget.Toolbar;

public class c extends Activity {

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public m f() {
        return new m(getFragmentManager());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof h) {
                ((h) fragment).a(requestCode, permissions, grantResults);
            }
        }
    }
}
