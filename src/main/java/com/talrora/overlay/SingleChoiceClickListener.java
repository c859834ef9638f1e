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

        // Only the first click counts. Nothing here clears singleSelected, so later clicks do
        // nothing.
        if (!layout.singleSelected) {
            layout.singleSelected = true;

            for (Iterator i = layout.singleButtons.iterator(); i.hasNext(); ) {
                SingleChoiceButton asb = (SingleChoiceButton) i.next();

                // Tags match as trimmed, case-insensitive strings. The match stays enabled; all
                // others are dimmed and disabled.
                if (asb.getTag().toString().trim().equalsIgnoreCase(v.getTag().toString().trim())) {
                    // selected state
                    asb.setChosen(true);
                    asb.setDimmed(false);
                    asb.setEnabled(true);
                } else {
                    // unselected
                    asb.setChosen(false);
                    asb.setDimmed(true);
                    asb.setEnabled(false);
                }
            }

            // The selection is reported with the tag string before completion is signalled.
            if (layout.selectionListener != null) {
                layout.selectionListener.onSelection(v.getTag().toString(), true);
            }

            if (layout.completeListener != null) {
                layout.completeListener.onComplete();
            }
        }
    }
}
