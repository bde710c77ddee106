package jeux.dames;

/**
 * Attributes that SwitcherView reads by index: 0 labels, 1 values, 2 count, 3 the selected index.
 */
public final class ViewStyles {
    public static final int[] switcher = R.styleable.switcher;
}
