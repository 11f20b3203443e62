/*
 * Stand-in for the support library's FragmentManager, built on the framework's: a() begins a
 * transaction.
 */
package android.support.v4.app;

import android.app.FragmentManager;

public class m {

    final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    public s a() {
        return new s(manager);
    }
}
