/*
 * A no-argument callback for a tapped item.
 */
package com.nortalix.pratapgarhmandi.dailyrate;

public interface ItemClickListener {
     void  onItemClick();
}
