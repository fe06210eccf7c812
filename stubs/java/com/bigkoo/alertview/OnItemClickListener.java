// Stand-in for the AlertView library (com.bigkoo:alertview, not served): the button callback.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** position: -1 for the cancel button, else the index in destructive + others. */
    void onItemClick(Object o, int position);
}
