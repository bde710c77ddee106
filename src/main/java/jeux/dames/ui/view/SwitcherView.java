/*
 * Shows a row of tappable text items, one per entry in its styled labels and values, and keeps one
 * of them selected. Clicks and setValue both go through selectView, which resets every item and
 * passes the chosen one to highlight. highlight records the index, draws a left, center or right
 * background in its enabled or disabled form, and notifies the listener. Item i, labels[i] and
 * values[i] line up by index, and the getters read the value at the selected index as a boolean,
 * int or string.
 */
package jeux.dames.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jeux.dames.R;

public class SwitcherView extends LinearLayout implements OnClickListener {

    private OnValueChangeListener valueListener;

    /**
     * Holds the item TextViews as children in index order, so child i matches labels[i] and
     * values[i].
     */
    private final ViewGroup container;
    private CharSequence[] labels;
    private final CharSequence[] values;
    private final int count;
    /**
     * Index into the container children and into values; every getter reads values at this index.
     */
    private int selectedIndex;
    /**
     * Chooses between normal and disabled backgrounds, and decides whether clicks are taken.
     */
    private boolean enabled;

    public SwitcherView(Context context) {
        this(context, null);
    }

    public SwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_switcher, this, true);
        container = ((ViewGroup)findViewById(R.id.content));
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.switcher);
        labels = ta.getTextArray(R.styleable.switcher_labels);
        // A switcher made from code has no attributes, so it starts with no values.
        values = ta.hasValue(R.styleable.switcher_values) ? ta.getTextArray(R.styleable.switcher_values) : new CharSequence[0];
        // Defaults to the number of values; labels must hold at least count entries.
        count = ta.getInt(R.styleable.switcher_count, values.length);
        selectedIndex = ta.getInt(R.styleable.switcher_selected, 0);
        ta.recycle();
        for (int i = 0; i < count; i++) {
            // Each inflate appends one item to the container, so the new item is child i as long
            // as the container started empty.
            LayoutInflater.from(context).inflate(R.layout.view_switcher_item, container, true);
            TextView view = (TextView) container.getChildAt(i);
            view.setText(labels[i]);
            view.setOnClickListener(this);
            // enabled is still false here, so the selected item first gets the disabled background
            // until setSwitcherEnabled below redraws it.
            if (selectedIndex == i)
                highlight(i, view);
            else {
                view.setBackgroundResource(0);
                view.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        }
        // Redraws the selected item with the enabled background; a listener cannot be set yet, so
        // no change event fires here. With no items there is nothing to draw.
        if (count > 0)
            setSwitcherEnabled(true);
    }

    /**
     * Picks the drawable by position: index 0 gets the left case, count - 1 the right case, and
     * any other index the center case. For example, with count 3 and index 1 it draws the center
     * case. With a single item, index 0 takes the left case. The listener is called on every run,
     * even when the index has not changed.
     */
    private void highlight(int index, TextView view) {
        selectedIndex = index;
        if (index == 0) {
            view.setBackgroundResource(this.enabled ? R.drawable.bg_switcher_left_case
                    : R.drawable.bg_switcher_disabled_left_case);
        } else if (index == count - 1) {
            view.setBackgroundResource(this.enabled ? R.drawable.bg_switcher_right_case
                    : R.drawable.bg_switcher_disabled_right_case);
        } else {
            view.setBackgroundResource(this.enabled ? R.drawable.bg_switcher_center_case
                    : R.drawable.bg_switcher_disabled_center_case);
        }
        view.setTextColor(getContext().getResources().getColor(R.color.holo_red_dark));
        if (valueListener != null)
            valueListener.onValueChanged(this);
    }

    /**
     * Matches v by identity. If v is not a child, every item is left cleared and selectedIndex
     * keeps its old value.
     */
    private void selectView(View v) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView view = (TextView) container.getChildAt(i);
            view.setBackgroundResource(0);
            view.setTextColor(getContext().getResources().getColor(R.color.white));
            if (v == view)
                highlight(i, view);
        }
    }

    public boolean getBooleanValue() {
        // The result is true only for the text "true" in any case; any other value gives false.
        return Boolean.parseBoolean("" + values[selectedIndex]);
    }

    public int getIntValue() {
        // Throws NumberFormatException when the selected value is not integer text.
        return Integer.parseInt("" + values[selectedIndex]);
    }

    public String getStringValue() {
        return "" + values[selectedIndex];
    }

    @Override
    public void onClick(View v) {
        // Only clicks are blocked while disabled; setValue still changes the selection because it
        // calls selectView directly.
        if (enabled)
            selectView(v);
    }

    /**
     * Changes only the shown text and leaves values and the selection as they are; needs at least
     * count entries.
     */
    public void setLabels(CharSequence[] labels) {
        for (int i = 0; i < count; i++) {
            TextView view = (TextView) container.getChildAt(i);
            view.setText(labels[i]);
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        valueListener = listener;
    }

    /**
     * Redraws the current item so its background matches the new state; this also fires the
     * listener.
     */
    public void setSwitcherEnabled(boolean enabled) {
        this.enabled = enabled;
        TextView view = (TextView) container.getChildAt(selectedIndex);
        highlight(selectedIndex, view);
    }

    public void setValue(int value) {
        setValue("" + value);
    }

    /**
     * Compares text, so setValue(3) selects the first value "3". If nothing matches, the selection
     * stays and no event fires.
     */
    public void setValue(String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].toString().equals(value)) {
                selectView(container.getChildAt(i));
                break;
            }
        }
    }

    /**
     * The boolean becomes "true" or "false", so it only matches values written in lowercase.
     */
    public void setValue(boolean value) {
        setValue("" + value);
    }
}
