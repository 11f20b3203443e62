/*
 * Stand-in for material tabs' tab: an icon that tells its listener when tapped.
 */
package it.neokree.materialtabs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Icon-only tab; taps go to the host, which assigns position and calls the listener.
 */
public class MaterialTab {

    final ImageView view;
    MaterialTabListener listener;
    int position;

    MaterialTab(final MaterialTabHost host) {
        view = new ImageView(host.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.tapped(MaterialTab.this);
            }
        });
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public MaterialTab setIcon(Drawable icon) {
        view.setImageDrawable(icon);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
