/*
 * Stand-in for the support library's FragmentPagerAdapter: a(int) makes the page, b() counts
 * them. show puts one page in the pager, added the first time and attached again later, and
 * detaches the others.
 */
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.ViewGroup;

public abstract class r {

    private final m fragmentManager;

    public r(m fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract h a(int position);

    public abstract int b();

    public void show(ViewGroup container, int position) {
        FragmentManager manager = fragmentManager.manager;
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < b(); i++) {
            String tag = "pager:" + container.getId() + ":" + i;
            Fragment page = manager.findFragmentByTag(tag);
            if (i != position) {
                if (page != null) transaction.detach(page);
            } else if (page == null) {
                transaction.add(container.getId(), a(i), tag);
            } else {
                transaction.attach(page);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
