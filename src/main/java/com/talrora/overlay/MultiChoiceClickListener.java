/*
 * Makes the multi-choice buttons act as one group: on a click, the button whose tag matches the
 * clicked view's is chosen, every other one is unchosen, and each is redrawn.
 */
package com.talrora.overlay;

import android.view.View;

import com.talrora.widget.MultiChoiceButton;

import java.util.Iterator;

final class MultiChoiceClickListener implements View.OnClickListener {

    // store a reference to the associated ChoiceLayout
    final ChoiceLayout layout;

    MultiChoiceClickListener(final ChoiceLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        for (Iterator i = layout.multiButtons.iterator(); i.hasNext(); ) {

            MultiChoiceButton button = (MultiChoiceButton) i.next();

            // Tags are compared as trimmed strings, ignoring case.
            if (!button.getTag().toString().trim()
                    .equalsIgnoreCase(v.getTag().toString().trim())) {
                button.setChosen(false);
            } else {
                button.setChosen(true);
            }
            button.invalidate();
        }
    }

}
