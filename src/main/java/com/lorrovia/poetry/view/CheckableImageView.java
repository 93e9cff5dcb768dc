/*
 * Adds a checked flag to an ImageView. Clicks flip the flag through toggle and setChecked, which
 * tell the listener. setCheckState changes the flag silently and refreshes the drawable state only
 * on a real change. onCreateDrawableState adds state_checked so a selector drawable can show its
 * checked image, and SaveState carries the flag across view recreation.
 */
package com.lorrovia.poetry.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * ImageView with a checked state that a click toggles and that shows as the checked drawable
 * state.
 */
public class CheckableImageView extends ImageView implements Checkable {

    /**
     * Holds a single entry, which matches the one extra slot requested in onCreateDrawableState.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state and tells the listener, even when the state is unchanged.
     */
    @Override
    public void setChecked(boolean checked) {
        setCheckState(checked);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setCheckState(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // The flag is toggled before super.performClick, so an OnClickListener already sees the
        // new state.
        toggle();
        return super.performClick();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SaveState state = new SaveState(super.onSaveInstanceState());
        state.checked = checked;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the Parcelable that onSaveInstanceState above produced.
        SaveState saveState = (SaveState) state;
        super.onRestoreInstanceState(saveState.getSuperState());
        // Restoring goes through setCheckState, so the listener is not called during a restore.
        setCheckState(saveState.checked);
    }

    static class SaveState extends BaseSavedState {
        boolean checked;

        public static final Parcelable.Creator CREATOR = new SaveStateCreator();

        SaveState(Parcelable superState) {
            super(superState);
        }

        SaveState(Parcel in) {
            super(in);
            // Reads in the order writeToParcel writes: the superclass state first, then the flag
            // stored as 1 or 0.
            checked = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(checked ? 1 : 0);
        }
    }
}
