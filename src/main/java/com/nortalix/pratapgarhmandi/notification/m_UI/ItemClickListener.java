/*
 * No-argument callback that MyHolder fires when its row is tapped.
 */
package com.nortalix.pratapgarhmandi.notification.m_UI;

public interface ItemClickListener {
         void onItemClick();
}
