/*
 * Ends a hide animation on the shortcut menu by making two images invisible and then starting the
 * footer's entry animation. As a result, the footer appears only after the images are gone.
 */
package com.fenmera.vcd;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class ImagePairHideAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final ShortcutMenuActivity activity;
    final ImageView firstImage;
    final ImageView secondImage;

    ImagePairHideAnimationListener(ShortcutMenuActivity shortcutmenuactivity, ImageView imageview, ImageView imageview1)
    {
        activity = shortcutmenuactivity;
        firstImage = imageview;
        secondImage = imageview1;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // The images keep their layout space, so surrounding views do not move.
        firstImage.setVisibility(View.INVISIBLE);
        secondImage.setVisibility(View.INVISIBLE);
        // This runs after both visibility changes, so the footer animation starts only once the
        // images are hidden.
        activity.animateFooterIn();
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
