// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroupManager). The app uses no groups.
package com.hyphenate.chat;

public class EMGroupManager {

    /**
     * Groups live in memory only, so there is nothing to load.
     */
    public void loadAllGroups() {
    }
}
