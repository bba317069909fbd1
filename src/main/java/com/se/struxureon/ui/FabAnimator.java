/*
 * Builds the icon animation for a floating action menu: the menu's icon view shrinks, has its
 * image swapped, then grows back. The public factory assembles an AnimatorSet from two pairs of
 * X/Y scale animators made by the private helpers, and the caller starts it. If the menu has no
 * icon view, the set comes back empty.
 */
package com.se.struxureon.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.github.clans.fab.FloatingActionMenu;
import com.schneiderelectric.remoteOn.R;

public class FabAnimator {
    public static AnimatorSet createOpenCloseAnimation(FloatingActionMenu menu){
        final ImageView iconImage = menu.getMenuIconView();

        AnimatorSet set = new AnimatorSet();

        // Without an icon view the set gets no children, so starting it changes nothing on screen.
        if(iconImage!=null){
            ObjectAnimator scOutX = createScaleXAnimator(iconImage, 1.0f, 0.2f,50);
            ObjectAnimator scOutY = createScaleYAnimator(iconImage, 1.0f, 0.2f,50);
            ObjectAnimator scInX =  createScaleXAnimator(iconImage, 0.2f, 1.0f,150);
            ObjectAnimator scInY =  createScaleYAnimator(iconImage, 0.2f, 1.0f,150);

            scOutX.setDuration(50);
            scOutY.setDuration(50);

            scInX.setDuration(150);
            scInY.setDuration(150);

            // The swap runs as the grow phase begins, while the icon is still at 0.2 scale, so the
            // change is barely seen. It reads isOpened() at that moment: true shows the menu icon,
            // false shows the close icon.
            scInX.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationStart(Animator animation) {
                    iconImage.setImageResource(menu.isOpened() ? R.drawable.icn_fab_menu : R.drawable.icn_close_fab_menu);
                }
            });

            set.play(scOutX).with(scOutY);
            // The grow pair starts once scOutX ends; both shrink animators last 50 ms, so they
            // finish together.
            set.play(scInX).with(scInY).after(scOutX);
            // Set on the AnimatorSet, the interpolator reaches all four children; tension 2.0
            // makes the grow phase pass 1.0 briefly before settling.
            set.setInterpolator(new OvershootInterpolator(2.0f));
        }

        return set;
    }


    private static ObjectAnimator createScaleXAnimator(View target, float from, float to,long duration){
        return ObjectAnimator.ofFloat(target,"scaleX",from,to).setDuration(duration);
    }

    private static ObjectAnimator createScaleYAnimator(View target, float from, float to,long duration){
        return ObjectAnimator.ofFloat(target,"scaleY",from,to).setDuration(duration);
    }

}
