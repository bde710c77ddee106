package jeux.dames.listener;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose subclasses act only when the animation ends.
 */
public abstract class AnimatorEndListener extends AnimatorListenerAdapter {
}
