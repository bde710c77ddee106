/*
 * Callback a SwitcherView fires whenever it highlights an item.
 */
package jeux.dames.ui.view;

public interface OnValueChangeListener {
    void onValueChanged(SwitcherView view);
}
