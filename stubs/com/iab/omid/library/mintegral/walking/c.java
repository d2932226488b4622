// Stand-in for the ad-measurement library's view-type enum (com.iab.omid.library.mintegral.walking.c),
// which no registry serves: the kinds of view ViewTracker.getViewType reports.
package com.iab.omid.library.mintegral.walking;

public enum c {
    PARENT_VIEW,
    OBSTRUCTION_VIEW,
    UNDERLYING_VIEW
}
