/*
 * Stand-in for the support library's FragmentTransaction, built on the framework's: b(h)
 * detaches, c(h) attaches, c() commits. Each step is committed and run as a transaction of its
 * own, so that a detach followed by an attach rebuilds the fragment's view, as the support library
 * does; the framework skips that pair when it runs them together.
 */
package android.support.v4.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class s {

    private final FragmentManager manager;
    private final List<FragmentTransaction> steps = new ArrayList<>();

    s(FragmentManager manager) {
        this.manager = manager;
    }

    public s b(h fragment) {
        steps.add(manager.beginTransaction().detach(fragment));
        return this;
    }

    public s c(h fragment) {
        steps.add(manager.beginTransaction().attach(fragment));
        return this;
    }

    public int c() {
        int id = -1;
        for (FragmentTransaction step : steps) {
            id = step.commit();
            manager.executePendingTransactions();
        }
        return id;
    }
}
