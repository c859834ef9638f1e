/*
 * Shows a set of Answer choices as buttons inside an Android ViewGroup, in one of two modes:
 * single-choice buttons in one row of equal square cells (CIRCLE_TYPE) or toggleable multi-choice
 * buttons in a two-column grid (RECTANGLES_TYPE). setItems picks the mode from the item count and
 * builds the buttons. onMeasure may then switch circle mode to rectangles when a cell is narrower
 * than the widest button, and rebuilds the children as multi-choice buttons. onMeasure stores the
 * largest child size in fields that onLayout reads to place each child. The click listeners share
 * the button lists, the listeners and the singleSelected flag held here.
 */
package com.talrora.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talrora.listener.CompleteListener;
import com.talrora.listener.SelectionListener;
import com.talrora.model.Answer;
import com.talrora.model.ChoiceConfig;
import com.talrora.types.LayoutType;
import com.talrora.util.BitmapHasher;
import com.talrora.widget.MultiChoiceButton;
import com.talrora.widget.SingleChoiceButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ChoiceLayout extends ViewGroup {

    /**
     * Largest child width and height, reset and recomputed by each onMeasure and read by onLayout,
     * so a layout pass depends on the measure before it; in circle mode both become the column
     * width when that is wider.
     */
    private int mMaxChildWidth = 0;
    private int mMaxChildHeight = 0;

    /**
     * Supplies the button, highlight and text colours; set it before setItems so the buttons it
     * builds get them.
     */
    ChoiceConfig config;

    // our context
    Context context;

    boolean initialized = false;

    // to be notified whenever a choice is made
    SelectionListener selectionListener = null;
    // to be notified whenever the user selects a choice
    CompleteListener completeListener = null;

    // items to be shown
    LinkedHashMap items = new LinkedHashMap();
    // keep reference to single selection buttons
    ArrayList singleButtons = new ArrayList();
    // keep reference to multi selection buttons
    ArrayList multiButtons = new ArrayList();

    // to keep track whether we've built our button set yet
    boolean built = false;

    // horizontal and vertical spacing
    int hSpacing = 0;
    int vSpacing = 0;
    int defaultColumns = 1;
    // number of columns
    int columns = 3;

    // number of rows, used for sizing
    int rows = 1;

    /**
     * Taken from the parent and grandparent during circle measurement, less the heading height;
     * only grandparentHeight changes the measured height.
     */
    int parentHeight = 0;
    int grandparentHeight = 0;

    // to keep track of which type of layout we're showing
    LayoutType layoutType = LayoutType.CIRCLE_TYPE;
    // set once a single-choice button has been selected
    boolean singleSelected = false;

    public ChoiceLayout(Context context) {
        super(context, null);
        this.context = context;

        // calculate our default spacing
        hSpacing = (int) BitmapHasher.dpToPx(10.0f, context);
        // Both gaps are 10dp in pixels; the rectangle layout pass recomputes the same values.
        vSpacing = (int) BitmapHasher.dpToPx(10.0f, context);
    }

    /**
     * Replaces every child with one MultiChoiceButton per item, in the map's insertion order,
     * tagging each with the answer id as an Integer. removeAllViewsInLayout drops any
     * single-choice buttons already added, though singleButtons keeps its entries. The
     * completeListener is handed to each button now, so setCompleteListener must be called first
     * for it to reach them.
     */
    private void populateMultiButtons() {

        removeAllViewsInLayout();

        for (Iterator i = items.keySet().iterator(); i.hasNext(); ) {
            MultiChoiceButton b = new MultiChoiceButton(context);

            Object key = i.next();
            Answer answer = (Answer) items.get(key);

            b.setLabel(answer.getText());
            b.setToggleable(true);
            b.setTag(Integer.valueOf(answer.getId()));

            // A null config or a failing getter throws here and is swallowed, so the button keeps
            // its default colours.
            try {
                b.setHighlightColor(config.getHighlightColor());
                b.setButtonColor(config.getButtonColor());
                b.setLabelColor(config.getTextColor());
            } catch (Exception e) {
                // carry on
            }

            b.setCompleteListener(completeListener);

            // Each click makes the tapped button the only chosen one among multiButtons.
            b.setOnClickListener(new MultiChoiceClickListener(this));

            multiButtons.add(b);
            addView(b);
        }


    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    public void setConfig(ChoiceConfig config) {
        this.config = config;
    }

    // to set the selection listener
    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    // to set the completion listener
    public void setCompleteListener(CompleteListener listener) {
        completeListener = listener;
    }

    // set the items to use
    public void setItems(LinkedHashMap items) {
        this.items = items;

        // More than three items always use the two-column grid; three or fewer start as
        // single-choice buttons, which onMeasure may still replace. built stops a later call or
        // onMeasure from building the multi buttons a second time.
        if (items.size() > 3) {
            layoutType = LayoutType.RECTANGLES_TYPE;
            if (!built) {
                populateMultiButtons();

                built = true;
            }
        } else {

            layoutType = LayoutType.CIRCLE_TYPE;

            for (Iterator i = items.keySet().iterator(); i.hasNext(); ) {
                SingleChoiceButton b = new SingleChoiceButton(context);
                try {
                    b.setButtonColor(config.getButtonColor());
                    b.setLabelColor(config.getTextColor());
                } catch (Exception e) {
                    // we'll just have to make do without...
                }

                Object key = i.next();
                Answer answer = (Answer) items.get(key);
                b.setLabel(answer.getText());
                b.setTag(answer.getId());
                b.setup();

                // The listener reads singleSelected and both listeners from this layout at click
                // time, so they may be set after the buttons are built.
                b.setOnClickListener(new SingleChoiceClickListener(this));

                singleButtons.add(b);
                addView(b);
            }
        }
    }

    /**
     * Returns the live list, so changes to it affect what the click listener walks.
     */
    public ArrayList getMultiButtons() {

        return multiButtons;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int width = r - l;
        int height = b - t;

        int count = getChildCount();

        // Only visible children count; when every child is GONE nothing is placed.
        int newCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                newCount = newCount + 1;
            }
        }

        if (newCount != 0) {
            if (layoutType == LayoutType.CIRCLE_TYPE) {

                // 'occupied' width of each column
                final int childWidth = (width - ((columns + 1) * hSpacing))
                        / columns;

                // i counts visible children only, so GONE views leave no gap in the row.
                int i = 0;
                for (int j = 0; j < count; j++) {
                    View child = getChildAt(j);

                    if (child.getVisibility() != View.GONE) {
                        // what row are we on?
                        int row = i / columns;
                        // what column are we on?
                        int column = i % columns;

                        // the last button gets its own offset when it is alone in its row
                        int left;

                        // Uses count, which includes GONE children. A final button alone in its
                        // row is centred in the layout: 330px wide with 96px buttons gives left 117.
                        if (i == count - 1) {
                            // rem is 1 when one button is left over past full rows, for example
                            // four children in three columns.
                            int rem = count % columns;
                            if (rem < 0) {
                                rem += columns;
                            }
                            if (rem == 1) {
                                left = (width / 2) - (mMaxChildWidth / 2);
                            } else {
                                left = (hSpacing * (column + 1))
                                        + ((childWidth * column)) + (childWidth / 2) - (mMaxChildWidth / 2);
                            }
                        } else {
                            // With width 330, hSpacing 10, three columns and buttons 96 wide,
                            // childWidth is 96 and column 1 gets left 20 + 96 + 48 - 48 = 116, the
                            // button centred in its cell.
                            left = (hSpacing * (column + 1)) + (childWidth * column)
                                    + (childWidth / 2) - (mMaxChildWidth / 2);
                        }

                        int top;

                        // When the layout is taller than a button, every button is centred
                        // vertically on the same line whatever its row; otherwise rows stack by
                        // vSpacing and the full layout height.
                        if (height > mMaxChildHeight) {
                            top = (height / 2) - (mMaxChildHeight / 2);
                        } else {
                            top = (vSpacing * (row + 1)) + (height * row);
                        }

                        // Each button is shifted 2dp left and is as tall as the tallest button.
                        // Right and bottom edges stretch to r and b only when the spacing is zero
                        // and the button is in the last column or row.
                        child.layout(left - (int) BitmapHasher.dpToPx(2.0f, context), top,
                                (hSpacing == 0 && column == columns - 1) ? r : left + childWidth,
                                ((vSpacing == 0 && row == rows - 1)) ? b : top + mMaxChildHeight);
                        i++;
                    }

                }
            } else {
                // rectangle layout: two columns
                columns = 2;
                // Integer division: five visible children give rows 2. columns and the spacing are
                // overwritten here and stay changed for later passes.
                rows = newCount / columns;
                hSpacing = (int) BitmapHasher.dpToPx(10.0f, context);
                vSpacing = (int) BitmapHasher.dpToPx(10.0f, context);

                // 'occupied' width of each column
                final int childWidth = (width - ((columns + 1) * hSpacing))
                        / columns;
                // j counts visible children to find the grid cell, while m walks every child.
                for (int j = 0, m = 0; m < count; m++) {
                    View child = getChildAt(m);

                    if (child.getVisibility() != View.GONE) {
                        // what row are we on?
                        int row = j / columns;
                        // what column are we on?
                        int column = j % columns;

                        int left = (childWidth * column)
                                + (hSpacing * (column + 1));
                        // On the first child height still holds the layout height, but row is 0 so
                        // it adds nothing; after that it is the last child's measured height. With
                        // vSpacing 10 and 40px buttons, rows 0, 1 and 2 start at 10, 60 and 110.
                        int top = (vSpacing * (row + 1)) + (height * row);

                        // following rows are offset by the measured child height
                        height = child.getMeasuredHeight();

                        child.layout(left, top,
                                (hSpacing == 0 && column == columns - 1) ? r : left + childWidth,
                                (vSpacing == 0 && row == rows - 1) ? b : top + height);
                        j++;
                    }

                }
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Reset so the maxima reflect only this pass.
        mMaxChildWidth = 0;
        mMaxChildHeight = 0;

        int w = 0;
        int h = 0;

        if (layoutType == LayoutType.CIRCLE_TYPE) {

            // First pass lets each child choose a size within the available space, to find the
            // largest.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.AT_MOST);

            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec),
                    MeasureSpec.AT_MOST);

            w = MeasureSpec.getSize(widthMeasureSpec);

            // our parent (the box)
            ViewGroup parent = (ViewGroup) getParent();
            // Needs the layout to sit inside a ViewGroup that itself has a ViewGroup parent.
            ViewGroup grandParent = (ViewGroup) parent.getParent();

            parentHeight = parent.getHeight();
            // getHeight gives the size from the previous layout pass, so these are 0 until the
            // ancestors have been laid out once.
            grandparentHeight = grandParent.getHeight();

            // combined height of the parent's first three children, without padding
            int headingHeight = 0;
            // Only the parent's first three children count toward the heading, with their vertical
            // padding excluded.
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (i < 3) {
                    headingHeight += (parent.getChildAt(i).getHeight()
                            - parent.getChildAt(i).getPaddingBottom() - parent.getChildAt(i).getPaddingTop());
                }
            }

            parentHeight -= headingHeight;
            grandparentHeight -= headingHeight;

            final int count = getChildCount();
            // Measure all of the children
            for (int j = 0; j < count; j++) {
                final View child = getChildAt(j);

                if (child.getVisibility() != View.GONE) {
                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                    mMaxChildWidth = Math.max(mMaxChildWidth, child.getMeasuredWidth());
                    mMaxChildHeight = Math.max(mMaxChildHeight, child.getMeasuredHeight());
                }
            }

            // Cell width, for example w 330, hSpacing 10 and three columns give (330 - 40) / 3 =
            // 96.
            int colWidth = (w - ((columns + 1) * hSpacing)) / columns;

            // A cell wider than every button makes the buttons square at the cell width.
            if (colWidth > mMaxChildWidth) {
                mMaxChildWidth = colWidth;
                mMaxChildHeight = colWidth;
            }

            // A button wider than its cell switches to the grid, and the rectangle branch below
            // handles it in this same pass.
            if (colWidth < mMaxChildWidth) {
                layoutType = LayoutType.RECTANGLES_TYPE;
            } else {
                layoutType = LayoutType.CIRCLE_TYPE;
            }

            int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(
                    mMaxChildWidth,
                    MeasureSpec.EXACTLY);

            // The height spec also uses mMaxChildWidth, so each child is measured as a square.
            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(
                    mMaxChildWidth,
                    MeasureSpec.EXACTLY);

            // Measure all of the children
            for (int j = 0; j < count; j++) {
                final View child = getChildAt(j);

                if (child.getVisibility() != View.GONE) {
                    child.measure(widthMeasureSpec2, heightMeasureSpec2);
                }
            }
        }

        if (layoutType == LayoutType.CIRCLE_TYPE) {

            // Rows of buttons plus 10dp gaps above, between and below: one row of 96px buttons
            // with 10dp as 10px gives 96 + 20 = 116, then 120 with the 4dp extra.
            int maxChildHeights = (rows * (mMaxChildHeight)) + ((int) BitmapHasher.dpToPx(10.0f, context) * (rows + 1));

            // extra padding
            maxChildHeights = maxChildHeights + (int) BitmapHasher.dpToPx(4.0f, context);

            parentHeight = ((View) getParent()).getHeight();

            // When the grandparent height less the heading exceeds the content by more than 42dp,
            // the layout grows to it less 35dp; for example 300 against 120 gives 265 when a dp is
            // a pixel.
            if ((grandparentHeight > 0) && (grandparentHeight > maxChildHeights)) {
                if ((grandparentHeight - (int) BitmapHasher
                        .dpToPx(42.0f, context)) > maxChildHeights) {
                    maxChildHeights = grandparentHeight
                            - (int) BitmapHasher.dpToPx(35.0f, context);
                }
            }

            setMeasuredDimension(w, maxChildHeights);
        } else if (layoutType == LayoutType.RECTANGLES_TYPE) {

            // Reached on the first measure after a switch from circle mode; builds the
            // multi-choice buttons once.
            if (!built) {
                populateMultiButtons();

                built = true;
            }

            // First pass bounds both dimensions by the width; half the widest child becomes the
            // column width.
            int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.AT_MOST);

            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.AT_MOST);

            final int count = getChildCount();
            // Measure all of the children
            for (int j = 0; j < count; j++) {
                final View child = getChildAt(j);

                if (child.getVisibility() != View.GONE) {
                    child.measure(widthMeasureSpec2, heightMeasureSpec2);
                    mMaxChildWidth = Math.max(mMaxChildWidth, child.getMeasuredWidth() / 2);
                    mMaxChildHeight = Math.max(mMaxChildHeight, child.getMeasuredHeight());
                }
            }

            // set the max width and height on all of the children
            widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(
                    mMaxChildWidth,
                    MeasureSpec.EXACTLY);

            heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(
                    mMaxChildHeight,
                    MeasureSpec.EXACTLY);

            for (int j = 0; j < count; j++) {
                // Every child must be a MultiChoiceButton here, since the cast applies to all of
                // them, and resetLayout runs for GONE children too.
                final MultiChoiceButton child = (MultiChoiceButton) getChildAt(j);
                child.resetLayout();

                if (child.getVisibility() != View.GONE) {
                    child.measure(widthMeasureSpec2, heightMeasureSpec2);

                }
            }

            // Two columns wide; the height is ceil(count / 2) rows with 10dp gaps around them, so
            // five children 40px tall give 3 * 40 + 4 * 10 = 160 with 10dp as 10px. resolveSize
            // keeps both within the parent's limits.
            w = resolveSize((mMaxChildWidth * 2), widthMeasureSpec);
            h = resolveSize((mMaxChildHeight
                            * (int) Math.ceil(count / 2.0) + ((int) BitmapHasher.dpToPx(10.0f, context) * ((int) Math
                            .ceil(count / 2.0) + 1))),
                    heightMeasureSpec);

            setMeasuredDimension(w, h);
        }
    }
}
