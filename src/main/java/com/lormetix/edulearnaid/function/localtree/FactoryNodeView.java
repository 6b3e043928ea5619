package com.lormetix.edulearnaid.function.localtree;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.treeview.base.CheckableNodeViewBinder;

/**
 * Makes the row of a catalogue tree node: level 0 a first-level row, level 1 a second-level row,
 * anything deeper a third-level row.
 */
public class FactoryNodeView {

    /**
     * Levels below 0 also fall to the default and get a third-level row.
     */
    public CheckableNodeViewBinder getNodeViewBinder(ViewGroup parent, int level) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (level) {
            case 0:
                // Inflated against parent for its layout params but not attached, so the caller
                // adds it.
                return new LevelFirstBinder(inflater.inflate(R.layout.item_level_first, parent, false));
            case 1:
                return new LevelSecondBinder(inflater.inflate(R.layout.item_level_second, parent, false));
            default:
                return new LevelThirdBinder(inflater.inflate(R.layout.item_level_third, parent, false));
        }
    }
}
