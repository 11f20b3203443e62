/*
 * Stand-in for material tabs' tab host: a row of icon tabs. a() makes a tab and a(tab) adds it;
 * a tap tells the tab's listener b, while setSelectedNavigationItem only marks the tab. The
 * selected tab is white, the others grey.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {

    private final List<a_2> tabs = new ArrayList<>();
    private int selected;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a_2 a() {
        return new a_2(this);
    }

    public void a(a_2 tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        setSelectedNavigationItem(selected);
    }

    public void setSelectedNavigationItem(int position) {
        selected = position;
        for (a_2 tab : tabs) {
            tab.view.setBackgroundColor(tab.f() == selected ? Color.WHITE : Color.LTGRAY);
        }
    }

    void tapped(a_2 tab) {
        if (tab.f() == selected) {
            tab.listener.b(tab);
            return;
        }
        a_2 previous = tabs.get(selected);
        setSelectedNavigationItem(tab.f());
        previous.listener.c(previous);
        tab.listener.a(tab);
    }
}
