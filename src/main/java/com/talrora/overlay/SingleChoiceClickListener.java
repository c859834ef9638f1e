/*
 * Handles the first click on any single-choice button of a layout: it latches the layout's
 * singleSelected flag, leaves the tapped button chosen and enabled, dims and disables the others,
 * then tells the selection listener the tag text and calls the completion listener.
 */
package com.talrora.overlay;

import android.view.View;

import com.talrora.widget.SingleChoiceButton;

import java.util.Iterator;

final class SingleChoiceClickListener implements View.OnClickListener {

    // store a reference to the associated ChoiceLayout
    final ChoiceLayout layout;

    SingleChoiceClickListener(final ChoiceLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        // Any later click is ignored while the flag stays set.
        if (!layout.singleSelected) {
            layout.singleSelected = true;

            for (Iterator i = layout.singleButtons.iterator(); i.hasNext(); ) {
                SingleChoiceButton button = (SingleChoiceButton) i.next();

                // Tags are matched as trimmed strings, ignoring case.
                if (button.getTag().toString().trim().equalsIgnoreCase(v.getTag().toString().trim())) {
                    // selected state
                    button.setChosen(true);
                    button.setDimmed(false);
                    button.setEnabled(true);
                } else {
                    // unselected
                    button.setChosen(false);
                    button.setDimmed(true);
                    button.setEnabled(false);
                }
            }

            // Either listener may be null, in which case that notice is skipped.
            if (layout.selectionListener != null) {
                layout.selectionListener.onSelection(v.getTag().toString(), true);
            }

            if (layout.completeListener != null) {
                layout.completeListener.onComplete();
            }
        }
    }
}
