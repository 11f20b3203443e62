/*
 * Stand-in for material tabs' tab host: a row of icon tabs. A tap tells the tab's listener, while
 * setSelectedNavigationItem only marks the tab. The selected tab is white, the others grey.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {

    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialTab newTab() {
        return new MaterialTab(this);
    }

    public void addTab(MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        setSelectedNavigationItem(selected);
    }

    public void setSelectedNavigationItem(int position) {
        selected = position;
        for (MaterialTab tab : tabs) {
            tab.view.setBackgroundColor(tab.getPosition() == selected ? Color.WHITE : Color.LTGRAY);
        }
    }

    void tapped(MaterialTab tab) {
        if (tab.getPosition() == selected) {
            tab.listener.onTabReselected(tab);
            return;
        }
        MaterialTab previous = tabs.get(selected);
        setSelectedNavigationItem(tab.getPosition());
        previous.listener.onTabUnselected(previous);
        tab.listener.onTabSelected(tab);
    }
}
