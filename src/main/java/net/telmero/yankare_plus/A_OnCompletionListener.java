package net.telmero.yankare_plus;

import java.util.EventListener;

/**
 * Completion callback receiving the A_CustomPlayer instance and its player tag.
 */
public interface A_OnCompletionListener extends EventListener {
    public void onCustomCompletion(A_CustomPlayer mp, int tag);
}
