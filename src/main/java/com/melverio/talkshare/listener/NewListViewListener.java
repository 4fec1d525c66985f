/*
 * Callback for list rows: delete by position, comment, or report by an id.
 */
package com.melverio.talkshare.listener;

public interface NewListViewListener {
    public void delete(final int position);

    public void comment(int type, boolean isCustom);

    public void report(long reportNid);
}
