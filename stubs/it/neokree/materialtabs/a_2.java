/*
 * Stand-in for material tabs' tab: an icon that tells its listener when tapped. a(b) sets the
 * listener, a(Drawable) the icon, f() is its position in the host.
 */
package it.neokree.materialtabs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class a_2 {

    final ImageView view;
    b listener;
    int position;

    a_2(final MaterialTabHost host) {
        view = new ImageView(host.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.tapped(a_2.this);
            }
        });
    }

    public a_2 a(b listener) {
        this.listener = listener;
        return this;
    }

    public a_2 a(Drawable icon) {
        view.setImageDrawable(icon);
        return this;
    }

    public int f() {
        return position;
    }
}
