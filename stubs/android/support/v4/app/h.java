/*
 * Stand-in for the support library's Fragment, as this app calls it, built on the framework's
 * Fragment: a(LayoutInflater, ViewGroup, Bundle) makes its view, f() is its activity, h() its
 * manager, a(Intent) starts an activity and a(int, String[], int[]) takes a permission result.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class h extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public Activity f() {
        return getActivity();
    }

    public m h() {
        return new m(getFragmentManager());
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }
}
